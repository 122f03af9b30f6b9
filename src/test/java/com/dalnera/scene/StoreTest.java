/*
 * Drives the StoreScene with taps and drags, mostly as opened from the main menu, checking its
 * product list, scrolling limits, coin purchases, billing results, rewarded video and offerwall
 * credits, and the return to the game. The store's children are read by index: 1 is the row of
 * product cards and 2 the coins line. Purchases are checked both in the store text and in the
 * saved preferences, play_games for coins and in_app_billing_prefs for owned items.
 */
package com.dalnera.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.dalnera.GameHarness;
import com.dalnera.R;
import com.dalnera.iab.StoreManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends GameHarness
{
	private StoreScene store;

	private void openStoreFromMenu()
	{
		tap(600, 280);
		store = (StoreScene) resources.gameScene.getChildScene();
	}

	private Entity cards()
	{
		// Child 1 of the store holds one child per product card, in list order.
		return store.getChildByIndex(1);
	}

	/** Taps the buy button of the card at this index, the row being where it was dragged. */
	private void buy(int card)
	{
		// Cards are 260 apart and the buy button lies 150 right of the row's origin at y 250; with
		// the row at 0, card 3 is tapped at x 930.
		tap(cards().getX() + 150 + card * 260, 250);
	}

	private String coinsLine()
	{
		return ((Text) store.getChildByIndex(2)).getText().toString();
	}

	private SharedPreferences prefs(String name)
	{
		return activity.getSharedPreferences(name, 0);
	}

	@Test
	public void listsElevenProductsInOrder()
	{
		openStoreFromMenu();
		List<String> titles = new ArrayList<>();
		for(int i = 0; i < cards().getChildCount(); i++)
			titles.add(((Text) cards().getChildByIndex(i).getChildByIndex(1)).getText().toString());
		assertEquals(Arrays.asList("100 Coins", "Coins", "Remove ads", "Power", "Bomb", "Shield", "Show hidden blocks",
				"500 Coins", "1000 Coins", "5000 Coins", "10000 Coins"), titles);
		assertEquals("Coins: 1000", coinsLine());
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void toastsWhenBillingIsNotConnected() throws Exception
	{
		// With billing reported as not connected, opening the store shows a toast and builds no
		// cards.
		setField(StoreManager.getInstance(), StoreManager.class, "isConnected", false);
		openStoreFromMenu();
		assertEquals("Failed to load store, check your internet", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cards().getChildCount());
	}

	@Test
	public void dragStopsAtBothEnds()
	{
		openStoreFromMenu();
		// Dragging right from the start leaves the row at 0, its left limit.
		drag(100, 1100);
		assertEquals(0f, cards().getX(), 0);
		drag(1150, 50);
		// A drag of 1100 to the left moves the row by exactly 1100; the next one stops at -1700,
		// the right limit.
		assertEquals(-1100f, cards().getX(), 0);
		drag(1150, 50);
		assertEquals(-1700f, cards().getX(), 0);
	}

	private void drag(float fromX, float toX)
	{
		touch(MotionEvent.ACTION_DOWN, fromX, 400);
		touch(MotionEvent.ACTION_MOVE, toX, 400);
		touch(MotionEvent.ACTION_UP, toX, 400);
	}

	@Test
	public void buysWithCoins()
	{
		openStoreFromMenu();
		// A press held for half a second does not count as a tap, so nothing is bought and no
		// toast shows.
		touch(MotionEvent.ACTION_DOWN, 930, 250); // Power, held too long
		idle(0.5);
		touch(MotionEvent.ACTION_UP, 930, 250);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(prefs("in_app_billing_prefs").getBoolean("mushroom", false));

		// Power costs 200 coins, so 1000 becomes 800, and the flag saved is mushroom, the first
		// coin item.
		buy(3);
		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs("in_app_billing_prefs").getBoolean("mushroom", false));
		assertEquals(800, prefs("play_games").getInt("coinsCollectedGP", 0));
		assertEquals("Coins: 800", coinsLine());

		buy(3);
		assertEquals("You already own this item", ShadowToast.getTextOfLatestToast());

		// Only the saved total is lowered, so the 300-coin Bomb fails because the store reads the
		// preference at buy time; x 1150 falls on card 4's button.
		prefs("play_games").edit().putInt("coinsCollectedGP", 100).commit();
		tap(1150, 250); // Bomb, 300 coins
		assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs("in_app_billing_prefs").getBoolean("flower", false));
	}

	@Test
	public void moneyPurchaseEndsUnpaid()
	{
		openStoreFromMenu();
		// Card 2 is Remove ads, paid with money; the purchase ends unpaid and premium stays false.
		buy(2);
		idle(0.1);
		assertEquals("Purchase unsuccessful", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs("in_app_billing_prefs").getBoolean("m_is_premium", false));
	}

	@Test
	public void paidPurchasesAddCoinsAndRemoveAds() throws Exception
	{
		openStoreFromMenu();
		// Feeds two purchases straight to the billing listener: coins_500 adds 500 coins in both
		// store and game, remove_ads sets m_is_premium; the coins are consumed and each purchase
		// is acknowledged with response code 0.
		StoreManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
				Arrays.asList(purchase("coins_500"), purchase("remove_ads")));
		idle(0.1);
		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		assertEquals("Coins: 1500", coinsLine());
		assertEquals(1500, resources.gameScene.coinsCollected);
		assertTrue(prefs("in_app_billing_prefs").getBoolean("m_is_premium", false));
		assertTrue(logged("Consumed product code=0"));
		assertEquals(2, ShadowLog.getLogsForTag("StoreManager").stream().filter(log -> log.msg.equals("onAcknowledgePurchaseResponse >> success? 0 ")).count());
	}

	private static Purchase purchase(String product) throws Exception
	{
		// A minimal purchase JSON with purchaseState 0, a token named after the product and an
		// empty signature.
		return new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"" + product + "\"],\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t-" + product + "\"}", "");
	}

	private static boolean logged(String start)
	{
		return ShadowLog.getLogsForTag("StoreManager").stream().anyMatch(log -> log.msg.startsWith(start));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void purchaseHistoryRestoresRemoveAds() throws Exception
	{
		// The billing client's static history list is filled before StoreManager is recreated, and
		// emptied in finally so later tests start with none.
		List<PurchaseHistoryRecord> history = (List<PurchaseHistoryRecord>) field(null, BillingClient.class, "history");
		history.add(new PurchaseHistoryRecord("{\"productIds\":[\"remove_ads\"]}", ""));
		try
		{
			// Clearing INSTANCE makes init build a new StoreManager, whose history query restores
			// remove_ads as premium.
			setField(null, StoreManager.class, "INSTANCE", null);
			StoreManager.init(activity.getApplicationContext());
			idle(0.1);
		}
		finally
		{
			history.clear();
		}
		assertTrue(prefs("in_app_billing_prefs").getBoolean("m_is_premium", false));
	}

	@Test
	public void freeCoinsByVideo() throws Exception
	{
		openStoreFromMenu();
		// Card 0 plays a rewarded video worth 100 coins, shown in both the store line and the HUD.
		buy(0);
		idle(0.1);
		assertEquals("Coins: 1100", coinsLine());
		assertEquals("Coins: 1100", hudCoinsText());

		// With no video available the tap only toasts, and the saved total stays at 1100.
		setField(null, IronSource.class, "rewardedVideoAvailable", false);
		buy(0);
		idle(0.1);
		assertEquals("No video available, try again in a few seconds", ShadowToast.getTextOfLatestToast());
		assertEquals(1100, prefs("play_games").getInt("coinsCollectedGP", 0));
	}

	@Test
	public void coinsByOffers() throws Exception
	{
		openStoreFromMenu();
		setField(null, IronSource.class, "offerwallAvailable", false);
		buy(1);
		assertEquals("No offers available, try again in a few seconds", ShadowToast.getTextOfLatestToast());

		setField(null, IronSource.class, "offerwallAvailable", true);
		buy(1);
		idle(0.1);
		assertTrue(ShadowLog.getLogsForTag("ironSource offer").stream().anyMatch(log -> log.msg.startsWith("onOfferwallOpened")));
		((OfferwallListener) field(null, IronSource.class, "offerwallListener")).onOfferwallAdCredited(50, 50, false);
		// Crediting 50 through the captured offerwall listener adds them to the store line: 1000
		// becomes 1050.
		assertEquals("Congratulations, you earned 50 coins", ShadowToast.getTextOfLatestToast());
		assertEquals("Coins: 1050", coinsLine());
	}

	@Test
	public void backButtonReturnsToTheGame()
	{
		tap(600, 420); // Play
		// Opening from the HUD moves it up by the camera height, 704.
		tap(1100, 650); // the HUD's store button
		store = (StoreScene) resources.gameScene.getChildScene();
		assertEquals(-704f, resources.camera.getHUD().getY(), 0);
		buy(3);

		// Back from a store opened in the game returns to the game, not the menu, with the HUD at
		// 0, 800 coins and the Power icon shown.
		tap(600, 85);
		assertEquals(null, resources.gameScene.getChildScene());
		assertEquals(0f, resources.camera.getHUD().getY(), 0);
		assertEquals(800, resources.gameScene.coinsCollected);
		assertEquals("Coins: 800", hudCoinsText());
		assertTrue(resources.camera.getHUD().getChildByIndex(1).isVisible()); // the Power icon
		assertFalse(resources.camera.getHUD().getChildByIndex(2).isVisible());
	}

	@Test
	public void secondVisitToastsOnce()
	{
		openStoreFromMenu();
		tap(600, 85);
		openStoreFromMenu();
		buy(3);
		// After leaving and reopening, one buy leaves one toast in total, so the reopened store
		// shows none of its own.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
