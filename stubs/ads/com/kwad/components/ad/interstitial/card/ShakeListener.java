// Stand-in for the Kuaishou ad SDK's interstitial shake listener (the real SDK is not available here).
package com.kwad.components.ad.interstitial.card;

public interface ShakeListener {
    void onShake(double value);

    void onShakeStop();
}
