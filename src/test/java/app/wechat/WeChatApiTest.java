/*
 * Checks sign-in through the WeChat SDK. The login page's button or the wechat target starts an
 * activity, and the test reads that intent as the WeChat app's answer. It delivers the intent to
 * WXEntryActivity, either as the starting intent or through newIntent on a running instance, then
 * waits until settings report a login. setUp drops the cached WeChatApi so each test's launch
 * creates it again. A denied SendAuth response packed into the extras must show the failure toast
 * instead.
 */
package app.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import app.account.ServerTest;

import com.android.ctsmjnc.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.caltano.openid.activity.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeChatApiTest extends ServerTest {

    @Before
    public void setUp() {
        WeChatApi.api = null; // the singleton would outlive this test's application
        launch();
    }

    // The WeChat app's answer reaches the app's WXEntryActivity, which hands it to the login
    void answerAndExpectSignedIn() {
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The started intent already targets the app's own WXEntryActivity, so it is fed back
        // unchanged.
        assertEquals("com.android.ctsmjnc.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        await(() -> settings.isLoggedIn());
    }

    @Test
    public void loginPageButtonSignsInThroughWeChat() {
        // Both the agreed setting and the checkbox are set before the click.
        settings.setAgreed();
        View page = top().getView();
        ((CheckBox) page.findViewById(R.id.y)).setChecked(true);
        page.findViewById(R.id.a_).performClick();
        answerAndExpectSignedIn();
    }

    @Test
    public void wechatTargetSignsIn() {
        open("wechat");
        answerAndExpectSignedIn();
    }

    @Test
    public void anAnswerToTheRunningEntryPageSignsIn() {
        open("wechat");
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Creating the page with an empty intent and then calling newIntent covers an entry page
        // already running when the answer comes.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().newIntent(answer);
        await(() -> settings.isLoggedIn());
    }

    @Test
    public void refusedAnswerShowsTheFailureToast() {
        open("wechat");
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Bundle extras = new Bundle();
        // toBundle writes the response's fields, including the denied errCode, into the extras
        // WXEntryActivity reads.
        refused.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).create();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }
}
