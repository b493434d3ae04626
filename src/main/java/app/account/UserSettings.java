package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.core.AppConfig;
import app.core.DeepLinkDestination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.caltano.json.JsonBinder;
import net.caltano.json.JsonProperty;

import org.json.JSONObject;

/**
 * The settings singleton, kept in SharedPreferences: the user the server sent (with its token
 * and the switches it carries), the local agree / exam / sound flags, and the game status.
 */
public class UserSettings extends BaseSettings implements DeepLinkDestination {

    public interface GameStatusListener {
        void onStatusChanged(GameStatus status);
    }

    public static UserSettings instance;

    public static UserSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UserSettings(context.getApplicationContext());
        }
        return instance;
    }

    public final Context context;
    public final SharedPreferences preferences;
    public UserInfo user;
    public GameStatus gameStatus = new GameStatus();
    public final List<GameStatusListener> listeners = new ArrayList<>();

    public boolean autoAgree;
    public long autoSkipTime;
    public long timeUpdate;
    public boolean splashEnabled;
    public boolean interstitialEnabled;
    public int orderRewardLevel;
    public boolean pure;

    public UserSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        sInstance = this;
        load();
    }

    /**
     * Reads the stored user answer back onto the user and the switches.
     */
    public final void load() {
        autoAgree = false;
        autoSkipTime = 3000;
        timeUpdate = 0;
        splashEnabled = false;
        interstitialEnabled = false;
        orderRewardLevel = 10;
        pure = false;
        playEnabled = false;
        bannerEnabled = false;
        user = null;
        String stored = preferences.getString("user", null);
        if (stored != null) {
            try {
                JSONObject json = new JSONObject(stored);
                JsonBinder.bind(this, json);
                if (json.has("token")) {
                    user = new UserInfo();
                    JsonBinder.bind(user, json);
                    AppConfig.uid = user.getUid();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Merges a "user" answer into the stored one and reads it back.
     */
    public void updateUser(JSONObject json) {
        try {
            JSONObject stored = new JSONObject(preferences.getString("user", "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                stored.put(key, json.get(key));
            }
            preferences.edit().putString("user", stored.toString()).commit();
        } catch (Exception e) {
            e.getMessage();
        }
        load();
    }

    /**
     * Reads a "status" answer and tells the status listeners.
     */
    public void updateStatus(JSONObject json) {
        JsonBinder.bind(gameStatus, json);
        for (GameStatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(gameStatus);
        }
    }

    @Override
    public int handle(Context context, Uri uri, String id) {
        new GameApiClient(context, null).syncUser();
        return 0;
    }

    public boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public String getToken() {
        return user == null ? "" : user.getToken();
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUserInfo(UserInfo user) {
        this.user = user;
        if (user == null) {
            preferences.edit().remove("user").commit();
        }
    }

    public boolean isAgreed() {
        return preferences.getBoolean("agreed", false);
    }

    public void setAgreed() {
        preferences.edit().putBoolean("agreed", true).commit();
    }

    public boolean isExam() {
        return preferences.getBoolean("exam", false);
    }

    public void setExam() {
        preferences.edit().putBoolean("exam", true).commit();
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.edit().putBoolean("sound", enabled).commit();
    }

    public boolean isAutoAgree() {
        return autoAgree;
    }

    public long getAutoSkipTime() {
        return autoSkipTime;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public boolean shouldShowInterstitial() {
        return interstitialEnabled;
    }

    public int getOrderRewardLevel() {
        return orderRewardLevel;
    }

    public boolean isPure() {
        return pure;
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void addStatusListener(GameStatusListener listener) {
        listeners.add(listener);
    }

    public void removeStatusListener(GameStatusListener listener) {
        listeners.remove(listener);
    }

    @JsonProperty("auto_agree")
    public void setAutoAgree(boolean autoAgree) {
        this.autoAgree = autoAgree;
    }

    @JsonProperty("skip_time")
    public void setAutoSkipTime(long autoSkipTime) {
        this.autoSkipTime = autoSkipTime;
    }

    @JsonProperty("time_update")
    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    @JsonProperty("splash")
    public void setSplashEnabled(boolean splashEnabled) {
        this.splashEnabled = splashEnabled;
    }

    @JsonProperty("inter")
    public void setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
    }

    @JsonProperty("order_level")
    public void setOrderRewardLevel(int orderRewardLevel) {
        this.orderRewardLevel = orderRewardLevel;
    }

    @JsonProperty("pure")
    public void setPure(boolean pure) {
        this.pure = pure;
    }

    /**
     * The form every request sends: uid, token, channel and version.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", user == null || user.getUid() == null ? "" : user.getUid());
        params.put("token", getToken() == null ? "" : getToken());
        params.put("channel", AppConfig.channel);
        params.put("version", AppConfig.version);
        return params;
    }

    /**
     * Replaces {uid}, {token}, {channel} and {version} in a link.
     */
    public String expandPlaceholders(String text) {
        if (text == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : buildParams().entrySet()) {
            text = text.replace("{" + entry.getKey() + "}", Uri.encode(entry.getValue()));
        }
        return text;
    }

    /**
     * Forgets everything kept here (sign out).
     */
    public void clear() {
        preferences.edit().clear().commit();
        gameStatus = new GameStatus();
        load();
    }
}
