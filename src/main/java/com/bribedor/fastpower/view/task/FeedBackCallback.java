/*
 * Sends user feedback as soon as the object is built, with the button disabled and labelled
 * "提交中..." while the request runs. When the response arrives, the button goes back to "提交". Code 1
 * shows a thank-you dialog, and confirming it closes both the dialog and the screen. Code 2 shows
 * a failure toast.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.vondear.rxtool.view.RxToast;

public class FeedBackCallback {
    Context mContext;
    Button mBtn;

    public FeedBackCallback(Context mContext, Button mBtn, RequestParams params) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        mBtn.setEnabled(false);
        mBtn.setText("提交中...");
        Json_opinion_feedback(params);
    }

    private void Json_opinion_feedback(RequestParams params) {
        HttpTool.getInstance(mContext).Json_opinion_feedback(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String message, int code, boolean flage) {
                super.callAllResorces(data, message, code, flage);
                // Restoring the button before the code check lets the user try again after a
                // failure.
                mBtn.setEnabled(true);
                mBtn.setText("提交");
                switch (code) {
                    case 1:
                        CustomBaseDialog dialog = new CustomBaseDialog(mContext, "提交成功\n感谢您对速电快保的支持");
                        // The screen closes only when the user confirms the dialog, not when the
                        // dialog appears. The cast here needs mContext to be an Activity.
                        dialog.setMyClickListener(() -> {
                            dialog.dismiss();
                            ((Activity) mContext).finish();
                        });
                        dialog.show();
                        break;
                    case 2:
                        RxToast.error("提交失败");
                        break;
                }
            }
        });
    }


}
