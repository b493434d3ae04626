// Stand-in for the Kuaishou ad SDK's interstitial monitor (the real SDK is not available here).
package com.kwad.components.ad.interstitial.monitor;

import com.kwad.sdk.core.response.model.AdTemplate;

public class InterstitialMonitor {
    public void reportEvent(AdTemplate adTemplate, int event) {
        adTemplate.reports.add("monitor," + event);
    }

    public static class Holder {
        public static final InterstitialMonitor INSTANCE = new InterstitialMonitor();
    }
}
