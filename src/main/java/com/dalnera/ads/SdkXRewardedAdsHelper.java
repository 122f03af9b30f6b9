/*
 * Keeps one app-wide GreedyGame rewarded ad: it loads the ad, shows it on the UI thread and
 * forwards rewards to a single listener. init() must run before getInstance(). A gate flag allows
 * one load at a time: loadRewardedAd clears it, and the ad's reward, close, load-failure and
 * show-failure callbacks set it again, with close also starting the next load.
 */
package com.dalnera.ads;

import android.content.Context;
import android.util.Log;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.general.AdErrors;
import com.greedygame.core.rewarded_ad.general.GGRewardedAd;
import com.greedygame.core.rewarded_ad.general.GGRewardedAdsEventListener;
import com.dalnera.manager.ResourcesManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkXRewardedAdsHelper {
    private static final String TAG = "SdkXRewardedAdsHelper";

    public static final String REWARDED_1 = "float-10653";
    public static final String REWARDED_2 = "float-10662";

    private static SdkXRewardedAdsHelper INSTANCE;

    private OnRewardedListener listener;
    private final Context appContext;
    private GGRewardedAd rewardedVideoAd;
    /**
     * True when a new load may start. It stays false after onAdLoaded, so a loaded ad blocks
     * further loads until it is rewarded, closed or fails.
     */
    private final AtomicBoolean canLoadRewardedAd = new AtomicBoolean(true);

    private SdkXRewardedAdsHelper(Context appContext) {
        this.appContext = appContext;
    }

    public void setListener(OnRewardedListener listener) {
        this.listener = listener;
    }

    /**
     * Both the gate flag and SDK initialization must hold; if either is false, loadRewardedAd
     * returns without loading.
     */
    public boolean canLoad() {
        return canLoadRewardedAd.get() && GreedyGameAds.isSdkInitialized();
    }

    public void setCanLoad(boolean canLoad) {
        Log.d(TAG, "setting can load to " + canLoad);
        canLoadRewardedAd.set(canLoad);
    }

    public boolean isLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    public void showAd() {
        if (rewardedVideoAd != null) {
            Log.d(TAG, "showing rewarded ad");
            // Posts to the activity held by ResourcesManager, so that activity must be set;
            // nothing happens if no ad has been created yet.
            ResourcesManager.getInstance().activity.runOnUiThread(() -> rewardedVideoAd.show());
        }
    }

    public void loadRewardedAd() {
        if (!canLoad()) {
            Log.w(TAG, "Can't load reward ad now");
            return;
        }
        Log.d(TAG, "Loading reward ad now");
        // The gate is cleared before the ad is created, so repeated calls during a pending load
        // return early at the canLoad check.
        setCanLoad(false);
        if (rewardedVideoAd != null) {
            // Only one ad object is kept; the previous one is destroyed before it is replaced.
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new GGRewardedAd(appContext, REWARDED_1);
        rewardedVideoAd.setListener(new GGRewardedAdsEventListener() {
            @Override
            public void onReward() {
                // The gate reopens before the listener runs, so the listener can start a new load.
                setCanLoad(true);
                Log.d(TAG, "onReward()");
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed()");
                setCanLoad(true);
                // The gate must reopen first; otherwise canLoad would reject this reload.
                loadRewardedAd();
            }

            @Override
            public void onAdLoadFailed(AdErrors adErrors) {
                setCanLoad(true);
                Log.e(TAG, "onAdLoadFailed() > " + adErrors);
            }

            @Override
            public void onAdShowFailed() {
                setCanLoad(true);
                Log.d(TAG, "onAdShowFailed()");
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded()");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened()");
            }
        });
        rewardedVideoAd.loadAd();
    }

    /**
     * Throws until init() has been called once.
     */
    public static SdkXRewardedAdsHelper getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("must call init()");
        }
        return INSTANCE;
    }

    /**
     * Creation uses double-checked locking; later calls are ignored and keep the first context.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (SdkXRewardedAdsHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkXRewardedAdsHelper(context);
                }
            }
        }
    }
}
