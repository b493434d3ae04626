package com.dorvalio.sdk.baidu;

/**
 * Baidu interstitials: set up as RewardSdk; each InterstitialInfo loads one ad and reports it itself.
 */
public class InterstitialSdk extends RewardSdk {

    @Override
    public void loadAd(int count) {
        // A count of 0 loads nothing.
        for (int i = 0; i < count; i++) {
            // mContext and mAdId come from RewardSdk.init, which must run before loadAd.
            InterstitialInfo adInfo = new InterstitialInfo(mContext, mNativeAdListener, mAdId);
            adInfo.setPreEcpm(mEcpm);
            adInfo.setSdkBrand(mBrand);
            adInfo.load();
        }
    }
}
