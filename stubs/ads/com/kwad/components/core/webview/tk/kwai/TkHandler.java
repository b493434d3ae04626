// Stand-in for the Kuaishou ad SDK's card config JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.tk.kwai;

import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.components.core.webview.tk.model.TkConfig;
import com.kwad.sdk.core.webview.kwai.JsResponder;

/** Answers the script with the card config. */
public class TkHandler implements JsHandler {
    private final TkConfig config;

    public TkHandler(TkConfig config) {
        this.config = config;
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        responder.respond(config);
    }
}
