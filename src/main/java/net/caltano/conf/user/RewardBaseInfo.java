package net.caltano.conf.user;

import android.os.Bundle;

import net.caltano.json.JsonProperty;

/**
 * What every reward task and dialog carries: whether it is a video (and plays by itself), whether
 * the ad was clicked, the ad's eCPM, and the command it opens.
 */
public class RewardBaseInfo<T> {
    public boolean video;
    /**
     * No setter or JSON key here, so only the bundle constructor sets it.
     */
    public boolean play;
    public boolean clicked;
    public int ecpm;
    public String cmd;

    public RewardBaseInfo() {
    }

    public RewardBaseInfo(Bundle bundle) {
        // A null bundle keeps the defaults; a missing key reads as false, 0 or null.
        if (bundle != null) {
            video = bundle.getBoolean("video");
            play = bundle.getBoolean("play");
            clicked = bundle.getBoolean("clicked");
            ecpm = bundle.getInt("ecpm");
            cmd = bundle.getString("cmd");
        }
    }

    public void save(Bundle outState) {
        // Keys must match the bundle constructor, which reads the same five back.
        outState.putBoolean("video", video);
        outState.putBoolean("play", play);
        outState.putBoolean("clicked", clicked);
        outState.putInt("ecpm", ecpm);
        outState.putString("cmd", cmd);
    }

    /**
     * @return true when the task grants the reward itself, so no report is sent
     */
    public boolean onReward(Object host, T info) {
        // The default grants nothing itself, so the report is sent.
        return false;
    }

    public boolean isVideo() {
        return video;
    }

    @JsonProperty("video")
    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isPlay() {
        return play;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public String getCmd() {
        return cmd;
    }

    @JsonProperty("cmd")
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
