// Stand-in for the Kuaishou ad SDK's video event model (the real SDK is not available here).
package com.kwad.components.core.webview.tk.model;

import org.json.JSONObject;

public class VideoEventParams {
    public String status;

    public void parseJson(JSONObject json) {
        status = json.optString("status", null);
    }
}
