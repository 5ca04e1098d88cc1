/*
 * Groups the calls a screen makes to keep the background daemon service alive: start it, ask the
 * user to exempt the app from battery optimisation, and go to the home screen on back instead of
 * finishing. The single instance holds no state of its own; its methods work through the Activity
 * passed in or through TraceServiceImpl's static flag and DaemonEnv.
 */
package com.brilanix.lczp.ltd.myuilib.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.vondear.rxtool.RxLogTool;
import com.xdandroid.hellodaemon.DaemonEnv;

/**
 * 守护服务的入口：启动服务、申请电池优化白名单、退出时回到桌面让服务留在后台
 */
public class TraceServiceComm {

    private static TraceServiceComm instance;

    private TraceServiceComm() {
    }

    /**
     * Created on first use; the second null check inside the lock stops two racing callers from
     * both constructing an instance.
     */
    public static TraceServiceComm getInstance() {
        if (instance == null) {
            synchronized (TraceServiceComm.class) {
                if (instance == null) {
                    instance = new TraceServiceComm();
                }
            }
        }
        return instance;
    }

    /**
     * 启动守护服务(已在运行时不重复启动)
     */
    public void startTraceService() {
        // The flag is cleared first because TraceServiceImpl.shouldStopService returns it, and a
        // true value would keep the service from starting its work.
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
    }

    /**
     * 请求把本应用加入电池优化白名单；已在白名单或系统低于 6.0 时不弹出
     */
    public void whiteListMatters(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String packageName = activity.getPackageName();
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm != null && pm.isIgnoringBatteryOptimizations(packageName)) {
            RxLogTool.e("已在电池优化白名单中");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request screen takes the app's own package as a package: URI so it knows which app
        // to exempt.
        intent.setData(Uri.parse("package:" + packageName));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有该系统页面时打开电池优化设置列表
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 退出时回到桌面，不结束守护服务
     */
    public void onBackPressed(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the home screen runs in its own task, not in the caller's.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(home);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
