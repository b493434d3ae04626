// Stand-in for the Kuaishou ad SDK's start-up settings (the real SDK is not available here).
package com.kwad.sdk.api;

/** Nothing reads the app's id or name without the SDK, so the builder keeps neither. */
public class SdkConfig {

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
