/*
 * Exercises the interstitial loader and the rewarded video helper as the game leaves them after
 * start: show, reload and reward paths, timed by advancing the main looper.
 */
package com.dalnera.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnera.GameHarness;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameHarness
{
	@Test
	public void interstitialBlocksLoadsWhileOnScreenAndReloadsAfter()
	{
		SdkXIronSrcAdsLoader loader = AdsManager.getDefaultAdsLoader();
		assertTrue(loader.isReady());
		loader.showLoadedAd();
		idle(0.1);
		assertFalse(loader.isReady());
		// A load asked for while the ad is on screen does not make the loader ready; it is ready
		// again only after the ad closes, about five seconds on.
		loader.loadAds(1);
		idle(1);
		assertFalse(loader.isReady());
		idle(5); // the ad closes
		assertTrue(loader.isReady());

		loader.showLoadedAd();
		idle(0.1);
		// Showing with nothing loaded fails, and the loader is expected to be ready afterwards.
		IronSource.showInterstitial(); // nothing loaded: the SDK fails the show
		idle(0.1);
		assertTrue(loader.isReady());
		idle(5);
	}

	@Test
	public void rewardedAdLoadsOneAtATimeAndRewardsTheListener()
	{
		SdkXRewardedAdsHelper helper = SdkXRewardedAdsHelper.getInstance();
		assertTrue(helper.isLoaded());
		helper.loadRewardedAd();
		// A second load while one ad is already held is refused and only logged.
		assertTrue(ShadowLog.getLogsForTag("SdkXRewardedAdsHelper").stream().anyMatch(log -> log.msg.equals("Can't load reward ad now")));

		int[] rewards = { 0 };
		helper.setListener(() -> rewards[0]++);
		helper.showAd();
		idle(0.1);
		assertEquals(1, rewards[0]);
		assertTrue(helper.isLoaded());

		// With no listener the show still completes and a new ad loads, but nothing is counted.
		helper.setListener(null);
		helper.showAd();
		idle(0.1);
		assertEquals(1, rewards[0]);
		assertTrue(helper.isLoaded());
	}
}
