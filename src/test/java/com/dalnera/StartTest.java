/*
 * Checks the start state and a player's first steps: that the ad SDKs are ready, that the menu and
 * the HUD show, that menu taps move between store, menu and game with the overlay views following,
 * and that back asks once before exiting.
 */
package com.dalnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnera.ads.AdsManager;
import com.dalnera.ads.SdkXRewardedAdsHelper;
import com.dalnera.scene.StoreScene;
import com.greedygame.core.GreedyGameAds;

import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameHarness
{
	@Test
	public void appAndGameStartWithTheMenu()
	{
		assertTrue(GreedyGameAds.isSdkInitialized());
		assertTrue(SdkXRewardedAdsHelper.getInstance().isLoaded());
		assertTrue(AdsManager.getDefaultAdsLoader().isReady());

		assertTrue(resources.gameScene.getChildScene() instanceof MenuScene);
		// 1000 comes from the harness's saved coins.
		assertEquals("Coins: 1000", hudCoinsText());
		assertEquals(1000, resources.gameScene.coinsCollected);
		assertQuizPlaceAndPromotion(Gravity.BOTTOM | Gravity.RIGHT, View.VISIBLE);
	}

	@Test
	public void menuOpensTheStoreAndPlays()
	{
		// Scene point 600, 280 is the menu's store item; 600, 420 below is Play.
		tap(600, 280);
		assertTrue(resources.gameScene.getChildScene() instanceof StoreScene);
		assertQuizPlaceAndPromotion(Gravity.TOP | Gravity.LEFT, View.GONE);

		tap(600, 85); // the store's back button
		assertTrue(resources.gameScene.getChildScene() instanceof MenuScene);
		assertQuizPlaceAndPromotion(Gravity.BOTTOM | Gravity.RIGHT, View.VISIBLE);

		tap(600, 420);
		assertNull(resources.gameScene.getChildScene());
		assertQuizPlaceAndPromotion(Gravity.TOP | Gravity.LEFT, View.GONE);
	}

	@Test
	public void backShowsTheOfferwallThenExits()
	{
		// The first press sets shouldExit and opens the offerwall; the toast is expected once the
		// looper runs the offerwall's close handling.
		activity.onBackPressed();
		idle(0.1);
		assertTrue(resources.shouldExit);
		assertEquals("Press exit again to exit the game", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// shouldExit is still true, so the second press finishes the activity.
		assertTrue(activity.isFinishing());
	}

	private void assertQuizPlaceAndPromotion(int gravity, int visibility)
	{
		assertEquals(gravity, ((FrameLayout.LayoutParams) activity.findViewById(R.id.quiz_button).getLayoutParams()).gravity);
		assertEquals(visibility, activity.findViewById(R.id.apps_promotion).getVisibility());
	}
}
