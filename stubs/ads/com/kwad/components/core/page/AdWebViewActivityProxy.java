// Stand-in for the Kuaishou ad SDK's web page launcher (the real SDK is not available here).
package com.kwad.components.core.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdWebViewActivityProxy {
    /** Opens the page's URL in a browser activity. */
    public static void launch(Context context, LaunchParams params) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Only the URL is read; the browser needs no title, ad or page type. */
    public static class LaunchParams {
        public final String url;

        public LaunchParams(String title, String url, AdTemplate adTemplate, byte type) {
            this.url = url;
        }
    }
}
