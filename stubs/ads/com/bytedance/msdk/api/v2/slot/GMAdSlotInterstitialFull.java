// Stand-in for the GroMore SDK's interstitial request (the real SDK is not available here).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    public GMAdSlotBaiduOption baiduOption;
    public GMAdSlotGDTOption gdtOption;
    public int width;
    public int height;

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            slot.baiduOption = option;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            slot.gdtOption = option;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return slot;
        }
    }
}
