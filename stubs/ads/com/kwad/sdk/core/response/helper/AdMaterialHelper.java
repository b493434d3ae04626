// Stand-in for the Kuaishou ad SDK's ad material helper (the real SDK is not available here).
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;

public final class AdMaterialHelper {
    public static AdInfo.Material getMaterial(AdInfo adInfo) {
        return adInfo.material;
    }
}
