// Stand-in for the Kuaishou ad SDK's trigger JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.webview.kwai.JsResponder;

/** The script asks to arm shake detection. */
public class TriggerHandler implements JsHandler {
    private final Callback callback;

    public TriggerHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        callback.onTriggered();
    }

    public interface Callback {
        void onTriggered();
    }
}
