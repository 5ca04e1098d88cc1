// Stand-in for com.hss01248.dialog.MyActyManager (DialogUtil), not served by any registry here.
// Remembers the activity in front, for dialogs that need one.
package com.hss01248.dialog;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActyManager {
    private static final MyActyManager INSTANCE = new MyActyManager();
    private WeakReference<Activity> current;

    public static MyActyManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
