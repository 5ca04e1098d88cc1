/*
 * Mirror of MyLocalService: a started foreground service that binds to MyLocalService with
 * BIND_IMPORTANT and, when that connection drops, starts and rebinds it. Together the two form a
 * pair in which each restarts the other. onCreate prepares the binder and connection, and
 * onStartCommand binds and enters the foreground with its own notification on channel service3.
 * Its binder reports a different process name from the local one.
 */
package com.bribedor.fastpower.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bribedor.fastpower.MyProcess;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myapp.MyApplication;

public class MyRemoteService extends Service {
    /**
     * Created once in onCreate and returned from every onBind; MyLocalService reaches it through
     * its own binding.
     */
    MyBinder myBinder;
    /**
     * One connection reused for every bind to MyLocalService; onCreate creates it before any
     * onStartCommand uses it.
     */
    MyServiceConnection myServiceConnection;
    /**
     * Tap action for the notification, built from the starting intent.
     */
    private PendingIntent pintent;

    @Override
    public void onCreate() {
        super.onCreate();
        if (myBinder == null) {
            myBinder = new MyBinder();
        }

        if (myServiceConnection == null) {
            myServiceConnection = new MyServiceConnection();
        }
    }

    /**
     * Only the disconnect callback does anything beyond logging; it restarts the other service.
     */
    class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("castiel", "本地服务连接成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("aaaaaaaa", "本地服务Local被干掉");
            //如果在5.0之后要使用完全隐藏的service，要用intent的显式启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 适配
                // No BIND_AUTO_CREATE is passed to the rebind below, so MyLocalService is started
                // explicitly first; otherwise the binding would wait for it without creating it.
                startForegroundService(new Intent(MyRemoteService.this, MyLocalService.class));
            } else {
                startService(new Intent(MyRemoteService.this, MyLocalService.class));
            }
            // The same connection is reused, so every later disconnect runs this path again.
            bindService(new Intent(MyRemoteService.this, MyLocalService.class),
                    myServiceConnection,
                    Context.BIND_IMPORTANT);
        }
    }

    class MyBinder extends MyProcess.Stub {

        @Override
        public String getProcessName() throws RemoteException {
            return "Remote 搬来的救兵";
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean,
                               float aFloat, double aDouble, String aString)
                throws RemoteException {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binds on every start request; the binding connects only while MyLocalService is running.
        bindService(new Intent(this, MyLocalService.class),
                myServiceConnection, Context.BIND_IMPORTANT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 适配
            NotificationChannel chan3 = new NotificationChannel("com.bribedor.fastpower.service3",
                    "Channel3", NotificationManager.IMPORTANCE_HIGH);
            chan3.enableLights(true);
            chan3.setLightColor(Color.RED);
            chan3.setShowBadge(true);
            chan3.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager2.createNotificationChannel(chan3);
        }

// 以下是设置点击通知后打开相应的页面

        try {
            // intent can be null after a START_STICKY restart; any exception is printed and
            // pintent keeps its earlier value, which is null at first.
            pintent = PendingIntent.getActivity(this, 0, intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Notification mNotification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id set here must match chan3, created just above on API 26 and later.
            mNotification = new Notification.Builder(this)
                    .setChannelId("com.bribedor.fastpower.service3")
                    .setTicker("Nature")
                    .setSmallIcon(R.mipmap.ic_sd_launcher)
                    .setContentTitle("速电服务")
                    .setContentText("后台运行")
                    .setContentIntent(pintent)
                    .getNotification();

        } else {
            // Below API 26 no channel is needed; this builder uses the application context.
            mNotification = new Notification.Builder(MyApplication.Companion.getContext())
                    .setAutoCancel(true)// 将AutoCancel设为true后，当你点击通知栏的notification后，它会自动被取消消失
                    .setContentTitle("速电服务")
                    .setContentText("后台运行")
                    .setContentIntent(pintent)
                    .setSmallIcon(R.mipmap.ic_sd_launcher)
                    .setWhen(System.currentTimeMillis())
                    .build();
        }

        mNotification.flags |= Notification.FLAG_NO_CLEAR;//通知不可被清除

        // startId starts at 1, so the id passed here is never 0.
        startForeground(startId, mNotification);//该id不可以为0
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns MyBinder to any client that binds, including MyLocalService.
        return myBinder;
    }


    @Override
    public void onTrimMemory(int level) {
        //运行时内存严重不足
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            // System.gc() is only a request to the VM; both levels make it, and every level
            // reaches the superclass.
            System.gc();
        } else if (level == TRIM_MEMORY_MODERATE)    //进程位于后台LRU列表中部时回收
        {
            System.gc();
        }
        super.onTrimMemory(level);
    }


}
