// Stand-in for the Kuaishou ad SDK's landing page JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import android.content.Context;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.kwai.JsResponder;

/** The script asks to open the ad's landing page; callback does it. */
public class LaunchPageHandler implements JsHandler {
    public Callback callback;

    public LaunchPageHandler(Context context, AdTemplate adTemplate) {
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        callback.onLaunchPage();
    }

    public interface Callback {
        boolean onLaunchPage();
    }
}
