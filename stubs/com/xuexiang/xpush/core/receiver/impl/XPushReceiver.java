// Stand-in for XPush's com.xuexiang.xpush.core.receiver.impl.XPushReceiver (push aggregation
// service, which cannot be had here). Pushes and command results arrive as broadcasts with the
// ACTION_* / EXTRA_* below; this parses them and calls the overridable methods.
package com.xuexiang.xpush.core.receiver.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xpush.XPush;
import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

public class XPushReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xuexiang.xpush.core.action.RECEIVE_MESSAGE";
    public static final String ACTION_RECEIVE_NOTIFICATION = "com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION";
    public static final String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION_CLICK";
    public static final String ACTION_RECEIVE_COMMAND_RESULT = "com.xuexiang.xpush.core.action.RECEIVE_COMMAND_RESULT";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    /** Message body (the project sends a JSON object here). */
    public static final String EXTRA_MSG = "msg";
    /** Extras as a JSON object string, read by XPushMsg.getKeyValue(). */
    public static final String EXTRA_EXTRA_MSG = "extra_msg";
    public static final String EXTRA_COMMAND_TYPE = "command_type";
    public static final String EXTRA_RESULT_CODE = "result_code";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_COMMAND_RESULT.equals(action)) {
            onCommandResult(context, new XPushCommand(
                    intent.getIntExtra(EXTRA_COMMAND_TYPE, XPushCommand.TYPE_REGISTER),
                    intent.getIntExtra(EXTRA_RESULT_CODE, XPushCommand.RESULT_SUCCESS),
                    intent.getStringExtra(EXTRA_CONTENT)));
            return;
        }
        XPushMsg msg = new XPushMsg(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_MSG), intent.getStringExtra(EXTRA_EXTRA_MSG));
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            onMessageReceived(context, msg);
        } else if (ACTION_RECEIVE_NOTIFICATION.equals(action)) {
            onNotification(context, msg);
        } else if (ACTION_RECEIVE_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClick(context, msg);
        }
    }

    public void onMessageReceived(Context context, XPushMsg msg) {
    }

    public void onNotification(Context context, XPushMsg msg) {
    }

    public void onNotificationClick(Context context, XPushMsg msg) {
    }

    /** A successful register command carries the push token, which XPush.getPushToken() then returns. */
    public void onCommandResult(Context context, XPushCommand command) {
        if (command.getType() == XPushCommand.TYPE_REGISTER && command.getResultCode() == XPushCommand.RESULT_SUCCESS) {
            XPush.setPushToken(command.getContent());
        }
    }
}
