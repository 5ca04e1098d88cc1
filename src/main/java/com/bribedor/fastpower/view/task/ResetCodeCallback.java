/*
 * Drives a verification-code button for several flows selected by type, and sends the request as
 * soon as it is constructed. onPreExecute locks the button and shows a busy label.
 * Json_verification_code then hands HttpTool two callbacks: one for a plain string reply, which is
 * wrapped in a BindPhone, and one for a list reply, whose first element is used. Both reset the
 * button first, then pass non-1 reply types to verState for an error toast and type 1 to
 * dataHander. Types 4 and 5 open the next screen; the other types start a countdown that hides the
 * button until it ends.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.CountdownView;

import com.bribedor.fastpower.controllers.task.UpdateBindPhoneActivity;
import com.bribedor.fastpower.controllers.task.forgetpwd.ResetPwdActivity;
import com.bribedor.fastpower.controllers.task.forgetpwd.ResetPwdCodeActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.BindPhone;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

/**
 * 描述：获取验证码
 */
public class ResetCodeCallback {
    Context mContext;
    RequestParams from_params;
    TextView mBtn;
    /**
     * Flow selector. Type 1 stores the returned code, phone and user id, type 4 opens phone
     * rebinding, and type 5 opens the new-password screen. Types 4 and 5 use the confirm labels
     * and never start a countdown.
     */
    int type;
    CountdownView mTime;
    boolean isCode;
    Intent intent = null;


    public ResetCodeCallback(int type, Context context, TextView btn, CountdownView time, RequestParams from_params, boolean isCode) {
        this.mContext = context;
        this.mBtn = btn;
        this.mTime = time;
        this.type = type;
        this.isCode = isCode;
        this.from_params = from_params;
        onPreExecute();
    }

    private void setTime() {
        // mTime is used here without a null check, so a countdown view must be supplied for any
        // type other than 4 and 5, even though onPreExecute accepts null.
        if (type != 4 && type != 5) {

            mBtn.setEnabled(true);
            mTime.setVisibility(View.VISIBLE);
            mBtn.setVisibility(View.GONE);
            // Counts down 60000 ms, which is 60 seconds; the end listener then swaps the countdown
            // view back for the button.
            mTime.start(60000);
            mTime.setOnCountdownEndListener(cv -> {
                mTime.setVisibility(View.GONE);
                mBtn.setVisibility(View.VISIBLE);
            });

        }
    }


    private void onPreExecute() {

        // mBtn is never null-checked in this class, so a button is required.
        mBtn.setEnabled(false);
        if (mTime != null) {
            mTime.setVisibility(View.GONE);
        }
        mBtn.setVisibility(View.VISIBLE);

        if (type == 4 || type == 5) {
            mBtn.setText("请稍后...");
        } else {
            mBtn.setText("获取中...");
        }
        Json_verification_code();
    }

    private void Json_verification_code() {
        HttpTool.getInstance(mContext).Json_verification_code(isCode, from_params, new CallBack<String>(){
            @Override
            public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                super.callAllResorces(data, msg, type, isSuccess);
                restBtn();
                if (type != 1) {
                    verState(type);
                } else {
                    BindPhone adminData = new BindPhone(data);
                    dataHander(adminData);
                }
            }
        }, new CallBack<ArrayList<BindPhone>>(){
            @Override
            public void callAllResorces(ArrayList<BindPhone> data, String msg, int type, boolean isSuccess) {
                restBtn();
                if (type != 1) {
                    verState(type);
                } else {
                    // On a type 1 reply with a null or empty list, dataHander is not called, so no
                    // countdown starts and no screen opens.
                    if (data != null && data.size() > 0) {
                        BindPhone adminData = data.get(0);
                        dataHander(adminData);
                    }
                }
            }
        });
    }

    private void restBtn() {
        if (type == 4 || type == 5) {
            mBtn.setText("确定");
        } else {
            mBtn.setText("获取验证码");

        }
        mBtn.setEnabled(true);
    }

    private void dataHander(BindPhone adminData) {

        switch (type){
            case 1://重置密码--验证手机号
                // The results go into static fields of ResetPwdCodeActivity. Case 5 later forwards
                // whatever user_Id an earlier type 1 call stored there.
                ResetPwdCodeActivity.backCode = adminData.getCode();
                ResetPwdCodeActivity.backPhone = adminData.getPhone();
                ResetPwdCodeActivity.user_Id = adminData.getAdmin_id();
                break;

            case 4://请求修改手机号码
                intent = new Intent(mContext, UpdateBindPhoneActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
                break;

            case 5://验证码校验成功
                intent = new Intent(mContext, ResetPwdActivity.class);
                intent.putExtra("user_Id", ResetPwdCodeActivity.user_Id);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
                break;

        }
        // This runs after every case. For types 4 and 5, setTime does nothing, so only the other
        // types start the countdown.
        setTime();
    }

    private void verState(int getType) {
        // The cases here are server reply codes, not the flow type field; any unlisted code gets a
        // generic message.
        switch (getType) {
            case 2:
                RxToast.error("验证码获取失败");
                break;
            case 3:
                RxToast.error("手机号码不存在");
                break;
            case 4:
                RxToast.error("验证码尚未过期");
                break;
            case 5:
                RxToast.error("手机号已存在");
                break;
            case 6:
                RxToast.error("验证码错误");
                break;
            default:
                RxToast.error("数据获取失败");
                break;
        }
    }
}
