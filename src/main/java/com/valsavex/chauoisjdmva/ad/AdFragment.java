package com.valsavex.chauoisjdmva.ad;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valsavex.chauoisjdmva.base.BaseFragment;

/**
 * Ad-gated fragment: showAd shows a full-screen ad and then calls afterAd, at once when no ad is
 * shown. loadFeedAd fills a feed slot.
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdActivity.registerEventBus(this);
    }

    protected void loadFeedAd(FrameLayout container) {
        AdActivity.showExpressAd(context, AdConstants.FEED_ID, container);
    }

    protected void showAd() {
        AdActivity.showFullScreenAd(context, this::afterAd);
    }

    protected void afterAd() {
    }

    protected void showTip(String tip) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tip)
                .create();
        dialog.show();
        getView().postDelayed(dialog::dismiss, 1000);
    }
}
