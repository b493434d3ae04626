/*
 * Requests native ads from the Ks SDK and turns each result into a NativeAdInfo. init keeps the
 * application context, confirm type and ad id and initializes the SDK. loadAd asks for count ads
 * with this object as callback. Each loaded ad gets this SDK's eCPM and brand and goes to
 * mNativeAdListener, and errors report the SDK message.
 */
package com.dorvalio.sdk.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;

import java.util.List;

public class NativeSdk extends IAdSdk implements KsLoadManager.NativeAdListener {

    public String mConfirmType;
    public Context mContext;
    public String mAdId;

    @Override
    public void init(Context context, String confirmType, String appId, String adId) {
        // Keeps the application context rather than the passed one, so a passed Activity is not
        // held by this object.
        mContext = context.getApplicationContext();
        mConfirmType = confirmType;
        mAdId = adId;
        InitSdk.init(context, mAppName, confirmType, appId);
    }

    @Override
    public void loadAd(int count) {
        // mAdId must hold a decimal long, or this throws NumberFormatException. count sets
        // how many ads are requested.
        KsScene scene = new KsScene.Builder(Long.parseLong(mAdId))
                .adNum(count)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }

    @Override
    public void onError(int errCode, String msg) {
        // The prefix is joined with no separator, so a message "timeout" is reported as
        // "kstimeout".
        mNativeAdListener.onAdError("ks" + msg);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // With no listener set, every loaded ad is discarded and none is wrapped.
        if (mNativeAdListener != null) {
            for (int i = 0; i < list.size(); i++) {
                KsNativeAd ad = list.get(i);
                IAdInfo adInfo = new NativeAdInfo(ad);
                adInfo.setPreEcpm(mEcpm);
                adInfo.setSdkBrand(mBrand);
                mNativeAdListener.onAdLoaded(adInfo);
            }
        }
    }
}
