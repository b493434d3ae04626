package net.caltano.toolbar.conf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's started services; none of them can be bound.
 */
public abstract class MediaService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // null means a bindService call to these services gets no connection.
        return null;
    }
}
