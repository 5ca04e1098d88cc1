package com.bribedor.fastpower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Looking up what a screen, dialog or popup shows, the way a user reads it. */
public final class Views {
    private Views() {
    }

    /** Every view of this type under root, depth first, shown or not. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        List<View> todo = new ArrayList<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.remove(todo.size() - 1);
            if (type.isInstance(v)) {
                out.add(type.cast(v));
            }
            if (v instanceof ViewGroup) {
                for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return out;
    }

    /** Every text under root, shown or not, depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /** The texts the activity shows (views on screen only). */
    public static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(activity.getWindow().getDecorView(), TextView.class)) {
            if (t.isShown()) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The first text view under root with exactly this text, or null. */
    public static View text(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    public static View text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    public static View text(Dialog dialog, String text) {
        return text(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Lets ButterKnife's clicks through again. Its debounce is one flag for the whole process, set back
     * by a post to the main looper; a test that ends right after such a click leaves it shut, because
     * Robolectric drops that post, and the next test's clicks would then do nothing.
     */
    public static void openClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks v and runs what the click posted, so the next ButterKnife click is let through. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets fake time pass on the main looper, running what was posted for later (LoadSir's switches); true. */
    public static boolean passed(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    /** The ancestor of v (or v) whose parent is of this type: the row of a list, the tag of a tag layout. */
    public static View childOf(View v, Class<?> parent) {
        while (!parent.isInstance(v.getParent())) {
            v = (View) v.getParent();
        }
        return v;
    }
}
