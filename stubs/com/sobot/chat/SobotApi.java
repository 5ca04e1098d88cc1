// Stand-in for the Sobot customer-service SDK's com.sobot.chat.SobotApi (a remote chat service
// that cannot be had here). Opens nothing remote: it tells the user the online service is not
// available and logs the request.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

public class SobotApi {

    public static void startSobotChat(Context context, Information info) {
        Log.i("SobotApi", "chat requested for uid " + info.getUid() + " (" + info.getUname() + "), appkey " + info.getAppkey());
        ToastUtil.showToast(context, "在线客服暂不可用");
    }
}
