// Stand-in for the Kuaishou ad SDK's web page model (the real SDK is not available here).
package com.kwad.components.core.webview.model;

public class WebPageParams {
    public String title;
    public String url;
}
