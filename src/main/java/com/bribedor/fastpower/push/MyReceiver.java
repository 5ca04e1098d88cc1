/*
 * Handles JPush broadcasts for a logged-in user. printBundle parses the message extras into a
 * numeric flag and several fields, then plays a sound and posts an event for that flag. onReceive
 * acts on the flag first and on the broadcast action second. It must call printBundle before
 * either switch, because that call fills MSG_FLGS, fromUUID, push_login_time, number and
 * push_base64_address, which the later switches and toActivity read. The fields activityIntent,
 * isExit and hasUpdate carry state between these steps. When a notification is tapped, the
 * receiver opens a page chosen from the flag and the stored login type, then rebroadcasts the
 * message inside the app.
 */
package com.bribedor.fastpower.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.LoginEvent;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.fixer.FixerMainActivity;
import com.bribedor.fastpower.jpush.utils.ExampleUtil;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.service.AlarmManagerUtil;
import com.bribedor.fastpower.service.LocationService;
import com.bribedor.fastpower.util.OfflineDialogUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Prefix compared with each task's top-activity package name in isBackgroundRunning.
     */
    private static final String ProcessName = "com.bribedor.fastpower";
    /**
     * Page to open, set by onReceive and toActivity and started afterwards. It is never cleared,
     * so a branch that assigns nothing keeps whatever it held before.
     */
    Intent activityIntent = null;
    /**
     * isExit and hasUpdate are both reset in onReceive right after they are checked, so neither
     * one outlasts a single broadcast.
     */
    boolean isExit = false;
    boolean hasUpdate = false;
    User mUser = null;
    /**
     * Static, but reset to -1 at the start of every broadcast. When a message has no key1, or its
     * extras fail to parse, the flag stays -1.
     */
    static int MSG_FLGS = -1;
    /**
     * Count parsed from key2. It is 0 when key2 holds its placeholder or is not an integer.
     */
    int number = 0;
    /**
     * Shared by all receiver instances and created on the first broadcast that passes the login
     * check.
     */
    static SetVoice setVoice;
    /**
     * fromUUID, push_login_time and push_base64_address are filled from key3, key4 and key5.
     * fromUUID is reset before each parse, but the other two keep their last value when their key
     * is absent.
     */
    String fromUUID = "";
    String push_login_time = "";
    String push_base64_address = "";
    ActivityManager activityManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Falls back to an empty User, so a missing stored user takes the early return below.
        mUser = Hawk.get(MyConstants.USER_KEY, new User());
        //判断用户信息是否为空，如是，是退出或未登录，直接返回，不处理推送
        if (StringUtils.isEmpty(mUser.getAdmin_acc())) {
            return;
        }
        if (setVoice == null) {
            setVoice = new SetVoice(context);
        }
        // Reset before parsing so that a flag from an earlier broadcast cannot leak into this one.
        MSG_FLGS = -1;
        // Called for its side effects, the flag and the key fields; its returned text is ignored
        // here.
        printBundle(bundle);
        int loginType;
        switch (MSG_FLGS) {
            case 2131689687://版本更新
                hasUpdate = true;
                break;
            case 2131689689://地址更改
                hasUpdate = true;
                break;
            // A different device id in key3 logs this device out, but only when the pushed login
            // time is later than the stored login time.
            case 2131689685://UUID改变跳转至登录页面
                isExit = true;
                // Prefers the stored UUID and falls back to the JPush device id when none is
                // stored.
                String currentUUID = Hawk.get("UUID");
                if (StringUtils.isEmpty(currentUUID)) {
                    currentUUID = JPushInterface.getUdid(context);
                }
                if (StringUtils.isNotEmpty(StringHelper.Companion.getInstance().getStringToLowerCase(fromUUID))) {
                    if (mUser == null || mUser.getId() == -1) {
                        break;
                    }
                    if (!currentUUID.equals(fromUUID)) {
                        Logger.e("currentUUID:" + currentUUID + "---fromUUID:" + fromUUID);
                        fromUUID = "";
                        String curentTime = mUser.getLogin_time();
                        Logger.e("LOGIN_TIME:" + curentTime);
                        Date curentDate = null;
                        try {
                            curentDate = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(curentTime), "yyyy-MM-dd HH:mm:ss");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("时间转换异常");
                        }
                        try {
                            Date pushTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(push_login_time),
                                    "yyyy-MM-dd HH:mm:ss");
                            // interval stays 0, and nothing happens, when either time fails to
                            // parse. Example: a stored login at t and a pushed login at t + 5000
                            // ms gives interval 5000, which triggers the logout.
                            long interval = 0;
                            if (pushTime != null && curentDate != null) {
                                long currentTime = curentDate.getTime();
                                interval = pushTime.getTime() - currentTime;
                            }
                            Logger.e("离线interval：" + interval);
                            if (interval > 0) {
                                // Logout steps: stop push, cancel the alarm, stop LocationService
                                // and delete the stored user. Then start CheckIdActivity in a new
                                // task and show the offline dialog.
                                JPushInterface.stopPush(context);
                                AlarmManagerUtil.cancelAlarm(context, "com.bribedor.fastpower.clock", 0);
                                MyConstants.SERVER_AUTO_STOP = false;
                                context.stopService(new Intent(context, LocationService.class));
                                Hawk.delete(MyConstants.USER_KEY);
                                Intent intent1 = new Intent(context, CheckIdActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent1);
                                OfflineDialogUtils.Companion.getInstance().showDialog();
                            }
                        } catch (ParseException e) {
                            Logger.e("时间转换异常");
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 2131689682://服务器推送:催单
                // Defaults to 0 when no login type is stored. That value matches neither case
                // below and leaves activityIntent unchanged.
                loginType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
                if (mUser == null || mUser.getId() == -1) {
                    break;
                }
                switch (loginType) {
                    case 2131689681://服务器
                        activityIntent = new Intent(context, ReminderActivity.class);
                        break;
                    case 2131689682://维修师
                        activityIntent = new Intent(context, FixerMainActivity.class);
                        break;
                }
                // Skips the start when the login type matched no case and no earlier intent was
                // set.
                if (activityIntent == null) {
                    break;
                }
                // Forwards all push extras so that the opened page can read the message data.
                activityIntent.putExtras(bundle);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed start is only logged, so the rest of the broadcast is still handled.
                try {
                    context.startActivity(activityIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Stops handling for the update, address-change and UUID flags, and for the key1 value
        // that sets isExit. Notifications are cleared and both flags are reset so the next
        // broadcast starts clean.
        if (isExit || hasUpdate) {
            JPushInterface.clearAllNotifications(context);
            JPushInterface.clearLocalNotifications(context);
            isExit = false;
            hasUpdate = false;
            return;
        }
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction());
        switch (intent.getAction()) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                //接收Registration Id消息
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                //接收到推送下来的自定义消息  透传消息
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                //接收到推送下来的通知
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Only two flags get extra handling on plain receipt. The second one posts a
                // LoginEvent carrying code 4 and the class of the receiver's context.
                if (MSG_FLGS == 2131689681) {
                    Logger.d("是新订单消息");
                } else {
                    if (MSG_FLGS == 2131689686) {//远程停运
                        EventBusUtils.post(new LoginEvent(4, context.getClass()));
                    }
                }
                break;
            //用户点击通知进入
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //语音
                setVoice.stopMusic();
                // When a task of this app has its activity on top, toActivity picks the page from
                // the flag and role. Otherwise CheckIdActivity is opened with the push extras.
                boolean isBackgroundActive = isBackgroundRunning(context);
                if (isBackgroundActive) {
                    toActivity(context, bundle);
                } else {
                    activityIntent = new Intent(context, CheckIdActivity.class);
                    activityIntent.putExtras(bundle);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Can still be null when toActivity matched no flag and no earlier branch set an
                // intent.
                if (activityIntent != null) {
                    try {
                        context.startActivity(activityIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //自定义推送消息处理方式
                processCustomMessage(context, bundle);
                break;
            case JPushInterface.ACTION_RICHPUSH_CALLBACK:
                //用户收到到RICH PUSH CALLBACK
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                break;
            default:
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                break;
        }
    }

    //根据推送类型和登录角色确定点击通知后打开的页面
    private void toActivity(Context context, Bundle bundle) {
        int loginType;
        //用户参数不存在直接进去登录页面
        loginType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
        if (mUser == null || mUser.getId() == -1) {
            activityIntent = new Intent(context, CheckIdActivity.class);
            activityIntent.putExtras(bundle);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        switch (MSG_FLGS) {
            case 2131689681://服务器推送:新订单
            case 2131689682://服务器推送:催单
            case 2131689683://服务器推送:夜间订单
            case 2131689684://服务器推送:加急订单
                switch (loginType) {
                    case 2131689681://服务器
                        if (MSG_FLGS == 2131689682) {
                            activityIntent = new Intent(context, ReminderActivity.class);
                        } else {
                            activityIntent = new Intent(context, MainActivity.class);
                        }
                        break;
                    case 2131689682://维修师
                        activityIntent = new Intent(context, FixerMainActivity.class);
                        break;
                }
                if (activityIntent == null) {
                    break;
                }
                activityIntent.putExtras(bundle);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                break;
            // This flag ends the process, so the startActivity and processCustomMessage calls in
            // onReceive do not run after it.
            case 2131689686://远程停运，退出应用
                try {
                    System.gc();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    // 打印所有的 intent extra 数据，并解析推送附加字段
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {

            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                continue;
            }
            if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                continue;
            }

            if (key.equals(JPushInterface.EXTRA_EXTRA)) {

                // An empty extra string is skipped, so MSG_FLGS stays -1.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    // Reset before the key loop, so a message without key3 leaves fromUUID empty
                    // and onReceive skips the UUID comparison.
                    fromUUID = "";
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Keys arrive in whatever order the JSON iterator yields. Each key writes
                        // its own field, so the order does not change the result.
                        switch (myKey) {
                            case "key1":
                                String key1value = json.optString(myKey);
                                // Maps the key1 value to a flag. Any unlisted value falls to the
                                // default, which gives the same flag as the third listed value.
                                switch (key1value) {
                                    case "xindingdan":
                                        MSG_FLGS = 2131689681;
                                        break;
                                    case "cuidingla":
                                        MSG_FLGS = 2131689682;
                                        break;
                                    case "yejiandingdan":
                                        MSG_FLGS = 2131689683;
                                        break;
                                    case "jiajidingdan":
                                        MSG_FLGS = 2131689684;
                                        break;
                                    case "dizhigenggai":
                                        MSG_FLGS = 2131689689;
                                        break;
                                    case "UUID":
                                        MSG_FLGS = 2131689685;
                                        break;
                                    case "push_update_app":
                                        //版本更新
                                        MSG_FLGS = 2131689687;
                                        break;
                                    case "value1":
                                        // Sets no flag but marks the broadcast as finished, so
                                        // onReceive clears notifications and returns before the
                                        // action switch.
                                        MSG_FLGS = -1;
                                        isExit = true;
                                        break;
                                    default:
                                        MSG_FLGS = 2131689683;
                                        break;
                                }
                                Log.e("aaaaaaaaaaaaaaa", "key" + json.optString(myKey) + "flgs---" + MSG_FLGS);
                                break;
                            case "key2":
                                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                                    switch (json.optString(myKey)) {
                                        case "value2":
                                            number = 0;
                                            break;
                                        default:
                                            // For example, "12" gives number 12, while "abc" or a
                                            // string outside the int range throws and falls back
                                            // to 0.
                                            try {
                                                number = Integer.valueOf(json.optString(myKey));
                                            } catch (NumberFormatException e) {
                                                number = 0;
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                }
                                break;
                            case "key3":
                                if (StringUtils.isNotEmpty(json.optString(myKey))) {


                                    switch (json.optString(myKey)) {
                                        case "value3":
                                            fromUUID = "";
                                            break;

                                        default:
                                            fromUUID = json.optString(myKey);
                                            break;
                                    }
                                }
                                break;
                            case "key4":
                                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                                    switch (json.optString(myKey)) {
                                        case "value4":
                                            // The placeholder value4 substitutes a fixed timestamp
                                            // literal instead of keeping the earlier time.
                                            push_login_time = "2017-11-07 09:10:54";
                                            break;

                                        default:
                                            push_login_time = json.optString(myKey);
                                            break;
                                    }
                                }
                                break;
                            case "key5":
                                Logger.e("key5");
                                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                                    switch (json.optString(myKey)) {
                                        case "value5":
                                            Logger.e("value5");
                                            push_base64_address = "";
                                            break;

                                        default:
                                            push_base64_address = json.optString(myKey);
                                            break;
                                    }
                                }
                                break;
                        }
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                    // Runs once for each parsed extra, even when the flag is still -1.
                    setVoice.setPlayer(MSG_FLGS);
                    // Only the address-change flag sends the key5 payload along with the event.
                    if (MSG_FLGS != 2131689689) {
                        EventBusUtils.post(new PushMsgEvent(MSG_FLGS));
                    } else {
                        EventBusUtils.post(new PushMsgEvent(MSG_FLGS, push_base64_address));
                    }
                } catch (JSONException e) {
                    // Malformed JSON skips the sound and the event entirely for this message.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        Logger.e(sb.toString());
        Log.e("aaaaaaaaaaa", "----" + sb.toString());
        return sb.toString();
    }

    //发送自定义消息广播
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent msgIntent = new Intent("com.bribedor.fastpower.MESSAGE_RECEIVED_ACTION");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("message", message);
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {
            }
        }
        context.sendBroadcast(msgIntent);
    }


    //判断当前应用是否仍在运行（任一任务栈顶为本应用）
    private boolean isBackgroundRunning(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
            if (taskInfo.topActivity.getPackageName().startsWith(ProcessName)){
                return true;
            }
        }

        return false;
    }
}
