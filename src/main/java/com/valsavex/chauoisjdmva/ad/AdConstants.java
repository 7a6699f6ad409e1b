/*
 * Holds the ad slot ids and the app id as constants, read by AdActivity and AdFragment when they
 * load ads.
 */
package com.valsavex.chauoisjdmva.ad;

/**
 * Ad app id and slot ids.
 */
public class AdConstants {
    public static final String FULL_SCREEN_ID = "fullscreen";
    public static final String BANNER_ID = "banner";
    public static final String FEED_ID = "feed";

    public static String getAppId() {
        return "5000000";
    }
}
