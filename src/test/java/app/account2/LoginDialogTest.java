package app.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.account.ServerTest;

public class LoginDialogTest extends ServerTest {

    @Test
    public void accountLoginSignsInAndStartsTheGame() throws Exception {
        launch();
        LoginDialog login = (LoginDialog) top();
        settings.setAgreed();
        login.agreeBox.setChecked(true);
        login.loginButton.performClick();
        await(() -> settings.isLoggedIn());
        assertEquals("false", server.reported.getJSONArray("login").getJSONObject(0).getString("auto"));
        assertEquals("登录成功", dialogTitle());
        confirmDialog();
        assertTrue(activity.fragments.contains(activity.gardenFragment));
    }

    @Test
    public void autoLoginOnceTheFirstReportTurnsAutoAgreeOn() throws Exception {
        launch();
        LoginDialog login = (LoginDialog) top();
        await(() -> settings.isAutoAgree());
        login.onBackPressed();
        await(() -> settings.isLoggedIn());
        assertEquals("true", server.reported.getJSONArray("login").getJSONObject(0).getString("auto"));
    }
}
