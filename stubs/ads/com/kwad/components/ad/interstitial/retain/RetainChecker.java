// Stand-in for the Kuaishou ad SDK's retain-tip check (the real SDK is not available here).
package com.kwad.components.ad.interstitial.retain;

import com.kwad.components.ad.interstitial.presenter.InterstitialAdContext;

public final class RetainChecker {
    public static boolean shouldShowRetain(InterstitialAdContext adContext) {
        return adContext.mAdTemplate.adInfo.retainEnabled;
    }
}
