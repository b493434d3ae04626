// Stand-in for the Kuaishou ad SDK's JS handler type (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.webview.kwai.JsResponder;

/** Called when the card script invokes this handler. */
public interface JsHandler {
    void handleJsCall(String params, JsResponder responder);
}
