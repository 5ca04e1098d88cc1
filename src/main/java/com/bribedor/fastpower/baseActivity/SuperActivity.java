/*
 * Base activity for the app's screens, built on the fragmentation library's SupportActivity.
 * onCreate keeps the screen on and stores the activity as mContext, and onResume locks portrait
 * and hides the soft keyboard. Helpers handle double-press exit, push registration from the stored
 * User, logout back to CheckIdActivity, a GPS-off warning dialog and runtime permission requests.
 * initJPush and outAccount share the sequence counter as the push request number, and the exit
 * helper keeps its last press time in the time field.
 */
package com.bribedor.fastpower.baseActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.haoge.easyandroid.easy.EasyPermissions;
import com.haoge.easyandroid.easy.PermissionAlwaysDenyNotifier;
import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.push.jpush.TagAliasOperatorHelper;
import com.bribedor.fastpower.service.AlarmManagerUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.NAlertDialog;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxLocationTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

import org.jetbrains.annotations.NotNull;

public class SuperActivity extends SupportActivity {
    protected Context mContext;
    protected User mUser;
    protected Intent intent = null;

    /**
     * A press more than 2000 ms after the last recorded press only stores the time and shows a
     * warning toast; a second press within 2000 ms exits. For example, with time = 10000, a press
     * at 11500 gives a gap of 1500 and exits, while one at 12500 gives a gap of 2500 and warns
     * again.
     */
    protected void exit(boolean isLoginOut) {
        if (System.currentTimeMillis() - time > 2000) {  //如果两次按键时间间隔大于2000毫秒，则不退出  
            time = System.currentTimeMillis();  //将系统当前的时间赋值给time  
            RxToast.warning("再按一次退出程序");
        } else {
            if (isLoginOut) {
                RxActivityTool.finishAllActivity(); //销毁真个应用程序
                System.exit(0);
                MyConstants.has_PUSH_ALIAS = false;
            } else {
                // Sends the task to the background instead of finishing it, so the activities stay
                // alive.
                moveTaskToBack(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //使手机屏常开
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // mContext is set here, so dialogs and push calls that use it need onCreate to have run
        // first.
        mContext = this;
    }

    /**
     * Resumes a stopped push service, then loads the User from Hawk and returns without
     * registering if none is stored. The user's admin account becomes the alias and the only tag.
     */
    public void initJPush() {
        if (JPushInterface.isPushStopped(SuperActivity.this)) {
            JPushInterface.resumePush(SuperActivity.this);
        }

        mUser = Hawk.get(MyConstants.USER_KEY);
        if (mUser == null) {
            RxLogTool.e("用户信息已经移除，系统停止执行推送");
            return;
        }
        String alis = mUser.getAdmin_acc();
        Set<String> tags = new HashSet<>();//tags : 最多 64 个
        tags.add(alis);
        // action 2: 设置 tags 和 alias
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean(2, tags, alis);
        // The current sequence identifies this request; the value is advanced only after the call.
        TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence, tagAliasBean);
        // Keeps the counter bounded. From 100001 it resets to 1000 and the increment gives 1001,
        // so the stored value stays between 1001 and 100001.
        sequence = sequence > 100000 ? 1000 : sequence;
        sequence++;
    }

    @Override
    protected void onResume() {
        RxDeviceTool.setPortrait(this);
        // Keeps the soft keyboard hidden when the screen comes back into view.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
    }

    // 验证GPS是否可用
    public void verLocationStatus(final Context context) {
        // The dialog appears only when location is disabled; its first button opens the system GPS
        // settings.
        if (!RxLocationTool.isLocationEnabled(context)) {
            NAlertDialog.getInstance(context)
                    .setTitle("警告")
                    .setMessage("系统检测到GPS定位不可用，请前往\"设置\"中打开定位功能!!!").setOtherVisibility(View.GONE)
                    .setFirstBtnTxt("前往打开").setOnDialogBtnClick((dialog, view) -> RxLocationTool.openGpsSettings(context), null)
                    .show();
        }
    }


    /**
     * Clears the push and service flags, cancels the alarm registered under this action with id 0,
     * sends the push logout with a fresh sequence and stops push. It then returns to
     * CheckIdActivity and finishes this screen.
     */
    protected void outAccount() {
        MyConstants.has_PUSH_ALIAS = false;
        MyConstants.SERVER_AUTO_STOP = false;
        AlarmManagerUtil.cancelAlarm(mContext, "com.bribedor.fastpower.clock", 0);
        sequence++;
        MyApplication.Companion.exitJPushSet(sequence);
        JPushInterface.stopPush(mContext);
        intent = new Intent(mContext, CheckIdActivity.class);
        // setFlags replaces any earlier flags. CLEAR_TOP with SINGLE_TOP reuses an existing
        // CheckIdActivity and clears the activities above it, and NEW_TASK is added on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        RxActivityTool.finishActivity(this);
    }


    /**
     * Starts at 1000 per activity instance and is shared by initJPush and outAccount.
     */
    protected int sequence = 1000;


    protected void initEasyPermissions() {
        try {
            EasyPermissions.create(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE
            ).rational((permissions, chain) -> {

                // The dialog lists the requested permissions and passes the user's choice to the
                // chain: 同意 calls process and 拒绝 calls cancel.
                new AlertDialog.Builder(mContext)
                        .setTitle("权限申请说明")
                        .setMessage("应用需要此权限：\n" + permissions)
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chain.cancel();
                            }
                        })
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chain.process();
                            }
                        })
                        .show();
                return true;
            }).alwaysDenyNotifier(new PermissionAlwaysDenyNotifier() {
                @Override
                public void onAlwaysDeny(@NotNull String[] permissions, @NotNull Activity context) {
                    // 永久拒绝后 解释
                    final PermissionAlwaysDenyNotifier o = this;

                    new AlertDialog.Builder(mContext)
                            .setTitle("权限申请说明")
                            .setMessage((("以下部分权限已被默认拒绝，请前往设置页将其打开:\n\n") +
                                    StringUtils.listToString(Arrays.asList(permissions), "\n")))
                            .setNegativeButton("确定", (dialog, which) -> {
                                o.goSetting(context);
                            })
                            .setPositiveButton("取消", (dialog, which) -> {
                                o.cancel(context);
                            })
                            .show();

                }

            }).request(this);
        } catch (Exception e) {
            // Any exception during setup or the request is only printed, so the activity keeps
            // running without the permissions.
            e.printStackTrace();
        }
    }


    /**
     * Time of the last press that showed the exit warning. It starts at 0, so the first press
     * always warns.
     */
    private long time = 0;
}
