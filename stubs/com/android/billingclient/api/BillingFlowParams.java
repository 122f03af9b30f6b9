// Billing stand-in: purchase flow request (its product is not needed).
package com.android.billingclient.api;
public class BillingFlowParams {
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder {
        public Builder setSkuDetails(SkuDetails s) { return this; }
        public BillingFlowParams build() { return new BillingFlowParams(); }
    }
}
