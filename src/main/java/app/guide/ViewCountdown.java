/*
 * Hides and disables a view, then shows and enables it after a countdown driven by a Handler on
 * the creating thread's Looper. With seconds at 3, the constructor's tick and messages at about 1
 * s and 2 s count down to 0, and the tick at about 3 s reveals the view.
 */
package app.guide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ViewCountdown implements Handler.Callback {

    public View view;

    public Handler handler;

    public int seconds = 3;

    public ViewCountdown(View v) {
        view = v;
        handler = new Handler(this);
        view.setEnabled(false);
        view.setVisibility(View.INVISIBLE);
        tick();
    }

    public final void tick() {
        if (seconds > 0) {
            seconds--;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // Clearing message 1 here ensures no further ticks run once the view is shown.
            handler.removeMessages(1);
            view.setEnabled(true);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1)
            tick();
        return false;
    }
}
