package app.account;

import android.content.Context;

import app.core.DataListener;
import app.network.ServerClient;

import net.caltano.conf.RewardTask;
import net.caltano.conf.user.RewardBaseInfo;

/**
 * The game's calls to the server; each one POSTs to its own path (see ServerClient).
 */
public class GameApiClient extends ServerClient {

    public GameApiClient(Context context, DataListener listener) {
        super(context, listener);
    }

    public void reportCpm(String type, int index) {
        post("report/cpm", "type", type, "index", "" + index);
    }

    public void signIn(String type, String openId, String accessToken) {
        post("login/wechat", "type", type, "openid", openId, "access_token", accessToken);
    }

    /**
     * Starts an account login, or with a signed-in user only sets the auto mode (skip).
     */
    public void setAutoMode(boolean auto) {
        post("login", "auto", "" + auto);
    }

    public void submitIdentity(String name, String idCard) {
        post("identity", "name", name, "id_card", idCard);
    }

    public void syncUser() {
        post("user/sync");
    }

    public void debugLand(String id, String ecpm, String click) {
        post("land/debug", "id", id, "ecpm", ecpm, "click", click);
    }

    public void harvestLand(String id, String ecpm, String click) {
        post("land/harvest", "id", id, "ecpm", ecpm, "click", click);
    }

    public void unlockLand(String id, String ecpm, String click) {
        post("land/unlock", "id", id, "ecpm", ecpm, "click", click);
    }

    public void unlockSeed(String id, String ecpm, String click) {
        post("seed/unlock", "id", id, "ecpm", ecpm, "click", click);
    }

    public void accelerateAll(String ecpm, String click) {
        post("land/accelerate_all", "ecpm", ecpm, "click", click);
    }

    public void accelerateLand(String id) {
        post("land/accelerate", "id", id);
    }

    public void seedLand(String plants, String land) {
        post("land/seed", "plants", plants, "land", land);
    }

    public void cancelAccount() {
        post("account/cancel");
    }

    public void confirmCancelAccount() {
        post("account/cancel_confirm");
    }

    public void recallUser() {
        post("account/recall");
    }

    public void fetchWithdrawList() {
        post("withdraw/tiers");
    }

    public void fetchWithdrawHistory() {
        post("withdraw/history");
    }

    public void exchangeWithdraw() {
        post("withdraw");
    }

    public void fetchTaskList() {
        post("task/list");
    }

    public void finishTask(String taskId, int ecpm) {
        post("task/finish", "id", taskId, "ecpm", "" + ecpm);
    }

    public void fetchHarvestList() {
        post("harvest/list");
    }

    public void claimPlantReward(int id) {
        post("harvest/claim", "id", "" + id);
    }

    public void fetchLandList() {
        post("land/levels");
    }

    public void reportLandLevel(String landId, int ecpm) {
        post("land/level_up", "land", landId, "ecpm", "" + ecpm);
    }

    /**
     * Reports a reward (a card's or a lottery spin's) with its type, eCPM and command.
     */
    public void request(RewardBaseInfo info) {
        String type = info instanceof RewardTask ? ((RewardTask) info).getType() : "";
        post("reward", "type", type, "ecpm", "" + info.getEcpm(), "cmd", info.getCmd());
    }
}
