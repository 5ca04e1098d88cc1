/*
 * Lets the user verify a phone number by SMS code and then submit it, in one of two modes chosen
 * by the intent extra "type". With type "1", the number comes from the "phone" extra and is only
 * shown masked, and the submit goes through ResetCodeCallback. Otherwise the user types a number,
 * and the submit goes through SetPersonInfoCallback. onCreate binds views, initValue reads the
 * extras and sets visibility, and initClick installs two listeners that read the mode and number
 * initValue stored in fields. Both listeners refill one shared RequestParams object before each
 * request.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.CountdownView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.ResetCodeCallback;
import com.bribedor.fastpower.view.task.SetPersonInfoCallback;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_user_phone)
    EditText et_user_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bind_tv_phone)
    TextView bind_tv_phone;
    @BindView(R.id.bind_ed_phone)
    LinearLayout bind_ed_phone;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.countTime)
    CountdownView countTime;
    @BindView(R.id.btn_setNext)
    Button btn_setNext;
    String phone;  //输入的手机号
    String code;//输入的验证码
    String getPhone;//传入的原手机号
    private String TAG = getClass().getSimpleName();
    private Context mContext;
    RequestParams params;
    /**
     * Mode from the intent; in the listeners, null or any value other than "1" behaves as the
     * typed-number mode.
     */
    String type;
    /**
     * Left empty; all setup runs in onCreate.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        ButterKnife.bind(this);
        mContext = this;
        params = new RequestParams();
        // initValue must run before the listeners can fire, since they depend on type and
        // getPhone.
        initValue();
        initClick();

    }

    private void initClick() {
        // Submit checks, in this order, that a number is present, that it is a valid phone number
        // and that a code is present. It shows the first failure as a toast and sends nothing.
        btn_setNext.setOnClickListener(view -> {
            if ("1".equals(type)) {
                phone = getPhone;
            } else {
                phone = et_user_phone.getText().toString();
            }

            code = et_code.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                RxToast.info("请输入手机号");
            } else if (!StringUtils.isPhoneNumber(phone)) {
                RxToast.error("手机号不正确");
            } else if (StringUtils.isEmpty(code)) {
                RxToast.info("请输入验证码");
            } else {
                Logger.d("返回的验证码-->0输入的验证码-->****");
                if ("1".equals(type)) {
                    if (params == null)
                        params = new RequestParams();
                    // clear drops the form parts left by an earlier get-code or submit request,
                    // since the same object is reused.
                    params.clear();
                    params.addFormDataPart("phone", phone);
                    params.addFormDataPart("code", code);
                    params.addFormDataPart("is_type", "4");
                    // phc_type depends on the stored login type, read with a default of 0; a value
                    // matching neither case sends the request without phc_type.
                    switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
                        case R.color.lawngreen:
                            params.addFormDataPart("phc_type", "1");
                            break;
                        case R.color.lemonchiffon:
                            params.addFormDataPart("phc_type", "2");
                            break;
                    }
                    new ResetCodeCallback(4, mContext, btn_setNext, null, params, true);
                } else {
                    if (params == null)
                        params = new RequestParams();
                    params.clear();
                    params.addFormDataPart("phone", phone);
                    params.addFormDataPart("is_type", "7");
                    params.addFormDataPart("code", code);
                    // Typed-number mode sends is_type 7 and also passes the phone separately to
                    // the callback.
                    new SetPersonInfoCallback(mContext, 1, btn_setNext, phone, 0, params, null).Json_admin_eit();
                }
            }

        });

        /**
         * 获取验证码按钮的监听
         */
        tv_get_code.setOnClickListener(view -> {

            // The field is read first and then replaced by the original number in type "1" mode,
            // where the field is hidden.
            phone = et_user_phone.getText().toString();
            if (type != null)
                if ("1".equals(type)) {
                    phone = getPhone;
                }
            if (StringUtils.isEmpty(phone)) {
                RxToast.info("请输入手机号");
            } else if (!StringUtils.isPhoneNumber(phone)) {
                RxToast.error("手机号码不正确");
            } else {
                if (params == null)
                    params = new RequestParams();
                params.clear();
                params.addFormDataPart("phone", phone);
                // For is_type, login type lawngreen sends 3 in type "1" mode and 2 otherwise,
                // lemonchiffon sends 5 in both modes, and any other stored value sends no is_type.
                switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
                    case R.color.lawngreen:
                        if ("1".equals(type)) {
                            params.addFormDataPart("is_type", "3");
                        } else
                            params.addFormDataPart("is_type", "2");
                        break;
                    case R.color.lemonchiffon:
                        params.addFormDataPart("is_type", "5");
                        break;
                }
                // The countdown view is handed to the callback together with the get-code text
                // view.
                new ResetCodeCallback(2, mContext, tv_get_code, countTime, params, false);
            }

        });


    }

    /**
     * 初始化数据
     */
    private void initValue() {
        type = getIntent().getStringExtra("type");
        Logger.d("TYPE--->" + type);
        if (type != null) {
            if ("1".equals(type)) {
                //有原始手机号
                et_user_phone.setVisibility(View.INVISIBLE);
                // INVISIBLE above hides the input but keeps its space in the layout, unlike the
                // GONE used in the other mode.
                bind_ed_phone.setVisibility(View.VISIBLE);
                getPhone = getIntent().getStringExtra("phone");
                Logger.d("手机号" + getPhone);
                // Masks characters 4 to 7, so 12345678901 is shown as 123****8901; a number of 7
                // characters or fewer leaves the label unset.
                if (StringUtils.isNotEmpty(getPhone) && getPhone.length() > 7) {
                    bind_tv_phone.setText(getPhone.substring(0, 3) + "****" + getPhone.substring(7));
                }

            } else {
                et_user_phone.setVisibility(View.VISIBLE);
                bind_ed_phone.setVisibility(View.GONE);
            }
        }
        // Starts in the idle state, with the get-code link shown and the countdown hidden.
        tv_get_code.setVisibility(View.VISIBLE);
        countTime.setVisibility(View.GONE);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "修改手机号", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
