/*
 * Receives JPush broadcasts and branches on the intent action string. Most branches only write a
 * log line. A received notification also walks its extras through printBundle, which parses the
 * extra JSON into a PushKeyModel. The model's key1 and key3 then drive a PushMsgEvent banner and a
 * sound.
 */
package com.bribedor.fastpower.push.jpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.jsonUtils.JSONUtils;
import com.bribedor.fastpower.push.PushKeyModel;
import com.bribedor.fastpower.push.PushPlayeSound;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxLogTool;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        RxLogTool.e("[MyReceiver] onReceive - " + intent.getAction());

        // The branches that read extras expect the intent to carry a bundle.
        switch (intent.getAction()) {
            case "cn.jpush.android.intent.REGISTRATION":
                //接收Registration Id

                RxLogTool.e("[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

                break;
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                //接收到自定义消息
                RxLogTool.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                break;
            case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                //接收到推送消息
                RxLogTool.e("[MyReceiver] 接收到推送下来的通知");
                // Read as an int, so a missing ID logs as 0.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                RxLogTool.e("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                printBundle(context, bundle);
                break;

            case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                //用户点击打开了通知


                    RxLogTool.e("[MyReceiver] 用户点击打开了通知");
                    break;

            case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                //用户收到到RICH PUSH CALLBACK
                RxLogTool.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                break;
            // The connection state counts as false when the extra is missing.
            case "cn.jpush.android.intent.CONNECTION":
                //接收消息推送的 Service 连接状态变化
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                RxLogTool.e("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

                break;


            default:
                RxLogTool.e("[MyReceiver] Unhandled intent - " + intent.getAction());
                break;
        }
    }

    /**
     * Builds a dump with one line per key, reading each known key with its own type, and returns
     * the same text it logs. The EXTRA key is not added to the dump; it is parsed as JSON instead
     * and triggers the alert and the sound.
     */
    private String printBundle(Context context, Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                //获取附加字段
                PushKeyModel pushKeyModel = (PushKeyModel) JSONUtils.share().toBean(bundle.getString("cn.jpush.android.EXTRA"),
                        new TypeToken<PushKeyModel>() {
                        }.getType());
                // With no parsed model, neither alert nor sound is produced.
                if (pushKeyModel != null) {
                    showAlert(pushKeyModel.getKey1(), pushKeyModel.getKey3());
                    playSound(context, pushKeyModel.getKey1());
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        RxLogTool.e(sb.toString());
        return sb.toString();
    }

    /**
     * 显示弹窗
     *
     * @param key    key1的值
     * @param value3 提示内容
     */
    void showAlert(String key, String value3) {
        // -1 means no background colour, and it is what unknown keys send.
        int bgRes = -1;
        // A null key becomes the empty string, so the switch does not throw and falls to default.
        switch (key == null ? "" : key) {
            // The three order keys replace the incoming text with fixed messages; cuidingla keeps
            // value3 as sent.
            case "xindingdan":
                value3 = "您有一条新订单的消息";
                bgRes = R.color.lawngreen;
                break;
            case "jiajidingdan":
                value3 = "您有一条加急订单的消息";
                bgRes = R.color.light_blue;
                break;
            case "yejiandingdan":
                value3 = "您有一条夜间订单的消息";
                bgRes = R.color.light_black;
                break;
            case "cuidingla":
                bgRes = R.color.lemonchiffon;
                break;
            // For example, key "UUID" posts R.color.lightblue with empty text.
            case "UUID":
                bgRes = R.color.lightblue;
                // 继续执行 default，清空内容
            default:
                value3 = "";
                break;
        }

        // Posted for every key, including unknown ones, which send (-1, "").
        EventBusUtils.post(new PushMsgEvent(bgRes, value3));
    }

    /**
     * @param context
     * @param key1    key1的值
     */
    void playSound(Context context, String key1) {
        // An empty or null key1 plays nothing.
        if (TextUtils.isEmpty(key1)) {
            RxLogTool.e("key1的值为空了");
            return;
        }
        int resId = R.raw.newmsg;
        // The three order keys play neworder; any other non-empty key plays newmsg.
        if (!("xindingdan".equals(key1) || "jiajidingdan".equals(key1) || "yejiandingdan".equals(key1))) {
            resId = R.raw.newmsg;
        } else {
            resId = R.raw.neworder;
        }

        RxAppTool.isAppDebug(context);
        PushPlayeSound.getInstance(context).playSound(resId);
    }
}
