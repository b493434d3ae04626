// Stand-in for the Kuaishou ad SDK's ad config helper (the real SDK is not available here).
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdConfigHelper {
    public static float getShakeSensitivity(AdTemplate adTemplate) {
        return adTemplate.adInfo.shakeSensitivity;
    }
}
