// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.AbsWorkService (keep-alive library, not
// served here): a started and bound Service that asks its subclass whether to stop, whether the
// work is running, and starts or stops the work accordingly.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class AbsWorkService extends Service {

    /** True when the work service should stop (and stay stopped). */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** Null counts as not running. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    /** The subclass's binder, or null for a plain keep-alive binding. */
    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** Called when the task is removed or the service is destroyed. */
    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean stop = shouldStopService(intent, flags, startId);
        if (stop != null && stop) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        Boolean running = isWorkRunning(intent, flags, startId);
        if (running == null || !running) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder binder = onBind(intent, null);
        return binder != null ? binder : new Binder();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
        super.onDestroy();
    }
}
