/*
 * Converts dp to pixels with the context's display density, and reads the size of the default
 * display in pixels.
 */
package com.bribedor.fastpower.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen size in pixels (x: width, y: height).
     */
    public static Point getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }
}
