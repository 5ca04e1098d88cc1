// Stand-in for FlycoDialog (com.flyco.dialog.widget.base.BottomBaseDialog): a BaseDialog across the bottom of the
// screen that slides in and out; an optional view behind it shrinks a little while it shows.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    private final View mAnimateView;

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        mGravity = Gravity.BOTTOM;
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimateView != null) mAnimateView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(300).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAnimateView != null) mAnimateView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
