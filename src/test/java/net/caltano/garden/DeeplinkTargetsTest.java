/*
 * Tests deeplink routing against the ServerTest fixture. Bare commands, links built from
 * PageRouter's base URL or prefix, web URLs and a typed web link each open the expected page,
 * dialog, permission request or external activity through open. Some tests launch with a synced
 * account and others without.
 */
package net.caltano.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;

import org.junit.Test;

import java.io.File;

import app.account.ServerTest;
import app.account2.IdentityDialog;
import app.main.core.router.PageRouter;
import app.order.TaskListFragment;
import app.points.ui.PointsFragment;
import app.webview.client.WebFragment;

public class DeeplinkTargetsTest extends ServerTest {

    @Test
    public void bareCommandsAndFullLinksBothReachHandleDeeplink() throws Exception {
        launchSynced();
        open("withdraw");
        assertTrue(top() instanceof PointsFragment);
        // A full link built on PageRouter.baseUrl reaches the same routing as a bare command.
        open(PageRouter.baseUrl + "order");
        assertTrue(top() instanceof TaskListFragment);
        open("https://www.farm-portal.example/x");
        assertEquals("https://www.farm-portal.example/x", ((WebFragment) top()).url);
        // handleDeeplink returns false for this link.
        assertFalse(activity.handleDeeplink(Uri.parse("gymjnc://app"), null));
    }

    @Test
    public void topLinksReachTheTopPagesOnDeeplink() throws Exception {
        launch();
        // Links on the prefix carry query parameters. action=agree sets the agreed flag.
        open(PageRouter.urlPrefix + "action=agree");
        assertTrue(settings.isAgreed());
        open("id_card");
        open(PageRouter.urlPrefix + "result=false");
        // result=false keeps the identity dialog opened by id_card on top, and result=true removes
        // it.
        assertTrue(top() instanceof IdentityDialog);
        open(PageRouter.urlPrefix + "result=true");
        assertFalse(top() instanceof IdentityDialog);
    }

    @Test
    public void aTypedWebLinkOpensTheExpandedUrl() throws Exception {
        launchSynced();
        open("gymjnc://web?url=" + Uri.encode("https://www.farm-portal.example/u?uid={uid}"));
        // The {uid} placeholder in the encoded URL is replaced with the user id, 10001 here.
        assertEquals("https://www.farm-portal.example/u?uid=10001", ((WebFragment) top()).url);
    }

    @Test
    public void noadCleanAndUpdateShowTheirDialogs() throws Exception {
        launch();
        open("noad");
        assertEquals("关闭广告", dialogTitle());
        File junk = new File(activity.getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        open("clean");
        // clean deletes files in the cache directory and opens its dialog.
        assertFalse(junk.exists());
        assertEquals("内存清理", dialogTitle());
        open("update");
        assertEquals("版本更新", dialogTitle());
        // Confirming the update dialog requests external storage write permission.
        confirmDialog();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        open("request_permission");
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void installOpensTheMarketForAnAppNeitherInstalledNorBooked() {
        launch();
        // This package is neither installed nor booked, so install opens its market page.
        open("install&pkg=com.example.other");
        assertEquals("market://details?id=com.example.other",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAndExitTargets() throws Exception {
        launchSynced();
        open("withdraw");
        open("back");
        // back leaves the points page without finishing the activity. exit finishes it.
        assertFalse(top() instanceof PointsFragment);
        assertFalse(activity.isFinishing());
        open("exit");
        assertTrue(activity.isFinishing());
    }
}
