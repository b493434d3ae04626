// Stand-in for the Kuaishou ad SDK's ad info helper (the real SDK is not available here).
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdInfoUtils {
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        return adTemplate.adInfo;
    }
}
