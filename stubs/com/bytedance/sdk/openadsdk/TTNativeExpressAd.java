// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served; an ad service is not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Holds an ad view and its dislike info; showDislike() opens a set dialog, if any.
 */
public final class TTNativeExpressAd {
    private final View view;
    private final DislikeInfo dislikeInfo;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(View view, DislikeInfo dislikeInfo) {
        this.view = view;
        this.dislikeInfo = dislikeInfo;
    }

    public View getExpressAdView() {
        return view;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    void showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        }
    }
}
