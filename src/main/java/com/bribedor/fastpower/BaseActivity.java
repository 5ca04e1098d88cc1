/*
 * Base activity for the app's screens, handling permissions, the work-state request, push messages
 * and login routing. On creation each instance joins the application's activity list and the event
 * bus, and on destruction it unregisters, cancels its push timer and tears down navigation.
 * Permission requests go through EasyPermissions and report back through the empty hasX hooks that
 * subclasses override. Bus events drive the rest: ResponseEvent answers to setOnline, PushMsgEvent
 * dialogs, AliasEvent JPush alias handling and LoginEvent routing to the login screen. Fields such
 * as mParams, mHashCode, intent, pushTip and the dialog references are shared between these
 * handlers and replaced on each use.
 */
package com.bribedor.fastpower;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.navi.AMapNavi;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.bribedor.fastpower.amapApi.util.MapNavController;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.orderList.OrderManagerActivity2;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.event.AliasEvent;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.HomeRefreshEvent;
import com.bribedor.fastpower.event.LoginEvent;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.PushAddress;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.models.task.LoginTask;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.myokgo.IPManager;
import com.bribedor.fastpower.myokgo.MyRequestHelper;
import com.bribedor.fastpower.push.jpush.TagAliasOperatorHelper;
import com.bribedor.fastpower.util.LoginUtil;
import com.bribedor.fastpower.util.PermissionListener;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.beta.Beta;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Subclasses must implement processLogic. The hasX callbacks are hooks: the request methods call
 * them with true when everything is already granted, and with false just before asking the user.
 */
public abstract class BaseActivity extends SupportActivity
        implements EasyPermissions.PermissionCallbacks, PermissionListener {
    /**
     * Request code for the location, storage and phone-state group. It is also given to the
     * settings dialog in onPermissionsDenied, so a return from settings arrives under the same
     * code.
     */
    private static final int PERMISSON_REQUESTCODE = 101;

    /**
     * Receives true from initPermission when every entry of needPermissions is held, and false
     * right before they are requested. It is empty here so subclasses can override it.
     */
    @Override
    public void hasLocation(boolean granted) {

    }
    //基础Context对象
    protected Context mContext = this;
    /**
     * Fetched lazily on the first hideSoftKeyBoard call and then reused.
     */
    private InputMethodManager imm;

    @Override
    public void hasRecord(boolean granted) {

    }

    @Override
    public void hasCamera(boolean granted) {

    }

    @Override
    public void hasCallPhone(boolean granted) {

    }

    @Override
    public void hasReadWrite(boolean granted) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 每2分钟执行一次别名操作
     */
    Timer push_timer = new Timer();
    /**
     * Copied from the stored user only in the alias-setting branch of setAliasEvent. It starts at
     * 0, so the bind in the other branch runs only after that branch has run on this instance.
     */
    private Integer userId = 0;
    /**
     * Timer tasks run on the Timer's own thread, so the work is posted to the UI thread before an
     * alias bean with action 5 is handed to TagAliasOperatorHelper.
     */
    TimerTask pushTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                TagAliasOperatorHelper.TagAliasBean tagAliasBean;
                tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 5;
                // The sequence is a static counter shared by every handleAction caller. It is
                // bumped before each request so every request gets a new number.
                TagAliasOperatorHelper.sequence++;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
            });
        }
    };

    /**
     * 设置定时推送监听
     */
    protected void setPushTask() {
        // The first run comes after 1000 ms and later runs every 120 * 1000 = 120000 ms. A
        // java.util.TimerTask can be scheduled only once, and onDestroy cancels push_timer, so
        // call this once per activity.
        push_timer.schedule(pushTask, 1000, 120 * 1000);
    }

    /**
     * 获得当前别名状态
     */
    protected void getAlias(int flg) {

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        // 隐藏软键盘
        View localView = getCurrentFocus();
        // The input-method service is looked up once and kept in imm.
        if (null == imm) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 当前Activity是否在后台
     */
    protected boolean isBground = false;

    @Override
    public void onPause() {
        super.onPause();
        // onPushMsgEvent reads this flag and ignores pushes while the screen is paused.
        isBground = true;
        // Paired with JPushInterface.onResume in onResume for JPush's page tracking.
        JPushInterface.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Cleared after super.onResume and the JPush call, so pushes are shown again once the
        // screen is visible.
        isBground = false;
    }


    /**
     * 验证是否含有特殊符号
     *
     * @param str
     */
    protected void compileExChar(String str) {
        // The character class covers ASCII symbols and full-width Chinese punctuation. find()
        // succeeds on any single occurrence anywhere in the input; for example "ab#c" matches on
        // '#'.
        String limitEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(limitEx);
        Matcher m = pattern.matcher(str);
        // A match only shows a long toast. The method returns nothing, so callers cannot tell
        // whether a match happened.
        if (m.find()) {
            Toast.makeText(mContext, "不允许输入特殊符号！", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * 请求网络参数的封装
     */
    protected HttpParams mParams = new HttpParams();

    /**
     * 请求网络的 hashCode
     */
    protected int mHashCode = -1;


    /**
     * Kept so that a newer address-change push can dismiss the dialog still on screen before
     * showing its own.
     */
    CustomN2Dialog addressDialog;

    /**
     * Kept so that a newer tip push can cancel the tip dialog already showing.
     */
    CustomBaseDialog tipDialog;

    /**
     * 更换地址实体类
     */
    PushAddress pushAddress = new PushAddress();

    /**
     * Created in onCreate through initCallPhone, so it is ready before any subclass uses it.
     */
    protected ShareBottomDialog callPhoneDialog = null;

    protected String callPhone = "";

    /**
     * The base onCreate never calls this; each subclass decides when to run it.
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * LoadSir 的服务
     */
    protected LoadService mBaseLoadService;

    //-------------------打电话权限申请 start---------------------------------------
    private static final int REQUEST_CALL_PHONE = 105;

    /**
     * The dialog's OK button calls startCallPhone, which is an empty hook here. Cancel does
     * nothing.
     */
    protected void initCallPhone() {
        callPhoneDialog = new ShareBottomDialog(this, "温馨提示", "是否拨打电话");
        callPhoneDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
            @Override
            public void onOk() {
                startCallPhone();
            }

            @Override
            public void cancel() {

            }
        });
    }

    protected void startCallPhone() {
    }


    /**
     * When CALL_PHONE is missing, hasCallPhone(false) is reported and the request is made. After
     * the user grants it, EasyPermissions calls this method again through the annotation, and it
     * then reports true.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    public void requestCallPhone() {
        Logger.d("检查打电话权限");
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Logger.d("has 打电话权限");
            hasCallPhone(true);
        } else {
            Logger.d("not 打电话权限");
            hasCallPhone(false);
            EasyPermissions.requestPermissions(this, "需要请求拨打电话的权限", REQUEST_CALL_PHONE, perms);
        }
    }

    //-------------------打电话权限申请 end---------------------------------------=


    //-------------------录音权限申请 start---------------------------------------
    public final int REQUEST_READ = 1003;

    /**
     * hasPermissions is true only when both storage-read and audio-record are held. Missing either
     * one reports false and requests the pair.
     */
    @AfterPermissionGranted(REQUEST_READ)
    public void requestRecord() {
        Logger.d("检查打电话权限");
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Logger.d("has 录音权限");
            hasRecord(true);
        } else {
            Logger.d("not 录音权限");
            hasRecord(false);
            EasyPermissions.requestPermissions(this, "需要请求录音和读取文件权限", REQUEST_READ, perms);
        }
    }
    //-------------------录音权限申请 end---------------------------------------=


    //-------------------拍照权限申请 start---------------------------------------

    public final int REQUEST_CAMERA = 1103;

    /**
     * Works like requestRecord, but for the camera and storage-read pair under REQUEST_CAMERA.
     */
    @AfterPermissionGranted(REQUEST_CAMERA)
    public void requestCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            hasCamera(true);
        } else {
            hasCamera(false);
            EasyPermissions.requestPermissions(this, "需要请求照相机、读取文件权限", REQUEST_CAMERA, perms);
        }
    }
    //-------------------拍照权限申请 end---------------------------------------=

    //-------------------定位权限申请 start---------------------------------------
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE

    };

    /**
     * Checks all six needPermissions entries together. Any missing entry triggers a request for
     * the whole array, and a later grant runs this method again through the annotation.
     */
    @AfterPermissionGranted(PERMISSON_REQUESTCODE)
    protected void initPermission() {
        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            // Have permission, do the thing!
            Logger.e("有了定位权限");
            hasLocation(true);
        } else {
            hasLocation(false);
            Logger.e("需要定位权限");
            // Request one permission
            EasyPermissions.requestPermissions(this, "需要定位权限", PERMISSON_REQUESTCODE, needPermissions);
        }
    }
    //-------------------定位权限申请 end---------------------------------------=


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog appears only when at least one permission was denied with "never
            // ask again". An ordinary denial shows nothing. Each case passes its own request code
            // to the dialog so the return from settings is routed back the same way.
            switch (requestCode) {
                case PERMISSON_REQUESTCODE:
                    new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("当前App需要申请定位、读写储存、手机状态等相关权限")
                            .setPositiveButton("确认").setNegativeButton("取消").setRequestCode(PERMISSON_REQUESTCODE).build().show();
                    break;
                case REQUEST_CALL_PHONE:
                    new AppSettingsDialog.Builder(this).setTitle("当前App需要申请拨打电话权限").setRationale("当前App需要申请拨打电话权限")
                            .setPositiveButton("确认").setNegativeButton("取消").setRequestCode(REQUEST_CALL_PHONE).build().show();
                    break;
                case REQUEST_READ:
                    new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("需要请求录音和读取文件权限")
                            .setPositiveButton("确认").setNegativeButton("取消").setRequestCode(REQUEST_READ).build().show();
                    break;
                case REQUEST_CAMERA:
                    new AppSettingsDialog.Builder(this).setTitle("当前App需要申请拍照权限").setRationale("当前App需要申请拍照权限")
                            .setPositiveButton("确认").setNegativeButton("取消").setRequestCode(REQUEST_CAMERA).build().show();
                    break;
                // Request codes not listed above are ignored.
                default:
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the platform result to EasyPermissions. EasyPermissions then calls
        // onPermissionsGranted or onPermissionsDenied and reruns the annotated request method on a
        // grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets removeALLActivity finish this screen later. removeActivity undoes
        // it.
        MyApplication.Companion.getInstance().addActivity(this);
        // Needed for the @Subscribe handlers below to receive events. onDestroy unregisters.
        EventBusUtils.register(this);
        // A background thread waits one second and then asks MyRequestHelper to resolve the
        // request IP, using the entry at index 2 of IPManager's URL array. If the sleep is
        // interrupted, it prints the trace and still makes the request.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MyRequestHelper.Companion.getInstance().getRequestIp(IPManager.getInstance().getIpUrl()[2]);
        }).start();
        // Builds callPhoneDialog here so startCallPhone flows have a dialog to show.
        initCallPhone();
        Logger.d("是否是Debug模式：" + MyConstants.isDebug);

    }

    public void removeActivity() {
        MyApplication.Companion.getInstance().removeActivity(this);
    }

    public void removeActivity(Activity activity) {
        MyApplication.Companion.getInstance().removeActivity(activity);
    }

    public void removeALLActivity() {
        MyApplication.Companion.getInstance().removeALLActivity();
    }

    /**
     * 是否是查询请求
     */
    boolean findPush = false;
    /**
     * True while a setOnline request is outstanding. onSetOnLineBack clears it on the matching
     * response, so later ResponseEvents are ignored.
     */
    boolean isQuestPush = false;
    /**
     * Remembers which state was asked for, so the response handler can choose the opened or closed
     * message.
     */
    boolean isOnline = false;


    /**
     * A type of "1" marks a query; any other type is a state change. A state of "1" means online
     * and "2" means offline; any other state leaves isOnline as it was. For example,
     * setOnline("1", "2") is a change to online.
     */
    protected void setOnline(String state, String type) {
        isQuestPush = true;
        switch (type) {
            case "1":
                findPush = true;
                break;
            default:
                findPush = false;
                break;
        }

        switch (state) {
            case "1":
                isOnline = true;
                break;
            case "2":
                isOnline = false;
                break;
        }
        // A fresh HttpParams ensures the hash below reflects only this request's state and type.
        mParams = new HttpParams();
        mParams.put("state", state);
        mParams.put("type", type);

        // onSetOnLineBack accepts only a ResponseEvent whose hashCode equals this stored value.
        mHashCode = mParams.hashCode();

        MyRequestHelper.Companion.getInstance().getRequest(HttpHelper.getFixerOnLine(), mParams);
    }

    /**
     * Every registered activity receives every ResponseEvent, so both isQuestPush and the hash are
     * checked before anything is posted. The flag is cleared before the state is read, so one
     * response is handled at most once.
     */
    @Subscribe
    public void onSetOnLineBack(ResponseEvent event) {
        if (isQuestPush) {
            if (event.hashCode == mHashCode) {
                isQuestPush = false;
                int state = event.mResponse.body().state;
                switch (state) {
                    // This particular server state posts a PushMsgEvent with its own flag, whether
                    // the request was a query or a change.
                    case -15732527:
                        EventBusUtils.post(new PushMsgEvent(252641480));
                        break;
                    case 1:
                        Logger.e("push set or find 成功");
                        if (findPush) {
                            // For a query, the data is compared as a string. "1" posts the status
                            // flag with true and "2" posts it with false; null or any other value
                            // posts nothing.
                            if (event.mResponse.body().data != null) {
                                switch (String.valueOf(event.mResponse.body().data)) {
                                    case "1":
                                        EventBusUtils.post(new PushMsgEvent(252641479, true));
                                        break;
                                    case "2":
                                        EventBusUtils.post(new PushMsgEvent(252641479, false));
                                        break;
                                }
                            }
                        } else {
                            // For a change, isOnline chooses which success flag and toast to use.
                            // For example, a request with state "1" answered with server state 1
                            // posts the "opened" flag.
                            if (isOnline) {
                                EventBusUtils.post(new PushMsgEvent(252641475));
                                T.showShort(mContext, "工作状态已开启");
                            } else {
                                EventBusUtils.post(new PushMsgEvent(252641477));
                                T.showShort(mContext, "工作状态已关闭");
                            }
                        }
                        break;
                    default:
                        Logger.e("push set or find 失败");
                        // A failed query posts the same status flag as an answer of "2", with
                        // false.
                        if (findPush) {
                            EventBusUtils.post(new PushMsgEvent(252641479, false));
                        } else {
                            // A failed change posts the "not opened" or "not closed" flag,
                            // depending on what was asked for.
                            if (isOnline) {
                                EventBusUtils.post(new PushMsgEvent(252641476));
                                T.showShort(mContext, "工作状态未开启");
                            } else {
                                EventBusUtils.post(new PushMsgEvent(252641478));
                                T.showShort(mContext, "工作状态未关闭");
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 结束刷新
     *
     * @param refreshLayout
     */
    protected void endRefreshing(SmartRefreshLayout refreshLayout) {
        // A null layout is ignored, so callers may pass a view that has not been bound yet.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 关闭加载更多
     *
     * @param refreshLayout
     */
    protected void endLoadingMore(SmartRefreshLayout refreshLayout) {
        // Same null tolerance as endRefreshing, but it ends a load-more.
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }


    /**
     * Must run before anything uses mAMapNavi. The shared MapNavController listener receives
     * navigation callbacks, and emulated navigation runs at speed 75.
     */
    protected void initAMapNavi() {
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.setUseInnerVoice(true);
        mAMapNavi.addAMapNaviListener(MapNavController.getInstance());
        mAMapNavi.setEmulatorNaviSpeed(75);//设置模拟导航速度
    }

    /**
     * Stays null unless initAMapNavi ran; onDestroy checks this.
     */
    protected AMapNavi mAMapNavi;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the @Subscribe handlers from running on a destroyed screen.
        EventBusUtils.unregister(this);
        // Once cancelled, the timer accepts no more tasks, so setPushTask cannot be used after
        // this.
        push_timer.cancel();
        // Navigation is stopped and then destroyed only when initAMapNavi created it.
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
    }

    /**
     * Flags 1 and 2 show a toast and go straight to the login screen. Flags 3 to 5 show a warning
     * dialog whose confirm button leads there. Flag 4 also clears stored user data first. Any
     * other flag does nothing.
     */
    @Subscribe
    public void OnLoginEvent(LoginEvent event) {
        switch (event.flag) {
            case 1:
                T.showShort(mContext, "密码错误");
                toLogin(event.currentClass);
                break;
            case 2:
                T.showShort(mContext, "账户不存在");
                toLogin(event.currentClass);
                break;
            case 3:
                login_dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                login_dialog.setTitleText("温馨提示")
                        .setContentText("当前系统维护中！")
                        .setConfirmText("确定")
                        .setConfirmClickListener(dialog -> {
                            dialog.dismiss();
                            BaseActivity.this.toLogin(event.currentClass);
                        });
                login_dialog.show();
                break;
            case 4:
                // If no login type has been stored, the type defaults to 0.
                int loginType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
                LoginUtil.cleanUser(mContext, loginType);
                login_dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                login_dialog.setTitleText("温馨提示")
                        .setContentText("检测当前账号异常，请重新登录!")
                        .setConfirmText("确定")
                        .setConfirmClickListener(dialog -> {
                            dialog.dismiss();
                            BaseActivity.this.toLogin(event.currentClass);
                        });
                login_dialog.show();
                break;
            case 5:
                login_dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                login_dialog.setTitleText("温馨提示")
                        .setContentText("检测当前系统版本太低，请升级！")
                        .setConfirmText("确定")
                        .setConfirmClickListener(dialog -> {
                            dialog.dismiss();
                            BaseActivity.this.toLogin(event.currentClass);
                        });
                login_dialog.show();
                break;
        }
    }

    /**
     * Replaced each time OnLoginEvent shows a dialog; only the latest one is referenced.
     */
    SweetAlertDialog login_dialog = null;


    @Subscribe
    public void onPushMsgEvent(PushMsgEvent event) {

        // The login type picks which users see push dialogs. Only the two listed values act here,
        // and any other type ignores the event.
        int loginType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
        // Pushes that arrive while this screen is paused are dropped, not queued.
        if (isBground)
            return;
        switch (loginType) {
            case 2131689681:
            case 2131689682:
                // pushTip is reset for each event, so a flag that does not set it shows no tip
                // dialog. Flags posted by onSetOnLineBack fall to the default branch here.
                pushTip = "";
                switch (event.flg) {
                    case 2131689686:
                        pushTip = "登录异常";
                        break;
                    case 2131689681:
                        pushTip = "您有一条新订单的消息";
                        break;
                    case 2131689683:
                        pushTip = "您有一条夜间订单的消息";
                        break;
                    case 2131689684:
                        pushTip = "您有一条加急订单的消息";
                        break;
                    // This flag deliberately leaves the tip empty, so no dialog or home refresh
                    // follows.
                    case 2131689682:
                        pushTip = "";
                        break;
                    case 2131689687:
                        // Asks Bugly's Beta to check for an upgrade. pushTip stays empty, so no
                        // tip dialog appears.
                        Beta.checkUpgrade(false, false);
                        break;
                    case 2131689689:
                        // event.msg holds Base64 text that decodes to PushAddress JSON. The bytes
                        // become a String in the platform default charset.
                        String address_json = new String(Base64.decode(event.msg, Base64.DEFAULT));
                        Gson gson = new Gson();
                        try {
                            // The result is stored in a field because the dialog's onOk callback
                            // reads it later. A newer address push replaces it.
                            pushAddress = gson.fromJson(address_json, PushAddress.class);
                        } catch (Exception e) {
                            // A parse failure falls back to an empty PushAddress, so the getters
                            // below still have an object to read.
                            pushAddress = new PushAddress();
                            e.printStackTrace();
                        }
                        String show_content = "";
                        String old_shr_name = pushAddress.getOld_shr_name();
                        String old_shr_phone = pushAddress.getOld_shr_phone();
                        String old_shr_sheng = pushAddress.getOld_shr_sheng();
                        String old_shr_shi = pushAddress.getOld_shr_shi();
                        String old_shr_xian = pushAddress.getOld_shr_xian();
                        String old_shr_adress = pushAddress.getOld_shr_adress();

                        String sysnum = pushAddress.getSysnum();

                        String new_shr_name = pushAddress.getNew_shr_name();
                        String new_shr_phone = pushAddress.getNew_shr_phone();
                        String new_shr_sheng = pushAddress.getNew_shr_sheng();
                        String new_shr_shi = pushAddress.getNew_shr_shi();
                        String new_shr_xian = pushAddress.getNew_shr_xian();
                        String new_shr_adress = pushAddress.getNew_shr_adress();

                        // The text is built in this order: order number, the old name, phone and
                        // region, a dashed separator, then the same fields for the new address.
                        show_content += "单号:" + sysnum + "\n";
                        show_content += "旧地址:";
                        show_content += "\n   姓名:" + old_shr_name + "\n";
                        show_content += "   电话:" + old_shr_phone + "\n";
                        show_content += old_shr_sheng + old_shr_shi + old_shr_xian + "\n";
                        show_content += old_shr_adress;
                        show_content += "\n-------------------------------------\n";

                        show_content += "新地址:";
                        show_content += "\n   姓名:" + new_shr_name + "\n";
                        show_content += "   电话:" + new_shr_phone + "\n";
                        show_content += "   " + new_shr_sheng + new_shr_shi + new_shr_xian + "\n  ";
                        show_content += new_shr_adress;
                        // Any address dialog still showing is dismissed, so only the newest one is
                        // on screen.
                        if (addressDialog != null) {
                            if (addressDialog.isShowing()) {
                                addressDialog.dismiss();
                            }
                        }
                        addressDialog = new CustomN2Dialog(mContext, show_content);
                        addressDialog.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
                            @Override
                            public void onOk() {
                                // Opens the order manager with type "6", the new phone number, the
                                // order status as the index, and isOther set to true. The shared
                                // intent field is overwritten.
                                intent = new Intent(mContext, OrderManagerActivity2.class);
                                intent.putExtra(Order.Companion.getTYPE(), "6");
                                intent.putExtra("orderPhone", pushAddress.getNew_shr_phone());
                                intent.putExtra("orderIndex", pushAddress.getOrder_status());
                                intent.putExtra("isOther", true);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        addressDialog.show();
                        addressDialog.setCancelText("关闭");
                        addressDialog.setOkText("前往");
                        addressDialog.setTitle("更换地址");
                        addressDialog.setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                        break;
                    default:
                        break;

                }

                // A non-empty tip replaces any tip dialog that is showing, then posts a
                // HomeRefreshEvent with its flag.
                if (StringUtils.isNotEmpty(pushTip)) {
                    if (tipDialog != null) {
                        if (tipDialog.isShowing()) {
                            tipDialog.cancel();

                        }
                    }
                    tipDialog = new CustomBaseDialog(mContext, pushTip);
                    tipDialog.show();
                    EventBusUtils.post(new HomeRefreshEvent(-15793968));
                }
                break;
        }
    }

    /**
     * Written only by onPushMsgEvent and checked there after the inner switch.
     */
    String pushTip = "";

    /**
     * Replaced by setAliasEvent and toLogin each time they build an alias request.
     */
    TagAliasOperatorHelper.TagAliasBean tagAliasBean = null;


    /**
     * The first flag case confirms an alias already in place and may bind the user. The second
     * sets the JPush alias to the stored account unless the event's name already matches it. The
     * third passes the event's error code to getAlias. Other flags do nothing.
     */
    @Subscribe
    public void setAliasEvent(AliasEvent aliasEvent) {
        Logger.i("ffffffffffffffffffAliasEvent---别名" + aliasEvent.flag);
        tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        switch (aliasEvent.flag) {
            case -252703727:
                // Push is resumed if it was stopped, before any alias work.
                if (JPushInterface.isPushStopped(this)) {
                    JPushInterface.resumePush(this);
                }
                User user = Hawk.get(MyConstants.USER_KEY);
                if (user != null) {
                    getAlias(2);
                    MyConstants.has_PUSH_ALIAS = true;
                    String alias = user.getAdmin_acc();

                    // Only the event name goes through StringHelper.getString here; the stored
                    // account is compared as it is. The bind needs userId to have been set by the
                    // other branch.
                    if (StringUtils.isNotEmpty(aliasEvent.userName) && StringHelper.Companion.getInstance().getString(aliasEvent.userName).equals(alias)) {
                        Logger.i("ffffffffffffffffff绑定别名");
                        if (userId > 0) {
                            new LoginTask().bind(userId);
                        }
                    }
                } else {
                    // With no stored user, the method leaves at once; this has the same effect as
                    // the break below.
                    return;
                }
                break;
            case 252641481:
                User user2 = Hawk.get(MyConstants.USER_KEY);
                if (user2 != null) {
                    if (StringUtils.isNotEmpty(user2.getAdmin_acc())) {
                        String alias = user2.getAdmin_acc();
                        // userId is set here, so the bind in the first case can run on a later
                        // event.
                        userId = user2.getId();
                        Logger.e("ffffffffffffffffff设置别名---" + alias + "----event userName-" + aliasEvent.userName);
                        // In this case both names go through StringHelper.getString. A match means
                        // the alias is already set, so no request is sent.
                        if (StringHelper.Companion.getInstance().getString(aliasEvent.userName).equals(StringHelper.Companion.getInstance().getString(alias))) {
                            getAlias(2);
                            MyConstants.has_PUSH_ALIAS = true;
                        } else {
                            // The shared sequence is bumped before the bean is filled, so
                            // handleAction gets a fresh number for action 2 with the account as
                            // the alias.
                            TagAliasOperatorHelper.sequence++;
                            tagAliasBean.action = 2;
                            tagAliasBean.alias = alias;
                            tagAliasBean.isAliasAction = true;
                            Logger.e("ffffffffffffffffff 设置别名 " + TagAliasOperatorHelper.sequence);
                            if (JPushInterface.isPushStopped(this)) {
                                JPushInterface.resumePush(this);
                            }
                            // getAlias(1) is called before the request is handed to
                            // TagAliasOperatorHelper.
                            getAlias(1);
                            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                break;
            case -252703726:
                // Forwards the error code carried by the event to the getAlias hook.
                getAlias(aliasEvent.errorCode);
                break;
            default:
                break;
        }
    }


    /**
     * unicode码转换成中文字符串
     *
     * @param utfString
     * @return
     */
    public static String unicodeToUtf8(String utfString) {
        // Scans the input once. A backslash followed by u and exactly four hex digits becomes that
        // char. \t, \r, \n and \f become their control chars, and any other escaped char is kept
        // without its backslash, so "\q" gives "q". A non-hex digit throws
        // IllegalArgumentException. A trailing backslash or fewer than four digits makes charAt
        // throw StringIndexOutOfBoundsException.
        char aChar;
        int len = utfString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = utfString.charAt(x++);
            if (aChar == '\\') {
                aChar = utfString.charAt(x++);
                if (aChar == 'u') {
                    // 读取 \\u 后面的四位十六进制数
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = utfString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each digit shifts the value left one hex place. For "4e2d" the
                                // value goes 4, then 4*16+14 = 78, then 78*16+2 = 1250, then
                                // 1250*16+13 = 20013, which is 0x4E2D.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    // Four hex digits give at most 0xFFFF, so the cast to char loses nothing.
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }

    /**
     * The stored user is always deleted and an alias action 3 is always sent. Navigation is
     * skipped when the caller is already LoginActivity. Otherwise LoginActivity is started with
     * clear-top, single-top and new-task flags, and this screen is dropped from the application's
     * list.
     */
    public void toLogin(Class<?> currentClass) {
        Hawk.delete(MyConstants.USER_KEY);
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3;

        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

        // A null currentClass is not treated as the login screen, so it falls through to
        // navigation.
        if (currentClass != null) {
            if (currentClass.equals(LoginActivity.class)) {
                return;
            }
        }
        intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // mContext is cleared only after it has been used to build the intent.
        mContext = null;
        removeActivity();
    }

    /**
     * Time of the last "press again" prompt. It starts at 0, so the first exit() call always
     * prompts.
     */
    private long time = 0;

    /**
     * Two calls within 2000 ms leave the app. For example, a call at t prompts, and a call at
     * t+1500 clears the alias flag, finishes all activities and calls System.exit(0). A call at
     * t+2500 instead prompts again and resets the time.
     */
    protected void exit() {
        if ((System.currentTimeMillis() - time) > 2000) {
            time = System.currentTimeMillis();
            T.showLong(mContext, "再按一次退出程序");
        } else {
            MyConstants.has_PUSH_ALIAS = false;
            removeALLActivity();
            System.exit(0);
        }
    }

    /**
     * Shared by toLogin and the address dialog's onOk; each use overwrites it.
     */
    protected Intent intent = null;
}
