/*
 * Runs the game's store: one shared instance connects to Google Play Billing, loads product
 * details, takes purchases paid with real money, saved coins, rewarded ads or an IronSource offer
 * wall, and grants what each purchase buys. Grants go to two SharedPreferences files: the coin
 * balance in one, and owned items, world flags and the premium flag in the other. After a grant,
 * the open store or game scene is refreshed through ResourcesManager. A call to purchase returns a
 * BillingResult at once, while product loads and completed Play purchases arrive later through
 * registered Listener callbacks. init must run before getInstance.
 */
package com.dalnera.iab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.dalnera.ads.AdsManager;
import com.dalnera.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * As the billing client's purchase listener, it receives every Play purchase outcome through
 * onPurchasesUpdated. As the acknowledge listener, its callback only logs.
 */
public class StoreManager implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Store-specific response codes that purchase returns in its BillingResult, next to library
     * codes such as OK and ITEM_ALREADY_OWNED; each covers a case that never reaches Play.
     */
    public static final int RC_NO_ENOUGH_COINS = 1710;
    public static final int RC_NO_AD = 1711;
    public static final int RC_NO_OFFER = 1712;

    private static final String TAG = StoreManager.class.getSimpleName();

    /**
     * Product ids. The coin packs and remove_ads are queried from Play by these ids. The
     * coin-priced items also serve as preference keys that mark ownership.
     */
    private static final String COINS_500 = "coins_500";
    private static final String COINS_1000 = "coins_1000";
    private static final String COINS_5000 = "coins_5000";
    private static final String COINS_10000 = "coins_10000";
    private static final String UNLOCK_WORLD_2 = "unlock_world_2";
    private static final String UNLOCK_WORLD_3 = "unlock_world_3";
    private static final String UNLOCK_WORLD_4 = "unlock_world_4";
    private static final String REMOVE_ADS = "remove_ads";
    private static final String MUSHROOM = "mushroom";
    private static final String FLOWER = "flower";
    private static final String STAR = "star";
    private static final String HIDDEN_BLOCK = "hidden_block";
    private static final String FREE_COINS = "free_coins";
    private static final String FREE_COINS_OFFER = "free_coins_offer_wall";

    /**
     * Set once by init; getInstance throws while it is still null.
     */
    private static StoreManager INSTANCE = null;

    /**
     * Only these ids are sent to querySkuDetailsAsync, so only they come back as real-money
     * products; the world unlock ids are handled when purchased but never listed.
     */
    private static final List<String> REAL_MONEY_SKU_LIST = Arrays.asList(
            COINS_500,
            COINS_1000,
            COINS_5000,
            COINS_10000,
            REMOVE_ADS
    );

    /**
     * Holds the coin balance under the key coinsCollectedGP.
     */
    private SharedPreferences prefsGP;
    /**
     * Holds the premium flag, the world_unlockedN flags and one ownership flag per coin-bought
     * item, keyed by its sku.
     */
    private SharedPreferences inAppBillingPreferences;
    private Context appContext;
    private BillingClient billingClient;
    /**
     * True only after setup finished with OK, and reset to false on disconnect; queryProducts
     * refuses to query while it is false.
     */
    private boolean isConnected;
    private boolean isPremium;
    /**
     * Notified in insertion order from billing callbacks and purchase paths; a listener added
     * twice is called twice.
     */
    private List<Listener> listeners;
    private FirebaseAnalytics analytics;

    private StoreManager(Context appContext) {
        this.appContext = appContext;

        // Pending purchases can be delivered, but handlePurchase skips any purchase whose state is
        // not PURCHASED, so pending ones grant nothing.
        billingClient = BillingClient.newBuilder(appContext)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        prefsGP = appContext.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        inAppBillingPreferences = appContext.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        // The premium flag is read once here; later changes go through removeAds, which updates
        // the field and the file together.
        isPremium = inAppBillingPreferences.getBoolean("m_is_premium", false);
        listeners = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(appContext);

        /* unlock WORLD 1 */
        unlockWorld(1);

        /* unlock WORLD 2 */
        unlockWorld(2);

        /* unlock WORLD 3 */
        unlockWorld(3);


        // Worlds 1 to 3 are marked unlocked on every start, before any Play state is known, so the
        // world_unlocked1 to world_unlocked3 flags are always true once an instance exists. The
        // connection starts only after all fields are set, because its callbacks use
        // billingClient, both preference files and listeners.
        startConnection();

        // Credits reported by the offer wall are added to the same coin balance that Play coin
        // packs use.
        loadOfferWall();
    }

    /**
     * Installs one global IronSource offer wall listener; only the credit and close callbacks do
     * more than log.
     */
    private void loadOfferWall() {
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean b) {
                Log.d("ironSource offer", "onOfferwallAvailable >> " + b);
            }

            @Override
            public void onOfferwallOpened() {
                Log.d("ironSource offer", "onOfferwallOpened >> ");
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Log.d("ironSource offer", "onOfferwallShowFailed >> " + ironSourceError);
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                Log.d("ironSource offer", "onOfferwallAdCredited >> " + credits + ", " + totalCredits);

                // Zero credits leave the balance alone and show no toast, yet the method returns
                // true in both cases. Example: 40 credits adds 40 to coinsCollectedGP and shows
                // that 40 coins were earned.
                if (credits != 0) {
                final Activity activity = ResourcesManager.getInstance().activity;
                // Toasts must be shown on the UI thread, so the toast is posted to the activity
                // held by ResourcesManager, while the coin update runs on the calling thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, String.format("Congratulations, you earned %s coins", credits), Toast.LENGTH_LONG).show();
                    }
                });
                addCoins(credits);
                updateCoinsInStoreScreen();}
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                Log.d("ironSource offer", "onGetOfferwallCreditsFailed >> " + ironSourceError);

            }

            @Override
            public void onOfferwallClosed() {
                Log.d("ironSource offer", "onOfferwallClosed >> ");

                // The exit hint appears only if ResourcesManager's shouldExit is set at the moment
                // the wall closes.
                if(ResourcesManager.getInstance().shouldExit) {
                    final Activity activity = ResourcesManager.getInstance().activity;
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "Press exit again to exit the game", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /*

    PUBLIC METHODS

     */
    public void addListener(Listener listener) {
        // Duplicates are kept; removeListener drops only the first matching entry.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void queryProducts() {
        // Without a connection, every listener gets SERVICE_DISCONNECTED synchronously and no
        // query is made.
        if (!isConnected) {
            for (Listener listener : listeners) {
                listener.onProductsFailedToLoad(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Billing client not connected.");
            }
            return;
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(REAL_MONEY_SKU_LIST)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // The response arrives later through this callback, and the product list is built there
        // rather than returned from this method.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                Log.d(TAG, "onSkuDetailsResponse >> result >> " + result.getResponseCode() + ", " + result.getDebugMessage());
                Log.d(TAG, "onSkuDetailsResponse >> list >> " + list);

                // Any non-OK result is reported with the same SERVICE_DISCONNECTED code and
                // message as the not-connected case, so listeners see one failure shape for both.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    for (Listener listener : listeners) {
                        listener.onProductsFailedToLoad(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Billing client not connected.");
                    }
                    return;
                }

                // A null list is treated as empty, so listeners still receive the six store-only
                // products.
                if (list == null) {
                    list = new ArrayList<>();
                }

                for (Listener listener : listeners) {
                    // buildProducts runs once per listener, so each listener gets its own list.
                    listener.onProductsLoaded(buildProducts(list));
                }
            }
        });
    }

    /**
     * Merges the Play products with six fixed ones and sorts them by getProductOrder rank.
     * Example: if Play returns coins_500 and remove_ads, the order is free_coins(0),
     * free_coins_offer_wall(1), remove_ads(2), mushroom(3), flower(4), star(5), hidden_block(6),
     * coins_500(7).
     */
    private List<DigitalProduct> buildProducts(List<SkuDetails> list) {
        List<DigitalProduct> products = new ArrayList<>();
        for (SkuDetails skuDetails : list) {
            products.add(new DigitalProduct(skuDetails));
        }

        // Coin items carry their coin cost as price, which purchaseWithCoins compares with the
        // balance; the ad and offer entries cost zero. Each constructor call looks up the sort
        // rank, which throws for ids that have no rank.
        products.add(new DigitalProduct(MUSHROOM, "Power", "200 Coins", 200, 1, TYPE_COINS));
        products.add(new DigitalProduct(FLOWER, "Bomb", "300 Coins", 300, 2, TYPE_COINS));
        products.add(new DigitalProduct(STAR, "Shield", "500 Coins", 500, 3, TYPE_COINS));
        products.add(new DigitalProduct(HIDDEN_BLOCK, "Show hidden blocks", "300 Coins", 300, 4, TYPE_COINS));
        products.add(new DigitalProduct(FREE_COINS, "100 Coins", "Watch Video", 0, 8, TYPE_REWARDED_ADS));
        products.add(new DigitalProduct(FREE_COINS_OFFER, "Coins", "Complete Offers", 0, 8, TYPE_OFFER_WALL));


        Collections.sort(products, new Comparator<DigitalProduct>() {
            @Override
            public int compare(DigitalProduct p1, DigitalProduct p2) {
                // Ranks run from 0 to 10, so the subtraction cannot overflow; equal ranks keep
                // their insertion order because Collections.sort is stable.
                return p1.sortOrder - p2.sortOrder;
            }
        });

        return products;
    }

    /**
     * Dispatches on product.type. Only coin purchases finish inside this call; Play, ad and offer
     * outcomes arrive later through callbacks. An unknown type throws instead of returning a
     * result.
     */
    public BillingResult purchase(Activity activity, DigitalProduct product) {
        if (product.type == TYPE_COINS) {
            return purchaseWithCoins(product);
        } else if (product.type == TYPE_REAL_MONEY) {
            return purchaseWithGooglePlay(activity, product);
        } else if (product.type == TYPE_REWARDED_ADS) {
            return purchaseWithRewardedAd();
        } else if (product.type == TYPE_OFFER_WALL) {
            return purchaseWithOfferWall();
        } else {
            throw new IllegalArgumentException("Invalid digital product type");
        }
    }

    /**
     * OK here only means the wall was shown; coins are added later in onOfferwallAdCredited.
     */
    private BillingResult purchaseWithOfferWall() {
        BillingResult br;
        if (!IronSource.isOfferwallAvailable()){
            br = BillingResult.newBuilder()
                    .setResponseCode(RC_NO_OFFER)
                    .setDebugMessage("No offer available, check back in a few seconds.")
                    .build();
        } else {
            IronSource.showOfferwall();
            br = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        }

        return br;
    }

    /**
     * OK only means the ad was shown; the 100-coin reward comes later through onRewarded.
     */
    private BillingResult purchaseWithRewardedAd() {
        BillingResult br;
        if (!AdsManager.getDefaultAdsLoader().isLoaded()) {
            br = BillingResult.newBuilder()
                    .setResponseCode(RC_NO_AD)
                    .setDebugMessage("No ad available, check back in a few seconds.")
                    .build();
        } else {
            AdsManager.getDefaultAdsLoader().showAd();
            br = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        }

        return br;
    }

    /**
     * Grants the fixed 100 coins for one rewarded ad and refreshes the store's coin display.
     */
    public void onRewarded() {
        addCoins(100);
        updateCoinsInStoreScreen();
    }

    /**
     * Each coin item can be bought only once: ownership is the boolean stored under its sku, and
     * it is checked before the balance.
     */
    private BillingResult purchaseWithCoins(DigitalProduct product) {
        BillingResult br;
        if (inAppBillingPreferences.getBoolean(product.sku, false)) {
            br = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build();
        } else {
            // The stored int is widened to long to compare with price, then narrowed after
            // subtraction; the result cannot be negative because this branch runs only when coins
            // >= price. Example: with 450 coins, buying flower (300) stores 150 and sets flower to
            // true; with 250 coins it returns RC_NO_ENOUGH_COINS and writes nothing.
            long coins = prefsGP.getInt("coinsCollectedGP", 0);
            if (coins >= product.price) {
                int newAmount = (int) (coins - product.price);
                // commit writes synchronously, so the balance and ownership are saved before
                // listeners hear of the purchase.
                prefsGP.edit().putInt("coinsCollectedGP", newAmount).commit();
                inAppBillingPreferences.edit().putBoolean(product.sku, true).commit();
                updateCoinsInStoreScreen();

                for (Listener listener : listeners) {
                    listener.onPurchaseWithCoinsSuccess(product);
                }

                br = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
            } else {
                br = BillingResult.newBuilder()
                        .setResponseCode(RC_NO_ENOUGH_COINS)
                        .setDebugMessage("No enough coins")
                        .build();
            }
        }

        return br;
    }

    /**
     * Needs the SkuDetails that only the SkuDetails-based DigitalProduct constructor sets. The
     * returned result covers only launching the Play flow; the purchase itself arrives later in
     * onPurchasesUpdated.
     */
    private BillingResult purchaseWithGooglePlay(Activity activity, DigitalProduct product) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(product.skuDetails)
                .build();

        BillingResult result = billingClient.launchBillingFlow(activity, params);
        logPurchaseInitiatedEvent(product.skuDetails, result);
        Log.d(TAG, "purchase >> " + product.skuDetails.getSku() + " result=" + result.getResponseCode() + ", " + result.getDebugMessage());
        return result;
    }

    /*

    PRIVATE METHODS

     */
    private void startConnection() {
        // The client calls back asynchronously, and queryAndUpdatePurchases runs after every setup
        // result, not only after OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished >> " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                isConnected = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                queryAndUpdatePurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected");
                // After a disconnect, queryProducts fails until another setup succeeds;
                // startConnection is called only from the constructor.
                isConnected = false;
            }
        });
    }

    /**
     * Restores state from two sources after connecting. Active subscriptions go through
     * handlePurchase like new purchases. One-time purchase history goes through
     * handleAlreadyDonePurchase, which restores only remove_ads.
     */
    private void queryAndUpdatePurchases() {
        // query active user subscriptions
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
            }
        });

        // query in-app purchase history
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                Log.d(TAG, "onPurchaseHistoryResponse >> " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());

                // A failed history load shows a short toast using the stored context and grants
                // nothing.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "error loading purchase history >> " + billingResult.getDebugMessage() + ", " + billingResult.getResponseCode());
                    Toast.makeText(appContext, "Couldn't load user purchases.", Toast.LENGTH_SHORT).show();
                } else {
                    if (list != null) {
                        for (PurchaseHistoryRecord phr : list) {
                            handleAlreadyDonePurchase(phr);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Log.d(TAG, "onPurchasesUpdated >> " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());

        // Cancelled or failed flows grant nothing, and so does OK with a null list.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Reads only the first product id of each history record and restores only remove_ads, so coin
     * packs and world unlocks in the history are ignored.
     */
    private void handleAlreadyDonePurchase(PurchaseHistoryRecord purchaseRecord) {
        Log.d(TAG, "handleAlreadyDonePurchase >> " + purchaseRecord.getOriginalJson());

        switch (purchaseRecord.getProducts().get(0)) {
            case REMOVE_ADS:
                removeAds();
                break;
        }
    }

    // consume purchase only for coins
    // unlock worlds etc for other products
    private void handlePurchase(Purchase purchase) {
        Log.d(TAG, "handlePurchase >> " + purchase.getOriginalJson());

        // Pending and unspecified states stop here, so nothing is granted or acknowledged for
        // them.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        if (purchase.getProducts().size() == 0) {
            return;
        }

        logPurchaseEvent(purchase.getProducts().get(0));
        // Only the first product id decides the grant. Each world sku maps to a flag one lower
        // than its number; for example, unlock_world_3 sets world_unlocked2. An unrecognised id
        // throws after the purchase event has been logged.
        switch (purchase.getProducts().get(0)) {
            // Coin packs are consumed before the coins are added, so the same pack can be bought
            // again.
            case COINS_500:
                addCoins(500, purchase);
                break;
            case COINS_1000:
                addCoins(1000, purchase);
                break;
            case COINS_5000:
                addCoins(5000, purchase);
                break;
            case COINS_10000:
                addCoins(10000, purchase);
                break;
            case UNLOCK_WORLD_2:
                unlockWorld(1);
                break;
            case UNLOCK_WORLD_3:
                unlockWorld(2);
                break;
            case UNLOCK_WORLD_4:
                unlockWorld(3);
                break;
            case REMOVE_ADS:
                removeAds();
                break;
            default:
                throw new IllegalArgumentException("Invalid sku " + purchase.getProducts().get(0));
        }
        // Refreshes the coin display after every grant, including grants that are not coins.
        updateCoinsInStoreScreen();

        // The grants above also run for already-acknowledged purchases, since subscriptions are
        // queried again after each connection. Listener notification and acknowledgement happen
        // only for unacknowledged purchases.
        if (purchase.isAcknowledged()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onGpPurchaseSuccess(purchase);
        }
        logAckEvent(purchase.getOrderId(), purchase.getProducts().get(0), purchase.getPurchaseTime(), purchase.getOriginalJson());

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // The acknowledge result reaches only onAcknowledgePurchaseResponse, which logs it.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
    }

    /**
     * Does nothing while no store scene exists.
     */
    private void updateCoinsInStoreScreen() {
        if (ResourcesManager.getInstance().storeScene != null) {
            ResourcesManager.getInstance().storeScene.updateCoins();
        }
    }

    /**
     * Consumption runs asynchronously, and its callback logs and records an analytics event
     * whatever the response code. The caller adds the coins without waiting for it.
     */
    private void consumePurchase(final Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                Log.d(TAG, "Consumed product code=" + billingResult.getResponseCode() + ", s=" + s + ", debugMessage" + billingResult.getDebugMessage());
                logConsumeEvent(purchase);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Adds to the saved balance, then mirrors the amount into a running game scene unless
     * ResourcesManager marks the game as finished. Example: a saved 1200 plus 500 stores 1700 and,
     * during a game, raises the scene's coinsCollected by 500.
     */
    private void addCoins(int coins) {
        int coinsCollectedGP = prefsGP.getInt("coinsCollectedGP", 0);
        prefsGP.edit().putInt("coinsCollectedGP", coinsCollectedGP + coins).commit();

        if (ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp) {
            ResourcesManager.getInstance().gameScene.coinsCollected += coins;
            ResourcesManager.getInstance().gameScene.addToCoinNoAnimation();
        }
    }

    /**
     * Used only for Play coin packs: it starts consuming the purchase, then adds the coins.
     */
    private void addCoins(int coins, Purchase purchase) {
        consumePurchase(purchase);
        addCoins(coins);
    }

    /**
     * Sets world_unlocked followed by the number; these flags are only ever set, never cleared.
     */
    private void unlockWorld(int world) {
        inAppBillingPreferences.edit().putBoolean("world_unlocked" + world, true).commit();
    }

    /**
     * Sets the premium flag in memory and on disk together.
     */
    private void removeAds() {
        isPremium = true;
        inAppBillingPreferences.edit().putBoolean("m_is_premium", isPremium).commit();
    }

    /**
     * Records every launch attempt, including failed launches; the price key holds the currency
     * code from getPriceCurrencyCode.
     */
    private void logPurchaseInitiatedEvent(SkuDetails skuDetails, BillingResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", skuDetails.getSku());
        bundle.putString("price", skuDetails.getPriceCurrencyCode());
        bundle.putString("json", skuDetails.getOriginalJson());
        bundle.putInt("result_code", result.getResponseCode());
        bundle.putString("result_message", result.getDebugMessage());
        analytics.logEvent("store_purchase_initiated", bundle);
    }

    private void logPurchaseEvent(String sku) {
        Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        analytics.logEvent("store_purchase", bundle);
    }

    /**
     * The whole Purchase is recorded as its toString text.
     */
    private void logConsumeEvent(Purchase purchase) {
        Bundle bundle = new Bundle();
        bundle.putString("purchase", purchase.toString());
        analytics.logEvent("purchase_consumed", bundle);
    }

    /**
     * Logged just before acknowledgement is requested, so it marks the request, not its success.
     */
    private void logAckEvent(String orderId, String sku, long purchaseTime, String json) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("sku", sku);
        bundle.putLong("time", purchaseTime);
        bundle.putString("json", json);
        analytics.logEvent("purchase_ack", bundle);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d(TAG, "onAcknowledgePurchaseResponse >> success? " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    // SINGLETON
    public static StoreManager getInstance() {
        // Throws until init has run; after that it always returns the same object.
        if (INSTANCE == null) {
            throw new IllegalStateException("you must call init() first.");
        }
        return INSTANCE;
    }

    /**
     * Double-checked locking lets only one thread build the instance; later calls are ignored,
     * even if they pass another context.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (StoreManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StoreManager(context);
                }
            }
        }
    }

    /*

    HELPERS

     */

    private static int getIconIndexForSku(SkuDetails skuDetails) {
        // Maps each real-money id to an icon index. Any other id throws, so
        // DigitalProduct(SkuDetails) fails for ids outside REAL_MONEY_SKU_LIST.
        switch (skuDetails.getSku()) {
            case COINS_500:
            case COINS_1000:
            case COINS_5000:
            case COINS_10000:
                return 8;
            case REMOVE_ADS:
                return 0;
            default:
                throw new IllegalArgumentException("Invalid sku " + skuDetails.getSku());
        }
    }

    /**
     * Gives the display rank that buildProducts sorts by. World unlock ids and unknown ids throw,
     * so they can never become a DigitalProduct.
     */
    private static int getProductOrder(String sku) {
        switch (sku) {
            case FREE_COINS:
                return 0;

            case FREE_COINS_OFFER:
                return 1;

            case REMOVE_ADS:
                return 2;

            case MUSHROOM:
                return 3;

            case FLOWER:
                return 4;

            case STAR:
                return 5;

            case HIDDEN_BLOCK:
                return 6;

            case COINS_500:
                return 7;

            case COINS_1000:
                return 8;

            case COINS_5000:
                return 9;

            case COINS_10000:
                return 10;

            case UNLOCK_WORLD_2:
            case UNLOCK_WORLD_3:
            case UNLOCK_WORLD_4:
            default:
                throw new IllegalArgumentException("Invalid sku " + sku);
        }
    }

    /**
     * Product kinds that purchase dispatches on.
     */
    public static final int TYPE_REAL_MONEY = 0;
    public static final int TYPE_COINS = 1;
    public static final int TYPE_REWARDED_ADS = 2;
    public static final int TYPE_OFFER_WALL = 3;

    /**
     * One store entry. price is in micro-units of the currency for Play products, in coins for
     * coin items, and zero for ad and offer entries. skuDetails is set only for Play products.
     */
    public static class DigitalProduct {
        public String sku;
        public String title;
        public String priceString;
        public long price;
        public int iconIndex;
        public SkuDetails skuDetails;
        public int sortOrder;
        public int type;

        public DigitalProduct(SkuDetails skuDetails) {
            // The title comes from the Play description and the price label from getPrice.
            // skuDetails is assigned after this() because the delegated constructor does not set
            // it.
            this(skuDetails.getSku(), skuDetails.getDescription(), skuDetails.getPrice(), skuDetails.getPriceAmountMicros(), getIconIndexForSku(skuDetails), TYPE_REAL_MONEY);
            this.skuDetails = skuDetails;
        }

        public DigitalProduct(String sku, String title, String priceString, long price, int iconIndex, int type) {
            this.sku = sku;
            this.title = title;
            this.priceString = priceString;
            this.price = price;
            this.iconIndex = iconIndex;
            this.type = type;
            // The rank is computed from sku here, so constructing a product with an unranked sku
            // throws.
            this.sortOrder = getProductOrder(sku);
        }
    }

    /**
     * Returns false regardless of any stored purchase state.
     */
    public boolean isVip() {
        return false;
    }

    /**
     * onPurchaseWithCoinsSuccess fires during purchase. onProductsFailedToLoad fires either at
     * once from queryProducts or after the query responds. The other callbacks fire after billing
     * responses arrive.
     */
    public interface Listener {
        void onProductsFailedToLoad(int responseCode, String errorMessage);

        void onProductsLoaded(List<DigitalProduct> list);

        void onPurchaseWithCoinsSuccess(DigitalProduct product);

        void onGpPurchaseSuccess(Purchase purchase);
    }
}
