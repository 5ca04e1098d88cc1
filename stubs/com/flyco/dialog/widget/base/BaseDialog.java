// Stand-in for FlycoDialog (com.flyco.dialog.widget.base.BaseDialog): a title-less Dialog whose content comes from
// onCreateView(), sized to a share of the screen width, with optional show and dismiss animations.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Builds the window in onCreate: no title, a transparent background, gravity from mGravity, and a
 * width of mWidthScale times the screen width in pixels (0.8 on a 1080 px screen gives 864; 0
 * gives wrap content). onStart plays the show animation and clears mDismissing. dismiss sets
 * mDismissing, so a second call during the dismiss animation does nothing until the animation
 * ends.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected float mWidthScale = 1;
    protected int mGravity = Gravity.CENTER;
    protected View mOnCreateView;
    private BaseAnimatorSet mShowAnim, mDismissAnim;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /** The dialog's content view. */
    public abstract View onCreateView();

    /** Runs once the content view exists, before the dialog shows. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        setContentView(mOnCreateView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = mWidthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mDisplayMetrics.widthPixels * mWidthScale);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(mGravity);
        }
        setUiBeforShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDismissing = false;
        if (mShowAnim != null && mOnCreateView != null) mShowAnim.listener(null).playOn(mOnCreateView);
    }

    /** Plays the dismiss animation first when there is one. */
    @Override
    public void dismiss() {
        if (mDismissAnim == null || mOnCreateView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) return;
        mDismissing = true;
        mDismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        }).playOn(mOnCreateView);
    }
}
