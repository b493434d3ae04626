// Stand-in for the Kuaishou ad SDK's shake-init JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.webview.kwai.JsCallback;

/** The script asks to arm shake detection. */
public class InitShakeHandler implements JsHandlerRegistry.Handler {
    private final Listener listener;

    public InitShakeHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void handleJsCall(String data, JsCallback callback) {
        listener.onInitShake();
    }

    public interface Listener {
        void onInitShake();
    }
}
