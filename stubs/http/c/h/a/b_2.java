// Stand-in for the obfuscated HTTP helper (the real library is not available here): a form POST off the main
// thread, the answer parsed as JSON and handed to the callback on the main thread.
package c.h.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import c.b.b.d_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class b_2 {
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public <T> void b(final String url, final Map<String, String> params, final Class<T> type, final c_2<T> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object obj = null;
                int code = -1;
                try {
                    Uri.Builder form = new Uri.Builder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        form.appendQueryParameter(e.getKey(), e.getValue());
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    obj = new JSONObject(body.toString("UTF-8"));
                } catch (Exception e) {
                    e.getMessage();
                }
                final T answer = type.isInstance(obj) ? type.cast(obj) : null;
                final d_2 status = new d_2(code);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.callback(url, answer, status);
                    }
                });
            }
        }).start();
    }
}
