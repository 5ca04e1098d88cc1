// Stand-in for com.socks.library.KLog (KLog), not served by any registry here. Writes to android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Assert level. */
    public static void a(String tag, Object msg) {
        Log.println(Log.ASSERT, tag, String.valueOf(msg));
    }
}
