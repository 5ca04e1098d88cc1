/*
 * Submits an after-sale operation as soon as it is built, because the constructor calls
 * Json_After_Oper directly. A type 1 reply toasts success and finishes the Activity, a type 2
 * reply toasts failure, and any other type is ignored.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.vondear.rxtool.view.RxToast;

public class OrderSaleCallback{

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    RequestParams params;

    public OrderSaleCallback(Context mContext,RequestParams params) {
        this.mContext = mContext;
        this.params = params;
        Json_After_Oper();
    }

    public void Json_After_Oper() {

        HttpTool.getInstance(mContext).Json_After_Oper(params, new CallBack<String>() {

            @Override
            public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                super.callAllResorces(data, msg, type, isSuccess);
                switch (type){
                    case 1:
                        // On success, the cast below requires mContext to be an Activity.
                        RxToast.success("提交成功");
                        ((Activity) mContext).finish();
                        break;
                    case 2:
                        RxToast.error("提交失败");
                        break;
                }
            }

        });
    }
}
