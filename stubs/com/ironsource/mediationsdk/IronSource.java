// Stand-in for the IronSource SDK: no ads are fetched; each call answers through its listener later on the main Looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Keeps state in static fields and answers through listeners on the main Looper: init ignores its
 * key and units and marks rewarded video and offerwall available for good, each interstitial load
 * succeeds, a shown interstitial is used up and closes 5000 ms after opening, and a show with
 * nothing available fails with the error built by noAds.
 */
public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, OFFERWALL }

    private static boolean interstitialReady, rewardedVideoAvailable, offerwallAvailable;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;

    private static void later(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    private static IronSourceError noAds() {
        return new IronSourceError(509, "No ads to show");
    }

    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        rewardedVideoAvailable = offerwallAvailable = true;
        later(() -> {
            RewardedVideoListener r = rewardedVideoListener;
            OfferwallListener o = offerwallListener;
            if (r != null) r.onRewardedVideoAvailabilityChanged(true);
            if (o != null) o.onOfferwallAvailable(true);
        }, 0);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void loadInterstitial() {
        later(() -> {
            interstitialReady = true;
            InterstitialListener l = interstitialListener;
            if (l != null) l.onInterstitialAdReady();
        }, 0);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        InterstitialListener l = interstitialListener;
        boolean ready = interstitialReady;
        interstitialReady = false;
        if (l == null) return;
        if (!ready) {
            later(() -> l.onInterstitialAdShowFailed(noAds()), 0);
            return;
        }
        later(() -> {
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
        }, 0);
        later(l::onInterstitialAdClosed, 5000);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        RewardedVideoListener l = rewardedVideoListener;
        if (l == null) return;
        if (!rewardedVideoAvailable) {
            later(() -> l.onRewardedVideoAdShowFailed(noAds()), 0);
            return;
        }
        later(() -> {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(new Placement());
            l.onRewardedVideoAdClosed();
        }, 0);
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        OfferwallListener l = offerwallListener;
        if (l == null) return;
        if (!offerwallAvailable) {
            later(() -> l.onOfferwallShowFailed(noAds()), 0);
            return;
        }
        later(() -> {
            l.onOfferwallOpened();
            l.onOfferwallClosed();
        }, 0);
    }
}
