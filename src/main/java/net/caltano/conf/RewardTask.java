/*
 * Holds one reward task's display text, reward amounts and resource ids. The fields are filled
 * either by the JSON mapper through the @JsonProperty setters, or from a Bundle in the
 * constructor. save writes the same values back under the same keys, so a saved Bundle rebuilds an
 * equal task. Superclass state is handled first in both directions, through super(bundle) and
 * super.save. Bundle keys match the JSON names except the two resource ids, stored as "imgResId"
 * and "bgResId", which have no JSON setter at all.
 */
package net.caltano.conf;

import android.os.Bundle;
import android.support.annotation.Keep;

import net.caltano.conf.user.RewardBaseInfo;
import net.caltano.json.JsonProperty;

public class RewardTask extends RewardBaseInfo<RewardTask> {
    /**
     * 任务类型
     */
    public String type;
    /**
     * 任务标题
     */
    public String title;
    /**
     * 任务描述
     */
    public String desc;
    /**
     * 按钮文字
     */
    public String button;
    public float points;
    /**
     * 奖励
     */
    public int coin;
    /**
     * 奖励植物
     */
    public int plants;
    /**
     * Field defaults (-1 here, 1 for times) apply only when no Bundle is given or JSON omits the
     * key.
     */
    public int plantsId = -1;
    /**
     * 可完成次数
     */
    public int times = 1;
    /**
     * 图标Id
     */
    public int mLayoutResId;
    /**
     * 背景Id
     */
    public int mBackgroundResId;
    public boolean free;
    public String reward;
    public float wechat;
    public String skip;

    /**
     * The no-arg constructor is kept through code shrinking for reflective creation. It passes a
     * null Bundle, so every field keeps its declared default.
     */
    @Keep
    public RewardTask() {
        this(null);
    }

    public RewardTask(Bundle bundle) {
        super(bundle);
        // A null bundle skips all reads, leaving field defaults in place.
        if (bundle != null) {
            setType(bundle.getString("type"));
            setTitle(bundle.getString("title"));
            setDesc(bundle.getString("desc"));
            setButton(bundle.getString("button"));
            setPoints(bundle.getFloat("points"));
            setCoin(bundle.getInt("coin"));
            setPlants(bundle.getInt("plants"));
            // Bundle.getInt returns 0 for a missing key, so a Bundle without "plantsId" or "times"
            // yields 0 rather than the field defaults of -1 and 1.
            setPlantsId(bundle.getInt("plantsId"));
            setTimes(bundle.getInt("times"));
            // The Bundle key is "imgResId" although the field is mLayoutResId; it must stay in
            // step with the key used in save.
            setLayoutResId(bundle.getInt("imgResId"));
            setBackgroundResId(bundle.getInt("bgResId"));
            setFree(bundle.getBoolean("free"));
            setWechat(bundle.getFloat("wechat"));
            setReward(bundle.getString("reward"));
            setSkip(bundle.getString("skip"));
        }
    }

    @Override
    public void save(Bundle outState) {
        // The superclass writes its own keys first; a key reused below would overwrite the
        // superclass value.
        super.save(outState);
        outState.putString("type", getType());
        outState.putString("title", getTitle());
        outState.putString("desc", getDesc());
        outState.putString("button", getButton());
        outState.putFloat("points", getPoints());
        outState.putInt("coin", getCoin());
        outState.putInt("plants", getPlants());
        outState.putInt("plantsId", getPlantsId());
        outState.putInt("times", getTimes());
        outState.putInt("imgResId", getLayoutResId());
        outState.putInt("bgResId", getBackgroundResId());
        outState.putBoolean("free", isFree());
        outState.putFloat("wechat", getWechat());
        outState.putString("reward", getReward());
        outState.putString("skip", getSkip());
    }

    public String getDesc() {
        return desc;
    }

    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButton() {
        return button;
    }

    @JsonProperty("button")
    public void setButton(String button) {
        this.button = button;
    }

    public float getPoints() {
        return points;
    }

    @JsonProperty("points")
    public void setPoints(float points) {
        this.points = points;
    }

    public int getCoin() {
        return coin;
    }

    @JsonProperty("coin")
    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getPlants() {
        return plants;
    }

    @JsonProperty("plants")
    public void setPlants(int plants) {
        this.plants = plants;
    }

    public int getTimes() {
        return times;
    }

    @JsonProperty("times")
    public void setTimes(int times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFree() {
        return free;
    }

    @JsonProperty("free")
    public void setFree(boolean free) {
        this.free = free;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public int getBackgroundResId() {
        return mBackgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        mBackgroundResId = backgroundResId;
    }

    public String getReward() {
        return reward;
    }

    @JsonProperty("reward")
    public void setReward(String reward) {
        this.reward = reward;
    }

    public float getWechat() {
        return wechat;
    }

    @JsonProperty("wechat")
    public void setWechat(float wechat) {
        this.wechat = wechat;
    }

    public int getPlantsId() {
        return plantsId;
    }

    @JsonProperty("plantsId")
    public void setPlantsId(int plantsId) {
        this.plantsId = plantsId;
    }

    public String getSkip() {
        return skip;
    }

    @JsonProperty("skip")
    public void setSkip(String skip) {
        this.skip = skip;
    }

}
