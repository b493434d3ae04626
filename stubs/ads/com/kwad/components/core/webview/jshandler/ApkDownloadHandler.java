// Stand-in for the Kuaishou ad SDK's download and click JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.webview.JsBridge;
import com.kwad.sdk.core.webview.kwai.JsResponder;
import com.kwad.sdk.core.webview.tk.kwai.ClickListener;
import com.kwad.sdk.core.webview.tk.model.ClickEvent;

/** Without a network nothing downloads: each call from the script is a click on the card. */
public class ApkDownloadHandler implements JsHandler {
    private final ClickListener clickListener;

    public ApkDownloadHandler(JsBridge jsBridge, Object downloadHelper, ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        clickListener.onTkClick(new ClickEvent());
    }
}
