// Stand-in for the GreedyGame SDK app configuration: the app id is not used.
package com.greedygame.core;

import android.content.Context;

public final class AppConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            return this;
        }

        public AppConfig build() {
            return new AppConfig();
        }
    }
}
