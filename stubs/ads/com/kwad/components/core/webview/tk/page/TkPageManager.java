// Stand-in for the Kuaishou ad SDK's card page cache (the real SDK is not available here).
package com.kwad.components.core.webview.tk.page;

/** Nothing renders card pages without the SDK, so there is nothing to remove. */
public class TkPageManager {

    public void removePage(String name) {
    }
}
