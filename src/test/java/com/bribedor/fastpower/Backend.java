package com.bribedor.fastpower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.BackendServer;

/** The backend stand-in of stubs/server, started once per JVM, and the waits the tests share. */
public final class Backend {
    private static BackendServer server;
    private static Application application;

    private Backend() {
    }

    /** Starts the stand-in on a free port and points the app's API setting at it (before the app reads it). */
    public static synchronized BackendServer get() {
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            newTest();
        }
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("fastpower.api", server.baseUrl());
            System.setProperty("fastpower.ocr", server.ocrUrl()); // the full address: HttpHelper adds no endpoint name to it
        }
        return server;
    }

    /**
     * Each test has its own application, but two library statics outlive it: the default EventBus, to
     * which the screens of earlier tests stay subscribed, and ButterKnife's click guard, lifted by a post
     * that an earlier test's looper may have dropped.
     */
    private static void newTest() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and creates it from its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName()))) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
