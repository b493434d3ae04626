// Stand-in for the Kuaishou ad SDK's network-state model (the real SDK is not available here).
package com.kwad.components.core.webview.tk.model;

public class NetworkInfo {
    public boolean autoPlay;
}
