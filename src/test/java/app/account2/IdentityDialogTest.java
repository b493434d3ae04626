/*
 * Drives the identity form opened by route. A number shorter than 18 characters and a
 * one-character name are each refused with a toast, and nothing is sent. A valid pair is reported
 * to the server, and confirming the server's result dialog closes the form.
 */
package app.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.android.ctsmjnc.R;

import app.account.ServerTest;

public class IdentityDialogTest extends ServerTest {

    @Test
    public void checksTheFormThenClosesOnTheServersResultLink() throws Exception {
        signIn();
        launch();
        open("id_card");
        IdentityDialog form = (IdentityDialog) top();
        form.etName.setText("张三");
        form.etIdCard.setText("1101051949");
        form.getView().findViewById(R.id.fw).performClick();
        // This first case has a valid name with a ten-character number, so the number's check
        // gives the toast.
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        form.etName.setText("张");
        form.etIdCard.setText("11010519491231002X");
        form.getView().findViewById(R.id.fw).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server.
        assertFalse(server.reported.has("identity"));

        form.etName.setText("张三");
        form.getView().findViewById(R.id.fw).performClick();
        await(() -> "认证成功".equals(dialogTitle()));
        assertEquals("张三", server.reported.getJSONArray("identity").getJSONObject(0).getString("name"));
        // The form stays open until the result dialog is confirmed.
        assertTrue(activity.fragments.contains(form));
        confirmDialog();
        assertFalse(activity.fragments.contains(form));
    }
}
