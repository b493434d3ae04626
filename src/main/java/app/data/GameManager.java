package app.data;

import android.content.Context;
import android.net.Uri;

import com.android.ctsmjnc.R;

import app.account.GameApiClient;
import app.core.DeepLinkDestination;
import app.order.TaskItem;

import java.util.ArrayList;
import java.util.List;

import net.caltano.conf.game.LandInfo;
import net.caltano.json.JsonBinder;
import net.caltano.json.JsonProperty;

import org.json.JSONArray;

/**
 * The game data: the plants (names and pictures), the nine lands, how many of each plant the
 * player has, which plants are unlocked, and the orders. Lands, orders and the counts come from
 * the server's answers.
 */
public class GameManager implements DeepLinkDestination {

    /**
     * A plant's index in plantNames is its id in every icon array and in plants and levels, so
     * those arrays must stay the same length.
     */
    public static String[] plantNames = {"白菜", "胡萝卜", "玉米", "番茄", "茄子", "南瓜", "草莓", "西瓜"};
    public static int[] plantIcons = {R.mipmap.plant_0, R.mipmap.plant_1, R.mipmap.plant_2, R.mipmap.plant_3,
            R.mipmap.plant_4, R.mipmap.plant_5, R.mipmap.plant_6, R.mipmap.plant_7};
    /**
     * Ripe and big.
     */
    public static int[] bigRipeIcons = plantIcons;
    /**
     * Ripe.
     */
    public static int[] ripeIcons = {R.mipmap.ripe_0, R.mipmap.ripe_1, R.mipmap.ripe_2, R.mipmap.ripe_3,
            R.mipmap.ripe_4, R.mipmap.ripe_5, R.mipmap.ripe_6, R.mipmap.ripe_7};
    /**
     * Growing, or eaten by bugs.
     */
    public static int[] sproutIcons = {R.mipmap.sprout_0, R.mipmap.sprout_1, R.mipmap.sprout_2, R.mipmap.sprout_3,
            R.mipmap.sprout_4, R.mipmap.sprout_5, R.mipmap.sprout_6, R.mipmap.sprout_7};
    /**
     * One per reward task.
     */
    public static int[] levelBadges = {R.mipmap.badge_0, R.mipmap.badge_1, R.mipmap.badge_2, R.mipmap.badge_3,
            R.mipmap.badge_4, R.mipmap.badge_5};

    public static GameManager instance;

    /**
     * The context is not used. One instance is shared, created on the first call.
     */
    public static GameManager getInstance(Context context) {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * Land ids are 0..8. getLand indexes this array directly, so any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    public LandInfo[] lands = new LandInfo[9];
    public int[] plants = new int[plantNames.length];
    public int[] levels = new int[plantNames.length];
    public List<TaskItem> orders = new ArrayList<>();
    public long pauseTime;

    public GameManager() {
        reset();
    }

    public void reset() {
        // New LandInfo objects replace the old ones, so a land fetched before reset no longer
        // belongs to the game.
        for (int i = 0; i < lands.length; i++) {
            lands[i] = new LandInfo(i);
        }
        for (int i = 0; i < levels.length; i++) {
            plants[i] = 0;
            // only the first plant is open to a new player
            levels[i] = i == 0 ? 0 : -1;
        }
        orders = new ArrayList<>();
        pauseTime = 0;
    }

    @Override
    public int handle(Context context, Uri uri, String id) {
        // uri and id are ignored and the result is always 0. The sync runs with no listener, so
        // nothing is called back.
        new GameApiClient(context, null).syncUser();
        return 0;
    }

    public LandInfo getLand(int id) {
        return lands[id];
    }

    /**
     * How many of a plant the player has harvested.
     */
    public int getPlant(int plantId) {
        return plants[plantId];
    }

    /**
     * The unlock level of each plant; negative means locked.
     */
    public int[] getLevels() {
        // This is the live array, so a caller's writes change the game state.
        return levels;
    }

    public List<TaskItem> getOrders() {
        return orders;
    }

    /**
     * The order of the given stage (order level), or an order without targets.
     */
    public TaskItem getTaskItem(int stage) {
        // The first order with a matching level wins. A miss gives a new empty TaskItem, never
        // null.
        for (TaskItem item : orders) {
            if (item.getLevel() == stage) {
                return item;
            }
        }
        return new TaskItem();
    }

    @JsonProperty("plants")
    public void setPlant(int plantId, int count) {
        // plantId must be below plantNames.length.
        plants[plantId] = count;
    }

    @JsonProperty("levels")
    public void setLevel(int plantId, int level) {
        levels[plantId] = level;
    }

    public void updateLands(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            LandInfo info = new LandInfo();
            JsonBinder.bind(info, array.optJSONObject(i));
            // Lands are updated in place by their id, and lands missing from the array keep their
            // state. An id outside 0..8 throws.
            getLand(info.getId()).updateFrom(info);
        }
    }

    public void updateOrders(JSONArray array) {
        List<TaskItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            TaskItem item = new TaskItem();
            JsonBinder.bind(item, array.optJSONObject(i));
            list.add(item);
        }
        // Replaced, not merged. A list taken earlier from getOrders() keeps the old orders.
        orders = list;
    }

    public void onPause() {
        pauseTime = System.currentTimeMillis();
    }

    /**
     * The plants kept growing while the game was paused: their timers (seconds) lose that time.
     */
    public void onResume() {
        // pauseTime 0 means no pause was recorded. Clearing it afterwards keeps a second resume
        // from subtracting the time again.
        if (pauseTime > 0) {
            // Paused at 100000 ms and resumed at 105700 ms gives 5 seconds; the fraction is
            // dropped. A timer at 3 then becomes max(0, -2) = 0.
            int seconds = (int) ((System.currentTimeMillis() - pauseTime) / 1000);
            for (LandInfo land : lands) {
                if (land.hasPlants() && seconds > 0) {
                    land.setTime(Math.max(0, land.time - seconds));
                    land.setDirty(true);
                }
            }
            pauseTime = 0;
        }
    }
}
