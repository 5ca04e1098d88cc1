// Stand-in for com.vondear.rxtool.RxTool (RxTool), not served by any registry here.
// Holds the application context the other Rx* helpers use.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("RxTool.init(context) was not called");
        return context;
    }

    /** The given context, or the one from init when it is null. */
    static Context orApp(Context c) {
        return c != null ? c : getContext();
    }
}
