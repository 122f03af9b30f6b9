// Billing stand-in: consume request, a purchase token.
package com.android.billingclient.api;
/**
 * Holds a purchase token set by its builder.
 */
public class ConsumeParams {
    private String t;
    public static Builder newBuilder() { return new Builder(); }
    public String getPurchaseToken() { return t; }
    public static class Builder {
        private final ConsumeParams p = new ConsumeParams();
        public Builder setPurchaseToken(String s) { p.t = s; return this; }
        public ConsumeParams build() { return p; }
    }
}
