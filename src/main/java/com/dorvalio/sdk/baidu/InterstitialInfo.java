/*
 * Wraps a Baidu express interstitial ad so the host SDK can load it, show it and hear its outcome
 * through the shared IAdInfo callbacks. The constructor builds the ad and registers this object as
 * its listener, so load() can be called straight after construction and show() is meant to follow
 * the onAdLoaded report to the IAdListener. Load failures and no-fill both reach the listener as
 * onAdError with a "bd_i" prefix, and closing the ad destroys it.
 */
package com.dorvalio.sdk.baidu;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdListener;
import com.dorvalio.sdk.IAdSdk;

public class InterstitialInfo extends IAdInfo implements ExpressInterstitialListener {
    public static final String TAG = "InterstitialInfo";

    public IAdListener mAdListener;
    public ExpressInterstitialAd mInterstitialAd;

    @Override
    public boolean removed() {
        return mRemoved;
    }

    public InterstitialInfo(Context context, IAdListener listener, String adId) {
        mAdListener = listener;
        // The ad is built on the application context; the activity is only supplied at show time,
        // from IAdSdk.getActivity().
        mInterstitialAd = new ExpressInterstitialAd(context.getApplicationContext(), adId);
        mInterstitialAd.setLoadListener(this);
    }

    public void destroy() {
        mInterstitialAd.destroy();
    }

    public void load() {
        mInterstitialAd.load();
    }

    @Override
    public void onADExposed() {

    }

    @Override
    public void onADExposureFailed() {

    }

    @Override
    public void onADLoaded() {
        mAdListener.onAdLoaded(this);
    }

    @Override
    public void onAdCacheFailed() {

    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onAdClick() {
        onClick();
    }

    @Override
    public void onAdClose() {
        onClose();
        // The close is reported first, then the underlying ad is destroyed.
        destroy();
    }

    @Override
    public void onAdFailed(int type, String msg) {
        // The message is appended straight after the prefix, so a msg of "no fill" becomes "bd_ino
        // fill".
        mAdListener.onAdError("bd_i" + msg);
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNoAd(int type, String msg) {
        mAdListener.onAdError("bd_i" + msg);
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void show(View container) {
        super.show(container);
        try {
            mInterstitialAd.show(IAdSdk.getActivity());
        } catch (Exception e) {
            e.getMessage();
            // If showing throws, the failure is reported as a close, so callers waiting on the ad
            // still get a close callback.
            onClose();
        }
    }

}
