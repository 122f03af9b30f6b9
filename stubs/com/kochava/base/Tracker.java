// Stand-in for the Kochava tracker: nothing is sent; configure only logs the app GUID.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    public static void configure(Configuration configuration) {
        Log.d("Kochava", "configure appGuid=" + configuration.appGuid);
    }

    public static class Configuration {
        String appGuid;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }
}
