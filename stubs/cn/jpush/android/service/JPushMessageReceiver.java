// Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver (push service that
// cannot be had here). Tag/alias results are broadcast by the JPushInterface stand-in with
// ACTION_RECEIVE_MESSAGE; a subclass registered for that action gets them through the callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Only tag, check-tag and alias results are handled, and only when they arrive as an
 * ACTION_RECEIVE_MESSAGE broadcast carrying both extras; the real JPush receiver is driven by the
 * SDK and also gets custom messages, notifications and connection events.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_JPUSH_MESSAGE = "cn.jpush.android.JPUSH_MESSAGE";
    public static final String OP_ALIAS = "alias";
    public static final String OP_TAG = "tag";
    public static final String OP_CHECK_TAG = "check_tag";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage message = (JPushMessage) intent.getSerializableExtra(EXTRA_JPUSH_MESSAGE);
        String op = intent.getStringExtra(EXTRA_OPERATION);
        if (message == null || op == null) {
            return;
        }
        switch (op) {
            case OP_ALIAS:
                onAliasOperatorResult(context, message);
                break;
            case OP_TAG:
                onTagOperatorResult(context, message);
                break;
            case OP_CHECK_TAG:
                onCheckTagOperatorResult(context, message);
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
