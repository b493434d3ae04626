// Stand-in for the Kuaishou ad SDK's card cache (the real SDK is not available here).
package com.kwad.components.core.webview.tk.cache;

/** Nothing caches cards without the SDK, so there is nothing to remove. */
public class TkCardManager {

    public void removeCard(String tag) {
    }

    public static class Holder {
        public static final TkCardManager INSTANCE = new TkCardManager();
    }
}
