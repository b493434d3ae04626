/*
 * Plain holder for one withdrawal history entry, filled through setters bound to the "date",
 * "points" and "status" keys and read by HistoryAdapter.
 */
package app.points.ui;

import net.caltano.json.JsonProperty;

public class HistoryItem {
    public String status;
    public String date;
    public float points;

    public String getDate() {
        return date;
    }

    public float getPoints() {
        return points;
    }

    public String getStatus() {
        return status;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("points")
    public void setPoints(float points) {
        this.points = points;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }
}
