/*
 * Opens a deeplink once a JSON response arrives, using the response's deeplink field when present
 * and otherwise falling back to the URL it was built with.
 */
package app.webview.client;

import android.content.Context;

import app.activity.DeeplinkOpener;

import c.b.b.d_2;

import c.h.a.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkCallback extends c_2<JSONObject> {
    public final String url;
    public final Context context;
    public DeeplinkCallback(StatWebViewClient client, String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void callback(String url, JSONObject jo, d_2 info) {
        super.callback(url, jo, info);
        String deeplink = this.url;
        try {
            // A null response, a response without the key, or a JSONException while reading it all
            // keep the constructor's url, so DeeplinkOpener is called in every case.
            if (jo != null && jo.has("deeplink")) {
                deeplink = jo.getString("deeplink");
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        DeeplinkOpener.open(context, deeplink);
    }

}
