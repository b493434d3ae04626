/*
 * Requests Baidu feed ads and turns each returned response into a NativeAdInfo for the host
 * listener. init must run first: it stores the download-confirm mode, initialises the SDK through
 * InitSdk and creates the manager that loadAd uses. Each loaded item gets this SDK's eCPM and
 * brand before it is passed to mNativeAdListener, and failures are reported as "bd_f" followed by
 * the message.
 */
package com.dorvalio.sdk.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;

import java.util.List;

public class NativeSdk extends IAdSdk implements BaiduNativeManager.FeedAdListener {
    public static final String TAG = "NativeSdk";

    public BaiduNativeManager mNativeAD;
    public String mConfirmType;


    @Override
    public void init(Context context, String confirmType, String appId, String adId) {
        mConfirmType = confirmType;
        InitSdk.init(context, mAppName, appId);
        // loadAd dereferences this manager, so calling loadAd before init throws a
        // NullPointerException.
        mNativeAD = new BaiduNativeManager(context.getApplicationContext(), adId);
    }


    @Override
    public void loadAd(int cnt) {
        RequestParameters.Builder builder = new RequestParameters.Builder();

        // Maps the configured confirm type to a policy number: "always" gives 2, "default" gives
        // 1, and anything else, including "never", gives 3. A null mConfirmType makes the switch
        // throw a NullPointerException.
        switch (mConfirmType) {
            case "always":
                builder.downloadAppConfirmPolicy(2);
                break;
            case "default":
                builder.downloadAppConfirmPolicy(1);
                break;
            case "never":
            default:
                builder.downloadAppConfirmPolicy(3);
                break;
        }

        mNativeAD.loadFeedAd(builder.build(), this);
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNativeFail(int type, String msg) {
        if (mNativeAdListener != null) {
            mNativeAdListener.onAdError("bd_f" + msg);
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> items) {

        if (mNativeAdListener != null) {
            // Each response is reported on its own, so onAdLoaded runs once per item; the cnt
            // passed to loadAd is not used in the request.
            for (int i = 0; i < items.size(); i++) {
                IAdInfo adInfo = new NativeAdInfo(items.get(i));
                adInfo.setPreEcpm(mEcpm);
                adInfo.setSdkBrand(mBrand);
                mNativeAdListener.onAdLoaded(adInfo);
            }
        } else {
            // Without a listener this goes to onNativeFail, whose own null check means nothing is
            // reported.
            onNativeFail(0, null);
        }

    }

    @Override
    public void onNoAd(int type, String msg) {
        mNativeAdListener.onAdError("bd_f" + msg);
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }
}
