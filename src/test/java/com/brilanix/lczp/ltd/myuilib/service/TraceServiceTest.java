package com.brilanix.lczp.ltd.myuilib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The keep-alive trace service: started as MainActivity/FixerMainActivity ask, its work runs, and it stops. */
@RunWith(RobolectricTestRunner.class)
public class TraceServiceTest {

    @Test
    public void startsWorksAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.clearStartedServices();

        // What MainActivity.onCreate and FixerMainActivity.onCreate call.
        TraceServiceComm.getInstance().startTraceService();
        Intent started = shadowApp.getNextStartedService();
        assertNotNull("trace service not started", started);
        assertEquals(TraceServiceImpl.class.getName(), started.getComponent().getClassName());

        // The started service begins its work.
        ServiceController<TraceServiceImpl> controller =
                Robolectric.buildService(TraceServiceImpl.class, started).create().startCommand(0, 1);
        TraceServiceImpl service = controller.get();
        assertTrue(service.isWorkRunning(started, 0, 1));

        // Asked to stop: the next start stops the work and the service itself.
        TraceServiceImpl.sShouldStopService = true;
        controller.startCommand(0, 2);
        assertFalse(service.isWorkRunning(started, 0, 2));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();

        // A new start (as on the next MainActivity) clears the stop flag and runs the work again;
        // destroying the service ends the work.
        TraceServiceComm.getInstance().startTraceService();
        assertFalse(TraceServiceImpl.sShouldStopService);
        ServiceController<TraceServiceImpl> again =
                Robolectric.buildService(TraceServiceImpl.class, shadowApp.getNextStartedService()).create().startCommand(0, 3);
        assertTrue(again.get().isWorkRunning(null, 0, 3));
        again.destroy();
        assertFalse(again.get().isWorkRunning(null, 0, 3));
    }

    @Test
    public void batteryButtonAsksForWhitelist() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TraceServiceComm.getInstance().whiteListMatters(activity);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
    }
}
