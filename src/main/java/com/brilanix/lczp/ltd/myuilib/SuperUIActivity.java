/*
 * Abstract base for the app's activities. onCreate keeps the screen on, inflates the layout from
 * setLayoutId, locks portrait, adds the activity to RxActivityTool's stack, creates a
 * PromptDialog, calls initView and then registers with EventBus; onDestroy unregisters and removes
 * the stack entry. It also provides double-press exit, a GPS check dialog, runtime permission
 * requests and keyboard hiding when a touch lands outside the focused EditText. Subclasses supply
 * the layout and view setup through the two abstract methods.
 */
package com.brilanix.lczp.ltd.myuilib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.model.even.NothingEven;
import com.brilanix.lczp.ltd.myuilib.service.TraceServiceComm;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.NAlertDialog;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxLocationTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;

public abstract class SuperUIActivity extends AppCompatActivity {
    /**
     * True only between onResume and onPause.
     */
    protected boolean mResumed = false;
    //退出判断时间差的成员变量
    private long time = 0;
    //退出通知接口类
    public interface IAppCallBack {
        void onWait();//等待再次点击
        void onExit();//退出
    }

    public int layoutID;
    public View view;
    public Context mContext;
    public PromptDialog promptDialog;
    public BaseRecyclerAdapter recyclerAdapter;
    public int index = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // The subclass's layout id is read before inflation, so setLayoutId must not depend on
        // views.
        layoutID = setLayoutId();
        //设置layoutId
        view = LinearLayout.inflate(this, layoutID, null);
        this.setContentView(view);
        //设置竖屏模式
        RxDeviceTool.setPortrait(this);

        //初始化
        mContext = this;
        RxLogTool.e("Activity名字：" + mContext.getClass().getSimpleName());
        // Added here and removed by finishActivity in onDestroy, keeping the stack in step with
        // live activities.
        RxActivityTool.addActivity((Activity) mContext);

        promptDialog = new PromptDialog(this);
        // Called after setContentView so subclasses can find views, and before EventBus
        // registration, so no event reaches a half-built activity.
        initView();
        EventBusUtils.register(this);
    }

    protected abstract int setLayoutId();

    protected abstract void initView();

    @Subscribe()
    public void onNothingEvent(NothingEven event) {

    }


    /**
     * 《==============================activity生命周期的管理
     **/
    @Override
    protected void onResume() {
        // Portrait is enforced again and the keyboard is hidden on every resume, not only at
        // creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
        mResumed = true;
        // Logs every activity on the stack each time an activity resumes.
        showAllActivity();
    }

    void showAllActivity() {
        List<Activity> activities = RxActivityTool.getActivityStack();
        for (Activity d : activities) {
            RxLogTool.e("===堆栈中存在的Activity==" + d.getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        RxActivityTool.finishActivity(this);
    }

    /**
     * 2秒内再次调用时退出，否则提示再按一次
     *
     * @param isCloseApp 是否关闭app
     * @param back       退出通知回调
     */
    protected void exit(boolean isCloseApp, IAppCallBack back) {
        // time starts at 0, so the first press always waits. Example: a press at 10000 ms records
        // time; a second press at 11500 ms (gap 1500) exits, but one at 12500 ms (gap 2500) counts
        // as a new first press.
        if ((System.currentTimeMillis() - time) > 2000) {
            time = System.currentTimeMillis();
            if (null != back)
                back.onWait();
            RxToast.info("再按一次退出程序");
        } else {
            if (null != back)
                back.onExit();
            // TraceServiceComm is notified before the app is closed or moved to the background.
            TraceServiceComm.getInstance().onBackPressed((Activity) mContext);
            // true ends every activity through AppExit; false only sends the task to the
            // background, keeping the activities alive.
            if (isCloseApp)
                RxActivityTool.AppExit(mContext);
            else
                moveTaskToBack(true);
        }
    }

    /**********************************
     * 权限管理
     **************************/
    //验证是否开启了GPS
    public void verLocationStatus(Context mContext) {
        if (!RxLocationTool.isLocationEnabled(mContext)) {
            // The dialog appears only when location is off; its button opens the GPS settings, and
            // no second-button handler is given.
            NAlertDialog.getInstance(mContext).setTitle("警告")
                    .setMessage("系统检测到GPS定位不可用，请前往\"设置\"中打开定位功能!!!")
                    .setOtherVisibility(View.GONE)
                    .setFirstBtnTxt("前往打开")
                    .setOnDialogBtnClick((dlg, bt) -> {
                        RxLocationTool.openGpsSettings(mContext);
                    }, null)
                    .show();
        }
    }

    protected void initPermissions(String permis[]) {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("温馨提示",
                RxAppTool.getAppName(mContext) + " 获取必要的权限，拒绝后部分功能将不能正常使用，并不会收集您的个人敏感信息，请您前往将对设置->应用->并权限授予同意",
                "残忍拒绝",
                "打开权限");
        // Both outcomes only log, so callers are not told whether the permissions were granted or
        // denied.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                RxLogTool.e("授予的权限：" + permissions);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                RxLogTool.e("授予的权限：" + permissions);
            }
        }, permis, true, info);
    }


    /**
     * 获取焦点
     *
     * @param view
     * @param focus
     */
    public void setViewFocusable(View view, Boolean focus) {
        view.setFocusable(focus);
        view.setFocusableInTouchMode(focus);
        // requestFocus is called whatever the flag; with false the view cannot take focus, so the
        // request has no effect.
        view.requestFocus();
    }

    /**
     * 点击空白处隐藏输入法
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is checked, so each gesture is tested once, and the event is always
        // passed on so views still receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();

            // A null focus returns false here, so v.getWindowToken is never reached on null.
            if (isShouldHideKeyboard(v, event)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Focus on anything other than an EditText never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Example: an EditText at (100,200) sized 300x50 spans 100<x<400 and 200<y<250; a
            // touch at (150,220) keeps the keyboard, while (50,220) hides it. The bounds are
            // strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
