// Stand-in for the GreedyGame SDK: init always succeeds, answering later on the main Looper.
package com.greedygame.core;

import android.os.Handler;
import android.os.Looper;

import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;

public final class GreedyGameAds {
    private static boolean initialized;

    public static void initWith(AppConfig config, GreedyGameAdsEventsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitSuccess();
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }
}
