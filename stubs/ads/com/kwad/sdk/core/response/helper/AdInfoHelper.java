// Stand-in for the Kuaishou ad SDK's ad info helper (the real SDK is not available here).
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdInfoHelper {
    public static float getShakeSensitivity(AdTemplate adTemplate) {
        return adTemplate.adInfo.shakeSensitivity;
    }

    public static boolean isShakeEnabled(AdInfo adInfo) {
        return adInfo.shakeEnabled;
    }

    public static boolean isHideCardOnPlayEnd(AdInfo adInfo) {
        return adInfo.hideCardOnPlayEnd;
    }

    public static String getCoverUrl(AdInfo adInfo) {
        return adInfo.coverUrl;
    }
}
