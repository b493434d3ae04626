// Stand-in for the Baidu ad SDK's request settings (the real SDK is not available here).
package com.baidu.mobads.sdk.api;

/** Nothing reads the download confirm policy without the SDK, so the builder does not keep it. */
public class RequestParameters {

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
