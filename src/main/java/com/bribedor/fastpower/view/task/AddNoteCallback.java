/*
 * Posts a follow-up message for an order. The constructor only builds the form fields order_id,
 * content and after_type. The request is sent later, when Json_Add_Message is called, and the
 * button is disabled while it runs. On code 1 a success toast is shown and a MyRefreshEvent is
 * posted on the event bus; code 2 shows a failure toast.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Content;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.shizhefei.mvc.MVCHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class AddNoteCallback {
    private Context mContext;
    private MVCHelper<List<Content>> mvcHelper;
    TextView mBtn;
    private RequestParams params;

    public AddNoteCallback(Context mContext, MVCHelper<List<Content>> mvcHelper, TextView mBtn, int consumerCode, String orderId, String content, String after_type) {
        this.mContext = mContext;
        this.mvcHelper = mvcHelper;
        this.mBtn = mBtn;
        params = new RequestParams();
        params.clear();
        params.addFormDataPart("order_id", orderId);
        params.addFormDataPart("content", content);
        params.addFormDataPart("after_type", after_type);
    }

    private void onPreExecute() {
        mBtn.setEnabled(false);
        mBtn.setText("提交中");
    }


    /**
     * Each call sends the same stored params, so calling it twice submits the same message twice.
     */
    public void Json_Add_Message() {
        onPreExecute();
        CallBack callback = new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String message, int code, boolean flage) {
                super.callAllResorces(data, message, code, flage);
                // The button is restored before the code is checked, so it comes back even on a
                // failure or an unexpected code.
                mBtn.setEnabled(true);
                mBtn.setText("提交");
                switch (code) {
                    case 1:
                        RxToast.success("提交成功");
                        // Posted only on code 1.
                        EventBusUtils.post(new MyRefreshEvent(-15793963));
                        break;
                    case 2:
                        RxToast.error("提交失败");
                        break;
                }
            }
        };
        HttpTool.getInstance(mContext).Json_Add_Message(params, callback);
    }
}
