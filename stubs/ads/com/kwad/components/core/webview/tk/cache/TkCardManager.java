// Stand-in for the Kuaishou ad SDK's card cache (the real SDK is not available here).
package com.kwad.components.core.webview.tk.cache;

import java.util.HashMap;
import java.util.Map;

public class TkCardManager {
    /** Cached cards by tag. */
    public final Map<String, Object> cards = new HashMap<>();

    public void removeCard(String tag) {
        cards.remove(tag);
    }

    public static class Holder {
        public static final TkCardManager INSTANCE = new TkCardManager();
    }
}
