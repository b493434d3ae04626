/*
 * Wraps one full-screen interstitial ad from the ad SDK as an IAdInfo, and serves as both its load
 * callback and its interaction listener. The constructor registers the wrapper as listener, and
 * load keeps the IAdListener and starts loading with the wrapper as callback. Load success and
 * failure go to that listener, the three click-style events go to onClick and closing goes to
 * onClose. show registers the listener again before showing the ad on the IAdSdk activity, and a
 * thrown exception there also counts as a close.
 */
package com.dorvalio.sdk.gromore;

import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdListener;
import com.dorvalio.sdk.IAdSdk;

public class InterstitialInfo extends IAdInfo implements GMInterstitialFullAdLoadCallback,
        GMInterstitialFullAdListener {
    public GMInterstitialFullAd mInterstitialAd;
    public IAdListener mAdListener;

    @Override
    public boolean removed() {
        return mRemoved;
    }

    /**
     * Registering here means interaction callbacks reach this wrapper from construction on, before
     * load or show are called.
     */
    public InterstitialInfo(GMInterstitialFullAd ad) {
        mInterstitialAd = ad;
        mInterstitialAd.setAdInterstitialFullListener(this);
    }

    public void destroy() {
        mInterstitialAd.destroy();
    }

    @Override
    public int getEcpm() {
        try {
            // The SDK gives the eCPM as a string, which is parsed and then truncated, so "12.7"
            // gives 12; a null or non-numeric value throws and yields -1.
            return (int) Float.parseFloat(mInterstitialAd.getPreEcpm());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Must run before any load callback, because onInterstitialFullAdLoad and
     * onInterstitialFullLoadFail both use mAdListener.
     */
    public void load(GMAdSlotInterstitialFull adSlot, IAdListener adListener) {
        mAdListener = adListener;
        mInterstitialAd.loadAd(adSlot, this);
    }

    @Override
    public boolean timeout() {
        // An ad counts as expired when the base rule says so or when the SDK no longer reports it
        // ready to show.
        return super.timeout() || !mInterstitialAd.isReady();
    }

    @Override
    public void onAdLeftApplication() {
        this.onClick();
    }

    @Override
    public void onAdOpened() {
        this.onClick();
    }

    @Override
    public void onInterstitialFullAdLoad() {
        mAdListener.onAdLoaded(this);
    }

    /**
     * The cache, show, show-failure, reward, skip and video callbacks here are left empty, so only
     * load, click and close events reach the base class and listener.
     */
    @Override
    public void onInterstitialFullCached() {

    }

    @Override
    public void onInterstitialFullClick() {
        this.onClick();
    }

    @Override
    public void onInterstitialFullClosed() {
        this.onClose();
    }

    @Override
    public void onInterstitialFullLoadFail(AdError error) {
        // Only the brand is reported; the SDK's AdError details are not passed on.
        mAdListener.onAdError(mBrand);
    }

    @Override
    public void onInterstitialFullShow() {
    }

    @Override
    public void onInterstitialFullShowFail(AdError error) {

    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void show(View parent) {
        super.show(parent);
        try {
            // Registered again just before showing so that show-time callbacks reach this wrapper.
            mInterstitialAd.setAdInterstitialFullListener(this);
            // A failure while showing is reported as a close.
            mInterstitialAd.showAd(IAdSdk.getActivity());
        } catch (Exception e) {
            this.onClose();
        }
    }
}
