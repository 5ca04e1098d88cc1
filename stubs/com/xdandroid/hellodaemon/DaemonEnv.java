// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.DaemonEnv (keep-alive library, not served
// here). Starts the work service with Context.startService and keeps it bound with bindService;
// when the bound service goes away, it is started again. The periodic wake-up interval is
// accepted but no wake-up alarm is set.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public final class DaemonEnv {

    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;

    private static final Map<Class<? extends Service>, ServiceConnection> sBindings = new HashMap<>();

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
    }

    /** Starts the service and binds to it once; does nothing before initialize. */
    public static void startServiceMayBind(final Class<? extends Service> serviceClass) {
        if (sApp == null) {
            return;
        }
        final Intent intent = new Intent(sApp, serviceClass);
        sApp.startService(intent);
        if (sBindings.containsKey(serviceClass)) {
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                sBindings.remove(serviceClass);
                sApp.unbindService(this);
                startServiceMayBind(serviceClass);
            }
        };
        if (sApp.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            sBindings.put(serviceClass, connection);
        }
    }
}
