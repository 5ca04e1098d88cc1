/*
 * Collects an account name and phone number for the first step of password recovery and passes
 * both to Forget2Activity. The click handler validates the two fields. Debug builds then open the
 * next step directly. Other builds first send the pair to the server through HttpTool and open the
 * next step only if it accepts them. Views are bound by ButterKnife in onCreate, so they can be
 * used only after setContentView and bind have run.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxtool.view.RxToast;

public class Forget1Activity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.intended_btn)
    Button intendedBtn;

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget1);
        // Must come after setContentView, because binding looks the views up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "账号效验", 0);
        initView();
    }

    void initView() {
        // Prefill test account data in debug builds
        if (RxAppTool.isAppDebug(mContext)) {
            etUserName.setText("demo_user");
            etUserPhone.setText("13800000000");
        }
    }

    @OnClick(R.id.intended_btn)
    public void onViewClicked() {
        // Both values are trimmed, so input made only of whitespace counts as empty.
        String account = etUserName.getText().toString().trim();
        String phone = etUserPhone.getText().toString().trim();

        // Checks run in order and only the first failure is reported. An empty account takes
        // precedence over a bad phone number, so the phone is checked only once an account was
        // entered.
        String errorMsg = "";
        if (TextUtils.isEmpty(account)) {
            errorMsg = "用户名不能为空，请重新输入";
        } else {
            if (!RxRegTool.isMobile(phone)) {
                errorMsg = "手机号码格式不正确";
            }
        }

        if (TextUtils.isEmpty(errorMsg)) {

            // Debug builds skip the server check and open the next step with the typed values.
            if (RxAppTool.isAppDebug(mContext)) {
                Forget2Activity.openForget2Activity(mContext, account, phone);
            } else {
                // The progress dialog is closed inside the callback whatever the status, so a
                // failed check does not leave it spinning.
                loadingDialog.startProgressDialog();
                HttpTool.getInstance(mContext).Json_validation_phone(account, phone, new CallBack<String>() {
                    @Override
                    public void callAllResorces(String back, String info, int status, boolean isSuccess) {
                        super.callAllResorces(back, info, status, isSuccess);
                        loadingDialog.stopProgressDialog();
                        // Status 1 means the server accepted the account and phone pair. Any other
                        // status shows the server's info text and keeps the user on this screen.
                        if (status == 1) {
                            Forget2Activity.openForget2Activity(mContext, account, phone);
                        } else {
                            RxToast.error(info);
                        }
                    }
                });
            }
        } else {
            RxToast.error(errorMsg);
        }
    }

}
