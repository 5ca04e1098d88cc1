/*
 * Keeps one shared bottom-popup helper for the whole process. getInstance rebinds it to the
 * caller's context, createView wraps a view in a PopupWindow, and showPopupwindow and
 * dismissPopupwindow act on that window. While the popup is up, the host activity window is dimmed
 * to half alpha, and dismissal brings it back to full alpha. When the bound context is a
 * LifecycleOwner, destroying it clears the shared instance.
 */
package com.brilanix.lczp.ltd.myuilib.widget.popwindow;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * @Description: 底部弹出框封装
 */
public class NPopupWindow {

    /**
     * Null until createView runs, so show and dismiss need createView first.
     */
    private PopupWindow popupWindow;
    private static NPopupWindow instance;
    private Context mContext;
    private View view;

    private NPopupWindow() {
    }

    /**
     * Each call with a context other than the stored one registers one destroy observer on the new
     * context, while repeated calls with the same context add none. A fresh instance has a null
     * context, so its first call always registers one.
     */
    public static NPopupWindow getInstance(Context mContext) {
        if (instance == null) {
            synchronized (NPopupWindow.class) {
                instance = new NPopupWindow();
            }
        }
        if (instance.mContext != mContext) {
            releaseOnDestroy(mContext);
        }
        instance.mContext = mContext;
        return instance;
    }

    private static void releaseOnDestroy(final Context context) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    // This check stops an old context's observer from clearing an instance that
                    // has since been rebound to another context.
                    if (instance != null && instance.mContext == context) {
                        instance = null;
                    }
                }
            });
        }
    }

    public NPopupWindow createView(View view) {
        initView(view);
        return this;
    }

    public NPopupWindow createView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        initView(view);
        return this;
    }

    void initView(View view) {
        this.view = view;
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.5f);//弹出时背景变暗
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置背景透明
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));//消失时背景变亮
    }

    /**
     * mContext must be an AppCompatActivity or the cast throws; the alpha applies to the whole
     * activity window behind the popup.
     */
    public NPopupWindow setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((AppCompatActivity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((AppCompatActivity) mContext).getWindow().setAttributes(lp);
        return this;
    }

    public void showPopupwindow() {
        setBackgroundAlpha(0.5f);//弹出时背景变暗
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupwindow() {
        popupWindow.dismiss();
    }
}
