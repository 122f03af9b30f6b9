// Billing stand-in: product details callback.
package com.android.billingclient.api;
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult r, java.util.List<SkuDetails> l);
}
