/*
 * Data for one luck tier: required days, points, a conversion percent and whether it is the active
 * tier. Its setters are bound to the same-named JSON keys.
 */
package app.points.ui;

import net.caltano.json.JsonProperty;

public class LuckyItem {
    public int days;
    public int points;
    /**
     * Used by PointsFragment as the rate that turns the point balance into a withdrawable amount.
     */
    public float percent;
    /**
     * Set to true on the first item by PointsFragment after loading, whatever the JSON contained.
     */
    public boolean selected;

    public int getDays() {
        return days;
    }

    public float getPercent() {
        return percent;
    }

    public int getPoints() {
        return points;
    }

    public boolean isSelected() {
        return selected;
    }

    @JsonProperty("days")
    public void setDays(int days) {
        this.days = days;
    }

    @JsonProperty("percent")
    public void setPercent(float percent) {
        this.percent = percent;
    }

    @JsonProperty("points")
    public void setPoints(int points) {
        this.points = points;
    }

    @JsonProperty("selected")
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
