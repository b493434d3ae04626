/*
 * Checks that JsonBinder.bind copies a JSONObject into an object by key: scalar values reach
 * setters of the matching kind, arrays give one call per element, and nested objects are built and
 * then bound in turn.
 */
package net.caltano.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.points.ui.PointsFragment;
import net.caltano.conf.RewardTask;
import net.caltano.conf.alert.DialogInfo;

@RunWith(RobolectricTestRunner.class)
public class JsonBinderTest {

    @Test
    public void scalarsReachTheirSettersByKeyAndKind() throws Exception {
        RewardTask task = new RewardTask();
        // "points" arrives as the string 1.5 yet must land in a float, and "other" matches nothing
        // and must be skipped without failing the bind.
        JsonBinder.bind(task, new JSONObject("{\"type\":\"plants\",\"title\":\"T\",\"points\":\"1.5\",\"coin\":3,"
                + "\"free\":true,\"cmd\":\"seed\",\"video\":true,\"plantsId\":null,\"other\":1}"));
        assertEquals("plants", task.getType());
        assertEquals("T", task.getTitle());
        assertEquals(1.5f, task.getPoints(), 0f);
        assertEquals(3, task.getCoin());
        assertTrue(task.isFree() && task.isVideo());
        assertEquals("seed", task.getCmd());
        // The null plantsId must end up as -1 rather than raising an error.
        assertEquals(-1, task.getPlantsId());
    }

    @Test
    public void arraysCallOncePerElementAndObjectsAreBuiltAndBound() throws Exception {
        DialogInfo info = new DialogInfo();
        JsonBinder.bind(info, new JSONObject("{\"links\":[\"a://x\",\"b://y\"]}"));
        assertEquals(2, info.links.size());
        assertEquals("b://y", info.links.get(1));

        PointsFragment points = new PointsFragment();
        // The key "list" fills points.items, so binding goes by key rather than by field name;
        // each object in the array becomes a new item bound from it.
        JsonBinder.bind(points, new JSONObject("{\"list\":[{\"days\":7,\"percent\":0.03,\"points\":5000},"
                + "{\"days\":30,\"percent\":0.05,\"points\":20000}]}"));
        assertEquals(2, points.items.size());
        assertEquals(30, points.items.get(1).getDays());
        assertEquals(0.05f, points.items.get(1).getPercent(), 0f);
    }
}
