// Billing stand-in: a response code and debug message.
package com.android.billingclient.api;
/**
 * An unset code reads 0, which is OK.
 */
public class BillingResult {
    private int code;
    private String msg = "";
    public static Builder newBuilder() { return new Builder(); }
    public int getResponseCode() { return code; }
    public String getDebugMessage() { return msg; }
    public static class Builder {
        private final BillingResult r = new BillingResult();
        public Builder setResponseCode(int c) { r.code = c; return this; }
        public Builder setDebugMessage(String m) { r.msg = m; return this; }
        public BillingResult build() { return r; }
    }
}
