/*
 * Tests the login page shown when the app launches with no user signed in. accountLogin agrees to
 * the terms, ticks the box, presses the login button and waits for the sign-in. The tests then
 * check the login the server recorded, the auto login, the agreement link, and that a touch on the
 * farm page does not reach the login page left beneath it.
 */
package app.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.account.ServerTest;
import app.webview.client.WebFragment;

public class LoginDialogTest extends ServerTest {

    /** Launches logged out, agrees and signs in with the account button. */
    private LoginDialog accountLogin() {
        launch();
        LoginDialog login = (LoginDialog) top();
        // The stored agreement and the ticked box are both set before pressing login.
        settings.setAgreed();
        login.agreeBox.setChecked(true);
        login.loginButton.performClick();
        await(() -> settings.isLoggedIn());
        return login;
    }

    @Test
    public void accountLoginSignsInAndStartsTheGame() throws Exception {
        accountLogin();
        // A button login is reported with auto set to false.
        assertEquals("false", server.reported.getJSONArray("login").getJSONObject(0).getString("auto"));
        assertEquals("登录成功", dialogTitle());
        confirmDialog();
        assertTrue(activity.fragments.contains(activity.gardenFragment));
    }

    @Test
    public void autoLoginOnceTheFirstReportTurnsAutoAgreeOn() throws Exception {
        launch();
        LoginDialog login = (LoginDialog) top();
        // Once the first report has turned auto-agree on, backing out of the page signs in without
        // the button, and that login is reported with auto set to true.
        await(() -> settings.isAutoAgree());
        login.onBackPressed();
        await(() -> settings.isLoggedIn());
        assertEquals("true", server.reported.getJSONArray("login").getJSONObject(0).getString("auto"));
    }

    @Test
    public void agreementLinkClosesTheDialogAndOpensItsPageOnTop() throws Exception {
        launch();
        // R.id.a_ opens the agreement dialog, whose message holds the link.
        top().getView().findViewById(R.id.a_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) shadowOf(agreement).getView();
        Spanned text = (Spanned) message.getText();
        // Calls the first link span of the message directly, as a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isShowing());
        assertTrue(top() instanceof WebFragment);
    }

    // on this screen the hidden WeChat button lies under an empty spot of the farm page
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTouchOnTheFarmPageDoesNotReachTheLoginPageLeftBelowIt() throws Exception {
        LoginDialog login = accountLogin();
        // Confirming the login dialog moves on to the farm page, while the login page stays below
        // it with its views laid out.
        confirmDialog();
        View wechat = login.getView().findViewById(R.id.a_);
        int[] at = new int[2];
        wechat.getLocationInWindow(at);
        // The centre of the hidden button in window coordinates, which is where the touch is sent.
        float x = at[0] + wechat.getWidth() / 2f, y = at[1] + wechat.getHeight() / 2f;
        // The test passes only if the tap leaves this same dialog as the latest one.
        Object loading = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A width above zero shows the button was laid out, so the touch had a real target under
        // it.
        assertTrue(wechat.getWidth() > 0);
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
