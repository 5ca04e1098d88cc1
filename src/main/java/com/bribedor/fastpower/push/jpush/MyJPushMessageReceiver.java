/*
 * JPush calls these three callbacks with the result of a tag set, tag check or alias operation.
 * Each one hands the context and message unchanged to the shared TagAliasOperatorHelper instance
 * before the base receiver sees it.
 */
package com.bribedor.fastpower.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives JPush tag/alias operation results and hands them to TagAliasOperatorHelper, which
 * retries failures and posts the alias events.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Each override still calls super after forwarding, so JPushMessageReceiver's own handling of
     * the result is kept.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
