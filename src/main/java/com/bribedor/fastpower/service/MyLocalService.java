/*
 * A started foreground service paired with MyRemoteService: each binds to the other with
 * BIND_IMPORTANT and, when the connection drops, starts and rebinds the other, so either one
 * brings the other back. onCreate prepares the binder and the connection once. onStartCommand
 * binds, builds a notification on channel service2 and enters the foreground. onBind hands the
 * binder to any client, including MyRemoteService. MyJobService starts this service when its check
 * finds either service stopped.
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

public class MyLocalService extends Service {
    /**
     * Created once in onCreate and returned from every onBind; its getProcessName answers "Local".
     */
    MyBinder myBinder;
    /**
     * One connection object reused for every bind to MyRemoteService; it must exist before
     * onStartCommand binds, and onCreate makes sure it does.
     */
    MyServiceConnection myServiceConnection;
    /**
     * Tap action for the notification, built from the intent that started the service.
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

    class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("castiel", "远程服务连接成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //如果在5.0之后要使用完全隐藏的service，要用intent的显式启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 适配
                // The bind flags below do not include BIND_AUTO_CREATE, so binding alone does not
                // create MyRemoteService; this explicit start brings it up before the rebind.
                startForegroundService(new Intent(MyLocalService.this, MyRemoteService.class));

            } else {
                startService(new Intent(MyLocalService.this, MyRemoteService.class));
            }
            // Reuses the same connection, so a later disconnect runs this method again.
            bindService(new Intent(MyLocalService.this, MyRemoteService.class),
                    myServiceConnection,
                    Context.BIND_IMPORTANT);//此处为拉活
        }
    }

    class MyBinder extends MyProcess.Stub {

        @Override
        public String getProcessName() throws RemoteException {
            return "Local";
        }

        /**
         * Left empty; this service makes no use of it.
         */
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean,
                               float aFloat, double aDouble, String aString)
                throws RemoteException {

        }
    }

    /**
     * 返回START_STICKY；
     * 使用这个返回值时，我们启动的服务和进程被杀死后，系统会自动重启该服务，
     * 并且会调用 onStartCommand 方法，但是，它将不会重新传递之前的 Intent 对象了，
     * 除非有挂起的的 Intent，正好需要启动服务。这个模式适合于不执行命令，但无限期运行的服务，比如音乐播放服务，下载服务等等。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without BIND_AUTO_CREATE this binding only connects once MyRemoteService is running; it
        // is repeated on every start request.
        bindService(new Intent(this, MyRemoteService.class),
                myServiceConnection, Context.BIND_IMPORTANT);//将本服务绑定到另一个服务

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 适配
            NotificationChannel chan2 = new NotificationChannel("com.bribedor.fastpower.service2",
                    "Channel2", NotificationManager.IMPORTANCE_HIGH);
            chan2.enableLights(true);
            chan2.setLightColor(Color.RED);
            chan2.setShowBadge(true);
            chan2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager2.createNotificationChannel(chan2);
        }

// 以下是设置点击通知后打开相应的页面

        try {
            // When the system restarts the service after START_STICKY, intent can be null; any
            // exception here is printed and pintent keeps its earlier value, which is null on the
            // first run.
            pintent = PendingIntent.getActivity(this, 0, intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Notification mNotification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getNotification() returns the built notification, like build(); the channel id set
            // here must match chan2.
            mNotification = new Notification.Builder(this)
                    .setChannelId("com.bribedor.fastpower.service2")
                    .setTicker("Nature")
                    .setSmallIcon(R.mipmap.ic_sd_launcher)
                    .setContentTitle("速电服务")
                    .setContentText("正在运行")
                    .setContentIntent(pintent)
                    .getNotification();

        } else {
            // Below API 26 no channel is needed, and this builder uses the application context.
            mNotification = new Notification.Builder(MyApplication.Companion.getContext())
                    .setAutoCancel(true)// 将AutoCancel设为true后，当你点击通知栏的notification后，它会自动被取消消失
                    .setContentTitle("速电服务")
                    .setContentText("正在运行")
                    .setContentIntent(pintent)
                    .setSmallIcon(R.mipmap.ic_sd_launcher)
                    .setWhen(System.currentTimeMillis())
                    .build();
        }

        mNotification.flags |= Notification.FLAG_NO_CLEAR;//通知不可被清除

        // startId is 1 for the first start request and grows with each later one, so it is never
        // 0.
        startForeground(startId, mNotification);//该id不可以为0

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns MyBinder to any client; MyRemoteService binds here with its own connection.
        return myBinder;
    }

    @Override
    public void onTrimMemory(int level) {
        //运行时内存严重不足
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            System.gc();
        } else if (level == TRIM_MEMORY_MODERATE)    //进程位于后台LRU列表中部时回收
        {
            System.gc();
        }
        super.onTrimMemory(level);
    }

}
