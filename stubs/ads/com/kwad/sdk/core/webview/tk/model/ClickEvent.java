// Stand-in for the Kuaishou ad SDK's card click model (the real SDK is not available here).
package com.kwad.sdk.core.webview.tk.model;

public class ClickEvent {
}
