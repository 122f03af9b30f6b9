// Stand-in for the GreedyGame SDK rewarded ad listener.
package com.greedygame.core.rewarded_ad.general;

import com.greedygame.core.models.general.AdErrors;

public interface GGRewardedAdsEventListener {
    void onReward();
    void onAdClosed();
    void onAdLoadFailed(AdErrors errors);
    void onAdShowFailed();
    void onAdLoaded();
    void onAdOpened();
}
