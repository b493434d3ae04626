// Stand-in for the Baidu ad SDK's interstitial listener (the real SDK is not available here).
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADExposed();

    void onADExposureFailed();

    void onADLoaded();

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onLpClosed();

    void onNoAd(int code, String msg);

    void onVideoDownloadFailed();

    void onVideoDownloadSuccess();
}
