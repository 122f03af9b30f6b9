// Stand-in for Play Billing's BillingClient: connects at once, answers product details from catalogue.json, holds no purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.*;
import java.util.*;
import org.json.JSONArray;

/**
 * Answers on the main Looper with no service: setup always reports OK, product details are
 * catalogue.json entries matching the request's ids and type (a read failure throws instead of
 * giving an error code), each purchase flow ends USER_CANCELED with null purchases, and purchase
 * queries give empty lists.
 */
public class BillingClient {
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    public interface BillingResponseCode { int SERVICE_DISCONNECTED = -1; int OK = 0; int USER_CANCELED = 1; int ITEM_ALREADY_OWNED = 7; }
    public interface SkuType { String INAPP = "inapp"; }
    public interface ProductType { String SUBS = "subs"; }
    public static Builder newBuilder(Context c) { return new Builder(); }
    private static BillingResult ok() { return new BillingResult(); }
    public void startConnection(BillingClientStateListener l) { main.post(() -> l.onBillingSetupFinished(ok())); }
    public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(new String(BillingClient.class.getResourceAsStream("catalogue.json").readAllBytes(), "UTF-8"));
            for (int i = 0; i < a.length(); i++) {
                SkuDetails d = new SkuDetails(a.getJSONObject(i).toString());
                if (p.skus.contains(d.getSku()) && d.getType().equals(p.type)) list.add(d);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        main.post(() -> l.onSkuDetailsResponse(ok(), list));
    }
    public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
        BillingResult r = BillingResult.newBuilder().setResponseCode(BillingResponseCode.USER_CANCELED)
                .setDebugMessage("Purchase canceled (billing stand-in)").build();
        main.post(() -> listener.onPurchasesUpdated(r, null));
        return r;
    }
    public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { main.post(() -> l.onQueryPurchasesResponse(ok(), new ArrayList<>())); }
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) { main.post(() -> l.onPurchaseHistoryResponse(ok(), new ArrayList<>(history))); }
    public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { main.post(() -> l.onAcknowledgePurchaseResponse(ok())); }
    public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { main.post(() -> l.onConsumeResponse(ok(), p.getPurchaseToken())); }
    public static class Builder {
        private final BillingClient c = new BillingClient();
        public Builder setListener(PurchasesUpdatedListener l) { c.listener = l; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return c; }
    }
}
