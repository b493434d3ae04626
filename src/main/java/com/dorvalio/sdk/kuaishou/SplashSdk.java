/*
 * Shows a Ks splash ad inside a caller-supplied container. init keeps the application context,
 * position id and container, initializes the SDK and starts loading straight away. When the ad
 * loads its view is added to the container, and this object becomes its interaction listener. Show
 * start maps to onPresent, click to onClick, show end and skip to onDismiss, and load or show
 * errors to onError on mSplashListener. Download-dialog callbacks are ignored.
 */
package com.dorvalio.sdk.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.loader.Loader;
import com.dorvalio.sdk.ISplashListener;
import com.dorvalio.sdk.ISplashSdk;

/**
 * 开屏广告
 */
public class SplashSdk extends ISplashSdk implements KsSplashScreenAd.SplashScreenAdInteractionListener, KsLoadManager.SplashScreenAdListener {

    public ViewGroup mAdContainer;
    public String mAdId;
    public Context mContext;

    @Override
    public void init(Activity activity, String appName, String confirm, String appId, String posId, ViewGroup container, View skipBtn) {
        mContext = activity.getApplication();
        mAdId = posId;
        mAdContainer = container;
        // Uses the appName argument passed to init, not mAppName.
        InitSdk.init(mContext, appName, confirm, appId);
        // Loading starts inside init, so mSplashListener must be set before the load completes or
        // the ad is dropped in onSplashScreenAdLoad.
        loadAd();
    }

    public void loadAd() {
        // A non-numeric position id throws NumberFormatException here, inside init.
        long posId = Long.parseLong(mAdId);
        KsScene scene = Loader.a_2.TJ.newInstance(KsScene.class);
        scene.setPosId(posId);
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);

    }

    @Override
    public void onError(int errCode, String msg) {
        ISplashListener listener = mSplashListener;
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        // With no listener the ad view is never added, so nothing appears and no callbacks follow.
        if (mSplashListener == null) {
            return;
        }
        // Passing this object to getView links the show, click and dismiss callbacks below to the
        // displayed view.
        View view = ad.getView(mContext, this);
        mAdContainer.addView(view);
    }

    @Override
    public void onAdShowError(int code, String msg) {
        ISplashListener listener = mSplashListener;
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void onAdClicked() {
        ISplashListener listener = mSplashListener;
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onAdShowStart() {
        ISplashListener listener = mSplashListener;
        if (listener != null) {
            listener.onPresent();
        }
    }

    @Override
    public void onAdShowEnd() {
        ISplashListener listener = mSplashListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onSkippedAd() {
        // A skip is reported as a normal dismiss, so the listener cannot tell the two apart.
        ISplashListener listener = mSplashListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }
}
