// Billing stand-in: purchases query request (its type is not needed).
package com.android.billingclient.api;
public class QueryPurchasesParams {
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder {
        public Builder setProductType(String t) { return this; }
        public QueryPurchasesParams build() { return new QueryPurchasesParams(); }
    }
}
