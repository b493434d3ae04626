package net.caltano.view.web;

import android.webkit.WebView;

/**
 * JavaScript bridge that the web pages reach as "xdi"; it holds the page's WebView.
 */
public class CrossDomainInterface {
    public final WebView webView;

    public CrossDomainInterface(WebView webView) {
        this.webView = webView;
    }
}
