// Stand-in for the Kuaishou ad SDK's card script handler registry (the real SDK is not available here).
package com.kwad.sdk.components;

import com.kwad.sdk.core.webview.kwai.JsCallback;

import java.util.ArrayList;
import java.util.List;

/** The handlers the card script can call. */
public class JsHandlerRegistry {
    public final List<Handler> handlers = new ArrayList<>();

    public void registerHandler(Handler handler) {
        handlers.add(handler);
    }

    public interface Handler {
        void handleJsCall(String data, JsCallback callback);
    }
}
