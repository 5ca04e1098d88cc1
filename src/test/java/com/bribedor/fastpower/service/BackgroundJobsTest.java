/*
 * Checks the work that runs without a screen: location upload from LocationService, keep-alive
 * between MyJobService, MyLocalService and MyRemoteService, the daily 17:00 alarm set through
 * AlarmManagerUtil, and the connectivity toast. AMap's NearbySearch is shadowed so
 * startUploadNearbyInfoAuto only stores its callback in a static field, and the test invokes that
 * callback in place of the timer tick. setUp clears Hawk, stores shop001 with the shop login type,
 * and records every MediaPlayer created so that sound can be checked. Each test drives services
 * and broadcasts under Robolectric and reads the outcome from shadows or from the backend account.
 */
package com.bribedor.fastpower.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myapp.MyApplication;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The jobs with no screen of their own — location upload, keep-alive, the 17:00 alarm, the network toast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundJobsTest.ShadowNearbySearch.class)
public class BackgroundJobsTest {

    /** AMap's upload timer can't run here: the test fires the callback LocationService hands it. */
    @Implements(NearbySearch.class)
    public static class ShadowNearbySearch {
        /**
         * Static so the test can reach it from outside; it holds the last callback passed in.
         */
        static UploadInfoCallback callback;

        /**
         * The interval is ignored, so no upload runs until the test calls the stored callback.
         */
        @Implementation
        protected void startUploadNearbyInfoAuto(UploadInfoCallback cb, int interval) {
            callback = cb;
        }
    }

    private Application app;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll();
        app = RuntimeEnvironment.getApplication();
        User shop = new User();
        shop.setId(1);
        shop.setAdmin_acc("shop001");
        Hawk.put(MyConstants.USER_KEY, shop);
        // Stores the same lawngreen login type that createLocation is given below.
        Hawk.put(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void shopLocationReachesBackend() {
        // Drops the services started earlier, such as those started by the application, so the
        // next started service is the one createLocation starts.
        shadowOf(app).clearStartedServices();
        MyApplication.Companion.createLocation(R.color.lawngreen); // as MainActivity does for a shop
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Creates the service and runs onStartCommand with flags 0 and start id 1, which is how
        // LocationService comes to hand its callback to the shadow.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        AMapLocation fix = new AMapLocation("gps"); // what the AMap client reports
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        // Feeds the position straight to the LocationTask singleton, as the AMap client would; the
        // upload tick then sends the latest position.
        LocationTask.getInstance(app).onLocationChanged(fix);
        ShadowNearbySearch.callback.OnUploadInfoCallback(); // the 2-minute upload tick

        // The backend keeps it on the account as latitude,longitude text under _line.
        Backend.waitFor(() -> "32.06,118.79".equals(Backend.get().account("shop001").getString("_line")));
    }

    @Test
    public void keepAliveJobRestartsPairAndPairRestartsEachOther() {
        // MyApplication starts the job service; it schedules the periodic job.
        Intent job = shadowOf(app).getNextStartedService();
        // Skips the other services the application started until it reaches MyJobService.
        while (!MyJobService.class.getName().equals(job.getComponent().getClassName())) {
            job = shadowOf(app).getNextStartedService();
        }
        MyJobService jobService = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job is taken as the keep-alive job and checked to target MyJobService
        // and to repeat.
        JobInfo info = scheduler.getAllPendingJobs().get(0);
        assertEquals(MyJobService.class.getName(), info.getService().getClassName());
        assertTrue(info.isPeriodic());

        // The job runs with neither service alive: both are started.
        jobService.onStartJob(null);
        assertEquals(MyLocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MyRemoteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The local service binds to the remote one; when the remote one goes away it is started again.
        MyLocalService local = Robolectric.buildService(MyLocalService.class).create().startCommand(0, 1).get();
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        assertEquals(1, bound.size());
        // Ending the remote service through its connection must start it again.
        bound.get(0).onServiceDisconnected(null);
        assertEquals(MyRemoteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void afterSalesAlarmAt17RemindsWithSoundAndNotification() throws Exception {
        AlarmManagerUtil.setAlarm(app, 1, 17, 0, 0, 0, "售后处理提醒", 0); // MainActivityViewHolder.init
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Robolectric keeps the scheduled alarm with its trigger time, interval and PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarm.operation.send(); // the alarm goes off
        // Idling runs the receiver the PendingIntent reaches, which must post the notification and
        // start exactly one tone.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("售后处理提醒",
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void networkChangeShowsToast() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the receiver reports the connection as lost.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已失去连接", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network; only the suffix of the toast is checked, so this test does
        // not pin down its leading text.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("已连接"));
    }
}
