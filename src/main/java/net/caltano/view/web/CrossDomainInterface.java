package net.caltano.view.web;

import android.webkit.WebView;

/**
 * JavaScript bridge that the web pages reach as "xdi"; it offers the pages no methods.
 */
public class CrossDomainInterface {

    /**
     * The view is not kept.
     */
    public CrossDomainInterface(WebView webView) {
    }
}
