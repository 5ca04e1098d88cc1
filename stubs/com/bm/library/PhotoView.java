// Stand-in for PhotoView of bm-x (com.bm.library.PhotoView): an ImageView that, once enabled, zooms with two fingers
// or a double tap and pans while zoomed, and animates from / back to the screen bounds recorded in an Info.
package com.bm.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 2.5f;
    private boolean enabled;
    private int animaDuring = 340;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setPivotX(d.getFocusX());
                setPivotY(d.getFocusY());
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setPivotX(e.getX());
                setPivotY(e.getY());
                float to = getScaleX() > 1f ? 1f : MAX_SCALE;
                animate().scaleX(to).scaleY(to).translationX(0).translationY(0).setDuration(animaDuring).start();
                return true;
            }

            // Panning stops when the finger lifts, because this stub has no fling, which the
            // library's PhotoView has.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleX() <= 1f) return false;
                float maxX = getWidth() * (getScaleX() - 1) / 2, maxY = getHeight() * (getScaleY() - 1) / 2;
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
                return true;
            }
        });
    }

    /** Turns the zoom gestures on. */
    public void enable() {
        enabled = true;
    }

    public void setAnimaDuring(int during) {
        animaDuring = during;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** This view's bounds on screen. */
    public Info getInfo() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return new Info(new RectF(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight()));
    }

    /** Grows from the bounds in info to this view's own bounds. */
    public void animaFrom(final Info info) {
        if (info == null) return;
        if (getWidth() == 0 || getHeight() == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    removeOnLayoutChangeListener(this);
                    animaFrom(info);
                }
            });
            return;
        }
        animate().cancel();
        applyRect(info.mRect);
        animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(animaDuring).setListener(null).start();
    }

    /** Shrinks back to the bounds in info, then runs completeCallBack and restores the view. */
    public void animaTo(Info info, final Runnable completeCallBack) {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            if (completeCallBack != null) completeCallBack.run();
            return;
        }
        RectF own = getInfo().mRect, to = info.mRect;
        float scale = Math.min(to.width() / own.width(), to.height() / own.height());
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        animate().scaleX(scale).scaleY(scale)
                .translationX(to.centerX() - own.centerX()).translationY(to.centerY() - own.centerY())
                .setDuration(animaDuring).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        if (completeCallBack != null) completeCallBack.run();
                        setScaleX(1);
                        setScaleY(1);
                        setTranslationX(0);
                        setTranslationY(0);
                    }
                }).start();
    }

    /** Puts this view, by scale and translation, over the screen rectangle from. */
    private void applyRect(RectF from) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float cx = loc[0] + getWidth() / 2f, cy = loc[1] + getHeight() / 2f;
        float scale = Math.min(from.width() / getWidth(), from.height() / getHeight());
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(from.centerX() - cx);
        setTranslationY(from.centerY() - cy);
    }
}
