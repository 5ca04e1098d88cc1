/*
 * Process-wide singleton that sets up the library. getInstance stores the Application, and init
 * then initializes RxTool and Hawk storage, registers lifecycle callbacks, turns off the
 * hidden-API warning through reflection and starts the TraceServiceImpl daemon service. init reads
 * the stored application, so getInstance must first receive a non-null Application. The
 * resumed-activity tracking in MyActyManager depends on the registered callbacks.
 */
package com.brilanix.lczp.ltd.myuilib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;

import com.hss01248.dialog.MyActyManager;
import com.brilanix.lczp.ltd.myuilib.service.TraceServiceImpl;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxTool;
import com.xdandroid.hellodaemon.DaemonEnv;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyUILib {
    private static MyUILib instance;
    private Application application;
    private Context mContext;
    static {
        // Runs once when the class loads, so AppCompat can use vector drawables from resources
        // before any activity inflates them.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private MyUILib() {
    }

    public static MyUILib getInstance(Application application) {
        // Only the first call creates the instance; later calls return it unchanged.
        if (instance == null) {
            synchronized (MyUILib.class) {
                instance = new MyUILib();
            }
        }

        // The first non-null application is kept; a different one passed later is ignored.
        if (instance.application == null) {
            instance.application = application;
        }

        return instance;
    }

    public void init() {
        // Holds the Application rather than an activity, so no activity is kept alive by this
        // singleton.
        mContext = application;
        RxTool.init(mContext);
        Hawk.init(mContext).build();
        registCallback();//注册生命周期回调
        closeAndroidPDialog();
        initDaemonEnv(mContext);
    }

    /**
     * 前台守护
     */
    void initDaemonEnv(Context context) {
        // Registers TraceServiceImpl with DaemonEnv and clears sShouldStopService before starting
        // it, so the service is not told to stop as it comes up.
        DaemonEnv.initialize(context, TraceServiceImpl.class, 360000);
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
    }

    /**
     * 通过反射关闭 android P 以上使用隐藏 API 时的警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            // The PackageParser$Package constructor is only looked up and made accessible, never
            // invoked; the warning is turned off by setting mHiddenApiWarningShown on the current
            // ActivityThread.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // Any missing class, method or field is caught and printed here, so init still goes on
            // to start the daemon.
            e.printStackTrace();
        }
    }


    private void registCallback() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RxLogTool.e("onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                RxLogTool.e("onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The only callback that does more than log: it records each resumed activity as
                // the current one, so MyActyManager always holds the most recently resumed
                // activity.
                MyActyManager.getInstance().setCurrentActivity(activity);
                RxLogTool.e("onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                RxLogTool.e("onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                RxLogTool.e("onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                RxLogTool.e("onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                RxLogTool.e("onActivityDestroyed");
            }
        });
    }
}
