package com.dorvalio.sdk.kuaishou;

import com.kwad.sdk.api.KsNativeAd;
import com.dorvalio.sdk.IAdInfo;

/**
 * One Kuaishou native ad, holding the SDK's ad (no page of the app draws native ads).
 */
public class NativeAdInfo extends IAdInfo {
    public KsNativeAd mAd;

    public NativeAdInfo(KsNativeAd ad) {
        mAd = ad;
    }
}
