/*
 * Runs a background service that asks for location fixes every 5 minutes for two login types read
 * from Hawk storage. For the lawngreen type it also sends the latest fix to the server on a timer.
 * onCreate may move the service to the foreground, registers this class as the LocationTask
 * listener, starts locating, then starts the nearby-search auto upload. onLocationGet writes
 * latLonPoint and the upload callback reads it, so the two share that field and the start/end
 * timestamps. onDestroy undoes the setup through cleanDate and can broadcast a destroy action.
 */
package com.bribedor.fastpower.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.amapApi.OnLocationGetListener;
import com.bribedor.fastpower.amapApi.PositionEntity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.myokgo.MyRequestHelper;
import com.bribedor.fastpower.push.jpush.TagAliasOperatorHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class LocationService extends Service implements OnLocationGetListener {

    /**
     * 5 * 60 * 1000 = 300000 ms; uploads run every 2 minutes, so consecutive uploads often send
     * the same point.
     */
    private static final int location_INTERVAL = 5 * 60 * 1000;//默认间隔5分钟
    private static final int ALARM_INTERVAL = 2 * 60 * 1000;//每2分钟发送一次

    private LocationTask mLocationTask;

    /**
     * Reused for every upload; it is cleared before the single "line" entry is added, so no
     * parameter carries over between requests.
     */
    HttpParams params = new HttpParams();
    /**
     * Returned to the nearby-search SDK from every callback; this class never sets any of its
     * fields.
     */
    UploadInfo loadInfo = new UploadInfo();
    /**
     * Only read in cleanDate; nothing in this class assigns it, so it holds 0 there.
     */
    private int userId;
    /**
     * Latest fix, written by onLocationGet for the lawngreen login type and read by the upload
     * callback; while it is null the callback sends nothing.
     */
    LatLonPoint latLonPoint = null;
    /**
     * Millisecond values parsed back from start and end, used only to compute the logged gap
     * between uploads.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Times of the previous and current upload in "yyyy-MM-dd HH:mm:ss"; an empty start means no
     * upload with a fix has happened yet.
     */
    String start = "";
    String end = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service only runs through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("onCreate");
        // Order matters: the foreground step comes first, and initLocation must register the
        // listener before startLocation asks LocationTask for fixes.
        startMyService();
        initLocation();
        startLocation();
        // Only a shop login (R.color.lawngreen) uploads its location. The default 0 matches no
        // role, and then nothing is uploaded.
        switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
            case R.color.lawngreen:
                UploadLocation();
                break;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocationTask = LocationTask.getInstance(this.getApplicationContext());
        // Fixes then arrive in onLocationGet and onReCodeGet of this service.
        mLocationTask.setOnLocationGetListener(this);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        Log.e("aaaaaaaaaaaaaa", "startLocation");

        // The lawngreen and lemonchiffon login types both locate every 5 minutes; any other value,
        // including the default 0, starts no location, so onLocationGet is never called.
        switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
            case R.color.lawngreen:
                mLocationTask.startLocate(location_INTERVAL);//定位间隔
                break;
            case R.color.lemonchiffon:
                mLocationTask.startLocate(location_INTERVAL);//定位间隔
                break;
        }

    }

    /**
     * 结束定位
     */
    private void stopLocation() {
        // Called from cleanDate during onDestroy to remove the location listener.
        mLocationTask.stopLocate();
    }


    /**
     * 判断应用是否在后台，Android 8.0及以上始终返回true
     *
     * @return true为在后台，false为没有
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Looks only at the topmost running task: if it belongs to another package the app counts
        // as in the background. Otherwise, or when the list is empty, the result depends only on
        // the SDK level, so on API 26 and above it is always true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return Build.VERSION.SDK_INT >= 26;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("onStartCommand");
        return START_REDELIVER_INTENT;//该返回结果原文解释的表示如果该Service因内存不足被系统kill后会重新启动该Service，并且不丢失该Service将要执行的Intent。
    }


    private void startMyService() {
        // On API 26 and above this check always passes, so the service always becomes a foreground
        // service there; below that, it does so only when another app's task is on top.
        if (isApplicationBroughtToBackground(this.getApplicationContext())) {
            Logger.e("isApplicationBroughtToBackground");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must match the one passed to the builder below; creating a
                // channel that already exists does not add a second one.
                NotificationChannel chan1 = new NotificationChannel("com.bribedor.fastpower.service1",
                        "Channel1", NotificationManager.IMPORTANCE_HIGH);
                chan1.enableLights(true);
                chan1.setLightColor(Color.RED);
                chan1.setShowBadge(true);
                chan1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(chan1);
            }


            // The compat builder takes the channel id; below API 26 it has no effect.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(),
                    "com.bribedor.fastpower.service1");
            builder.setSmallIcon(R.mipmap.ic_sd_launcher);
            builder.setTicker("");
            builder.setContentTitle("速电服务");
            builder.setContentText("速电服务后台运行");
            builder.setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setShowWhen(true);
            }
            notification.flags |= Notification.FLAG_NO_CLEAR;//通知不可被清除
            Logger.e("startForeground");
            startForeground(2, notification);//该id不可以为0
            Logger.e("startForeground2");


        }

    }

    private void UploadLocation() {
        // The nearby-search SDK calls this callback every ALARM_INTERVAL (120000 ms). Each call
        // with a fix sends a GET to the show-map URL with "line" set to "latitude,longitude", then
        // returns loadInfo.
        NearbySearch.getInstance(getApplicationContext()).startUploadNearbyInfoAuto(new UploadInfoCallback() {
            @Override
            public UploadInfo OnUploadInfoCallback() {
                // Before the first fix arrives latLonPoint is null, and the callback only returns
                // loadInfo.
                if (latLonPoint != null) {

                    // First upload only: start is set to now, so the first logged gap is about 0
                    // seconds.
                    if (StringUtils.isEmpty(start)) {
                        try {
                            start = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    try {
                        end = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Both strings are parsed back with the same pattern, so both times are
                        // whole seconds; if a parse fails, the previous startTime or endTime is
                        // kept.
                        startTime = StringUtils.parseStringToDate(start, "yyyy-MM-dd HH:mm:ss").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        endTime = StringUtils.parseStringToDate(end, "yyyy-MM-dd HH:mm:ss").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Example: start 10:00:00 and end 10:02:05 give diff = 125 s and minutes = 125
                    // / 60 = 2, because integer division drops the 5 seconds.
                    long diff = (endTime - startTime) / 1000;//差值，单位为秒
                    int minutes = (int) (diff / 60);
                    Logger.e("上次上传时间：-->" + start + "----本次上传时间：-->" + end +
                            "----所耗时间：-->" + diff + "秒----" +
                            " -->" + minutes + "分钟");
                    // The current time becomes the start of the next gap, so each log line
                    // measures the time since the previous upload that had a fix.
                    start = end;

                    params.clear();
                    params.put("line", latLonPoint.getLatitude() + "," +
                            latLonPoint.getLongitude());
                    MyRequestHelper.Companion.getInstance().
                            getRequest(HttpHelper.getInstance().getShowMap(), params);
                }
                return loadInfo;
            }
        }, ALARM_INTERVAL);//上传间隔
    }


    public void cleanDate() {
        // Auto upload is stopped before the user info is cleared, and destroy runs last because
        // each earlier call fetches the singleton through getInstance.
        NearbySearch.getInstance(getApplicationContext()).stopUploadNearbyInfoAuto();//如果Auto接口被调用的话，需要停止
        NearbySearch.getInstance(getApplicationContext()).setUserID("" + userId);
        NearbySearch.getInstance(getApplicationContext()).clearUserInfoAsyn();//清除用户信息缓存
        stopLocation();//移除定位监听
        NearbySearch.destroy();//使用完NearbySearch语句或服务器注销前，请用destroy方法对该单例进行销毁
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy, so location updates and uploads stop when the service goes
        // away.
        cleanDate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 适配
            // stopForeground(true) also removes the foreground notification.
            stopForeground(true);
        }
        // When the MyConstants.SERVER_AUTO_STOP flag is set, a broadcast with this action reports
        // that the service was destroyed.
        if (MyConstants.SERVER_AUTO_STOP) {
            Intent intent = new Intent("com.bribedor.fastpower.amapApi.destroy");
            sendBroadcast(intent);//send DESTROY
        }
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        Logger.e("定位中-----");
        // Every fix, for every login type, first requests an alias check through the push helper,
        // using a newly incremented shared sequence so each request has its own number.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 5;//检查标签、别名是否能在极光注册成功
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction = true;
        Logger.e("service中获取别名---"+TagAliasOperatorHelper.sequence);

        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getContext(),
                TagAliasOperatorHelper.sequence, tagAliasBean);
        // Only the lawngreen login type keeps the fix; a null entity leaves the previous
        // latLonPoint in place, so the next upload resends the last known position.
        switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
            case R.color.lawngreen:
                if (entity != null) {//登录成功后就执行定位程序
                    latLonPoint = entity.latLonPoint;//获取当前位置成功

                } else {
                    Logger.e("定位失败");//定位失败
                }
                break;
        }
    }

    /**
     * Address results are not used by this service.
     */
    @Override
    public void onReCodeGet(PositionEntity entity) {

    }

    @Override
    public void onTrimMemory(int level) {
        //运行时内存严重不足
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            // System.gc() is only a request to the VM. Both the critical and the moderate level
            // make it, and every level still reaches the superclass.
            System.gc();
        } else if (level == TRIM_MEMORY_MODERATE)    //进程位于后台LRU列表中部时回收
        {
            System.gc();
        }
        super.onTrimMemory(level);
    }
}
