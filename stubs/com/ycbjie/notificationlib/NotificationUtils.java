// Stand-in for com.ycbjie.notificationlib.NotificationUtils (YCNotification), not served by any registry here.
// Posts plain notifications through the NotificationManager (on a channel from Android 8 on).
package com.ycbjie.notificationlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

public class NotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "default";
    private final NotificationManager manager;

    public NotificationUtils(Context base) {
        super(base);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "default", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /** Shows title and content under notifyId with the small icon; a tap opens the app. */
    public void sendNotification(int notifyId, String title, String content, int icon) {
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        b.setContentTitle(title).setContentText(content).setSmallIcon(icon).setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle().bigText(content));
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            b.setContentIntent(PendingIntent.getActivity(this, notifyId, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(notifyId, b.build());
    }
}
