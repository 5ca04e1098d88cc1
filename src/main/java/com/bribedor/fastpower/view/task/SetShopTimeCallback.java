/*
 * Submits business hours as soon as it is constructed. The button is disabled and relabelled while
 * HttpTool sends params. The response re-enables it and restores its label. Code 1 shows a success
 * toast and finishes the hosting activity, code 2 shows a failure toast, and any other code shows
 * nothing.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.vondear.rxtool.view.RxToast;

/**
 * 设置营业时间
 */

public class SetShopTimeCallback {
    Button mBtn;
    private Context mContext;

    public SetShopTimeCallback(Context mContext, Button mBtn, RequestParams params) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        Json_acceptime(params);
    }

    private void Json_acceptime(RequestParams params) {
        // Disabling before sending keeps a second tap from sending a duplicate request while this
        // one is pending.
        mBtn.setEnabled(false);
        mBtn.setText("设置中...");
        HttpTool.getInstance(mContext).Json_acceptime(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String msg, int code, boolean flag) {
                super.callAllResorces(data, msg, code, flag);
                mBtn.setEnabled(true);
                mBtn.setText("确定");
                switch (code) {
                    case 1:
                        // After the toast, the context is cast to Activity and finished, so
                        // mContext must be an Activity.
                        RxToast.success("设置成功");
                        ((Activity) mContext).finish();
                        break;
                    case 2:
                        RxToast.error("设置失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
