// Stand-in for the Kuaishou ad SDK's card script link (the real SDK is not available here).
package com.kwad.sdk.components;

import com.kwad.components.core.webview.jshandler.JsHandler;

import java.util.ArrayList;
import java.util.List;

/** The handlers the card script can call. */
public class Link {
    public final List<JsHandler> handlers = new ArrayList<>();

    public void addHandler(JsHandler handler) {
        handlers.add(handler);
    }
}
