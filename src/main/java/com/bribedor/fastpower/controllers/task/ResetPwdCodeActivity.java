/*
 * Runs the phone-verification step of a forgotten-password flow. onCreate loads the layout, binds
 * the views, creates the task helper and resets the views through init, then wires two clicks. The
 * get-code click sends the phone with is_type "1" and gives the callback the code text and the
 * countdown view. The next click also sends the typed code with is_type "4" and gives the callback
 * the next button. Both clicks check the phone first and share one helper and one params field.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bribedor.fastpower.BaseActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.BindPhone;
import com.bribedor.fastpower.models.task.ResetPwdCodeTask;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.ResetCodeCallback;
import com.lzy.okgo.model.HttpParams;
import com.shizhefei.task.TaskHelper;

public class ResetPwdCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.et_user_phone) EditText et_user_phone;
    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.tv_get_code) TextView tv_get_code;
    @BindView(R.id.countTime) CountdownView countTime;
    @BindView(R.id.btn_setNext) Button btn_setNext;

    private String TAG = getClass().getSimpleName();

    private Context mContext;
    private TaskHelper<BindPhone> getCodeHelper;  //获取验证码

    HttpParams params;
    String phone , code;

    /**
     * Static, so any value stored here outlives this activity instance and can be read without a
     * reference to it.
     */
    public static String user_Id;

    public static String backPhone;
    public static String backCode;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.reset_bind_code_layout);
        ButterKnife.bind(this);

        mContext = this;

        getCodeHelper = new TaskHelper<BindPhone>();

        init();


        // The phone and code are read without trimming, so any spaces are passed on to the checks
        // and the request as typed.
        btn_setNext.setOnClickListener(v -> {

            phone = et_user_phone.getText().toString();
            code = et_code.getText().toString();


            // The empty check runs first, so isPhoneNumber only ever sees non-empty text.
            if (StringUtils.isEmpty(phone)) {
                T.showShort(mContext , "请输入手机号");
                return;
            } else if (!StringUtils.isPhoneNumber(phone)) {
                T.showShort(mContext, "手机号不正确");return;
            }

            if (StringUtils.isEmpty(code)) {

                T.showShort(mContext , "请输入验证码");
                return;
            }
            //发送验证码验证
            params = new HttpParams();
            params.put("phone", phone);
            params.put("is_type", "4");
            params.put("code", code);

            // The verify request builds its task with both flags true and the callback with 5, the
            // next button and no countdown. The get-code request below uses both flags false, 1,
            // and the countdown view.
            getCodeHelper.execute(new ResetPwdCodeTask(params, true  , true),
                    new ResetCodeCallback(5, mContext , btn_setNext  ,null));
        });

        tv_get_code.setOnClickListener(v -> {

            phone = et_user_phone.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                T.showShort(mContext , "请输入手机号");
                return;

            } else if (!StringUtils.isPhoneNumber(phone)) {
                T.showShort(mContext, "手机号不正确");
                return;
            }

            //获取验证码
            params = new HttpParams();
            params.put("phone", phone);
            params.put("is_type", "1");

            getCodeHelper.execute(new ResetPwdCodeTask(params , false , false),
                    new ResetCodeCallback(1, mContext ,tv_get_code  ,countTime));

        });
    }

    private void init() {

        // The get-code text starts visible and the countdown hidden. The get-code callback is
        // handed both views.
        tv_get_code.setVisibility(View.VISIBLE);
        countTime.setVisibility(View.GONE);

        TitleUtils.INSTANCE.initTitle(mContext , titleBar , "忘记密码" ,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the helper once the activity is gone.
        getCodeHelper.destroy();
        System.gc();
    }

}
