/*
 * Handles JPush broadcasts for an account that has an admin login, by parsing each push's JSON
 * extras and then acting on the resulting flag. The parsed values are a static flag, a sender id,
 * a login time and an address; parsing also plays a sound and posts a PushMsgEvent. printBundle
 * must run first in onReceive, because both the flag switch and the later action switch read what
 * it sets. A lightblue flag opens an activity chosen by the stored login type, and a UUID flag can
 * log the account out when the push carries a newer login time. UUID, update and address flags
 * clear notifications and end handling early. Otherwise the broadcast action decides what happens:
 * an opened notification is routed through toActivity or the id-check screen and is re-broadcast
 * inside the app.
 */
package com.bribedor.fastpower.jpush.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.LoginEvent;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.fixer.FixerMainActivity;
import com.bribedor.fastpower.jpush.utils.ExampleUtil;
import com.bribedor.fastpower.jpush.utils.JPushPlayeSound;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.service.AlarmManagerUtil;
import com.bribedor.fastpower.util.OfflineDialogUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
  private static final String TAG = "JPush";
  /**
   * Target intent shared by onReceive and toActivity: toActivity only fills it in, and onReceive
   * starts it.
   */
  Intent i = null;
  /**
   * isExit and hasUpdate are set either in printBundle or in the flag switch, and they make
   * onReceive return before the action switch. They are reset to false when that early return
   * happens.
   */
  boolean isExit = false;
  boolean hasUpdate = false;
  /**
   * Reloaded from Hawk on every broadcast, with a fresh User as the default when none is stored.
   */
  User mUser = null;
  /**
   * Static, so the flag parsed from one broadcast outlives this receiver instance. It is reset at
   * the start of each broadcast, so a message whose extras lack key1 has no flag.
   */
  static int MSG_FLGS = -1;
  /**
   * The four fields below are filled by printBundle from key2 to key5 of the extras JSON and read
   * later in onReceive.
   */
  int number = 0;
  String fromUUID = "";
  String push_login_time = "";
  String push_base64_address = "";

  @Override public void onReceive(final Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    mUser = Hawk.get(MyConstants.USER_KEY, new User());
    // With no admin account stored, the push is ignored entirely: no sound, no event and no
    // activity.
    if (StringUtils.isEmpty(mUser.getAdmin_acc())) {
      return;
    }
    MSG_FLGS = -1;
    // Must precede the switch below, since MSG_FLGS, fromUUID and push_login_time only get their
    // values here.
    printBundle(context, bundle);
    switch (MSG_FLGS) {
      case R.color.lightblue:
        // The stored login type is compared against colour resource ids, so a stored 0 matches
        // neither case and leaves i unchanged.
        int index = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
        if (mUser != null && mUser.getId() != -1) {
          switch (index) {
            case R.color.lawngreen:
              i = new Intent(context, ReminderActivity.class);
              break;
            case R.color.lemonchiffon:
              i = new Intent(context, FixerMainActivity.class);
              break;
            default:
              break;
          }
          // If neither login type matched and i was never set, nothing is started.
          if (i == null) break;
          i.putExtras(bundle);
          // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target; NEW_TASK is
          // needed because a receiver's context has no activity task.
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            context.startActivity(i);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case R.color.lightgoldenrodyellow:
        isExit = true;
        // This device's id comes from Hawk, falling back to JPush's UDID when none is stored.
        String uuid = Hawk.get("UUID");
        if (StringUtils.isEmpty(uuid))
          uuid = JPushInterface.getUdid(context);
        //本机UUID
        if (StringUtils.isNotEmpty(StringHelper.Companion.getInstance().getStringToLowerCase(fromUUID))
            && mUser != null && mUser.getId() != -1 && !uuid.equals(fromUUID)) {
          // Reached only when the sender id is non-empty, a user is logged in, and the sender id
          // differs exactly from this device's id. It is then cleared so it does not linger into a
          // later broadcast.
          Logger.e("currentUUID:" + uuid + "---fromUUID:" + fromUUID);
          fromUUID = "";
          String LOGIN_TIME = mUser.getLogin_time();
          Logger.e("LOGIN_TIME:" + LOGIN_TIME);
          // The interval stays 0 if either time fails to parse or comes back null, and then no
          // logout happens. Example: stored 09:00:00, pushed 09:05:00 on the same day gives 300000
          // ms, so the account is logged out. An equal or earlier pushed time gives an interval of
          // 0 or less, and nothing happens.
          long interval = 0;
          Date date;
          Date date1 = null;
          try {
            date = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(LOGIN_TIME), "yyyy-MM-dd HH:mm:ss");
          } catch (Exception e) {
            e.printStackTrace();
            date = null;
            Logger.e("时间转换异常");
          }
          try {
            date1 = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(push_login_time), "yyyy-MM-dd HH:mm:ss");
            if (date1 != null && date != null) {
              interval = date1.getTime() - date.getTime();
            }
            Logger.e("离线interval：" + interval);
          } catch (ParseException e) {
            Logger.e("时间转换异常");
            e.printStackTrace();
          }
          if (interval > 0) {
            // Logout stops JPush, cancels the alarm, clears the stored user and then sends the
            // user back to the id-check screen.
            JPushInterface.stopPush(context);
            AlarmManagerUtil.cancelAlarm(context, "com.bribedor.fastpower.clock", 0);
            MyConstants.SERVER_AUTO_STOP = false;
            Hawk.delete(MyConstants.USER_KEY);
            Intent offlineIntent = new Intent(context, CheckIdActivity.class);
            offlineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            offlineIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // setFlags replaces the two flags set just above, so the intent starts with NEW_TASK
            // and CLEAR_TASK only, which clears the app's existing task.
            offlineIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(offlineIntent);
            OfflineDialogUtils.Companion.getInstance().showDialog();
          }
        }
        break;
      // The address flag and the update flag only mark the broadcast for the early return below;
      // their data was already posted as an event in printBundle.
      case R.color.lightpink:
        hasUpdate = true;
        break;
      case R.color.lightgreen:
        hasUpdate = true;
        break;
    }
    // Every broadcast with one of these flags skips the action switch, after all JPush
    // notifications have been cleared.
    if (isExit || hasUpdate) {
      JPushInterface.clearAllNotifications(context);
      JPushInterface.clearLocalNotifications(context);
      isExit = false;
      hasUpdate = false;
      return;
    }
    switch (intent.getAction()) {
      case JPushInterface.ACTION_REGISTRATION_ID:
        Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        break;
      case JPushInterface.ACTION_MESSAGE_RECEIVED:
        Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        break;
      case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
        // Notification ids are ints, which matches how printBundle reads this key.
        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        if (MSG_FLGS == R.color.light_blue) {//新订单来了
          Logger.d("是新订单消息");
        } else if (MSG_FLGS == R.color.lightgray) {
          //退出请求，通知登出
          EventBusUtils.post(new LoginEvent(4, context.getClass()));
        }
        break;
      case JPushInterface.ACTION_NOTIFICATION_OPENED:
        //打开自定义的Activity
        Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
        // If some task of this app is showing, the activity is chosen by flag and login state;
        // otherwise the user goes through CheckIdActivity with the same extras.
        if (isBackgroundRunning(context)) {
          toActivity(context, bundle);
        } else {
          i = new Intent(context, CheckIdActivity.class);
          i.putExtras(bundle);
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // i may still be null when toActivity matched no case, in which case nothing starts.
        if (i != null) {
          try {
            context.startActivity(i);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Runs after the activity start, whether or not one happened.
        processCustomMessage(context, bundle);
        break;
      case JPushInterface.ACTION_RICHPUSH_CALLBACK:
        Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        break;
      case JPushInterface.ACTION_CONNECTION_CHANGE:
        // Defaults to false when the extra is missing.
        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        break;
      default:
        Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        break;
    }
  }

  /**
   * 根据收到消息向前启动页面
   */
  private void toActivity(Context context, Bundle bundle) {
    // The login type decides between the user-side and fixer-side screens, and a stored user id of
    // -1 counts as logged out.
    int index = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
    if (mUser != null && mUser.getId() != -1) {
      // Flags not listed here, such as -1, leave i unchanged.
      switch (MSG_FLGS) {
        case R.color.light_blue:
        case R.color.lightblue:
        case R.color.lightcoral:
        case R.color.lightcyan:
          switch (index) {
            case R.color.lawngreen:
              // Under login type lawngreen, only the lightblue flag opens ReminderActivity; the
              // other three flags open MainActivity.
              if (MSG_FLGS == R.color.lightblue) {
                i = new Intent(context, ReminderActivity.class);
              } else {
                i = new Intent(context, MainActivity.class);
              }
              break;
            case R.color.lemonchiffon:
              i = new Intent(context, FixerMainActivity.class);
              break;
            default:
              break;
          }
          // break here leaves the flag switch with i still null, so onReceive starts nothing.
          if (i == null) break;
          i.putExtras(bundle);
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          break;
        // The lightgray flag terminates the whole process instead of opening a screen.
        case R.color.lightgray:
          try {
            System.gc();
            System.exit(0);
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }
    } else {
      // Logged-out users always land on CheckIdActivity with the push extras attached.
      i = new Intent(context, CheckIdActivity.class);
      i.putExtras(bundle);
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
  }

  // 打印所有的 intent extra 数据，并解析推送消息标志
  private String printBundle(Context context, Bundle bundle) {
    // Builds a log string of all extras, and while doing so parses the EXTRA_EXTRA JSON into
    // MSG_FLGS and the sender and address fields.
    StringBuilder sb = new StringBuilder();
    Set<String> keys = bundle.keySet();
    for (String key : keys) {
      // These two keys hold an int and a boolean, so they are read with typed getters; every other
      // key is read as a string.
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
      } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
        // Empty extras set no flag, so MSG_FLGS stays -1.
        if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
          Log.i(TAG, "This message has no Extra data");
          continue;
        }
        try {
          JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
          Iterator<String> it = json.keys();

          // Cleared before each parse so a push without key3 cannot reuse a previous sender id.
          fromUUID = "";
          while (it.hasNext()) {
            String myKey = it.next();
            switch (myKey) {
              // key1 selects the flag, and the three order-like values also play a sound. Any
              // unknown value falls back to lightcoral, the same flag as yejiandingdan.
              case "key1":
                String keyStr = json.optString(myKey);
                switch (keyStr) {
                  case "xindingdan":
                    MSG_FLGS = R.color.light_blue;
                    playSound(context, R.raw.neworder);
                    break;
                  case "cuidingla":
                    MSG_FLGS = R.color.lightblue;
                    playSound(context, R.raw.newmsg);
                    break;
                  case "yejiandingdan":
                    MSG_FLGS = R.color.lightcoral;
                    playSound(context, R.raw.neworder);
                    break;
                  case "jiajidingdan":
                    MSG_FLGS = R.color.lightcyan;
                    playSound(context, R.raw.neworder);
                    break;
                  case "dizhigenggai":
                    MSG_FLGS = R.color.lightpink;
                    break;
                  case "UUID":
                    MSG_FLGS = R.color.lightgoldenrodyellow;
                    break;
                  case "push_update_app":
                    MSG_FLGS = R.color.lightgreen;
                    break;
                  // value1 sets no flag but still ends handling early through isExit.
                  case "value1":
                    MSG_FLGS = -1;
                    isExit = true;
                    break;
                  default:
                    MSG_FLGS = R.color.lightcoral;
                    break;
                }
                Log.e("aaaaaaaaaaaaaaa", "key" + json.optString(myKey) + "flgs---" + MSG_FLGS);
                break;
              // key2 becomes number; the value2 placeholder or a non-numeric string yields 0, and
              // an empty string leaves number unchanged.
              case "key2":
                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                  String keyStr2 = json.optString(myKey);
                  switch (keyStr2) {
                    case "value2":
                      number = 0;
                      break;
                    default:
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
              // key3 is the sender's device id; the value3 placeholder clears it, and an empty
              // value keeps the cleared "" from above.
              case "key3":
                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                  String keyStr2 = json.optString(myKey);
                  switch (keyStr2) {
                    case "value3":
                      fromUUID = "";
                      break;
                    default:
                      fromUUID = json.optString(myKey);
                      break;
                  }
                }
                break;
              // key4 is the login time the push was sent for, in yyyy-MM-dd HH:mm:ss. The value4
              // placeholder maps to a fixed time, and an empty value leaves the previous time in
              // place.
              case "key4":
                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                  String keyStr2 = json.optString(myKey);
                  switch (keyStr2) {
                    case "value4":
                      push_login_time = "2017-11-07 09:10:54";
                      break;
                    default:
                      push_login_time = json.optString(myKey);
                      break;
                  }
                }
                break;
              // key5 is the address payload; the value5 placeholder clears it and an empty value
              // keeps the old one.
              case "key5":
                Logger.e("key5");
                if (StringUtils.isNotEmpty(json.optString(myKey))) {
                  String keyStr2 = json.optString(myKey);
                  switch (keyStr2) {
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

            // One line is logged per JSON key, including keys that no case handles.
            sb.append("\nkey:" + key + ", value: [" +
                myKey + " - " + json.optString(myKey) + "]");
          }
          // Posted once per parsed extra, even when key1 was absent and the flag is -1. Only
          // lightpink carries the address payload. BaseActivity (like CustomPushReceiver) counts
          // flags three colours lower: address lightgray, night order light_black. The tip text is
          // the notification's alert (a custom message's text); a push without one shows no tip.
          if (MSG_FLGS != R.color.lightpink) {
            EventBusUtils.post(new PushMsgEvent(MSG_FLGS == R.color.lightcoral ? R.color.light_black : MSG_FLGS, bundle.getString(JPushInterface.EXTRA_ALERT, bundle.getString(JPushInterface.EXTRA_MESSAGE))));
          } else {
            EventBusUtils.post(new PushMsgEvent(R.color.lightgray, push_base64_address));
          }
        } catch (JSONException e) {
          e.printStackTrace();
          Log.e(TAG, "Get message extra JSON error!");
        }
      } else {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    // The caller in onReceive ignores this string; the parsed fields are what matter.
    return sb.toString();
  }

  public void playSound(Context context, int resIdSound) {
    // Playback goes through JPushPlayeSound's per-context instance, keyed by a raw resource id.
    JPushPlayeSound.getInstance(context).playSound(resIdSound);
  }

  /**
   * 接受推送信息执行
   */
  private void processCustomMessage(Context context, Bundle bundle) {
    // Re-sends the push text as an app-internal broadcast so other components can react to an
    // opened notification.
    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
    String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
    Intent msgIntent = new Intent("com.bribedor.fastpower.MESSAGE_RECEIVED_ACTION");
    // Restricting the broadcast to this package keeps it from reaching other apps.
    msgIntent.setPackage(context.getPackageName());
    msgIntent.putExtra("message", message);
    // extras are attached only when they parse as a non-empty JSON object; malformed JSON is
    // dropped silently, and the message is still sent.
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

  /**
   * Cached by isBackgroundRunning on each call.
   */
  ActivityManager activityManager = null;

  /**
   * 判断当前应用程序是否后台运行
   */
  private boolean isBackgroundRunning(Context context) {
    activityManager =
        (ActivityManager) context.getSystemService(
            Context.ACTIVITY_SERVICE);
    if (activityManager == null)
      return false;

    // Looks at up to 100 tasks. On recent Android versions this call returns only the caller's own
    // tasks, so the check becomes "does the app have a task".
    List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
    for (ActivityManager.RunningTaskInfo info : taskList) {
      // A prefix match, so any activity whose package starts with the app id counts.
      if (info.topActivity.getPackageName().startsWith(ProcessName))
        return true;
    }
    return false;
  }

  /**
   * The package prefix that isBackgroundRunning matches against.
   */
  private static final String ProcessName = "com.bribedor.fastpower";
}
