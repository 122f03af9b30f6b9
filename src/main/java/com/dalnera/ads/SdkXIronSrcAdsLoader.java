package com.dalnera.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.dalnera.iab.StoreManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkXIronSrcAdsLoader extends AdsLoader {

    private static final String TAG = SdkXIronSrcAdsLoader.class.getSimpleName();
    private final Activity activity;
    /**
     * Static, so shared by every loader instance. It is false only while an interstitial is on
     * screen, from show succeeded until closed or show failed.
     */
    private final static AtomicBoolean canLoadIronSrc = new AtomicBoolean(true);
    private int adIdPointer = -1;

    Placement mPlacement = null;

    public SdkXIronSrcAdsLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Requests the first interstitial, once the ad SDKs are up.
     */
    public static void prefetchAds() {
        loadIronSrcAd();
    }

    // IronSource keeps one interstitial at a time, so count is not used.
    @Override
    protected void loadAds(int count) {
        loadIronSrcAd();
    }

    @Override
    public void showLoadedAd() {
        showInterstitialIfReady();
    }

    @Override
    protected void loadAndShow(Context context) {
        showInterstitialIfReady();
    }

    @Override
    public boolean isReady() {
        return IronSource.isInterstitialReady();
    }

    /**
     * Reports rewarded video availability only; interstitial readiness is not considered.
     */
    public boolean isLoaded() {
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * Does nothing when no rewarded video is available; the reward arrives later through
     * onRewardedVideoAdRewarded.
     */
    public void showAd() {
        if(IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }

    /**
     * Never loads; if nothing is ready, this call shows nothing and relies on the listener
     * callbacks to have requested the next ad.
     */
    public void showInterstitialIfReady() {
        boolean isReady = IronSource.isInterstitialReady();
        Log.d(TAG, "loadAndShow adt ready? " + isReady);
        if (isReady) {
            IronSource.showInterstitial();
        }
    }

    /**
     * Requests an interstitial only while the flag is true, so no load is issued while one is
     * being shown.
     */
    private static void loadIronSrcAd() {
        boolean canLoad = canLoadIronSrc.get();
        Log.d(TAG, "IronSrc can load ? " + canLoad);
        if (canLoad) {
            IronSource.loadInterstitial();
        }
    }

    public void init() {
        // Holding the class lock keeps SDK initialisation and listener registration of concurrent
        // init calls from interleaving.
        synchronized (SdkXIronSrcAdsLoader.class) {
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setInterstitialListener(new InterstitialListener() {

                /**
                 * Invoked when the interstitial ad was loaded successfully.
                 */
                @Override
                public void onInterstitialAdReady() {
                    Log.d(TAG, "IronSrc > onInterstitialAdReady");
                }

                /** Invoked when the ad failed to load.
                 * @param error - An object which represents the reason of loading failure.
                 */
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                    Log.e(TAG, "IronSrc > onInterstitialAdLoadFailed > " + error.getErrorMessage() + " (" + error.getErrorCode() + ")");
                    // Set true before reloading so the request is not skipped. Each load failure
                    // requests another load at once, with no delay or retry count.
                    canLoadIronSrc.set(true);
                    loadIronSrcAd();
                }

                /** Invoked when the interstitial ad was opened.
                 */
                @Override
                public void onInterstitialAdOpened() {

                }

                /** Invoked when the ad is closed and the user is about to return to the application.
                 */
                @Override
                public void onInterstitialAdClosed() {
                    Log.d(TAG, "IronSrc > onInterstitialAdClosed");
                    // Closing re-enables loading and requests the next interstitial, so one is
                    // ready by the next call to showInterstitialIfReady.
                    canLoadIronSrc.set(true);
                    loadIronSrcAd();
                }

                /** Invoked when the interstitial ad failed to show.
                 * @param error - An object which represents the reason of showing failure.
                 */
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                    Log.e(TAG, "IronSrc > onInterstitialAdShowFailed > " + error.getErrorMessage() + " (" + error.getErrorCode() + ")");
                    // A failed show leaves nothing on screen, so loading is re-enabled and retried
                    // as after a close.
                    canLoadIronSrc.set(true);
                    loadIronSrcAd();
                }

                /**
                 * Invoked when the end user clicked on the interstitial ad.
                 */
                @Override
                public void onInterstitialAdClicked() {

                }

                /**
                 * Invoked when the interstitial ad was shown; further loading is blocked until it closes.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {
                    Log.d(TAG, "IronSrc > onInterstitialAdShowSucceeded");
                    canLoadIronSrc.set(false);
                }
            });
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {

                /** Invoked when the RewardedVideo ad view has opened.
                 */
                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d(TAG, "onRewardedVideoAdOpened: ");
                }

                /** Invoked when the RewardedVideo ad view is about to be closed.
                 */
                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d(TAG, "onRewardedVideoAdClosed: ");
                }

                /** Invoked when there is a change in the ad availability status.
                 *
                 * @param available - true when rewarded videos are available, false otherwise.
                 */
                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {
                    Log.d(TAG, "onRewardedVideoAvailabilityChanged: ");
                }

                /**
                 Invoked when the video ad starts playing.
                 */
                @Override
                public void onRewardedVideoAdStarted() {
                    Log.d(TAG, "onRewardedVideoAdStarted: ");
                }

                /**
                 Invoked when the video ad finishes playing.
                 */
                @Override
                public void onRewardedVideoAdEnded() {
                    Log.d(TAG, "onRewardedVideoAdEnded: ");
                }

                /** Invoked when the user completed the video and should be rewarded.
                 *
                 * @param placement - the Placement the user completed a video from.
                 */
                @Override
                public void onRewardedVideoAdRewarded(final Placement placement) {
                    Log.d(TAG, "onRewardedVideoAdRewarded: ");
                    // Holds the most recently rewarded placement; each reward overwrites it.
                    SdkXIronSrcAdsLoader.this.mPlacement = placement;
                    // The reward is granted only here, not when the video ends or closes.
                    StoreManager.getInstance().onRewarded();
                }

                /** Invoked when a call to show a rewarded video has failed.
                 */
                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError error) {
                    Log.d(TAG, "onRewardedVideoAdShowFailed: ");
                }

                /** Invoked when the end user clicked on the RewardedVideo ad
                 */
                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    Log.d(TAG, "onRewardedVideoAdClicked: ");
                }
            });
            // Issued after both listeners are set, so the first interstitial's ready or failed
            // callback reaches the listener.
            loadIronSrcAd();
            Log.d(TAG, "IronSrc initialized");
        }
    }
}
