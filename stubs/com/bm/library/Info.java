// Stand-in for PhotoView of bm-x (com.bm.library.Info): where a PhotoView sat on screen, to animate from or back to it.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF mRect;

    Info(RectF rect) {
        mRect = rect;
    }
}
