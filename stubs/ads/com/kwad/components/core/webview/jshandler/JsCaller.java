// Stand-in for the Kuaishou ad SDK's event caller into the card script (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

/** Pushes a named event to the card script; the two names do the same. */
public interface JsCaller {
    void fireEvent(String event);

    void sendEvent(String event);
}
