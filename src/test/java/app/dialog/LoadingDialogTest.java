/*
 * Checks that a failed user sync at launch opens the retry page. Retrying against a dead port
 * shows a failure toast, and retrying against the real server closes the page and stores the
 * synced points.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.android.ctsmjnc.R;

import app.account.ServerTest;
import app.core.AppConfig;

public class LoadingDialogTest extends ServerTest {

    @Test
    public void failedSyncOpensTheRetryPageWhichSyncsAgain() throws Exception {
        signIn();
        String url = AppConfig.apiUrl;
        // Nothing listens on port 1 of the loopback address, so every request fails until the real
        // address is put back.
        AppConfig.apiUrl = "http://127.0.0.1:1/";
        launch();
        await(() -> top() instanceof GuidePage);
        GuidePage retry = (GuidePage) top();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));

        retry.getView().findViewById(R.id.a8).performClick();
        await(() -> ShadowToast.getTextOfLatestToast().equals("连接失败"));
        // Restoring the address lets the second retry reach the server.
        AppConfig.apiUrl = url;
        retry.getView().findViewById(R.id.a8).performClick();
        await(() -> !activity.fragments.contains(retry));
        assertEquals(1200f, settings.getGameStatus().getPoints(), 0);
        assertFalse(top() instanceof GuidePage);
    }
}
