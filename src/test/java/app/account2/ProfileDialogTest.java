/*
 * Opens the settings page after a synced launch and checks the name and id it shows. It then
 * presses both switches off and drops the singletons, so MusicManager is built again and must read
 * both settings as off from storage.
 */
package app.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import com.android.ctsmjnc.R;

import app.account.ServerTest;
import app.account.UserSettings;
import app.data.MusicManager;

public class ProfileDialogTest extends ServerTest {

    @Test
    public void showsTheUserAndKeepsTheSwitches() throws Exception {
        launchSynced();
        open("settings");
        View page = top().getView();
        assertEquals("农场主", text(page, R.id.gv));
        assertEquals("10001", text(page, R.id.gj));
        // Each press turns its switch from on to off.
        page.findViewById(R.id.d8).performClick();
        page.findViewById(R.id.fm).performClick();
        assertFalse(page.findViewById(R.id.d8).isSelected());
        MusicManager.instance = null;
        UserSettings.instance = null;
        MusicManager music = MusicManager.getInstance(activity);
        assertFalse(music.bgmEnabled);
        assertFalse(music.soundEnabled);
    }
}
