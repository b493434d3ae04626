// Stand-in for the Kuaishou ad SDK's interstitial ad API (the real SDK is not available here).
package com.kwad.sdk.api;

public interface KsInterstitialAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }
}
