// Stand-in for com.vondear.rxtool.RxImageTool (RxTool), not served by any registry here.
package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RxImageTool {
    /**
     * A mutable copy of src with content drawn at (x, y) (baseline), textSize px, in color.
     * alpha is applied first and the colour's own alpha then overrides it. Null src or content gives null.
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, int alpha, float x, float y) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0 || content == null) return null;
        Bitmap ret = src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        paint.setColor(color);
        paint.setTextSize(textSize);
        new Canvas(ret).drawText(content, x, y, paint);
        return ret;
    }
}
