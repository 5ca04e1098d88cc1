/*
 * Collects a phone number and verification code for the forgotten-password flow and sends two
 * kinds of form request through ResetCodeCallback. The get-code request carries phone and is_type
 * 1, and the countdown view is passed along with it. The submit request carries phone, is_type 4
 * and code. Each click handler checks its input with StringUtils, and on the first failed check it
 * shows an RxToast and returns before building a request. Both handlers share one RequestParams
 * instance, so each clears it first. onCreate binds the views before init and before the listeners
 * are attached, since both read the bound fields.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.CountdownView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.ResetCodeCallback;
import com.vondear.rxtool.view.RxToast;

public class ResetPwdCodeActivity extends BaseActivity {
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_user_phone)
    EditText et_user_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.countTime)
    CountdownView countTime;
    @BindView(R.id.btn_setNext)
    Button btn_setNext;


    String phone;   //手机号
    String code;   //验证码

    RequestParams params;
    public static String user_Id;
    public static String backCode;
    public static String backPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_bind_code_layout);
        // Must run before init and the listeners, which read the fields it fills.
        ButterKnife.bind(this);
        mContext = this;
        init();

        btn_setNext.setOnClickListener(view -> {
            phone = et_user_phone.getText().toString();
            code = et_code.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                RxToast.info("请输入手机号");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                RxToast.error("手机号码不正确");
                return;
            }
            if (StringUtils.isEmpty(code)) {
                RxToast.error("请输入验证码");
                return;
            }

            // Created on first use and then reused by both click handlers.
            if (params == null)
                params = new RequestParams();
            // Clearing drops parts from the previous request. For example, after a submit added
            // phone, is_type 4 and code, a later get-code request would otherwise still carry the
            // old code and type.
            params.clear();
            params.addFormDataPart("phone", phone);
            params.addFormDataPart("is_type", "4");
            params.addFormDataPart("code", code);

            // Only the constructor is called and the object is not kept, so any sending and
            // response handling happen inside ResetCodeCallback. The submit button is passed in,
            // and null is passed where the get-code path gives the countdown view.
            new ResetCodeCallback(5, mContext, btn_setNext, null, params, true);
        });

        tv_get_code.setOnClickListener(view -> {

            phone = et_user_phone.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                RxToast.info("请输入手机号");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                RxToast.error("手机号不正确");
                return;
            }
            if (params == null)
                params = new RequestParams();
            params.clear();
            params.addFormDataPart("phone", phone);
            params.addFormDataPart("is_type", "1");

            // Unlike submit, this passes the get-code text together with the countdown view, and
            // false instead of true as the last argument.
            new ResetCodeCallback(1, mContext, tv_get_code, countTime, params, false);
        });

    }

    private void init() {
        // Initial state shows the get-code text and hides the countdown view.
        tv_get_code.setVisibility(View.VISIBLE);
        countTime.setVisibility(View.GONE);

        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "忘记密码", 0);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
