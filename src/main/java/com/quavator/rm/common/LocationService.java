/*
 * On each start command the service creates the notification, puts itself in the foreground and
 * asks to be restarted if killed. onBind returns null, so the service can be started but not
 * bound.
 */
package com.quavator.rm.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 在线状态下的后台定位服务：以前台服务运行，直到切换为离线或退出登录时被停止
 */
public class LocationService extends Service {
    private static final String CHANNEL_ID = "location";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Notification channels exist from Android 8.0 (API 26); creating the same channel id
        // again on a later start keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "定位", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("您的位置将被获取并在大屏端显示")
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // A restart after the system kills the service passes a null intent, which this method
        // never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the location notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
