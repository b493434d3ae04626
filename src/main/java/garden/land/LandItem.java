/*
 * Holds one land plot parsed from JSON: index, level, growth time reduction and whether it can
 * still be upgraded, set through JsonProperty setters and read by LandAdapter.
 */
package garden.land;

import net.caltano.json.JsonProperty;

public class LandItem {
    public int land;
    public int level;
    /**
     * Passed to NumberFormats.formatPercentShort for display.
     */
    public float percent;
    /**
     * Starts true, so an item whose setEnable is never called keeps an active upgrade button.
     */
    public boolean enabled = true;

    public int getLand() {
        return land;
    }

    public int getLevel() {
        return level;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @JsonProperty("enable")
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    @JsonProperty("land")
    public void setLand(int land) {
        this.land = land;
    }

    @JsonProperty("level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JsonProperty("percent")
    public void setPercent(float percent) {
        this.percent = percent;
    }
}
