/*
 * init stores the position id and starts GDT. Each loadAd builds count banners over the activity
 * held in IAdSdk, which must be set beforehand.
 */
package com.dorvalio.sdk.gdt;

import android.content.Context;

import com.dorvalio.sdk.IAdSdk;

/**
 * GDT banners: each BannerAdInfo loads its own banner view over the current activity.
 */
public class BannerSdk extends IAdSdk {
    public String mAdId;

    @Override
    public void init(Context context, String confirm, String appId, String adId) {
        mAdId = adId;
        InitSdk.init(context, appId);
    }

    @Override
    public void loadAd(int count) {
        for (int i = 0; i < count; i++) {
            // A count of zero or less loads nothing.
            BannerAdInfo adInfo = new BannerAdInfo(IAdSdk.getActivity(), mAdId, mNativeAdListener);
            adInfo.setPreEcpm(mEcpm);
            adInfo.setSdkBrand(mBrand);
            adInfo.load();
        }
    }
}
