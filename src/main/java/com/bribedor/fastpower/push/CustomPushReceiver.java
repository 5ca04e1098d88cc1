/*
 * Handles push events from the XPush receiver base: each received message is routed into
 * onNotification, which builds a PushKeyModel from the key1 and key5 extras, replaces it with one
 * parsed from the message text when that text is non-empty, then shows a system notification,
 * posts a PushMsgEvent over the event bus and plays a sound. The key1 string drives three separate
 * choices, each made in its own method: alert colour and text, notification text, and sound.
 * Command results that carry content trigger a bind call through HttpTool.
 */
package com.bribedor.fastpower.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.jsonUtils.JSONUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.RxLogTool;
import com.xuexiang.xpush.core.receiver.impl.XPushReceiver;
import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;
import com.ycbjie.notificationlib.NotificationUtils;

import java.util.Map;

/**
 * 处理通知的核心代码
 * <p>
 */
public class CustomPushReceiver extends XPushReceiver {

    String tag = "推送打印";
    /**
     * Id for the next system notification; showNotification increments it after each send, so
     * successive notifications use distinct ids.
     */
    int notifyid = 1;


    @Override
    public void onMessageReceived(Context context, XPushMsg msg) {
        super.onMessageReceived(context, msg);
        Log.e(tag, "onMessageReceived：" + msg.toString());
        // Data messages get the same handling as notifications, so both paths alert, notify and
        // play a sound.
        onNotification(context,msg);
    }

    @Override
    public void onNotification(Context context, XPushMsg msg) {
        super.onNotification(context, msg);
        Log.e(tag, "onNotification：" + msg.toString());
        // ①判断key1 的值，为 dizhigenggai 是地址更改


        PushKeyModel keyModel = new PushKeyModel();
        Map<String, String> keyValue = msg.getKeyValue();
        // Extras are read only when present; with none, key1 and key5 keep the model's defaults.
        if (keyValue != null && keyValue.size()> 0){
            keyModel.setKey1(keyValue.get("key1"));
            keyModel.setKey5(keyValue.get("key5"));
        }

        //获取显示信息
        String str_msg = msg.getMsg();
        if (!TextUtils.isEmpty(str_msg)){
            // A non-empty body is parsed as a whole PushKeyModel and replaces the model built from
            // the extras, so body fields win over the key1/key5 extras; the system notification is
            // shown only in this branch.
            keyModel = (PushKeyModel) JSONUtils.share().toBean(str_msg, new TypeToken<PushKeyModel>(){}.getType());
            showNotification(context,keyModel);
        }

        //内存里面有在界面显示，没有就显示一个通知
        showAlert(keyModel);

        //播放不同的声音
        playSound(context, keyModel.getKey1());

    }

    @Override
    public void onNotificationClick(Context context, XPushMsg msg) {
        super.onNotificationClick(context, msg);
        Log.e(tag, "onNotificationClick：" + msg.toString());

    }

    @Override
    public void onCommandResult(Context context, XPushCommand command) {
        super.onCommandResult(context, command);
        Log.e(tag, "onCommandResult：" + command.toString());

        //消息推送注册成功，调用用户绑定
        if (!TextUtils.isEmpty(command.getContent())){
            // Any command result with non-empty content is passed to HttpTool's Json_Bind, which
            // sends a bind request.
            HttpTool.getInstance(context).Json_Bind(command.getContent());
        }
    }

    //显示通知
    void showNotification(Context context,PushKeyModel keyModel){

        NotificationUtils notificationUtils = new NotificationUtils(context);
        // Title is the app name; the text comes from getNotifyContent for the same key1.
        notificationUtils.sendNotification(notifyid,
                context.getString(R.string.app_name),
                getNotifyContent(keyModel),
                R.mipmap.ic_sd_launcher);
        notifyid++;
    }


    //内存里面有在界面显示，没有就显示一个通知
    void showAlert(PushKeyModel keyModel){

        // A null model posts no event.
        if (keyModel == null){ return;}

        // Null or empty key1 becomes "", which matches no case, so the event carries colour -1 and
        // empty text.
        String keyStr = TextUtils.isEmpty(keyModel.getKey1())?"":keyModel.getKey1();
        int color = -1;
        String content = "";

        //①判断key1 的值: 为 dizhigenggai 是地址更改，发送事件
        switch (keyStr){
            // Address-change messages post lightgray with key5 as the event text and return early,
            // skipping the generic post below.
            case "dizhigenggai":
                //更改地址
                EventBusUtils.post(new PushMsgEvent(R.color.lightgray, keyModel.getKey5()));
                return;
            case "xindingdan":
                color = R.color.lawngreen;
                content = "您有一条新订单的消息";

                break;
            case "cuidingla":
                color = R.color.lemonchiffon;
                content = "您有一条新的催单消息";
                break;
            case "yejiandingdan":
                color = R.color.light_black;
                content = "您有一条夜间订单的消息";
                break;
            case "jiajidingdan":
                color = R.color.light_blue;
                content = "您有一条加急订单的消息";
                break;
            // UUID sets only the colour; content stays "".
            case "UUID":
                //其他地方登录了，退出重新登录，收到这个退出消息
                color = R.color.lightblue;
                break;
        }

        //alert的提示不同
        EventBusUtils.post(new PushMsgEvent(color, content));
    }


    String getNotifyContent(PushKeyModel keyModel){

        if (keyModel == null){return "您有新的消息";}

        // Any key1 outside these cases, including "aftersales", keeps the generic new-message
        // text.
        String keyStr = TextUtils.isEmpty(keyModel.getKey1())?"":keyModel.getKey1();
        //①判断key1 的值
        String content = "您有新的消息";
        switch (keyStr){
            case "dizhigenggai":
                content = "有一条地址更改信息";
                break;
            case "xindingdan":
                content = "您有一条新订单";
                break;
            case "cuidingla":
                content = "催单啦";
                break;
            case "yejiandingdan":
                content = "您有一条夜间订单";
                break;
            case "jiajidingdan":
                content = "您有一条加急订单";
                break;

            case "UUID":
                //其他地方登录了，退出重新登录，收到这个退出消息
                content = "异地登录退出";
                break;
            default:break;
        }
        return content;
    }


    /**
     * 播放声音
     */
    void playSound(Context context, String keyStr) {
        // Unlike showAlert, an empty key1 plays nothing and only logs.
        if (TextUtils.isEmpty(keyStr)){
            RxLogTool.e("key1的值为空了");
            return;}

        int voiceId = R.raw.newmsg;

        // The three order keys share the neworder sound, aftersales gets after, and any other
        // non-empty key, such as cuidingla or dizhigenggai, plays newmsg.
        if ("xindingdan".equals(keyStr) || "jiajidingdan".equals(keyStr) || "yejiandingdan".equals(keyStr)) {
            voiceId = R.raw.neworder;
        } else if ("aftersales".equals(keyStr)){
            //售后订单提醒
            voiceId = R.raw.after;
        }

        // The singleton stops any sound still playing before it starts this one.
        PushPlayeSound.getInstance(context).playSound(voiceId);
    }



}
