package app.account;

import android.content.Context;

import app.core.DataListener;

import net.caltano.json.JsonProperty;

/**
 * The settings singleton as the reward and identity pages see it; UserSettings is the one
 * concrete class and sets sInstance when it is created.
 */
public abstract class BaseSettings {

    public static BaseSettings sInstance;

    public boolean playEnabled;
    public boolean bannerEnabled;

    /**
     * Auto play of reward videos, switched by the server ("play" in the user answer).
     */
    public boolean isPlayEnabled() {
        return playEnabled;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    @JsonProperty("play")
    public void setPlayEnabled(boolean playEnabled) {
        this.playEnabled = playEnabled;
    }

    @JsonProperty("banner")
    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    /**
     * A client whose request(RewardBaseInfo) reports a reward to the server.
     */
    public GameApiClient create(Context context, DataListener listener) {
        return new GameApiClient(context, listener);
    }

    /**
     * A client whose submitIdentity(name, idCard) sends the identity form.
     */
    public GameApiClient createManager(Context context) {
        return new GameApiClient(context, null);
    }
}
