/*
 * Runs the app for a look instead of a check. It starts the stub server through Backend.get,
 * launches whatever activity the manifest names as launcher, and builds the next activity too if
 * the first one starts one within about two seconds. For each screen, show prints the visible
 * texts through printTexts and renders the decor view to a PNG. main runs the class through JUnit,
 * so it can be started as a program, and exits with a non-zero status when the run fails.
 */
package com.bribedor.fastpower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the backend stand-in on 127.0.0.1, then the manifest's launcher activity under
 * Robolectric with the API setting pointed at it; prints the visible texts of each screen it reaches and
 * writes target/screenshot-N.png. Run with: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /**
     * The class goes through JUnitCore because the Robolectric Android environment exists only
     * under its runner; calling run() directly would have no application or looper.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only when the single test passed, so a build step can tell success
        // from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("Backend stand-in: " + Backend.get().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, so the entry
        // screen is found from the manifest and not named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        show(activity, 1);
        Intent next = null;
        // The loop polls up to 100 times with 20 ms sleeps, about two seconds in all. Each pass
        // runs the pending main-looper tasks, so delayed posts or answers from other threads get a
        // chance to start the next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // If nothing was started in that time, only the first screen is printed and saved.
        if (next != null) {
            Class<? extends Activity> nextClass =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(nextClass, next).setup().get(), 2);
        }
    }

    private static void show(Activity activity, int n) throws IOException {
        // The looper is idled first, so that posted layout and view updates are applied before the
        // texts are read and the decor is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen " + n + ": " + activity.getClass().getName());
        printTexts(decor);
        // The bitmap takes the decor's laid-out size. The qualifiers give a 360×640 dp screen,
        // which xhdpi's factor of 2 turns into 720×1280 pixels, and NATIVE graphics mode makes
        // draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshot-" + n + ".png");
        // mkdirs creates target/ when the run starts from a clean tree. Its result is ignored, and
        // a directory that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group is
        // skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their labels and typed text are printed too.
        // Empty texts are left out.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
