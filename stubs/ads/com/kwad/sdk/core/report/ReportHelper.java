// Stand-in for the Kuaishou ad SDK's report helper (the real SDK is not available here).
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class ReportHelper {
    public static void reportAction(AdTemplate adTemplate, int action, long time, int extra) {
        adTemplate.reports.add("action," + action);
    }
}
