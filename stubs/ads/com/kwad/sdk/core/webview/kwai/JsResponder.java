// Stand-in for the Kuaishou ad SDK's JS call answer (the real SDK is not available here).
package com.kwad.sdk.core.webview.kwai;

/** Answers a call of the card script. */
public interface JsResponder {
    void respond(Object data);
}
