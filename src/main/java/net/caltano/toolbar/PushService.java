/*
 * Foreground service that posts an ongoing, non-clearable notification with a custom layout and
 * refreshes weather data on a handler loop. onCreate builds the notification, which opens the
 * "task" deeplink when tapped, posts it, calls startForeground with it and queues the first
 * refresh after 5 seconds. Each refresh then reschedules itself every 5 minutes until onDestroy
 * removes the pending message. The built notification is also stored in the shared
 * ViewHelper.notification field.
 */
package net.caltano.toolbar;

import common.ui.view.util.ViewHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import app.activity.DeeplinkOpener;
import app.main.core.router.PageRouter;

import app.garden.weather.NetworkClient;

import net.caltano.toolbar.conf.MediaService;

/**
 * 推送服务
 * 弹出天气等通知
 */
public class PushService extends MediaService implements Handler.Callback {

    public Handler handler;

    public NetworkClient weatherTask;

    public RemoteViews views;

    @Override
    public boolean handleMessage(Message message) {
        // Only what 0 is handled: it runs the weather update and queues the next one 300000 ms (5
        // × 60000) later, so the loop keeps going until the message is removed. Every message is
        // reported as handled.
        switch (message.what) {
            case 0:
                weatherTask.update();
                handler.sendEmptyMessageDelayed(0, 5 * 60000);
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending 0 message ends the refresh loop, so no update runs after the
        // service is destroyed.
        handler.removeMessages(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(this);
        weatherTask = new NetworkClient(this);
        handler.sendEmptyMessageDelayed(0, 5000L);

        // The same id goes to notify and to startForeground, so every call updates one
        // notification instead of adding another.
        final int id = 1;
        String packageName = getPackageName();
        views = new RemoteViews(packageName, R.layout.layout_notification);
        String deeplink = PageRouter.baseUrl + "task";
        Intent intent = DeeplinkOpener.createIntent(deeplink);
        // FLAG_UPDATE_CURRENT makes a repeat call reuse an existing matching PendingIntent and
        // replace its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification must name a channel, so the "weather" channel is created
        // before the builder below uses that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = "weather";
            final String channelName = "天气";
            //创建通知通道
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "weather");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("天气天气")
                .setContentText("今天")
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX);
        // setCategory exists from Lollipop and setCustomContentView from N, hence the version
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_MESSAGE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(views);
        }
        ViewHelper.notification = builder.build();
        Notification notification = ViewHelper.notification;
        // FLAG_NO_CLEAR stops the notification from being removed when the user clears all
        // notifications.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(id, notification);
        startForeground(id, ViewHelper.notification);
        views.setTextViewText(R.id.city, "北京");
        // Notifying again with the same id updates the shown notification after the city text is
        // set on the layout.
        notificationManager.notify(id, ViewHelper.notification);
    }
}
