/*
 * Loads rewarded video ads from the Ks SDK. init keeps the position id and initializes the SDK.
 * loadAd parses that id, puts it on a scene and starts the load with this object as callback. Each
 * non-null loaded ad becomes a RewardADInfo tagged with eCPM and brand and is handed to
 * mNativeAdListener, and load errors pass on the SDK message unchanged.
 */
package com.dorvalio.sdk.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.loader.Loader;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;

import java.util.List;

/**
 * 激励视频
 */
public class RewardSdk extends IAdSdk implements KsLoadManager.RewardVideoAdListener {

    public String mAdId;

    @Override
    public void init(Context context, String confirm, String appId, String adId) {
        // adId must be a numeric position id, since loadAd parses it as a long.
        mAdId = adId;
        InitSdk.init(context, mAppName, confirm, appId);
    }

    @Override
    public void loadAd(int count) {
        // Parsed before the scene is built, so a non-numeric id throws NumberFormatException and
        // no request is made.
        long posId = Long.parseLong(mAdId);
        // The scene comes from the SDK loader's factory instead of a builder, so its position id
        // is set afterwards.
        KsScene scene = Loader.a_2.TJ.newInstance(KsScene.class);
        scene.setPosId(posId);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, this);
    }

    @Override
    public void onError(int code, String msg) {
        mNativeAdListener.onAdError(msg);
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        for (int i = 0; i < list.size(); i++) {
            KsRewardVideoAd ad = list.get(i);
            // Null entries are skipped one by one, and with no listener nothing is wrapped.
            if (mNativeAdListener != null && null != ad) {
                IAdInfo adInfo = new RewardADInfo(ad);
                adInfo.setPreEcpm(mEcpm);
                adInfo.setSdkBrand(mBrand);
                mNativeAdListener.onAdLoaded(adInfo);
            }
        }
    }

    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> list) {

    }
}
