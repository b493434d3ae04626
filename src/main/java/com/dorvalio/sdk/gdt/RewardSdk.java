/*
 * Loads GDT reward video ads and relays their events to a single cached RewardAdInfo. init stores
 * the application context and creates the RewardVideoAD with this object as listener. Each
 * onADLoad replaces mAdInfo, and later click, close, show, reward and completion callbacks go to
 * whichever mAdInfo is current. loadAd reuses the cached info while it has not timed out instead
 * of requesting a new ad.
 */
package com.dorvalio.sdk.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.dorvalio.sdk.IAdSdk;

import java.util.Map;

public class RewardSdk extends IAdSdk implements RewardVideoADListener {
    public static final String TAG = "RewardSdk";

    public Context mContext;
    public RewardVideoAD mNativeAD;
    public String mConfirmType;
    public String mAdId;
    public RewardAdInfo mAdInfo;


    @Override
    public void init(Context context, String confirmType, String appId, String adId) {
        mContext = context.getApplicationContext();
        mConfirmType = confirmType;
        mAdId = adId;
        InitSdk.init(context, appId);
        mNativeAD = new RewardVideoAD(mContext, mAdId, this);
    }


    @Override
    public void loadAd(int cnt) {
        if (mNativeAD != null) {
            // For example, a cached info whose timeout() returns false is handed straight back to
            // the listener and no new request is made.
            if (mAdInfo != null && !mAdInfo.timeout()) {
                new StringBuilder("mAdInfo.timeout()").append(mAdInfo.timeout()).toString();
                mNativeAdListener.onAdLoaded(mAdInfo);
            } else {
                mNativeAD.loadAD();
            }
        } else {
            mNativeAdListener.onAdError("sdk init");
        }
    }


    @Override
    public void onADClick() {
        // These forwarding callbacks dereference mAdInfo, so they rely on onADLoad having run
        // first.
        mAdInfo.onClick();
    }

    @Override
    public void onADClose() {
        mAdInfo.onClose();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onADLoad() {
        // Replacing mAdInfo here means later events go to the newest wrapper, even if they concern
        // an earlier ad.
        mAdInfo = new RewardAdInfo(mNativeAD);
        mAdInfo.setPreEcpm(mEcpm);
        mAdInfo.setSdkBrand(mBrand);
        mNativeAdListener.onAdLoaded(mAdInfo);
    }

    @Override
    public void onADShow() {
        mAdInfo.onShow();
    }

    @Override
    public void onError(AdError adError) {
        if (mNativeAdListener != null) {
            // The error is reported with the brand string only, not the AdError message.
            mNativeAdListener.onAdError(mBrand);
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        mAdInfo.onReward();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {
        mAdInfo.onComplete();
    }
}
