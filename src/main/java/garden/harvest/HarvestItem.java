/*
 * Holds one harvest goal parsed from JSON: the JsonProperty setters fill plant id, target count,
 * current value, reward and a claim flag, and the getters feed the list row and its click
 * handling.
 */
package garden.harvest;

import net.caltano.json.JsonProperty;

public class HarvestItem {
    public int id;
    public int target;
    public int value;
    public int reward;
    /**
     * Read as claimable once progress reaches the target; the row holder clears it when it sends a
     * claim.
     */
    public boolean enabled;

    public int getId() {
        return id;
    }

    public int getReward() {
        return reward;
    }

    public int getTarget() {
        return target;
    }

    // Progress is capped at the target.
    public int getProgress() {
        // For example, value 12 with target 10 returns 10, so neither the bar nor the "x/y" text
        // goes past the target.
        return value > target ? target : value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The JSON key is "enable", not "enabled".
     */
    @JsonProperty("enable")
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("reward")
    public void setReward(int reward) {
        this.reward = reward;
    }

    @JsonProperty("target")
    public void setTarget(int target) {
        this.target = target;
    }

    @JsonProperty("value")
    public void setValue(int value) {
        this.value = value;
    }
}
