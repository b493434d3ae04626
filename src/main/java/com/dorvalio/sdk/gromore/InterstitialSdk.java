/*
 * Loads interstitial ads through the shared SDK setup. init keeps the ad unit id and initializes
 * the SDK. Each loadAd call then builds a new ad, an image-size slot and an InterstitialInfo
 * tagged with this SDK's eCPM and brand, and hands results to mNativeAdListener.
 */
package com.dorvalio.sdk.gromore;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.dorvalio.sdk.IAdSdk;

/**
 * 插屏广告
 */
public class InterstitialSdk extends IAdSdk {
    public String mAdId;

    /**
     * The adId argument carries the ad unit id used by loadInteractionAd.
     */
    @Override
    public void init(Context context, String confirm, String appId, String adId) {
        mAdId = adId;
        InitSdk.init(context, mAppName, confirm, appId);
    }

    @Override
    public void loadAd(int count) {
        // If the SDK config is not loaded yet the request is dropped, and nothing here retries it.
        if (InitSdk.configLoaded()) {
            this.loadInteractionAd(count);
        }
    }
    private void loadInteractionAd(int count) {
        GMInterstitialFullAd interstitialAd =
                new GMInterstitialFullAd(IAdSdk.getActivity(), mAdId);
        // The slot takes its image size from getWidth() and getHeight(), with default option sets
        // for the two networks it configures.
        GMAdSlotInterstitialFull adSlot =
                new GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(getWidth(), getHeight()).build();
        // A new wrapper per load, so every ad carries its own listener and state.
        InterstitialInfo adInfo = new InterstitialInfo(interstitialAd);
        adInfo.setPreEcpm(mEcpm);
        adInfo.setSdkBrand(mBrand);
        adInfo.load(adSlot, mNativeAdListener);
    }
}
