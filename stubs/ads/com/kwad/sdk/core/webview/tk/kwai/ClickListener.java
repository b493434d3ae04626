// Stand-in for the Kuaishou ad SDK's card click listener (the real SDK is not available here).
package com.kwad.sdk.core.webview.tk.kwai;

import com.kwad.sdk.core.webview.tk.model.ClickEvent;

public interface ClickListener {
    void onTkClick(ClickEvent event);
}
