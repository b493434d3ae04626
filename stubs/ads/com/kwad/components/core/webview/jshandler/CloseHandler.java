// Stand-in for the Kuaishou ad SDK's close JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.webview.kwai.JsResponder;

import org.json.JSONException;
import org.json.JSONObject;

/** The script asks to close: {"type": t, "closeReason": r}. */
public class CloseHandler implements JsHandler {
    private final Callback callback;

    public CloseHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void handleJsCall(String params, JsResponder responder) {
        CloseParams closeParams = new CloseParams();
        try {
            JSONObject json = new JSONObject(params);
            closeParams.type = json.optInt("type");
            closeParams.closeReason = json.optInt("closeReason");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        callback.onCloseCallback(closeParams);
    }

    public interface Callback {
        void onCloseCallback(CloseParams params);
    }

    public static class CloseParams {
        public int type;
        public int closeReason;
    }
}
