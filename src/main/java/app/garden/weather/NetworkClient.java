package app.garden.weather;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.account.UserSettings;
import app.core.AppConfig;
import app.network.ServerClient;
import common.ui.view.util.ViewHelper;

import net.caltano.toolbar.R;

import org.json.JSONObject;

/**
 * Fetches the weather from the server and shows it in the push notification's city text.
 */
public class NetworkClient {
    public final Context context;
    /**
     * Bound to the main looper, so show() runs on the main thread whichever thread calls update().
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NetworkClient(Context context) {
        this.context = context;
    }

    public void update() {
        // Android does not allow network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = ServerClient.request(AppConfig.apiUrl + "weather",
                            UserSettings.getInstance(context).buildParams()).getJSONObject("data");
                    // optString gives "" for a missing key, so a missing city leaves only the
                    // space and the weather.
                    final String text = data.optString("city") + " " + data.optString("weather");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(text);
                        }
                    });
                } catch (Exception e) {
                    // no weather this time; the next tick tries again
                    e.getMessage();
                }
            }
        }).start();
    }

    // RemoteViews changes reach the shade only when the notification is posted again
    private void show(String text) {
        ViewHelper.notification.contentView.setTextViewText(R.id.city, text);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with id 1 replaces the notification already shown with that id.
        manager.notify(1, ViewHelper.notification);
    }
}
