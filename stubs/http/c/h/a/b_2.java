// Stand-in for the obfuscated HTTP helper (the real library is not available here): a form POST off the main
// thread, the JSON answer (null when there is none) handed to the callback on the main thread.
package c.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.b.d_2;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
                    obj = post(url, params);
                } catch (Exception e) {
                    e.getMessage();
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

    static JSONObject post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8")).append('&');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        JSONObject answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        in.close();
        return answer;
    }
}
