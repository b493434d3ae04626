// Stand-in for a Kuaishou native ad (the real SDK is not available here).
package com.kwad.sdk.api;

public class KsNativeAd {
    public final long posId;

    public KsNativeAd(long posId) {
        this.posId = posId;
    }
}
