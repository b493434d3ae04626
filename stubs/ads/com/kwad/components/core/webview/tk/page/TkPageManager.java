// Stand-in for the Kuaishou ad SDK's card page cache (the real SDK is not available here).
package com.kwad.components.core.webview.tk.page;

import java.util.HashMap;
import java.util.Map;

public class TkPageManager {
    /** Rendered card pages by name. */
    public final Map<String, Object> pages = new HashMap<>();

    public void removePage(String name) {
        pages.remove(name);
    }
}
