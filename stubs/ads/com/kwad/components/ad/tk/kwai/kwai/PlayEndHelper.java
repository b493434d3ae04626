// Stand-in for the Kuaishou ad SDK's play-end JS handler (the real SDK is not available here).
package com.kwad.components.ad.tk.kwai.kwai;

import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.sdk.core.webview.kwai.JsResponder;

/** The card script registers here; trigger() answers it when the video ends. */
public class PlayEndHelper implements JsHandler {
    private JsResponder responder;

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        this.responder = responder;
    }

    public void trigger() {
        if (responder != null) {
            responder.respond(null);
        }
    }
}
