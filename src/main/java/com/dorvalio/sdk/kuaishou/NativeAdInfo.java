package com.dorvalio.sdk.kuaishou;

import com.kwad.sdk.api.KsNativeAd;
import com.dorvalio.sdk.IAdInfo;

/**
 * One Kuaishou native ad; the page that shows it renders it from mAd.
 */
public class NativeAdInfo extends IAdInfo {
    public KsNativeAd mAd;

    public NativeAdInfo(KsNativeAd ad) {
        mAd = ad;
    }
}
