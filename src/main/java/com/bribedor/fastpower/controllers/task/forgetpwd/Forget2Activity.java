/*
 * Runs the second step of password recovery. It shows the account and phone passed from the first
 * step, sends an SMS code to that phone, then checks the code and new password and submits the
 * change. openForget2Activity packs both values into one extra, and initView splits it back into
 * the account and phone fields that both requests read. Submitting chains two requests:
 * Json_verification_code sends the code with is_type 4, and its success callback passes the same
 * params object to Json_EditPass. On success, Json_EditPass clears the stored user and returns to
 * CheckIdActivity.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.BindPhone;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.LoginUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.NTool;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

public class Forget2Activity extends BaseActivity {
    /**
     * Bundle key for the single comma-joined account and phone string.
     */
    static final String FORGET1ACCOUNTINFOKEY = "FORGET1ACCOUNTINFOKEY";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_user_phone)
    TextView txtUserPhone;
    @BindView(R.id.et_newpwd)
    EditText etNewpwd;
    @BindView(R.id.et_reppwd)
    EditText etReppwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.btn_comit)
    Button btnComit;


    /**
     * Set by initView from the launch extra; both fields stay empty if the extra contains no
     * comma.
     */
    String account = "";
    String phone = "";

    public static void openForget2Activity(Context context, String account, String phone) {
        Bundle bundle = new Bundle();
        // Account and phone travel as one comma-joined string, e.g. "abc,13800000000".
        bundle.putString(FORGET1ACCOUNTINFOKEY, String.format("%s,%s", account, phone));
        RxActivityTool.skipActivity(context, Forget2Activity.class, bundle);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget2);
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "修改密码", 0);
        initView();
    }

    void initView() {
        // Expects the extra written by openForget2Activity; this is the screen's only source for
        // account and phone.
        String acountinfo = getIntent().getExtras().getString(FORGET1ACCOUNTINFOKEY);
        // Splitting at the last comma keeps any commas inside the account: "a,b,13800000000" gives
        // account "a,b" and phone "13800000000".
        int sep = acountinfo.lastIndexOf(',');
        if (sep >= 0) {
            account = acountinfo.substring(0, sep);
            phone = acountinfo.substring(sep + 1);
        }

        txtUserName.setText(account);
        txtUserPhone.setText(phone);
    }

    @OnClick({R.id.btn_getcode, R.id.btn_comit})
    public void onViewClicked(View view) {
        // This local shadows the phone field and is read from the displayed text, which initView
        // filled from that same field.
        String phone = txtUserPhone.getText().toString();
        switch (view.getId()) {
            case R.id.btn_getcode:
                // is_type "1" marks the send-code request.
                if (RxRegTool.isMobileSimple(phone)) {
                    Json_verification_code(true, "1");
                } else {
                    RxToast.error("手机号码格式不正确,请重新输入!!!");
                }
                break;
            case R.id.btn_comit: {
                String code = etCode.getText().toString().trim();
                String newPwd = etNewpwd.getText().toString().trim();
                String repPwd = etReppwd.getText().toString().trim();

                String errorMgs = "";
                if (TextUtils.isEmpty(code)) {
                    errorMgs = "请输入验证码";
                } else {
                    // The pattern accepts only 6 to 16 ASCII letters and digits, so "abc123"
                    // passes while "abc12" or "abc 123" fails.
                    if (!RxRegTool.isMatch("^[a-zA-Z0-9]{6,16}$", newPwd)) {
                        errorMgs = "新密码的格式不正确，密码由6到16位组成！！";
                    } else {
                        if (!newPwd.equals(repPwd)) {
                            errorMgs = "两次密码输入不一致，请重新输入！！";
                        }
                    }
                }

                if (TextUtils.isEmpty(errorMgs)) {
                    // is_type "4" marks the code check; the password change is sent only from that
                    // request's success callback.
                    Json_verification_code(false, "4");
                } else {
                    RxToast.error(errorMgs);
                }
            }
            break;
        }
    }

    void Json_verification_code(boolean isgetcode, String isType) {
        // Debug builds skip sending the SMS code
        if (isgetcode && RxAppTool.isAppDebug(mContext)) {
            countDown("【测试跳过发送短信】");
        } else {
            // The code is sent as typed, without trimming, and as an empty string when the field
            // is blank.
            String code = etCode.getText().toString();
            // Final because the second callback passes this same object to Json_EditPass, which
            // adds the password fields to it on top of phone, is_type and code.
            final RequestParams params = new RequestParams();
            params.addFormDataPart("phone", phone);
            params.addFormDataPart("is_type", isType);
            params.addFormDataPart("code", TextUtils.isEmpty(code) ? "" : code);
            loadingDialog.startProgressDialog();
            // Both callbacks are handed to HttpTool together with the isgetcode flag. The first
            // reacts to a send-code reply by starting the countdown; the second reacts to a verify
            // reply by moving on to the password change.
            HttpTool.getInstance(mContext).Json_verification_code(isgetcode, params, new CallBack<String>() {
                        @Override
                        public void callAllResorces(String back, String info, int status, boolean isSuccess) {
                            // Each callback closes the progress dialog before it looks at the
                            // status.
                            loadingDialog.stopProgressDialog();
                            if (status != 1) {
                                RxToast.error("验证码发送失败，" + info);
                            } else {
                                countDown("验证码发送成功，请注意查收");
                            }
                        }
                    }, new CallBack<ArrayList<BindPhone>>() {
                        @Override
                        public void callAllResorces(ArrayList<BindPhone> back, String info, int status, boolean isSuccess) {
                            loadingDialog.stopProgressDialog();
                            if (status != 1) {
                                RxToast.error("操作失败，" + info);
                            } else {
                                Json_EditPass(params);
                            }
                        }
                    });
        }
    }

    void Json_EditPass(RequestParams params) {
        // The user id comes from a static field on ResetPwdCodeActivity and is added only when it
        // is not empty.
        if (StringUtils.isNotEmpty(ResetPwdCodeActivity.user_Id)) {
            params.addFormDataPart(Order.Companion.getUSER_ID(), ResetPwdCodeActivity.user_Id);
        }
        // The values are read again from the fields; admin_pass carries the new password and
        // admin_new_pass carries its repeat.
        String newPwd = etNewpwd.getText().toString();
        String repPwd = etReppwd.getText().toString();
        params.addFormDataPart("admin_name", account);
        params.addFormDataPart("admin_pass", TextUtils.isEmpty(newPwd) ? "" : newPwd);
        params.addFormDataPart("admin_new_pass", TextUtils.isEmpty(repPwd) ? "" : repPwd);
        params.addFormDataPart("is_type", "1");
        loadingDialog.startProgressDialog();
        HttpTool.getInstance(mContext).Json_EditPass(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String back, String info, int status, boolean isSuccess) {
                super.callAllResorces(back, info, status, isSuccess);
                loadingDialog.stopProgressDialog();
                // On any other status only the progress dialog closes and the screen stays as it
                // is.
                if (status == 1) {
                    // The stored login type, or 0 if none is stored, is passed to
                    // LoginUtil.cleanUser together with the context.
                    int loginType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
                    LoginUtil.cleanUser(mContext, loginType);

                    Intent intent = new Intent(mContext, CheckIdActivity.class);
                    // With CLEAR_TOP plus SINGLE_TOP, an existing CheckIdActivity in the task
                    // receives this intent and every activity above it is finished, instead of a
                    // new instance being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                    ((Activity) mContext).finish();
                }
            }
        });
    }

    void countDown(String title) {
        // Gives NTool a 60000 ms total and a 1000 ms step, i.e. 60 ticks, to run on btnGetcode
        // with "发送验证码" as its text. The callback passed does nothing.
        NTool.countDown(mContext, btnGetcode, 60000L, 1000L, "发送验证码", bean -> {});
        RxToast.success(title);
    }
}
