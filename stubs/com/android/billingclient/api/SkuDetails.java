// Billing stand-in: a product's details, read from its JSON.
package com.android.billingclient.api;
import org.json.*;

/**
 * Reads fields from its JSON; absent keys give defaults, not errors.
 */
public class SkuDetails {
    private final String json;
    private final JSONObject o;
    public SkuDetails(String originalJson) throws JSONException { json = originalJson; o = new JSONObject(json); }
    public String getSku() { return o.optString("productId"); }
    public String getType() { return o.optString("type"); }
    public String getPrice() { return o.optString("price"); }
    public long getPriceAmountMicros() { return o.optLong("price_amount_micros"); }
    public String getPriceCurrencyCode() { return o.optString("price_currency_code"); }
    public String getDescription() { return o.optString("description"); }
    public String getOriginalJson() { return json; }
    @Override
    public String toString() { return "SkuDetails: " + json; }
}
