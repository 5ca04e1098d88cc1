package com.bribedor.fastpower.myViews.processbutton.iml;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows progress: 0 is idle, 1 to 99 draws a bar along the bottom filled to that
 * percentage, 100 is done, -1 is an error. The caller sets the text for each state.
 */
public class ActionProcessButton extends Button {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ActionProcessButton(Context context) {
        this(context, null);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x80FFFFFF);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            float barHeight = getHeight() / 12f;
            canvas.drawRect(0, getHeight() - barHeight, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
