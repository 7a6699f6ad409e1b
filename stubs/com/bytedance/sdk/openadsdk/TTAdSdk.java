// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served; an ad service is not rebuilt).
// init and start succeed at once; the manager fills no interstitial and one plain ad per feed or
// banner slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean ready;
    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface Callback extends InitCallback {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    /** The config last given to init or updateAdConfig. */
    public static TTAdConfig getConfig() {
        return config;
    }
}
