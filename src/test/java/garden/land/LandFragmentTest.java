/*
 * Tests the land page against the ServerTest fixture. It opens the page, then opens an upgrade
 * link for item 2 and checks that the item's level goes from 1 to 2 and that land "2" is reported
 * to the server.
 */
package garden.land;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ad.manager.WaterfallAdManager;

import app.account.ServerTest;

public class LandFragmentTest extends ServerTest {

    @Test
    public void listsLandLevelsAndReportsTheUpgrade() throws Exception {
        launchSynced();
        open("task_land");
        LandFragment page = (LandFragment) top();
        await(() -> page.adapter.items != null);
        assertEquals(1, page.adapter.items.get(2).getLevel());

        // The upgrade link is opened only after the reward ad queue holds at least three ads.
        await(() -> WaterfallAdManager.adQueues.get("reward").size() >= 3);
        open("top&action=video&land=2");
        await(() -> page.adapter.items.get(2).getLevel() == 2);
        assertEquals("2", server.reported.getJSONArray("land_levels").getJSONObject(0).getString("land"));
    }
}
