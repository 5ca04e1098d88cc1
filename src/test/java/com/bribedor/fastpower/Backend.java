package com.bribedor.fastpower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import cn.finalteam.okhttpfinal.HttpRequest;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.myokgo.MyRequestHelper;
import com.brilanix.lczp.ltd.myuilib.MyUILib;
import com.bumptech.glide.Glide;
import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.function.BooleanSupplier;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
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

    /** LoginActivity as CheckIdActivity starts it (the role, a colour id, under LOGIN_TYPE_KEY), with the account typed in and 登录 tapped. */
    public static LoginActivity login(int role, String account, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(MyConstants.LOGIN_TYPE_KEY, role);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ed_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_user_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Views.openClicks();
    }

    /**
     * Robolectric calls this before it makes a test's application (META-INF/services names it), so
     * nothing of the last test runs in the next one: it ends the screens that test left (their list
     * timers), waits out its calls, whose answers the next application then never sees, and lets go
     * of the statics that keep its application: Glide, and the app's MyUILib and LocationTask, which
     * keep the first one they are given.
     */
    public static final class BetweenTests implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            if (RuntimeEnvironment.getApplication() == null) {
                return; // the first test in this sandbox
            }
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) { // created, not destroyed
                ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage).forEach(instrumentation::callActivityOnDestroy);
            }
            try {
                for (Field field : new Field[] {HttpRequest.class.getDeclaredField("CLIENT"), MyRequestHelper.class.getDeclaredField("client")}) {
                    field.setAccessible(true);
                    Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
                    long end = System.currentTimeMillis() + 10000;
                    while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                        if (System.currentTimeMillis() > end) {
                            throw new AssertionError("calls of the last test still running");
                        }
                        Thread.sleep(20);
                    }
                }
                for (Field field : new Field[] {MyUILib.class.getDeclaredField("instance"), LocationTask.class.getDeclaredField("mLocationTask")}) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new AssertionError(e);
            }
            Glide.tearDown();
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
