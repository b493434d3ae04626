// Stand-in for the Kuaishou ad SDK's web page JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.model.WebPageParams;
import com.kwad.sdk.core.webview.kwai.JsResponder;

import org.json.JSONException;
import org.json.JSONObject;

/** The script asks to open a page: {"title": ..., "url": ...}. */
public class WebPageHandler implements JsHandler {
    private final Callback callback;

    public WebPageHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        WebPageParams page = new WebPageParams();
        try {
            JSONObject json = new JSONObject(params);
            page.title = json.optString("title");
            page.url = json.optString("url");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        callback.openPage(page);
    }

    public interface Callback {
        void openPage(WebPageParams params);
    }
}
