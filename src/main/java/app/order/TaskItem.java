package app.order;

import android.util.SparseArray;

import net.caltano.json.JsonProperty;

/**
 * One order parsed from JSON: a level, a reward amount, and target counts keyed by plant id.
 */
public class TaskItem {
    /**
     * Keys are plant ids; adding the same plant again replaces its count.
     */
    public SparseArray<Integer> targets = new SparseArray<>();
    public int level;
    public float points;

    // level of the order that is currently in progress
    public static int currentLevel;

    public int getLevel(){
        return level;
    }

    public boolean hasTarget(int id){
        return targets.indexOfKey(id)>=0;
    }

    @JsonProperty("target")
    public void addTarget(int plant,int count){
        targets.put(plant,count);
    }


    public float getPoints() {
        return points;
    }

    public int getTargetKey(int i){
        return targets.keyAt(i);
    }

    public int getTargetCount() {
        return targets.size();
    }

    public int getTargetValue(int i){
        return targets.valueAt(i);
    }

    public boolean isCurrentLevel(){
        return level==currentLevel;
    }

    /**
     * Any level below the current one counts as finished.
     */
    public boolean isFinished(){
        return level < currentLevel;
    }

    @JsonProperty("level")
    public void setLevel(int level){
        this.level = level;
    }

    @JsonProperty("points")
    public void setPoints(float points) {
        this.points = points;
    }
}
