// Billing stand-in: acknowledge request, a purchase token.
package com.android.billingclient.api;
/**
 * Holds a purchase token set by its builder.
 */
public class AcknowledgePurchaseParams {
    private String t;
    public static Builder newBuilder() { return new Builder(); }
    public String getPurchaseToken() { return t; }
    public static class Builder {
        private final AcknowledgePurchaseParams p = new AcknowledgePurchaseParams();
        public Builder setPurchaseToken(String s) { p.t = s; return this; }
        public AcknowledgePurchaseParams build() { return p; }
    }
}
