// Stand-in for the GroMore SDK's interstitial request (the real SDK is not available here).
package com.bytedance.msdk.api.v2.slot;

/** The stand-in's load reads nothing of the request, so the builder keeps no settings. */
public class GMAdSlotInterstitialFull {

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return slot;
        }
    }
}
