// Stand-in for the Kuaishou ad SDK's reward monitor (the real SDK is not available here).
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class RewardMonitor {
    public static void reportVideoError(boolean isRewardVideo, AdTemplate adTemplate, long pageEnterTime,
            int errorCode, long extra) {
        adTemplate.reports.add("videoError," + errorCode + "," + extra);
    }
}
