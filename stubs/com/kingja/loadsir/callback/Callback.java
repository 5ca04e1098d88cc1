// Stand-in for com.kingja.loadsir.callback.Callback (LoadSir), not served by any registry here.
// One state page (empty, error, loading ...): the layout it shows in place of the registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** Tapping a state page calls this with the page view. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout resource of the state page. */
    protected abstract int onCreateView();

    /** Return true to keep a tap on the page from reaching the OnReloadListener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Used by LoadService, which lives in another package. */
    public static int layoutOf(Callback callback) {
        return callback.onCreateView();
    }

    public static boolean handlesReload(Callback callback, Context context, View view) {
        return callback.onReloadEvent(context, view);
    }
}
