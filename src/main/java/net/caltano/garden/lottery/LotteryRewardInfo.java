/*
 * Holds an int lottery value on top of RewardTask, set through setLottery, whose JsonProperty tag
 * names the key "data".
 */
package net.caltano.garden.lottery;

import android.support.annotation.Keep;

import net.caltano.conf.RewardTask;
import net.caltano.json.JsonProperty;

@Keep
public class LotteryRewardInfo extends RewardTask {

    public int lottery;

    /**
     * Passes null to the RewardTask constructor.
     */
    public LotteryRewardInfo() {
        super(null);
    }

    public int getLottery() {
        return lottery;
    }

    @JsonProperty("data")
    public void setLottery(int lottery) {
        this.lottery = lottery;
    }
}
