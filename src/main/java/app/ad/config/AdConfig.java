package app.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import app.activity.InstalledApp;
import app.core.DeepLinkDestination;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Ad settings, read from the app's assets/ads.json: slots per placement, levels of slots, splash
 * brands, app ids (".sid") and position ids (".aid"), eCPM factors and the download alert policy
 * per network. Also keeps the ad preferences (launch count, level per placement) and a memory
 * cache. The "ads" deep link has the settings read again.
 */
public class AdConfig implements DeepLinkDestination {
    public static AdConfig sInstance;

    public final Context context;
    public JSONObject data = new JSONObject();
    public Map<String, Object> memoryCache = new HashMap<>();

    public AdConfig(Context context) {
        this.context = context.getApplicationContext();
        refresh(null);
    }

    public static synchronized AdConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdConfig(context);
        }
        return sInstance;
    }

    public static DeepLinkDestination getDeepLink(Context context) {
        return getInstance(context);
    }

    @Override
    public int handle(Context context, Uri uri, String id) {
        refresh(null);
        return 0;
    }

    /**
     * Reads the settings file again; all placements share it, so the key is not needed.
     */
    public void refresh(String key) {
        try {
            InputStream in = context.getAssets().open("ads.json");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            data = new JSONObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public String[] getSlots(String key) {
        return toArray(group("slots").optJSONArray(key));
    }

    public String[][] getLevels(String key, String adType) {
        return toArrays(group("levels").optJSONArray(key));
    }

    /**
     * The level set for the placement, else 0.
     */
    public int getLevel(String key) {
        return getPreferences().getInt("level." + key, 0);
    }

    /**
     * Brand rotation for the feed; the list under "feed.key" when there is one, else the feed's.
     */
    public String[][] getBrands(String feed, String key) {
        JSONArray brands = group("brands").optJSONArray(feed + "." + key);
        if (brands == null) {
            brands = group("brands").optJSONArray(feed);
        }
        return toArrays(brands);
    }

    /**
     * An id of the slot: the one set for "base.adid", else for the adid, else for its network.
     */
    public String getSlotValue(String adid, String base, String suffix) {
        JSONObject ids = group("ids");
        String value = null;
        if (base != null) {
            value = ids.optString(base + "." + adid + suffix, null);
        }
        if (value == null) {
            value = ids.optString(adid + suffix, null);
        }
        if (value == null) {
            value = ids.optString(network(adid) + suffix, null);
        }
        return value;
    }

    public String getAppId(String network, String adType) {
        JSONObject ids = group("ids");
        return ids.optString(network + "." + adType + ".sid", ids.optString(network + ".sid", null));
    }

    public String getPosId(String brand, String slot) {
        return group("ids").optString(brand + "." + slot + ".aid", null);
    }

    /**
     * The download alert policy of the slot's network ("always", "default" or "never").
     */
    public String getAlertPolicy(String adid) {
        return getValue("ad_alert", network(adid), "default");
    }

    public String getValue(String group, String key, String def) {
        return group(group).optString(key, def);
    }

    /**
     * The factor of the first key that has one, most specific key first; 1 when none has.
     */
    public float getEcpmFactor(String[] keys) {
        JSONObject factors = group("ecpm_factor");
        for (int i = 0; i < keys.length; i++) {
            if (factors.has(keys[i])) {
                return (float) factors.optDouble(keys[i], 1.0);
            }
        }
        return 1.0F;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public int getLaunchCount() {
        return getPreferences().getInt("launch_count", 0);
    }

    public void clearMemory() {
        memoryCache.clear();
    }

    /**
     * Apps the ads offered for install, by package; kept in the memory cache.
     */
    @SuppressWarnings("unchecked")
    public Map<String, InstalledApp> getInstalledApps() {
        Map<String, InstalledApp> apps = (Map<String, InstalledApp>) memoryCache.get("installed_apps");
        if (apps == null) {
            apps = new HashMap<>();
            memoryCache.put("installed_apps", apps);
        }
        return apps;
    }

    // "gdt_r.25" gives "gdt", "ks_r.30" gives "ks", "kuaishou.3" gives "kuaishou".
    private static String network(String adid) {
        int end = adid.indexOf('_');
        if (end < 0) {
            end = adid.indexOf('.');
        }
        return end < 0 ? adid : adid.substring(0, end);
    }

    private JSONObject group(String name) {
        JSONObject group = data.optJSONObject(name);
        return group != null ? group : new JSONObject();
    }

    private static String[][] toArrays(JSONArray arrays) {
        String[][] result = new String[arrays.length()][];
        for (int i = 0; i < result.length; i++) {
            result[i] = toArray(arrays.optJSONArray(i));
        }
        return result;
    }

    private static String[] toArray(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }
}
