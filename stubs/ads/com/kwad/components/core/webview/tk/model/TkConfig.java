// Stand-in for the Kuaishou ad SDK's card config model (the real SDK is not available here).
package com.kwad.components.core.webview.tk.model;

public class TkConfig {
    /** The config as JSON text. */
    public String config;
}
