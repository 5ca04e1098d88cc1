package com.bribedor.fastpower.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.push.PushPlayeSound;
import com.ycbjie.notificationlib.NotificationUtils;

/**
 * Receives the reminders AlarmManagerUtil sets (action AlarmManagerUtil.ALARM_ACTION): shows the
 * tips text ("msg") as a notification under the alarm's id and, as soundOrVibrator says (0 sound,
 * 1 vibration, 2 both), plays the after-sales tone and/or vibrates.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int soundOrVibrator = intent.getIntExtra("soundOrVibrator", 0);
        new NotificationUtils(context).sendNotification(intent.getIntExtra("id", 0),
                context.getString(R.string.app_name), intent.getStringExtra("msg"), R.mipmap.ic_sd_launcher);
        if (soundOrVibrator != 1) {
            PushPlayeSound.getInstance(context).playSound(R.raw.after);
        }
        if (soundOrVibrator != 0) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        }
    }
}
