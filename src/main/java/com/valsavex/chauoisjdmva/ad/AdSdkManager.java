/*
 * Manages one-time setup of the ad SDK and a personal-ads preference kept in SharedPreferences.
 * init goes through initSdk, which calls TTAdSdk.init only while the static initialized flag is
 * false and then always calls startSdk. startSdk reports success at once when isReady holds;
 * otherwise it starts the SDK and relays the outcome to the caller's callback.
 * setPersonalAdsEnabled saves the preference and pushes a rebuilt data entry to the SDK, so a
 * running SDK and any later buildConfig both see the new value.
 */
package com.valsavex.chauoisjdmva.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valsavex.chauoisjdmva.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkManager {
  /**
   * Set to true after the first TTAdSdk.init and never reset, so repeated init calls go straight
   * to startSdk; isReady also requires it.
   */
  private static boolean initialized = false;

  private static TTAdConfig buildConfig() {
    return new TTAdConfig.Builder()
        .appId(AdConstants.getAppId())
        .directDownloadNetworkType()
        .data(buildPersonalAdsJson(isPersonalAdsOpen()))
        .allowShowNotify(true)
        .debug(false)
        .supportMultiProcess(false)
        .build();
  }

  private static void initSdk(TTAdSdk.Callback callback) {
    if (!initialized) {
      TTAdSdk.init(App.getContext(), buildConfig());
      initialized = true;
    }
    startSdk(callback);
  }

  private static void startSdk(final TTAdSdk.Callback callback) {
    if (isReady()) {
      if (callback != null) {
        callback.success();
      }
      return;
    }

    // The wrapper forwards both success and failure, so a null callback is tolerated on every
    // path.
    TTAdSdk.start(new TTAdSdk.Callback() {
      @Override
      public void success() {
        if (callback != null) {
          callback.success();
        }
      }

      @Override
      public void fail(int code, String msg) {
        if (callback != null) {
          callback.fail(code, msg);
        }
      }
    });
  }

  public static TTAdManager getAdManager() {
    return TTAdSdk.getAdManager();
  }

  /**
   * Builds a one-element JSON array, for example true gives
   * [{"name":"personal_ads_type","value":"1"}]; if building throws, it logs and returns an empty
   * string.
   */
  private static String buildPersonalAdsJson(boolean personalAds) {
    try {
      JSONArray data = new JSONArray();
      JSONObject entry = new JSONObject();
      entry.put("name", "personal_ads_type");
      entry.put("value", personalAds ? "1" : "0");
      data.put(entry);
      return data.toString();
    } catch (Exception exception) {
      exception.printStackTrace();
      return "";
    }
  }

  public static boolean isPersonalAdsOpen() {
    SharedPreferences sp = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
    // A missing key defaults to true, so personal ads count as open until the user turns them off.
    return sp.getBoolean("isOpen", true);
  }

  public static void init(final TTAdSdk.Callback callback) {
    initSdk(callback);
  }

  public static boolean isReady() {
    return initialized && TTAdSdk.isSdkReady();
  }

  public static void setPersonalAdsEnabled(boolean enabled) {
    SharedPreferences sp = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
    sp.edit().putBoolean("isOpen", enabled).apply();
    // Only the data entry is set on this builder, and it carries the new value rather than a value
    // reread from preferences.
    TTAdSdk.updateAdConfig(
        new TTAdConfig.Builder()
            .data(buildPersonalAdsJson(enabled))
            .build());
  }
}
