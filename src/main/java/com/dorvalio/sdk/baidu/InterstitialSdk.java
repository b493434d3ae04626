package com.dorvalio.sdk.baidu;

import android.content.Context;

import com.dorvalio.sdk.IAdSdk;

/**
 * Baidu interstitials: each InterstitialInfo loads one ad and reports it itself.
 */
public class InterstitialSdk extends IAdSdk {
    public Context mContext;
    public String mAdId;

    @Override
    public void init(Context context, String confirm, String appId, String adId) {
        mContext = context.getApplicationContext();
        mAdId = adId;
        InitSdk.init(context, mAppName, appId);
    }

    @Override
    public void loadAd(int count) {
        for (int i = 0; i < count; i++) {
            InterstitialInfo adInfo = new InterstitialInfo(mContext, mNativeAdListener, mAdId);
            adInfo.setPreEcpm(mEcpm);
            adInfo.setSdkBrand(mBrand);
            adInfo.load();
        }
    }
}
