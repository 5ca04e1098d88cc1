/*
 * Drives the ring with a ValueAnimator that moves phase from 0 to the dot count once per second,
 * forever, redrawing on every frame. show and attaching start it; hide and detaching cancel it and
 * drop the animator. startAnimation returns early while an animator exists, so repeated show calls
 * never stack a second animation.
 */
package com.bribedor.fastpower.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning loading indicator: a ring of dots whose brightness runs round the ring. The indicator
 * id picks the number of dots (8 plus id modulo 5); color is the dot colour.
 */
public class LoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotCount;
    private float phase;
    private ValueAnimator animator;

    public LoadingIndicatorView(Context context, int indicatorId, int color) {
        super(context);
        // Math.abs maps negative ids into range, e.g. id -3 gives 8 + 3 = 11 dots.
        dotCount = 8 + Math.abs(indicatorId) % 5;
        paint.setColor(color);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from XML there is no id or colour, so it uses 8 white dots.
        dotCount = 8;
        paint.setColor(0xFFFFFFFF);
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    private void startAnimation() {
        if (animator != null) return;
        // With the one-second duration the bright spot advances one dot every 1000 / dotCount ms,
        // e.g. 125 ms for 8 dots.
        animator = ValueAnimator.ofFloat(0f, dotCount);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarting only while visible keeps a hidden view from animating just because it was
        // reattached.
        if (getVisibility() == VISIBLE) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The dots sit radius - dot from the centre, so each whole dot stays inside the smaller
        // side of the view.
        float dot = radius / 6f;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < dotCount; i++) {
            double angle = 2 * Math.PI * i / dotCount;
            float x = cx + (float) Math.cos(angle) * (radius - dot);
            float y = cy + (float) Math.sin(angle) * (radius - dot);
            // Adding dotCount keeps the value non-negative before the modulo. For 8 dots at phase
            // 2.5, dot 2 lies 0.5 behind and gets alpha 242, while dot 4 lies 6.5 behind and gets
            // 89. Alpha never falls below a fifth of 255.
            float distance = (phase - i + dotCount) % dotCount;
            paint.setAlpha((int) (255 * (1f - distance / dotCount * 0.8f)));
            canvas.drawCircle(x, y, dot, paint);
        }
        // Restores the alpha the paint had before the loop, so the configured colour is unchanged
        // between frames.
        paint.setAlpha(baseAlpha);
    }
}
