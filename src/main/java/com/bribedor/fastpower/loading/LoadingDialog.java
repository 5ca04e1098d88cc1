/*
 * Shows a centered loading animation in a dialog tied to its owning Activity. Each constructor
 * inflates loading_dialog, and unless the dialog is hidden, setDialog puts into the layout a
 * LoadingIndicatorView chosen by the numeric loading_id and tinted white by default; focus changes
 * rebuild that view. startProgressDialog and stopProgressDialog check the Activity's state before
 * showing or dismissing, and add or remove this dialog in allDialog, which the back key walks to
 * close showing dialogs or finish the Activity.
 */
package com.bribedor.fastpower.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bribedor.fastpower.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog extends Dialog {
    private Activity mOwnerActivity;// 上下文

    private LoadingIndicatorView load;

    /**
     * The class itself adds only this dialog, in startProgressDialog, and empties the list in
     * stopProgressDialog or on the back key; each instance has its own list.
     */
    private List<LoadingDialog> allDialog;

    LinearLayout layout;
    LinearLayout.LayoutParams params;

    /**
     * setDialog parses this as an int to choose the animation, so it must be a decimal string; a
     * null from a constructor keeps "22".
     */
    private String loading_id = "22";
    //动画的颜色，默认白色
    private int mIndicatorColor = 0;

    public LoadingDialog(Activity context, int theme) {
        super(context, theme);
        mOwnerActivity = context;
        // 设置 上下文
        setOwnerActivity(context);
        allDialog = new ArrayList<>();
        setContentView(R.layout.loading_dialog);// 绑定布局文件

        getWindow().getAttributes().gravity = Gravity.CENTER;// 中间显示
        layout = (LinearLayout) findViewById(R.id.layout);// 绑定继承与该布局的 loading图
        setDialog();
    }

    public LoadingDialog(Activity context, boolean hide) {
        super(context, R.style.CustomProgressDialog);
        mOwnerActivity = context;
        setOwnerActivity(context);
        setContentView(R.layout.loading_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;// 中间显示
        layout = (LinearLayout) findViewById(R.id.layout);
        allDialog = new ArrayList<>();
        // When hidden, the layout is GONE and no indicator is built yet, so load stays null until
        // onWindowFocusChanged calls setDialog.
        if (hide) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            setDialog();
        }
    }

    public LoadingDialog(Activity context, String loading_id) {
        // Dialog 透明化
        super(context, R.style.CustomProgressDialog);
        mOwnerActivity = context;
        setOwnerActivity(context);
        setContentView(R.layout.loading_dialog);// 绑定布局文件

        getWindow().getAttributes().gravity = Gravity.CENTER;// 中间显示
        layout = (LinearLayout) findViewById(R.id.layout);// 绑定继承与该布局的 loading图
        allDialog = new ArrayList<>();
        if (loading_id != null) {
            this.loading_id = loading_id;
        }
        setDialog();
    }
    public LoadingDialog(Activity context, String loading_id, int mIndicatorColor) {
        // Dialog 透明化
        super(context, R.style.CustomProgressDialog);
        mOwnerActivity = context;
        setOwnerActivity(context);
        setContentView(R.layout.loading_dialog);// 绑定布局文件

        getWindow().getAttributes().gravity = Gravity.CENTER;// 中间显示
        layout = (LinearLayout) findViewById(R.id.layout);// 绑定继承与该布局的 loading图
        allDialog = new ArrayList<>();

        this.mIndicatorColor = mIndicatorColor;
        if (loading_id != null) {
            this.loading_id = loading_id;
        }
        setDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mOwnerActivity = getOwnerActivity();
    }

    public List<LoadingDialog> getAllDialog() {
        return allDialog;
    }

    /**
     * Builds a new indicator on each call, sized from the width and height dimensions, and
     * replaces whatever the layout held, so repeated calls never stack views. A color of 0 means
     * none was given and becomes white; for example, the theme constructor leaves 0 and gets a
     * white indicator.
     */
    private void setDialog() {
        // 选择动画
        int id = Integer.parseInt(loading_id);
        //默认为白色，因为常用深色背景
        if(mIndicatorColor == 0){
            mIndicatorColor = Color.WHITE;
        }
        load = new LoadingIndicatorView(mOwnerActivity, id, mIndicatorColor);// 动画


        params = new LinearLayout.LayoutParams(mOwnerActivity.getResources().getDimensionPixelSize(R.dimen.width),
                mOwnerActivity.getResources().getDimensionPixelSize(R.dimen.height));
        params.gravity = Gravity.CENTER;
        load.setLayoutParams(params);

        layout.removeAllViews();
        layout.addView(load);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain and loss, so the indicator view is replaced each time the
        // window's focus changes.
        setDialog();
    }

    /**
     * Returning false without calling super skips Dialog's own touch handling, which cancels a
     * cancelable dialog on a touch outside it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不能使用Dialog 界面点击事件
        return false;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: showing dialogs in the list are stopped, a listed dialog that
        // is not showing finishes the owner Activity instead, and the list is then emptied. Any
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键和物理返回按钮
            {
                // 遍历副本，stopProgressDialog 会从列表中移除对话框
                for(LoadingDialog dialog:new ArrayList<>(allDialog)){
                    if(dialog != null){
                        if(dialog.isShowing()){
                            dialog.stopProgressDialog();
                        }else if(mOwnerActivity != null){
                            mOwnerActivity.finish();
                        }
                    }
                }
                if(allDialog != null){
                    allDialog.clear();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refuses to show for a missing or finishing Activity, for a destroyed one (checked on API 17
     * and up, where isDestroyed exists), or when already showing. A failed show() is only logged;
     * the animation still starts and the dialog is still added to the list.
     */
    public void startProgressDialog() {
        if (mOwnerActivity==null ||
                mOwnerActivity.isFinishing()) {
            Logger.i("loading  activity is null or activity.isFinishing ");
            return;
        }else{
            if (Build.VERSION.SDK_INT>=17) {
                if (mOwnerActivity.isDestroyed()) {
                    Logger.i("loading activity is Destroyed ");
                    return;
                }else if(isShowing()){
                    Logger.i("loading  activity is isShowing ");
                    return;
                }
            }else{
                if(isShowing()){
                    Logger.i("loading  activity is isShowing ");
                    return;
                }
            }
            try {
                show();
            }catch (Exception e){
                Logger.i("loading  is exception "+ e.getMessage());
                e.printStackTrace();
            }

            if (load != null) {
                Logger.i("loading  load is not null");
                load.show();// 开始动画
            }
            allDialog.add(this);
        }
    }

    /**
     * Uses the same Activity checks as startProgressDialog but not the showing check, so it hides
     * the animation and drops the dialog from the list even when the dialog is no longer showing;
     * dismiss runs only while it shows.
     */
    public void stopProgressDialog() {
        if (mOwnerActivity==null ||
                mOwnerActivity.isFinishing()) {
            Logger.i("loading  activity is null or activity.isFinishing ");
            return;
        }else{
            if (Build.VERSION.SDK_INT>=17) {
                if (mOwnerActivity.isDestroyed()) {
                    Logger.i("loading activity is Destroyed ");
                    return;
                }
            }
            if (load != null) {
                Logger.i("loading  load is not null");
                load.hide();
            }
            if(isShowing()){
                Logger.i("loading  activity is isShowing ");
                dismiss();// 释放 Dialog
            }
            allDialog.remove(this);
            System.gc();
        }
    }
}
