// Billing stand-in: purchase history callback.
package com.android.billingclient.api;
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult r, java.util.List<PurchaseHistoryRecord> l);
}
