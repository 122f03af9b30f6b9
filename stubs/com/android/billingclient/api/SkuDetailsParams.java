// Billing stand-in: product details request, ids and type.
package com.android.billingclient.api;
/**
 * BillingClient reads its ids and type fields directly.
 */
public class SkuDetailsParams {
    java.util.List<String> skus;
    String type;
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder {
        private final SkuDetailsParams p = new SkuDetailsParams();
        public Builder setSkusList(java.util.List<String> s) { p.skus = s; return this; }
        public Builder setType(String t) { p.type = t; return this; }
        public SkuDetailsParams build() { return p; }
    }
}
