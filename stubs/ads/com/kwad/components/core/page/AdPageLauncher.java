// Stand-in for the Kuaishou ad SDK's landing page launcher (the real SDK is not available here).
package com.kwad.components.core.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdPageLauncher {
    /** Opens the ad's landing page in a browser activity. */
    public static void launch(Context context, AdTemplate adTemplate) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adTemplate.adInfo.landingUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
