// Stand-in for the obfuscated HTTP helper (the real library is not available here): a form POST off the main
// thread (the app's own ServerClient.request), the JSON answer handed to the callback on the main thread.
package c.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.network.ServerClient;

import c.b.b.d_2;

import java.util.Map;

import org.json.JSONObject;

public class b_2 {

    public b_2(Context context) {
    }

    public <T> void b(final String url, final Map<String, String> params, final Class<T> type, final c_2<T> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = null;
                try {
                    obj = ServerClient.request(url, params);
                } catch (Exception e) {
                    // no answer: the callback gets null
                }
                final T answer = type.cast(obj);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.callback(url, answer, new d_2());
                    }
                });
            }
        }).start();
    }
}
