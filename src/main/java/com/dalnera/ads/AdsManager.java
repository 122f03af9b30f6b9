/*
 * Keeps one ad loader for the whole process: init builds it once and starts the SDK, and
 * getDefaultAdsLoader returns it, throwing if init has not run yet.
 */
package com.dalnera.ads;

import android.app.Activity;

public class AdsManager {

    private static AdsManager INSTANCE = null;
    private static SdkXIronSrcAdsLoader adsLoader;

    private AdsManager(Activity activity) {
        adsLoader = new SdkXIronSrcAdsLoader(activity);
        adsLoader.init();
    }

    public static SdkXIronSrcAdsLoader getDefaultAdsLoader() {
        if (adsLoader == null) {
            throw new IllegalStateException("AdsLoader is not initialized.");
        }
        return adsLoader;
    }


    public static void init(Activity activity) {
        // Only the first activity passed is used; later calls do nothing.
        if (INSTANCE == null) {
            synchronized (AdsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdsManager(activity);
                }
            }
        }
    }
}
