// Billing stand-in: consume callback.
package com.android.billingclient.api;
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult r, String purchaseToken);
}
