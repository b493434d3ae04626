// Stand-in for the Baidu ad SDK's start-up settings (the real SDK is not available here).
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Without the SDK nothing reads the app's name or id and init has nothing to start. */
public class BDAdConfig {

    public void init() {
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
