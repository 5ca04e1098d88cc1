/*
 * Sends a push-hide request for app_id through HttpTool each time Json_Push_hide is called, and
 * only logs the returned code. The response data and message are not used.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.vondear.rxtool.RxLogTool;

public class SetPushHideCallback {
    private Context mContext;
    private String app_id;
    private String TAG=getClass().getSimpleName();

    public SetPushHideCallback(Context mContext,  String app_id) {
        this.mContext = mContext;
        this.app_id = app_id;
    }
    /**
     * Each call issues a new request with the same app_id.
     */
    public void Json_Push_hide(){
        HttpTool.getInstance(mContext).Json_Push_hide(app_id, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String msg, int code, boolean flag) {
                super.callAllResorces(data, msg, code, flag);
                RxLogTool.e("aaa",""+code);
            }
        });
    }
}
