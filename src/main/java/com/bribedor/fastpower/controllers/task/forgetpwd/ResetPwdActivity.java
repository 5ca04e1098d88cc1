/*
 * Lets a user set a new password by typing a user name and the new password twice, then submits it
 * through HttpTool.Json_EditPass. A successful reply clears the stored login and returns to
 * CheckIdActivity. An optional user id from the launch intent is added to the request when
 * present. Two eye icons switch their password field between shown and hidden, and the confirm
 * button is throttled before its checks run. onCreate binds views and sets mContext before calling
 * init and clickListener, because both use them.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.LoginUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.orhanobut.hawk.Hawk;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.concurrent.TimeUnit;

/**
 * 重置密码页面
 */
public class ResetPwdActivity extends BaseActivity {
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private TaskHelper<String> resetPwdHelper;

    /**
     * Hides the inherited mContext that the other screens use; it is set to this activity in
     * onCreate, and every call in this class reads this field.
     */
    Context mContext;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_password)
    EditText et_user_password;
    @BindView(R.id.et_user_password2)
    EditText et_user_password2;

    @BindView(R.id.btn_setOk)
    Button btn_setOk;
    @BindView(R.id.is_show_password)
    ImageView is_show_password;
    @BindView(R.id.is_show_password2)
    ImageView is_show_password2;
    /**
     * Optional id from the launch intent; the user-id form field is sent only when this is not
     * empty.
     */
    String user_Id;
    /**
     * Trimmed values from the most recent click that got past the throttle.
     */
    String p1, p2, name;
    CustomBaseDialog reLogin;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_layout);
        ButterKnife.bind(this);
        mContext = this;
        resetPwdHelper = new TaskHelper<>();
        init();
        clickListener();
    }

    private void init() {
        // getStringExtra returns null when the launcher set no such extra.
        user_Id = getIntent().getStringExtra("user_Id");
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "忘记密码", 0);
        reLogin = new CustomBaseDialog(mContext, "密码重置成功");
        reLogin.setCanceledOnTouchOutside(false);
        // Swallow all key events so the dialog can't be dismissed
        reLogin.setOnKeyListener((dialog, keyCode, event) -> {
            return true;
        });
    }

    private void clickListener() {
        // Toggle between visible (0x90) and hidden (0x81) password input
        is_show_password.setOnClickListener(view -> {
            // The check compares the whole input type, so a field whose type is anything other
            // than exactly 0x90 switches to 0x90 on the first tap. The hide icon is loaded
            // whenever the field becomes hidden.
            if (et_user_password.getInputType() == 0x90) {
                et_user_password.setInputType(0x81);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password);
            } else {
                et_user_password.setInputType(0x90);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password);
            }
        });

        // Same toggle for the confirmation field, with its own icon.
        is_show_password2.setOnClickListener(view -> {
            if (et_user_password2.getInputType() == 0x90) {
                et_user_password2.setInputType(0x81);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password2);
            } else {
                et_user_password2.setInputType(0x90);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password2);
            }
        });


        // throttleFirst lets only the first click in each 800 ms window through, so a double tap
        // sends one request.
        RxView.clicks(btn_setOk).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(unit -> {
            p1 = et_user_password.getText().toString().trim();
            p2 = et_user_password2.getText().toString().trim();
            name = et_user_name.getText().toString().trim();
            // Any empty field stops here with a single combined message.
            if (StringUtils.isEmpty(p1) || StringUtils.isEmpty(p2)|| StringUtils.isEmpty(name)) {
                RxToast.error("信息不完整");
                return;
            }
            compileExChar(p1);
            // Only p2's length is tested, but p1 must equal p2 below, so both end up at least 8
            // characters; "abc1234", with 7 characters, is rejected.
            if (p2.length()<8){
                RxToast.error("密码长度验证失败");
                return;
            }
            // Three fixed digit strings are rejected even though they pass the length check.
            if ("12345678".equals(p2)||"123456789".equals(p2)||"12345678910".equals(p2)){
                RxToast.warning("密码不能太简单了");
                return;
            }
            // Because of the order of checks, a mismatch is reported only after p2 has passed the
            // length and simplicity checks.
            if (!p1.equals(p2)) {
                RxToast.error("新密码与确认密码不一致");
            } else {
                // p1 is sent as admin_pass and p2 as admin_new_pass; both carry the same value,
                // since they are equal by this point.
                final RequestParams params = new RequestParams();
                if (StringUtils.isNotEmpty(user_Id)) {
                    params.addFormDataPart(Order.Companion.getUSER_ID(), user_Id);
                }
                params.addFormDataPart("admin_name", name);
                params.addFormDataPart("admin_pass", p1);
                params.addFormDataPart("admin_new_pass", p2);
                params.addFormDataPart("is_type", "1");
                loadingDialog.startProgressDialog();
                HttpTool.getInstance(mContext).Json_EditPass(params, new CallBack<String>() {
                    @Override
                    public void callAllResorces(String back, String info, int status, boolean isSuccess) {
                        super.callAllResorces(back, info, status, isSuccess);
                        loadingDialog.stopProgressDialog();
                        // Success matches Forget2Activity: the stored login for the saved type (0
                        // if none) is cleared, CheckIdActivity is started with the activities
                        // above it cleared, and this screen finishes.
                        if (status == 1) {
                            int loginType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
                            LoginUtil.cleanUser(mContext, loginType);

                            Intent intent = new Intent(mContext, CheckIdActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);

                            ((Activity) mContext).finish();
                        } else {
                            // Any other status shows a fixed message rather than the server's info
                            // text.
                            RxToast.error("修改失败");
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the task helper after the base class cleanup; System.gc() is only a request to
        // the runtime.
        resetPwdHelper.destroy();
        System.gc();
    }

}
