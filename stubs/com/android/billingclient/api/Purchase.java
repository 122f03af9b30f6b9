// Billing stand-in: a purchase, read from its JSON.
package com.android.billingclient.api;
/**
 * Reads its JSON; raw purchaseState 4 gives PENDING, any other value PURCHASED.
 */
public class Purchase extends PurchaseHistoryRecord {
    public Purchase(String originalJson, String signature) throws org.json.JSONException { super(originalJson, signature); }
    public int getPurchaseState() { return o.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }
    public boolean isAcknowledged() { return o.optBoolean("acknowledged"); }
    public String getOrderId() { return o.optString("orderId"); }
    public long getPurchaseTime() { return o.optLong("purchaseTime"); }
    public String getPurchaseToken() { return o.optString("purchaseToken"); }
    @Override
    public String toString() { return "Purchase. Json: " + json; }
    public interface PurchaseState { int UNSPECIFIED_STATE = 0; int PURCHASED = 1; int PENDING = 2; }
}
