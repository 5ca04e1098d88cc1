// Stand-in for com.vondear.rxtool.RxActivityTool (RxTool), not served by any registry here.
// Keeps the stack of activities it is told about (addActivity), finishes them, and starts new ones.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

public class RxActivityTool {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) activityStack.add(activity);
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The activity added last, or null when the stack is empty. */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes the current activity. */
    public static void finishActivity() {
        finishActivity(currentActivity());
    }

    /** Takes the activity off the stack and finishes it unless it is finishing already. */
    public static void finishActivity(Activity activity) {
        if (activity == null) return;
        activityStack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    /** Finishes every activity of that class on the stack. */
    public static void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a.getClass().equals(cls)) finishActivity(a);
        }
    }

    public static void finishAllActivity() {
        for (Activity a : new ArrayList<>(activityStack)) finishActivity(a);
        activityStack.clear();
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    /** Starts goal with the bundle as extras. */
    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Finishes every activity and ends the process. */
    public static void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
