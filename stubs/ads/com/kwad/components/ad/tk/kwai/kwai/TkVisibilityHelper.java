// Stand-in for the Kuaishou ad SDK's card page visibility helper (the real SDK is not available here).
package com.kwad.components.ad.tk.kwai.kwai;

import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.kwai.JsResponder;

import org.json.JSONException;
import org.json.JSONObject;

/** The script's {"action": n} calls go to actionListener; nothing here reads the page's visibility. */
public class TkVisibilityHelper implements JsHandler {
    public static final int ACTION_CLOSE = 1;
    public ActionListener actionListener;

    public static TkVisibilityHelper create(AdTemplate adTemplate) {
        return new TkVisibilityHelper();
    }

    public void startTracking() {
    }

    public void onPageVisible() {
    }

    public void onPageInvisible() {
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        try {
            actionListener.onAction(new JSONObject(params).getInt("action"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public interface ActionListener {
        void onAction(int action);
    }
}
