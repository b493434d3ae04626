// Stand-in for the Kuaishou ad SDK's network-state JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.tk.kwai;

import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.sdk.core.webview.kwai.JsResponder;

/** The script asks for the network state; subclasses answer it. */
public class NetworkBaseHandler implements JsHandler {
    @Override
    public void handleJsCall(String params, JsResponder responder) {
    }
}
