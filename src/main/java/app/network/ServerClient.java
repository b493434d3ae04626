/*
 * Sends the game's requests and applies the answers. post builds the form on the calling thread
 * and runs request on the single worker. It then hands onAnswer the parsed JSON, or null after any
 * exception, on the main thread. onAnswer writes the answer's parts into UserSettings,
 * GameManager, the listener and the screen before telling the listener the code. request is
 * static, so other classes can call it directly from their own background thread.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.account.UserSettings;
import app.core.AppConfig;
import app.core.DataListener;
import app.data.GameManager;
import app.ui.MessageUtil;

import common.ui.view.util.ViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.caltano.conf.RewardTask;
import net.caltano.conf.alert.DialogInfo;
import net.caltano.json.JsonBinder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the game server: each call POSTs its form (uid, token and its own values) to
 * AppConfig.apiUrl + path off the main thread, and reads the JSON answer on the main thread.
 */
public class ServerClient {

    /**
     * One worker, so that the calls reach the server in the order they were made.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public final Context context;
    /**
     * This may be null; then answers still update the game data, but nobody is told the code.
     */
    public final DataListener listener;

    public ServerClient(Context context, DataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void reportActive() {
        post("report/active");
    }

    public void reportAgree() {
        post("report/agree");
    }

    public void reportLatest() {
        post("app/latest");
    }

    public void update() {
        post("app/update");
    }

    /**
     * @param params name, value, name, value ...
     */
    public final void post(final String path, String... params) {
        final Map<String, String> form = UserSettings.getInstance(context).buildParams();
        // Pairs are read until fewer than two items are left. A trailing name without a value is
        // dropped, and a null value is sent as "". For example, ("a", "1", "b") sends only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A pair with the same name as one from buildParams replaces that value.
            form.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        final String url = AppConfig.apiUrl + path;
        final Handler main = new Handler(Looper.getMainLooper());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = request(url, form);
                } catch (Exception e) {
                    answer = null;
                }
                final JSONObject result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(result);
                    }
                });
            }
        });
    }

    public static JSONObject request(String url, Map<String, String> form) throws Exception {
        Uri.Builder body = new Uri.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The form is URL-encoded through Uri.Builder's query encoding and sent as UTF-8.
            out.write(body.build().getEncodedQuery().getBytes("UTF-8"));
            out.close();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            // The connection is closed whether the read succeeded or threw.
            connection.disconnect();
        }
    }

    /**
     * The answer: msg (a toast), user, status, lands, orders, data (bound onto the listener),
     * task (a reward card), dialog; then the listener gets the code. No answer gives -1.
     */
    public void onAnswer(JSONObject json) {
        if (json == null) {
            MessageUtil.showToast("网络连接失败，请稍后重试");
            if (listener != null) {
                listener.onDataLoaded(-1);
            }
            return;
        }
        // An answer without a code also gives -1, the same as a failed connection.
        int code = json.optInt("code", -1);
        String msg = json.optString("msg", null);
        if (!TextUtils.isEmpty(msg)) {
            MessageUtil.showToast(msg);
        }
        UserSettings settings = UserSettings.getInstance(context);
        GameManager game = GameManager.getInstance(context);
        JSONObject object = json.optJSONObject("user");
        if (object != null) {
            settings.updateUser(object);
        }
        object = json.optJSONObject("status");
        if (object != null) {
            // The status fills GameManager's plant counts and levels through its JsonProperty
            // setters, then the user's status.
            JsonBinder.bind(game, object);
            settings.updateStatus(object);
        }
        JSONArray array = json.optJSONArray("lands");
        if (array != null) {
            game.updateLands(array);
        }
        array = json.optJSONArray("orders");
        if (array != null) {
            game.updateOrders(array);
        }
        object = json.optJSONObject("data");
        if (object != null && listener != null) {
            JsonBinder.bind(listener, object);
        }
        object = json.optJSONObject("task");
        if (object != null) {
            RewardTask task = new RewardTask(null);
            JsonBinder.bind(task, object);
            ViewHelper.showTask(task);
        }
        object = json.optJSONObject("dialog");
        if (object != null && MessageUtil.current != null) {
            DialogInfo info = new DialogInfo();
            JsonBinder.bind(info, object);
            MessageUtil.current.showDialog(info);
        }
        // The listener is called last, so it sees the lands, orders and status already applied.
        if (listener != null) {
            listener.onDataLoaded(code);
        }
    }
}
