package com.valsavex.chauoisjdmva.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valsavex.chauoisjdmva.base.BaseActivity;

/**
 * Activity with banner slots. An ad shown in a slot has a close button that opens DislikeDialog;
 * choosing a reason removes the ad.
 */
public abstract class AdActivity extends BaseActivity {

    protected void loadBanners(FrameLayout bannerView, FrameLayout bannerView2) {
        showExpressAd(this, AdConstants.BANNER_ID, bannerView);
        showExpressAd(this, AdConstants.BANNER_ID, bannerView2);
    }

    static void showExpressAd(Context context, String codeId, FrameLayout container) {
        if (container == null || !AdSdkManager.isReady()) {
            return;
        }
        TTNativeExpressAd ad = AdSdkManager.getAdManager().loadExpressAd(context, codeId);
        DislikeDialog dialog = new DislikeDialog(context, ad.getDislikeInfo());
        dialog.setCallback(filterWord -> container.removeAllViews());
        ad.setDislikeDialog(dialog);
        container.removeAllViews();
        container.addView(ad.getExpressAdView());
    }

    /**
     * Shows a full-screen ad, then runs onAdFinished; with no ad to show it runs at once.
     */
    static void showFullScreenAd(Context context, Runnable onAdFinished) {
        if (!AdSdkManager.isReady()) {
            onAdFinished.run();
            return;
        }
        AdSdkManager.getAdManager().loadFullScreenAd(context, AdConstants.FULL_SCREEN_ID,
                new com.bytedance.sdk.openadsdk.TTAdManager.FullScreenAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        onAdFinished.run();
                    }

                    @Override
                    public void onAdClose() {
                        onAdFinished.run();
                    }
                });
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
    }

    /** Registers subscribers; a class without @Subscribe methods is left out. */
    static void registerEventBus(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (org.greenrobot.eventbus.EventBusException ignored) {
            }
        }
    }
}
