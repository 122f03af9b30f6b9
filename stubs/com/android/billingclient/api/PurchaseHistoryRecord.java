// Billing stand-in: a past purchase, read from its JSON; Purchase builds on it.
package com.android.billingclient.api;
import java.util.*;
import org.json.*;

public class PurchaseHistoryRecord {
    final String json;
    final JSONObject o;
    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException { json = originalJson; o = new JSONObject(json); }
    public String getOriginalJson() { return json; }
    public List<String> getProducts() {
        List<String> l = new ArrayList<>();
        JSONArray a = o.optJSONArray("productIds");
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optString(i));
        return l;
    }
}
