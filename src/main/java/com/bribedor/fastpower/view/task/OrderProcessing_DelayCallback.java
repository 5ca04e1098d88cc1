/*
 * Sends an order-delay booking request as soon as it is constructed. The constructor stores the
 * context, optional button and form parameters, then onPreExecute locks the button and calls
 * Json_orderdelay. That callback unlocks the button and reports the result by toast, and on
 * success it finishes the hosting Activity.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.vondear.rxtool.view.RxToast;

public class OrderProcessing_DelayCallback {

    private Context mContext;
    Button mBtn;
    private RequestParams params;

    public OrderProcessing_DelayCallback( Context mContext, Button mBtn,RequestParams params) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        this.params = params;
        onPreExecute();
    }
    private void onPreExecute() {
        // The button is optional; with a null button, every label change is skipped and so is the
        // finish on success.
        if(mBtn!=null){
            mBtn.setEnabled(false);
            mBtn.setText("预约中...");
        }
        Json_orderdelay();
    }

    public void Json_orderdelay() {

        HttpTool.getInstance(mContext).Json_orderdelay(params, new CallBack<String>(){

            @Override
            public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                super.callAllResorces(data, msg, type, isSuccess);

                // This runs on every reply, before the result switch, so the button never stays
                // disabled once an answer arrives.
                if(mBtn!=null){
                    mBtn.setEnabled(true);
                    mBtn.setText("预约时间");
                }
                switch (type){
                    case 1:
                        // A type 1 reply whose data is the string "fail" still counts as a failed
                        // booking.
                        if("fail".equals(data)){
                            RxToast.info("预约时间失败");
                        }else{
                            RxToast.success("预约时间成功");
                            if(mBtn!=null){
                                ((Activity) mContext).finish();
                            }
                        }
                        break;
                    default:
                        RxToast.warning("数据加载失败");
                        break;
                }
            }

        });
    }
}
