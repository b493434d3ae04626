// Stand-in for the game's server (the real one is not available here): answers every path the
// app's clients call from the data file server.json, and keeps in memory what the app reported.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {

    public final HttpServer http;
    /** The data file, changed in place by what the app reports. */
    public final JSONObject data;
    /** What the app reported, one list per kind: sown, harvested, accelerated, finished, claimed, ... */
    public final JSONObject reported = new JSONObject();
    public int spins;

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public GameServer(int port) throws Exception {
        try (InputStream in = GameServer.class.getResourceAsStream("/server.json")) {
            data = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("report/active", f -> ok().put("user", data.get("switches")));
        route("report/agree", f -> record("agreed", f));
        route("report/cpm", f -> record("cpm", f));
        route("app/update", f -> ok());
        route("app/latest", f -> ok().put("dialog", dialog("latest")));
        route("login", this::login);
        route("login/wechat", this::login);
        route("identity", this::identity);
        route("user/sync", f -> everything());
        route("land/seed", this::seed);
        route("land/accelerate", this::accelerate);
        route("land/accelerate_all", this::accelerate);
        route("land/harvest", this::harvest);
        route("land/unlock", f -> landAnswer(record("unlocked", f), land(f).put("plants", -1).put("level", 1)));
        route("land/debug", f -> landAnswer(record("debug", f), land(f).put("plants", -1).put("time", 0)));
        route("seed/unlock", f -> {
            levels().put(Integer.parseInt(f.get("id")), new JSONArray().put(Integer.parseInt(f.get("id"))).put(0));
            return record("unlocked_seeds", f).put("status", status());
        });
        route("account/cancel", f -> ok().put("dialog", dialog("cancel")));
        route("account/cancel_confirm", f -> record("cancelled", f).put("dialog", dialog("cancelled")));
        route("account/recall", f -> {
            // The returning user's gift is credited with the card that tells of it.
            status().put("points", status().getDouble("points") + data.getJSONObject("recall").optDouble("points", 0));
            return record("recalled", f).put("status", status()).put("task", data.get("recall"));
        });
        route("withdraw/tiers", f -> ok().put("data", data.get("tiers")));
        route("withdraw/history", f -> ok().put("data", new JSONObject().put("list", data.get("history"))));
        route("withdraw", this::withdraw);
        route("task/list", f -> ok().put("data", new JSONObject().put("list", data.get("tasks"))));
        route("task/finish", this::finishTask);
        route("harvest/list", f -> ok().put("data", new JSONObject().put("list", harvestGoals())));
        route("harvest/claim", this::claim);
        route("land/levels", f -> ok().put("data", new JSONObject().put("list", data.get("land_levels"))));
        route("land/level_up", this::levelUp);
        route("reward", this::reward);
        route("unfreeze", f -> ok().put("data", new JSONObject().put("frozen", data.getDouble("frozen"))));
        route("weather", f -> ok().put("data", data.get("weather")));
        route("event", f -> record("events", f));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** One path's answer to the form it got. */
    public interface Answer {
        JSONObject apply(Map<String, String> form) throws Exception;
    }

    public final void route(String path, Answer handler) {
        http.createContext("/" + path, exchange -> {
            try {
                answer(exchange, 200, handler.apply(form(exchange)).toString());
            } catch (Exception e) {
                answer(exchange, 500, "{}");
            }
        });
    }

    static Map<String, String> form(HttpExchange exchange) {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return form;
    }

    static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 0);
    }

    JSONObject record(String kind, Map<String, String> form) throws Exception {
        JSONArray list = reported.optJSONArray(kind);
        if (list == null) {
            reported.put(kind, list = new JSONArray());
        }
        list.put(new JSONObject(form));
        return ok();
    }

    JSONObject status() throws Exception {
        return data.getJSONObject("status");
    }

    JSONArray levels() throws Exception {
        return status().getJSONArray("levels");
    }

    JSONObject dialog(String name) throws Exception {
        return data.getJSONObject("dialogs").getJSONObject(name);
    }

    JSONObject land(Map<String, String> form) throws Exception {
        return data.getJSONArray("lands").getJSONObject(Integer.parseInt(form.get(form.containsKey("land") ? "land" : "id")));
    }

    JSONObject landAnswer(JSONObject answer, JSONObject land) throws Exception {
        return answer.put("lands", new JSONArray().put(land));
    }

    JSONObject everything() throws Exception {
        JSONObject user = new JSONObject(data.getJSONObject("switches").toString());
        for (Iterator<String> keys = data.getJSONObject("user").keys(); keys.hasNext(); ) {
            String key = keys.next();
            user.put(key, data.getJSONObject("user").get(key));
        }
        return ok().put("user", user).put("status", status()).put("lands", data.get("lands")).put("orders", data.get("orders"));
    }

    JSONObject login(Map<String, String> form) throws Exception {
        record("login", form);
        if (form.getOrDefault("token", "").isEmpty()) {
            return everything().put("dialog", dialog("login"));
        }
        return ok();
    }

    JSONObject identity(Map<String, String> form) throws Exception {
        return record("identity", form).put("dialog", dialog("identity"));
    }

    JSONObject seed(Map<String, String> form) throws Exception {
        int grow = data.getInt("grow_time");
        JSONObject land = land(form).put("plants", Integer.parseInt(form.get("plants"))).put("target", grow).put("time", grow).put("big", 1);
        return landAnswer(record("sown", form), land);
    }

    JSONObject accelerate(Map<String, String> form) throws Exception {
        record("accelerated", form);
        JSONArray lands = new JSONArray();
        JSONArray items = data.getJSONArray("lands");
        for (int i = 0; i < items.length(); i++) {
            JSONObject land = items.getJSONObject(i);
            if (land.getInt("plants") >= 0 && (!form.containsKey("id") || form.get("id").equals("" + land.getInt("id")))) {
                // a grown land has no bug left
                lands.put(land.put("time", 0).put("bug", false));
            }
        }
        if (!form.containsKey("id")) {
            status().put("boost", Math.max(0, status().getInt("boost") - 1));
        }
        return ok().put("lands", lands).put("status", status());
    }

    JSONObject harvest(Map<String, String> form) throws Exception {
        JSONObject land = land(form);
        int plant = land.getInt("plants");
        if (plant >= 0) {
            JSONArray count = status().getJSONArray("plants").getJSONArray(plant);
            count.put(1, count.getInt(1) + 1);
        }
        land.put("plants", -1).put("time", 0).put("target", 0);
        return landAnswer(record("harvested", form), land).put("status", status());
    }

    JSONObject withdraw(Map<String, String> form) throws Exception {
        float percent = (float) data.getJSONObject("tiers").getJSONArray("list").getJSONObject(0).getDouble("percent");
        float points = (float) status().getDouble("points");
        float amount = Math.round(points * percent * 10000) / 100 * 0.01f;
        record("withdrawals", form);
        status().put("points", points - amount / percent);
        JSONArray history = new JSONArray().put(new JSONObject().put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .put("points", amount).put("status", "审核中"));
        for (int i = 0; i < data.getJSONArray("history").length(); i++) {
            history.put(data.getJSONArray("history").get(i));
        }
        data.put("history", history);
        JSONObject dialog = new JSONObject(dialog("withdraw").toString()).put("onOk", "gymjnc://app?target=withdraw_reward&points=" + amount);
        return ok().put("status", status()).put("dialog", dialog);
    }

    JSONObject finishTask(Map<String, String> form) throws Exception {
        JSONArray items = data.getJSONArray("tasks");
        for (int i = 0; i < items.length(); i++) {
            if (form.get("id").equals("" + items.getJSONObject(i).getInt("id"))) {
                items.getJSONObject(i).put("enable", false);
            }
        }
        status().put("points", status().getDouble("points") + data.getInt("task_points"));
        return record("finished", form).put("status", status()).put("data", new JSONObject().put("list", data.get("tasks")));
    }

    /** Each goal's value is the count of its plant. */
    JSONArray harvestGoals() throws Exception {
        JSONArray goals = data.getJSONArray("harvest");
        for (int i = 0; i < goals.length(); i++) {
            JSONObject goal = goals.getJSONObject(i);
            goal.put("value", status().getJSONArray("plants").getJSONArray(goal.getInt("id")).getInt(1));
        }
        return goals;
    }

    JSONObject claim(Map<String, String> form) throws Exception {
        JSONArray items = harvestGoals();
        for (int i = 0; i < items.length(); i++) {
            JSONObject goal = items.getJSONObject(i);
            if (form.get("id").equals("" + goal.getInt("id"))) {
                goal.put("enable", false);
                status().put("points", status().getDouble("points") + goal.getInt("reward"));
            }
        }
        return record("claimed", form).put("msg", "领取成功").put("status", status());
    }

    JSONObject levelUp(Map<String, String> form) throws Exception {
        JSONArray items = data.getJSONArray("land_levels");
        for (int i = 0; i < items.length(); i++) {
            JSONObject level = items.getJSONObject(i);
            if (form.get("land").equals("" + level.getInt("land"))) {
                level.put("level", level.getInt("level") + 1);
            }
        }
        return record("land_levels", form).put("data", new JSONObject().put("list", data.get("land_levels")));
    }

    /** A lottery spin gets the next slot of the list and uses one spin; an unfreeze moves the frozen points to the balance; other rewards are only kept. */
    JSONObject reward(Map<String, String> form) throws Exception {
        record("rewards", form);
        if ("unfreeze".equals(form.get("type"))) {
            status().put("points", status().getDouble("points") + data.getDouble("frozen"));
            data.put("frozen", 0);
            return ok().put("status", status()).put("data", new JSONObject().put("frozen", 0));
        }
        if (!"lottery".equals(form.get("type"))) {
            return ok();
        }
        JSONArray slots = data.getJSONArray("lottery");
        status().put("lottery", Math.max(0, status().getInt("lottery") - 1));
        return ok().put("status", status()).put("data", new JSONObject().put("list", new JSONObject().put("data", slots.getInt(spins++ % slots.length()))));
    }
}
