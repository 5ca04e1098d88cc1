/*
 * Schedules a periodic JobScheduler job that checks whether MyLocalService and MyRemoteService are
 * running, and starts both when either is missing. onStartCommand builds a JobInfo through
 * getJobInfo and passes it to scheduleJob; the scheduler then calls onStartJob each period.
 * onStopJob schedules a new job as well as asking for a retry. The JobScheduler reference is
 * fetched once and kept in tm.
 */
package com.bribedor.fastpower.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.List;

/**
 * 5.0系统的service, 主要是使用JobScheduler 与 JobService 执行定时任务
 */
@SuppressLint("NewApi")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    /**
     * Incremented on every getJobInfo call, so the first job gets id 0 and the next gets 1. Jobs
     * with different ids exist side by side instead of replacing each other; the counter restarts
     * at 0 for each new instance of this service.
     */
    private int kJobId = 0;
    JobScheduler tm = null;
    JobInfo.Builder builder = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("castiel", "jobService启动");
        // Each start request schedules another job with a new id.
        scheduleJob(getJobInfo());
        // After the process is killed the service is not recreated; the scheduled job keeps the
        // checks going, not this service.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i("castiel", "执行了onStartJob方法");
        boolean isLocalServiceWork = isServiceWork(this, "com.bribedor.fastpower.service.MyLocalService");

        boolean isRemoteServiceWork = isServiceWork(this, "com.bribedor.fastpower.service.MyRemoteService");

        // If either service is missing, both are started; starting one that is already running
        // only sends it another onStartCommand.
        if (!isLocalServiceWork || !isRemoteServiceWork) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 适配
                // On API 26 and above, a service started this way must call startForeground soon
                // after; both services do so in onStartCommand.
                startForegroundService(new Intent(this, MyLocalService.class));
                startForegroundService(new Intent(this, MyRemoteService.class));

            } else {
                startService(new Intent(this, MyLocalService.class));
                startService(new Intent(this, MyRemoteService.class));
            }
        }
        // False means the work is done when this method returns. The scheduler treats the job as
        // finished and runs it again at the next period.
        return false;
    }

    // 任务被停止时重新调度
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i("castiel", "执行了onStopJob方法");
        // Schedules a new job with the next id, and returning true also asks the scheduler to
        // retry the stopped job.
        scheduleJob(getJobInfo());
        return true;
    }

    // 将任务作业发送到作业调度中去
    public void scheduleJob(JobInfo t) {
        Log.i("castiel", "调度job");
        // Looked up on the first call and reused after that.
        if (tm == null) {
            tm = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        }
        // Any exception from schedule is printed and not passed on, so the caller cannot tell that
        // no job was scheduled.
        try {
            tm.schedule(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 配置jobinfo
    public JobInfo getJobInfo() {
        builder = new JobInfo.Builder(kJobId++,
                new ComponentName(this, MyJobService.class));
        // 设置网络类型
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // 设置设备重启后，是否重新执行任务
        builder.setPersisted(true);
        // 设置是否充电的条件,设置是否在空闲状态下执行任务
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        // 设置任务周期执行的间隔，毫秒单位
        builder.setPeriodic(60000);
        return builder.build();
    }

    /**
     * Returns true when any of the first 100 running services reported by ActivityManager has
     * exactly serviceName as its class name; an empty list gives false.
     */
    public boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM
                .getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
