// Stand-in for com.vondear.rxtool.RxVibrateTool (RxTool), not served by any registry here.
package com.vondear.rxtool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

public class RxVibrateTool {
    private static Vibrator vibrator;

    /** Vibrates in the on/off pattern (ms); repeat is the index to loop from, -1 for once. */
    @SuppressLint("MissingPermission")
    public static void vibrateComplicated(Context context, long[] pattern, int repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(pattern, repeat);
    }

    /** Stops the vibration started here, if any. */
    @SuppressLint("MissingPermission")
    public static void vibrateStop() {
        if (vibrator != null) vibrator.cancel();
    }
}
