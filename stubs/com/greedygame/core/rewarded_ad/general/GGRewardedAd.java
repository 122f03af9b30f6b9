// Stand-in for the GreedyGame SDK rewarded ad: loads always succeed; callbacks come later on the main Looper.
package com.greedygame.core.rewarded_ad.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unit id ignored; loads always succeed; a shown ad runs opened, reward, closed at once and must
 * reload.
 */
public class GGRewardedAd {
    private GGRewardedAdsEventListener listener;
    private boolean loaded;

    public GGRewardedAd(Context context, String unitId) {
    }

    public void setListener(GGRewardedAdsEventListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GGRewardedAdsEventListener l = listener;
            if (l == null) return;
            if (!loaded) {
                l.onAdShowFailed();
                return;
            }
            loaded = false;
            l.onAdOpened();
            l.onReward();
            l.onAdClosed();
        });
    }

    public void destroy() {
        listener = null;
    }
}
