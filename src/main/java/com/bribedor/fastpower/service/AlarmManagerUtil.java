package com.bribedor.fastpower.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Daily/weekly reminders through AlarmManager. Each alarm sends the broadcast ALARM_ACTION with
 * the tips text ("msg"), the id and soundOrVibrator; cancelAlarm removes it by action and id.
 */
public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.bribedor.fastpower.clock";

    /**
     * @param flag            0 once, 1 every day, 2 every week on week (1 Monday ... 7 Sunday)
     * @param hour            hour of day (0-23) at which it goes off
     * @param soundOrVibrator 0 sound, 1 vibration, 2 both; passed on with the broadcast
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week,
                                String tips, int soundOrVibrator) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long interval = 0;
        if (flag == 1) {
            interval = AlarmManager.INTERVAL_DAY;
        } else if (flag == 2) {
            interval = AlarmManager.INTERVAL_DAY * 7;
            // Calendar counts Sunday as 1, so Monday (1) becomes 2 and Sunday (7) becomes 1.
            calendar.set(Calendar.DAY_OF_WEEK, week % 7 + 1);
        }
        // A time already past today moves to the next day (or week).
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, flag == 2 ? 7 : 1);
        }

        Intent intent = new Intent(ALARM_ACTION).setPackage(context.getPackageName());
        intent.putExtra("msg", tips);
        intent.putExtra("id", id);
        intent.putExtra("interval", interval);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (interval == 0) {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, sender);
        }
    }

    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pi);
            pi.cancel();
        }
    }
}
