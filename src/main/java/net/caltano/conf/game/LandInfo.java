/*
 * Holds the state of one farm plot: a plant index into GameManager's icon arrays, remaining time,
 * growth target, level, bug state and size. In plants, -1 means empty and -2 means not set, as
 * isPlantsSet treats it. The derived checks all go through getTime, which reports bugTarget
 * instead of the stored time while a bug is active. updateFrom copies in a fresh snapshot, raises
 * changed when the set/unset status flips, and clears dirty. Callers read isChanged and then reset
 * it with clearChanged.
 */
package net.caltano.conf.game;

import android.support.annotation.Keep;

import app.data.GameManager;

import net.caltano.json.JsonProperty;

public class LandInfo {

    public int id;
    public int plants = -1;
    public int target;
    public int time;
    public boolean bug;
    public int bugTarget = 3;
    public int level;
    /**
     * isBig is true only for values above 1, so the default of 1 means normal size.
     */
    public int big = 1;
    public boolean changed;
    /**
     * Static and shared by every plot; it stays -1 until rememberId runs on an empty plot.
     */
    public static int lastId = -1;
    public boolean dirty;

    @Keep
    public LandInfo() {

    }

    public LandInfo(int id) {
        setId(id);
    }

    /**
     * Returns -1 for an empty or unset plot, the sprout icon while growing or bug-infested, and
     * otherwise a ripe icon. Example: plants=2, time=0, bug=false, big=2 gives bigRipeIcons[2]. An
     * index past the array end throws ArrayIndexOutOfBoundsException.
     */
    public int getImageRes() {
        if (plants < 0) {
            return -1;
        }
        if (!isFinished() || isBugActive()) {
            return GameManager.sproutIcons[plants];
        }
        if (isBig()) {
            return GameManager.bigRipeIcons[plants];
        }
        return GameManager.ripeIcons[plants];
    }

    /**
     * Records the id only for plots with no plant, including the -2 unset state.
     */
    public void rememberId() {
        if (!hasPlants()) {
            lastId = getId();
        }
    }

    public void clearChanged() {
        changed = false;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isBig() {
        return big > 1;
    }

    public int getBig() {
        return big;
    }

    /**
     * Compares through getTime, so two plots that both have an active bug with equal bugTarget
     * count as equal even when their raw time differs.
     */
    public void updateFrom(LandInfo info) {
        if (!(info.getPlants() == getPlants() && info.getTime() == getTime() && info.getTarget() == getTarget()
                && info.level == level && info.bug == bug && info.getBugTarget() == getBugTarget() && info.getBig() == getBig())) {
            // changed is only ever raised here, never lowered. Example: -2 to 3 raises it, while 1
            // to 3 does not.
            if (info.isPlantsSet() != isPlantsSet()) {
                changed = true;
            }
            setPlants(info.plants);
            setTime(info.time);
            setTarget(info.target);
            setLevel(info.level);
            setBug(info.bug);
            setBugTarget(info.bugTarget);
            setBig(info.big);
            // Copying a snapshot marks this plot as in step again.
            setDirty(false);
        }
    }

    /**
     * Example: bug=true, time=2, bugTarget=3 makes the bug active and getTime return 3, so the
     * plot is not finished.
     */
    public boolean isFinished() {
        return hasPlants() && getTime() <= 0;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean hasPlants() {
        return plants >= 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Only -2 counts as unset; an empty plot (-1) is still "set".
     */
    public boolean isPlantsSet() {
        return plants != -2;
    }

    public int getId() {
        return id;
    }

    public int getPlants() {
        return plants;
    }

    public int getTarget() {
        return target;
    }

    public int getTime() {
        return isBugActive() ? getBugTarget() : time;
    }

    /**
     * @return 是否生长中
     */
    public boolean isGrowing() {
        return hasPlants() && getTime() > 0;
    }

    /**
     * @return 是否存在虫子
     */
    public boolean isBugActive() {
        // The bug becomes active once the stored time drops to bugTarget or below; bugTarget
        // defaults to 3.
        return bug && time <= bugTarget;
    }

    public void clearPlants() {
        // This uses -1 rather than -2, so a cleared plot still reports isPlantsSet as true.
        setPlants(-1);
    }

    /**
     * @param id land id
     */
    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param plants land plants
     */
    @JsonProperty("plants")
    public void setPlants(int plants) {
        this.plants = plants;
    }

    /**
     * @param target plants grow target
     */
    @JsonProperty("target")
    public void setTarget(int target) {
        this.target = target;
    }

    /**
     * @param time plants grow time
     */
    @JsonProperty("time")
    public void setTime(int time) {
        this.time = time;
    }

    @JsonProperty("level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JsonProperty("bug")
    public void setBug(boolean bug) {
        this.bug = bug;
    }

    /**
     * The JSON name uses an underscore ("bug_target"), unlike the camel-case field name.
     */
    @JsonProperty("bug_target")
    public void setBugTarget(int bugTarget) {
        this.bugTarget = bugTarget;
    }

    /**
     * @param big plants is big or small
     */
    @JsonProperty("big")
    public void setBig(int big) {
        this.big = big;
    }

    public int getBugTarget() {
        return bugTarget;
    }
}
