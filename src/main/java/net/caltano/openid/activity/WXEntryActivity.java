/*
 * Receives result intents from the open SDK and passes them to its API object, taken from the
 * static WeChatApi.api. Each response is forwarded to that object's onEvent, and the activity then
 * finishes.
 */
package net.caltano.openid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.text.TextBuilder;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.wechat.WeChatApi;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Copied from the static WeChatApi.api on every intent; while it is null, intents are not
     * parsed and responses are not forwarded.
     */
    public WeChatApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        api = WeChatApi.api;
        if (null != api) {
            // handleIntent parses the intent and calls back onReq or onResp on this activity.
            api.wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so the new response is the one handled.
        setIntent(intent);
        api = WeChatApi.api;
        if (null != api) {
            api.wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Logs the response, hands it to the shared api when one was found, then closes the
        // activity; any exception from finish is caught and dropped.
        TextBuilder.log("onResp", baseResp);
        if (null != api) {
            api.onEvent(baseResp);
        }
        try {
            this.finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
