/*
 * Callback that SdkXRewardedAdsHelper invokes when the user earns a rewarded-ad reward.
 */
package com.dalnera.ads;

public interface OnRewardedListener {
    void onRewarded();
}
