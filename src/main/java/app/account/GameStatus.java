package app.account;

import net.caltano.json.JsonProperty;

/**
 * The player's game status as the server sends it ("status" in an answer).
 */
public class GameStatus {

    public float points;
    public int coin;
    public int lottery;
    public int completedOrders;
    public int boostTimes;
    public int state;
    public float progress;
    public int stage;

    public float getPoints() {
        return points;
    }

    public int getCoin() {
        return coin;
    }

    public int getLottery() {
        return lottery;
    }

    public int getCompletedOrders() {
        return completedOrders;
    }

    public int getBoostTimes() {
        return boostTimes;
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public int getStage() {
        return stage;
    }

    @JsonProperty("points")
    public void setPoints(float points) {
        this.points = points;
    }

    @JsonProperty("coin")
    public void setCoin(int coin) {
        this.coin = coin;
    }

    @JsonProperty("lottery")
    public void setLottery(int lottery) {
        this.lottery = lottery;
    }

    @JsonProperty("orders")
    public void setCompletedOrders(int completedOrders) {
        this.completedOrders = completedOrders;
    }

    @JsonProperty("boost")
    public void setBoostTimes(int boostTimes) {
        this.boostTimes = boostTimes;
    }

    @JsonProperty("state")
    public void setState(int state) {
        this.state = state;
    }

    @JsonProperty("progress")
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @JsonProperty("stage")
    public void setStage(int stage) {
        this.stage = stage;
    }
}
