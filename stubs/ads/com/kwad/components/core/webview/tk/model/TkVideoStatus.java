// Stand-in for the Kuaishou ad SDK's video status model (the real SDK is not available here).
package com.kwad.components.core.webview.tk.model;

import org.json.JSONObject;

public class TkVideoStatus {
    public String status;
    public String errorReason;
    public int errorCode;

    public void parseJson(JSONObject json) {
        status = json.optString("status", null);
        errorReason = json.optString("errorReason", null);
        errorCode = json.optInt("errorCode");
    }
}
