/*
 * Opens the task reward list, waits for its three items and for at least three queued reward ads,
 * then plays task 1's video through a top target. Afterwards task 1's item is disabled, the server
 * holds task 1 as finished, and points rise from 1200 to 1220.
 */
package app.reward.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ad.manager.WaterfallAdManager;

import app.account.ServerTest;

public class TaskRewardFragmentTest extends ServerTest {

    @Test
    public void listsTasksAndReportsTheFinishedOne() throws Exception {
        launchSynced();
        open("task");
        TaskRewardFragment page = (TaskRewardFragment) top();
        await(() -> page.adapter.items != null);
        assertEquals(3, page.adapter.items.size());

        await(() -> WaterfallAdManager.adQueues.get("reward").size() >= 3);
        open("top&action=video&task=1");
        await(() -> !page.adapter.items.get(1).isEnabled());
        assertEquals("1", server.reported.getJSONArray("finished").getJSONObject(0).getString("id"));
        assertEquals(1220f, settings.getGameStatus().getPoints(), 0);
    }
}
