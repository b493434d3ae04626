/*
 * Adapts a Baidu reward video ad to the host IRewardAdInfo callbacks. The constructor creates the
 * ad with this object as its listener and load() starts the request. The load result goes to the
 * IAdListener, while click, close, completion, skip and reward events are forwarded to the base
 * class or to mOnRewardListener.
 */
package com.dorvalio.sdk.baidu;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.dorvalio.sdk.IAdListener;
import com.dorvalio.sdk.IRewardAdInfo;

public class RewardAdInfo extends IRewardAdInfo implements RewardVideoAd.RewardVideoAdListener {
    public IAdListener mNativeAdListener;
    public RewardVideoAd mRewardVideoAd;

    public RewardAdInfo(Context context, IAdListener listener, String adId) {
        mNativeAdListener = listener;
        mRewardVideoAd = new RewardVideoAd(context, adId, this, false);
    }

    /**
     * Changed only through setLoaded; no ad callback in this class sets it, so the caller must
     * keep it in step.
     */
    public boolean mLoaded = false;

    public boolean isLoaded() {
        return mLoaded;
    }

    public void load() {
        mRewardVideoAd.load();
    }

    @Override
    public void onAdClick() {
        onClick();
    }

    @Override
    public void onAdClose(float playScale) {
        onClose();
    }

    @Override
    public void onAdFailed(String msg) {
        mNativeAdListener.onAdError("baidu" + msg);
    }

    @Override
    public void onAdLoaded() {
        mNativeAdListener.onAdLoaded(this);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdSkip(float playScale) {
        // A skip is reported to the reward listener as a close, bypassing this object's own
        // onClose.
        mOnRewardListener.onClose();
    }

    @Override
    public void onRewardVerify(boolean verified) {
        // The reward listener is called whatever the verified flag holds.
        mOnRewardListener.onReward();
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void playCompletion() {
        onComplete();
    }


    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    @Override
    public void show(View container) {
        super.show(container);
        mRewardVideoAd.show();
    }
}
