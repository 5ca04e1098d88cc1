/*
 * Files a ticket appeal at construction. It disables the button with an in-progress label and
 * sends params through HttpTool. The response re-enables the button and restores its label. Code 1
 * toasts success and finishes the hosting activity; code 2 toasts failure.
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
 * 罚单详情
 */

public class TicketDetailCallback {
    RequestParams params;
    Button mBtn;
    private Context mContext;

    public TicketDetailCallback(Context mContext, Button mBtn, RequestParams params) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        this.params=params;
        // The button is locked in the constructor, before the request, so the appeal cannot be
        // submitted twice while pending.
        this.mBtn.setEnabled(false);
        this.mBtn.setText("申诉中...");
        Json_ticket_appeal();
    }

    private void Json_ticket_appeal() {
        HttpTool.getInstance(mContext).Json_ticket_appeal(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String msg, int code, boolean flag) {
                super.callAllResorces(data, msg, code, flag);
                mBtn.setEnabled(true);
                mBtn.setText("我要申诉");
                // Codes other than 1 and 2 leave the screen open with only the button restored.
                switch (code) {
                    case 1:
                        RxToast.success("申诉成功");
                        ((Activity)mContext).finish();
                        break;
                    case 2:
                        RxToast.error("申诉失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
