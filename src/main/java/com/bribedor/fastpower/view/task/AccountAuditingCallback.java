/*
 * Sends a business review request as soon as the object is built. The button is disabled and
 * relabelled, then HttpTool's Json_business_review is called with the given params. When the
 * response arrives, the button goes back to "提交审核". Code 1 shows a success toast and closes the
 * screen; code 2 shows a failure toast.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.vondear.rxtool.view.RxToast;

public class AccountAuditingCallback {
    Context mContext;
    Button mBtn;
    RequestParams params;

    public AccountAuditingCallback(Context mContext, Button mBtn, RequestParams params) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        this.params = params;
        // onPreExecute runs before the request, so the button cannot be pressed again while the
        // request is pending.
        onPreExecute();
        Json_business_review();
    }


    private void Json_business_review() {
        HttpTool.getInstance(mContext).Json_business_review(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String message, int code, boolean flage) {
                super.callAllResorces(data, message, code, flage);
                mBtn.setEnabled(true);
                mBtn.setText("提交审核");
                // Only code 1 finishes the screen, and that cast needs mContext to be an Activity.
                // Codes other than 1 and 2 just restore the button.
                switch (code) {
                    case 1:
                        ((Activity) mContext).finish();
                        RxToast.success("提交成功");
                        break;
                    case 2:
                        RxToast.error("提交失败");
                }
            }
        });

    }

    private void onPreExecute() {
        mBtn.setEnabled(false);
        mBtn.setText("提交中...");
    }


}
