/*
 * Base activity that subclasses extend to get shared startup, permission, work-state and keyboard
 * handling. onCreate registers the activity with EventBus and with RxActivityTool's stack, builds
 * the call-phone dialog and runs the push permission checks. onDestroy undoes that registration
 * and releases the navigation instance once its last user goes. Permission requests go through
 * EasyPermissions: each request method calls its has... hook with false, asks for the permissions,
 * and is run again by EasyPermissions after a grant, so the hook then gets true. setOnline sends
 * the work-state request and turns its reply into PushMsgEvent posts, which onPushMsgEvent
 * receives on the main thread and may show as a tip or an address dialog.
 */
package com.bribedor.fastpower.baseActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.navi.AMapNavi;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.amapApi.util.MapNavController;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.VehiclesModelImageActivity;
import com.bribedor.fastpower.controllers.order_mag.OrderManagerActivity;
import com.bribedor.fastpower.event.HomeRefreshEvent;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.PushAddress;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.util.PermissionListener;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.service.TraceServiceComm;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.NAlertDialog;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import io.rong.pushperm.RongPushPremissionsCheckHelper;
import io.rong.pushperm.perm.PermissionType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends SuperActivity implements EasyPermissions.PermissionCallbacks, PermissionListener {

    /**
     * True between onPause and the next onResume, so subclasses can tell whether this activity is
     * in the background.
     */
    protected boolean isBground = false;
    protected Intent intent = null;
    protected LoadService mBaseLoadService;
    /**
     * Stays -1 until setOnline runs; after that it holds the hashCode of the RequestParams of the
     * most recent work-state request.
     */
    protected int mHashCode = -1;
    private static final int PERMISSON_REQUESTCODE = 101;
    private InputMethodManager imm;
    protected ShareBottomDialog callPhoneDialog = null;
    protected String callPhone = "";
    public final int REQUEST_READ = 1003;

    public final int REQUEST_CAMERA = 1103;  //拍照权限

    /**
     * initPermission checks and requests this list as one group under code 101; hasPermissions is
     * true only if every entry is granted, so one missing entry leads to a request for the whole
     * list.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public LoadingDialog loadingDialog;
    protected AMapNavi mAMapNavi;
    /**
     * Counts the activities that have called initAMapNavi at least once; it is static, so every
     * instance shares it.
     */
    private static int sNaviUsers = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this, false);
        // Registering here and unregistering in onDestroy keeps onPushMsgEvent receiving events
        // for the whole lifetime, including while the activity is paused.
        EventBusUtils.register(this);
        // Puts this activity on RxActivityTool's stack; onPushMsgEvent shows tips on that stack's
        // current activity, and onDestroy removes this activity again.
        RxActivityTool.addActivity(this);
        initCallPhone();
        Logger.d("是否是Debug模式：" + MyConstants.isDebug);
        checkNotificationPermissions();
        initEasyPermissions();
        // The signing SHA1 is logged only when the app is debuggable.
        if (RxAppTool.isAppDebug(mContext)) {
            RxLogTool.e("SHA1值：" + RxAppTool.getAppSignatureSHA1(mContext));
        }
    }

    protected void initAMapNavi() {
        // AMapNavi is a shared instance, so the same listener is added to it each time this runs.
        // onDestroy stops and destroys it only when the last activity that initialised it goes.
        if (mAMapNavi == null) {
            // This is counted only on the first call from this activity, because mAMapNavi is
            // still null then; later calls fetch the instance again without counting.
            sNaviUsers++;
        }
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.setUseInnerVoice(true);
        mAMapNavi.addAMapNaviListener(MapNavController.getInstance());
        mAMapNavi.setEmulatorNaviSpeed(75);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Push is resumed on every return to the foreground if it had been stopped.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        isBground = false;
        // The user is read from Hawk again on each resume, so changes stored while this activity
        // was hidden are picked up.
        mUser = Hawk.get(MyConstants.USER_KEY);
    }

    @Override
    public void onPause() {
        super.onPause();
        isBground = true;
    }

    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {

        // Hides the keyboard for whichever view has focus; with no focused view nothing happens.
        // The flag 2 is the value of InputMethodManager.HIDE_NOT_ALWAYS, the same flag
        // hideKeyboard passes by name.
        View localView = getCurrentFocus();
        if (this.imm == null)
            this.imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if ((localView != null) && (this.imm != null))
            this.imm.hideSoftInputFromWindow(localView
                    .getWindowToken(), 2);

    }

    /**
     * 检测是否包含特殊符号
     */
    protected void compileExChar(String str) {
        // The character class matches a single character, so find() succeeds if any one listed
        // ASCII or full-width symbol appears anywhere: "abc#1" matches on '#'. The method only
        // shows a toast and returns nothing, so the caller cannot tell whether a symbol was found.
        // An empty string never matches.
        String limitEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(limitEx);
        Matcher m = pattern.matcher(str);
        if (m.find()) {
            Toast.makeText(mContext, "不允许输入特殊符号！", Toast.LENGTH_LONG).show();
        }

    }

    protected void initCallPhone() {
        // Built once in onCreate and reused; confirming calls startCallPhone, and cancel does
        // nothing.
        callPhoneDialog = new ShareBottomDialog(BaseActivity.this, "温馨提示", "是否拨打电话");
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


    /**
     * Empty hook; subclasses override it to act when the call dialog is confirmed.
     */
    protected void startCallPhone() {
    }

    protected void firstShowVMImgActivity() {
        // The key is only read here; while it is empty, each call opens VehiclesModelImageActivity
        // through RxActivityTool.skipActivity.
        String isFirstShowVMAppKey = Hawk.get("HasFirstShowVMAppKey", "");
        if (TextUtils.isEmpty(isFirstShowVMAppKey)) {
            RxActivityTool.skipActivity(mContext, VehiclesModelImageActivity.class);
        }
    }


    protected void firstRunApp() {
        // An empty stored value means first run.
        String isFirstTimeRunAppKey = Hawk.get("HasFirstTimeRunAppKey", "");
        if (TextUtils.isEmpty(isFirstTimeRunAppKey)) {
            NAlertDialog.getInstance(mContext)
                    .setTitle("提示")
                    .setMessage("系统检测到当前为第一次运行该软件，为了确保系统正常运行，请点击 \"确定\" 为App添加电池优化")
                    .setCleanbtnVisibility(View.GONE)
                    .setOnDialogBtnClick((dialog, which) -> {
                                TraceServiceComm.getInstance().whiteListMatters((Activity) mContext);
                                // The marker is saved only inside this button callback, so until
                                // that button is pressed the dialog shows again on every call to
                                // firstRunApp.
                                Hawk.put("HasFirstTimeRunAppKey", "NotFirstTimeRun");
                            },
                            null)
                    .show();


        }
    }


    public void checkNotificationPermissions() {
        /** 无需清理权限 */
        RongPushPremissionsCheckHelper.checkAndShowDialog(
                this,
                PermissionType.PERM_NO_CLEAN,
                null
        );
        /** 通知权限 */
        RongPushPremissionsCheckHelper.checkAndShowDialog(
                this,
                PermissionType.PERM_NOTIFICATION,
                null
        );
        // The auto-start check runs only when the build brand, lower-cased, equals one fixed brand
        // name; the two checks above run on every device.
        String deviceBrand = RxDeviceTool.getBuildBrand();
        boolean isXiaoMi = "xiaomi".equals(deviceBrand.toLowerCase());
        if (isXiaoMi) {
            /** 自启动权限 */
            RongPushPremissionsCheckHelper.checkAndShowDialog(
                    this,
                    PermissionType.PERM_AUTO_START,
                    null
            );
        }
    }


    @Override
    public void hasCallPhone(boolean sure) {

    }

    @AfterPermissionGranted(105)
    public void requestCallPhone() {
        Logger.d("检查打电话权限");
        // Trace: without CALL_PHONE, hasCallPhone(false) runs and the request goes out with code
        // 105. Once the user grants it, EasyPermissions calls this method again through the
        // annotation, and hasCallPhone(true) follows.
        if (EasyPermissions.hasPermissions(BaseActivity.this, Manifest.permission.CALL_PHONE)) {  //检查权限
            Logger.d("has 打电话权限");
            hasCallPhone(true);
        } else {
            Logger.d("not 打电话权限");
            hasCallPhone(false);
            EasyPermissions.requestPermissions(this, "需要请求拨打电话的权限", 105, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * Equals the literal 105 used by requestCallPhone, which is how onPermissionsDenied matches a
     * permanent denial of that request.
     */
    private static final int REQUEST_CALL_PHONE = 105;

    @Override
    public void hasRecord(boolean sure) {

    }

    @AfterPermissionGranted(1003)
    public void requestRecord() {
        Logger.d("检查打电话权限");
        // Both permissions must be held. The code 1003 equals REQUEST_READ, so a permanent denial
        // here is handled by that case in onPermissionsDenied.
        if (EasyPermissions.hasPermissions(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {  //检查权限
            Logger.d("has 录音权限");
            hasRecord(true);
        } else {
            Logger.d("not 录音权限");
            hasRecord(false);
            EasyPermissions.requestPermissions(this, "需要请求录音和读取文件权限", 1003, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
    }


    @AfterPermissionGranted(1103)
    public void requestCamera() {     //拍照和读文件权限
        // Same flow as requestCallPhone, with code 1103, which equals REQUEST_CAMERA.
        if (EasyPermissions.hasPermissions(BaseActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {  //检查权限
            hasCamera(true);
        } else {
            hasCamera(false);
            EasyPermissions.requestPermissions(this, "需要请求照相机、读取文件权限", 1103, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 初始化定位等权限
     */
    @AfterPermissionGranted(PERMISSON_REQUESTCODE)
    protected void initPermission() {
        // The annotation's code 101 matches the request below, so after the whole list is granted
        // this method runs again and reports hasLocation(true).
        if (EasyPermissions.hasPermissions(BaseActivity.this, needPermissions)) {
            //有了定位权限
            Logger.e("有了定位权限");
            hasLocation(true);
        } else {
            hasLocation(false);
            Logger.e("需要定位权限");
            EasyPermissions.requestPermissions(BaseActivity.this, "需要定位权限",
                    PERMISSON_REQUESTCODE, needPermissions);
        }
    }

    /**
     * Empty PermissionListener hooks for subclasses; each request method calls its hook with false
     * before asking and with true once the permissions are held.
     */
    @Override
    public void hasLocation(boolean sure) {

    }

    @Override
    public void hasReadWrite(boolean sure) {

    }

    @Override
    public void hasCamera(boolean sure) {

    }


    /**
     * 权限被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that can still be asked again does nothing here. Only when some permission is
        // permanently denied is the user sent to a settings dialog, one per request code, and that
        // dialog reuses the same code.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            switch (requestCode) {
                case PERMISSON_REQUESTCODE:
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限申请")
                            .setRationale("当前App需要申请定位、读写储存、手机状态等相关权限")
                            .setPositiveButton("确认")
                            .setNegativeButton("取消")
                            .setRequestCode(101)
                            .build()
                            .show();
                    break;

                case REQUEST_CALL_PHONE:
                    new AppSettingsDialog.Builder(this)
                            .setTitle("当前App需要申请拨打电话权限")
                            .setRationale("当前App需要申请拨打电话权限")
                            .setPositiveButton("确认")
                            .setNegativeButton("取消")
                            .setRequestCode(REQUEST_CALL_PHONE)
                            .build()
                            .show();
                    break;

                case REQUEST_READ:
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限申请")
                            .setRationale("需要请求录音和读取文件权限")
                            .setPositiveButton("确认")
                            .setNegativeButton("取消")
                            .setRequestCode(REQUEST_READ)
                            .build()
                            .show();
                    break;

                case REQUEST_CAMERA:
                    new AppSettingsDialog.Builder(this)
                            .setTitle("当前App需要申请拍照权限")
                            .setRationale("当前App需要申请拍照权限")
                            .setPositiveButton("确认")
                            .setNegativeButton("取消")
                            .setRequestCode(REQUEST_CAMERA)
                            .build()
                            .show();
                    break;
            }


        }
    }

    /**
     * 权限被允许
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 获得权限的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the @AfterPermissionGranted reruns; without it none of them would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, BaseActivity.this);
    }


    /**
     * State shared with setOnline: findPush marks a status query, isQuestPush is true while a
     * request is waiting, and isOnline is the state asked for.
     */
    boolean findPush = false;
    boolean isQuestPush = false;
    boolean isOnline = false;

    /**
     * @param stats 1:开(上线) ;  2:关（下线）
     * @param type  1:设置状态 ; 其他:查询状态
     */
    protected void setOnline(String stats, String type) {
        // findPush and isOnline are fields; the callback uses copies taken when the request is
        // sent, so overlapping calls each report with their own values.
        isQuestPush = true;
        // Any type other than "1" is treated as a query.
        switch (type) {
            case "1":
                findPush = false;
                break;
            default:
                findPush = true;
                break;
        }

        // A stats value other than "1" or "2" leaves isOnline as it was after the previous call.
        switch (stats) {
            case "1":
                isOnline = true;
                break;
            case "2":
                isOnline = false;
                break;
        }
        RequestParams params = new RequestParams();
        params.addFormDataPart("state", stats);
        params.addFormDataPart("type", type);
        mHashCode = params.hashCode();
        final boolean reqFindPush = findPush;
        final boolean reqOnline = isOnline;
        HttpTool.getInstance(mContext).Json_Installstate(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String resultValue, String jsonStr, int stateCode, boolean isJson) {
                super.callAllResorces(resultValue, jsonStr, stateCode, isJson);

                // Cleared by whichever pending request answers first.
                isQuestPush = false;
                // Example: setOnline("1", "1") answered with stateCode 1 posts
                // PushMsgEvent(252641475) and shows "工作状态已开启". The same call answered with any
                // code other than 1 or -15732527 posts 252641476 and shows an error toast instead.
                switch (stateCode) {
                    case 1:
                        Logger.e("push set or find 成功");
                        if (reqFindPush) {
                            // A query reply of "1" or "2" posts the matching online flag; a null
                            // or any other value posts nothing.
                            if (resultValue != null) {
                                switch (resultValue) {
                                    case "1":
                                        //上线
                                        EventBusUtils.post(new PushMsgEvent(252641479, true));
                                        break;
                                    case "2":
                                        //下线
                                        EventBusUtils.post(new PushMsgEvent(252641479, false));
                                        break;
                                }
                            }
                        } else {
                            if (reqOnline) { //设置上线
                                EventBusUtils.post(new PushMsgEvent(252641475));
                                RxToast.success("工作状态已开启");
                            } else { //设置下线
                                EventBusUtils.post(new PushMsgEvent(252641477));
                                RxToast.success("工作状态已关闭");
                            }

                        }
                        break;
                    // This code posts its own event for both set and query calls and shows no
                    // toast.
                    case -15732527:
                        EventBusUtils.post(new PushMsgEvent(252641480));
                        break;
                    default:
                        Logger.e("push set or find 失败");
                        // A failed query is reported as offline.
                        if (reqFindPush) {
                            EventBusUtils.post(new PushMsgEvent(252641479, false));
                        } else {
                            if (reqOnline) { //设置上线
                                EventBusUtils.post(new PushMsgEvent(252641476));
                                RxToast.error("工作状态未开启");
                            } else { //设置下线
                                EventBusUtils.post(new PushMsgEvent(252641478));
                                RxToast.error("工作状态未关闭");
                            }
                        }
                        break;
                }
            }

        });
    }


    /**
     * Both helpers accept null, so callers can pass a layout that may not exist.
     */
    protected void endRefreshing(SmartRefreshLayout m) {
        if (m != null) {
            m.finishRefresh();
        }
    }

    protected void endLoadingMore(SmartRefreshLayout m) {
        if (m != null) {
            m.finishLoadmore();
        }
    }


    protected SweetAlertDialog login_dialog = null;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBusUtils.unregister(this);
        // Removes this activity from the RxActivityTool stack it joined in onCreate.
        RxActivityTool.finishActivity(this);
        // The counter drops only for activities that called initAMapNavi. When it reaches zero or
        // below it is reset to 0, and navigation is stopped before the instance is destroyed.
        if (mAMapNavi != null && --sNaviUsers <= 0) {
            sNaviUsers = 0;
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
    }

    /**
     * Holds the last parsed address push; the address dialog's button reads it when tapped.
     */
    PushAddress pushAddress = new PushAddress();
    CustomN2Dialog addressDialog;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEvent(PushMsgEvent event) {
        // The login type defaults to 0. Events are handled only when the stored value equals one
        // of the two resource ids below; otherwise they are ignored.
        int gui = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
        String msg = event.msg;
        switch (gui) {
            case R.color.lawngreen:
            case R.color.lemonchiffon:
                // For flags other than the two below, event.msg is shown as it is.
                switch (event.flg) {
                    case R.color.lightcoral:
                        // Replaces whatever text the event carried with a fixed message.
                        msg = "登录异常";
                        break;
                    case R.color.lightgray: //推送的地址
                        // For this flag, msg is Base64 text holding PushAddress JSON. If parsing
                        // throws or yields nothing, an empty PushAddress is used so the text below
                        // can still be built.
                        String newMsg = new String(Base64.decode(event.msg, Base64.DEFAULT));
                        Gson gson = new Gson();
                        try {
                            pushAddress = gson.fromJson(newMsg, PushAddress.class);
                        } catch (Exception e) {
                            pushAddress = new PushAddress();
                            e.printStackTrace();
                        }
                        if (pushAddress == null) {
                            pushAddress = new PushAddress();
                        }
                        String info = "单号:" + pushAddress.getSysnum() +
                                "\n旧地址:" +
                                "\n   姓名:" + pushAddress.getOld_shr_name() +
                                "\n   电话:" + pushAddress.getOld_shr_phone() +
                                "\n" + pushAddress.getOld_shr_sheng() + pushAddress.getOld_shr_shi() + pushAddress.getOld_shr_xian() +
                                "\n" + pushAddress.getOld_shr_adress() +
                                "\n-------------------------------------" +
                                "\n新地址:" +
                                "\n   姓名:" + pushAddress.getNew_shr_name() +
                                "\n   电话:" + pushAddress.getNew_shr_phone() +
                                "\n   " + pushAddress.getNew_shr_sheng() + pushAddress.getNew_shr_shi() + pushAddress.getNew_shr_xian() +
                                "\n  " + pushAddress.getNew_shr_adress();
                        // Each activity keeps one address dialog: an open one is closed before the
                        // new one replaces it.
                        if (addressDialog != null && addressDialog.isShowing()) {
                            addressDialog.dismiss();
                        }
                        addressDialog = new CustomN2Dialog(mContext, info);
                        addressDialog.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
                            @Override
                            public void onOk() {
                                // Reads the pushAddress field when tapped. A later address push
                                // replaces the field and closes this dialog, so the values match
                                // the dialog on screen.
                                intent = new Intent(mContext, OrderManagerActivity.class);
                                intent.putExtra(Order.Companion.getTYPE(), "6");
                                intent.putExtra("orderPhone", pushAddress.getNew_shr_phone());  //新地址的手机号
                                intent.putExtra("orderIndex", pushAddress.getOrder_status());  //订单状态
                                intent.putExtra("isOther", true);     //不是默认搜索，是搜索电话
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
                        msg = ""; // the address dialog is the whole answer: no tip dialog with the Base64 text
                        break;
                }
                // Only the first activity to handle an event shows its tip.
                if (StringUtils.isNotEmpty(msg) && event != sTipEvent) {
                    sTipEvent = event;
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.cancel();
                    }
                    // The tip goes on RxActivityTool's current activity, which need not be this
                    // one. Only this instance's previous tip is cancelled first, and a
                    // HomeRefreshEvent is posted after each tip shown.
                    tipDialog = new CustomBaseDialog(RxActivityTool.currentActivity(), msg);
                    tipDialog.show();
                    EventBusUtils.post(new HomeRefreshEvent(-15793968));
                }
                break;
        }
    }

    CustomBaseDialog tipDialog;
    /**
     * Static, so every BaseActivity instance shares it; it holds the last event that produced a
     * tip.
     */
    private static PushMsgEvent sTipEvent;

    @Subscribe
    public void onSetOnLineBack(ResponseEvent responseEvent) {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so the tap still reaches
        // its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {        // 点击的是输入框区域，保留点击EditText的事件
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取当前焦点view, 并判断触摸动作发生的位置
     * * 判断当前焦点view是否是EditText, 如果是再判断触摸位置是否在当前EditText的范围内
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Example: an EditText at window position (100, 200) sized 300x50 spans x 100–400 and
            // y 200–250. A touch at (50, 220) is outside, so true is returned and the keyboard
            // hides. The comparisons are strict, so a touch exactly on a border counts as outside.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // With no focus, or a focused view that is not an EditText, the keyboard is never hidden.
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(IBinder token) {
        // A null token is skipped, and nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
