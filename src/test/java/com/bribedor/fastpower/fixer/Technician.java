package com.bribedor.fastpower.fixer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.Views;
import com.bribedor.fastpower.contants.MyConstants;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the technician's account, score and money tests share: login, the screen's texts, the stand-in's data. */
public final class Technician {
    private static String saved;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Technician() {
    }

    /** Logs in as a technician through LoginActivity and waits until the user is stored; keeps the data to restore. */
    public static void login(String account, String password) {
        Backend.get();
        Hawk.deleteAll();
        saved = JSON.toJSONString(Backend.get().data());
        Backend.login(R.color.lemonchiffon, account, password);
        Backend.waitFor(() -> Hawk.contains(MyConstants.USER_KEY));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the service-process page the login opens: the tests start their own screens
        }
    }

    /** Ends the screens start() began and puts the stand-in's data back as it was before login(). */
    public static void restore() {
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
        JSONObject data = Backend.get().data();
        synchronized (data) {
            data.clear();
            data.putAll(JSON.parseObject(saved));
        }
    }

    /** Starts the screen as the drawer does; restore() ends it, so it leaves the event bus for the next test. */
    public static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type));
        started.add(screen);
        return screen.setup().get();
    }

    /** Every text the activity's window shows. */
    public static List<String> screen(Activity a) {
        return Views.texts(a.getWindow().getDecorView());
    }

    public static List<String> texts(View v, List<String> out) {
        out.addAll(Views.texts(v));
        return out;
    }

    /** Clicks the shown view with this text (a title bar action, a dialog button). */
    public static void click(View root, String label) {
        View found = Views.text(root, label);
        if (found == null) {
            throw new AssertionError("no view shows " + label);
        }
        found.performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
