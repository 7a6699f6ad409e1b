// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served; an ad service is not rebuilt).
// Interstitials never fill; a feed or banner slot gets one plain ad view whose close button opens
// the dislike dialog that the app hands in.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

public final class TTAdManager {

    public interface FullScreenAdListener {
        void onError(int code, String message);

        void onAdClose();
    }

    public void loadFullScreenAd(Context context, String codeId, FullScreenAdListener listener) {
        listener.onError(20001, "no fill");
    }

    /** One ad for the slot: a view labelled 广告 with a close button (id close). */
    public TTNativeExpressAd loadExpressAd(Context context, String codeId) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.DKGRAY);
        label.setPadding(24, 24, 24, 24);
        view.addView(label);
        TextView close = new TextView(context);
        close.setId(android.R.id.closeButton);
        close.setText("×");
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 8, 24, 8);
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        DislikeInfo info = new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣", null),
                new FilterWord("内容质量差", Arrays.asList(new FilterWord("低俗色情", null), new FilterWord("虚假欺诈", null))),
                new FilterWord("看过了", null)));
        TTNativeExpressAd ad = new TTNativeExpressAd(view, info);
        close.setOnClickListener(v -> ad.showDislike());
        return ad;
    }
}
