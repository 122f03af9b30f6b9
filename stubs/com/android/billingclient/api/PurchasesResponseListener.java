// Billing stand-in: purchases query callback.
package com.android.billingclient.api;
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult r, java.util.List<Purchase> l);
}
