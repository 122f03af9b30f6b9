// Billing stand-in: purchase flow callback.
package com.android.billingclient.api;
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult r, java.util.List<Purchase> l);
}
