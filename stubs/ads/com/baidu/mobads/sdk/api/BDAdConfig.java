// Stand-in for the Baidu ad SDK's start-up settings (the real SDK is not available here).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static boolean sInited;
    public String appName;
    public String appsid;

    public void init() {
        sInited = true;
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
