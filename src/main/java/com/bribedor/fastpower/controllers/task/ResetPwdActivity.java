/*
 * Lets a user set a new password and sends it through a reset task. onCreate loads the layout,
 * binds the views, creates the task helper, then runs init and clickListener. init reads an
 * optional user id from the intent, sets the title and prepares a success dialog that the user
 * cannot dismiss. clickListener wires two show/hide toggles and a throttled submit button. The
 * submit handler validates the three fields, builds HttpParams and passes the task and a callback
 * holding the button and dialog to the helper.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.BaseActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.task.ResetPwdTask;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.ResetPwdCallback;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;
import com.shizhefei.task.TaskHelper;

import java.util.concurrent.TimeUnit;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.et_user_password) EditText et_user_password;
    @BindView(R.id.et_user_password2) EditText et_user_password2;
    @BindView(R.id.et_user_name) EditText et_user_name;
    @BindView(R.id.is_show_password) ImageView is_show_password;
    @BindView(R.id.is_show_password2) ImageView is_show_password2;
    @BindView(R.id.btn_setOk) Button btn_setOk;
    @BindView(R.id.titleBar) TitleBar titleBar;

    private TaskHelper<String> resetPwdHelper;
    /**
     * Hold the trimmed field values from the latest submit tap.
     */
    String p1, p2 , name;
    String user_Id;
    private Context mContext;
    CustomBaseDialog reLogin;

    HttpParams params;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_layout);
        ButterKnife.bind(this);
        mContext = this;

        resetPwdHelper = new TaskHelper<String>();
        init();
        clickListener();
    }

    private void init() {
        user_Id = getIntent().getStringExtra("user_Id");

        TitleUtils.INSTANCE.initTitle(mContext , titleBar , "忘记密码" ,0);
        reLogin = new CustomBaseDialog(mContext , "密码重置成功");
        reLogin.setCanceledOnTouchOutside(false);
        // The listener returns true for every key, back included. Together with the outside-touch
        // setting above, the dialog can only be closed from code, such as the callback it is
        // handed to.
        reLogin.setOnKeyListener((dialog, keyCode, event) -> true);
    }

    private void clickListener() {

        // 切换密码的显示与隐藏
        is_show_password.setOnClickListener(v -> {

            // The visible text-password type pairs with the "show" icon. Any other type, including
            // whatever the layout sets at first, switches to it on the first tap.
            if((et_user_password.getInputType()) == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ){
                // Any value other than the visible-password type, 129 included, sends the next tap
                // back into the else branch, so taps alternate between the two states.
                et_user_password.setInputType(129);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password);
            }else{
                et_user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password);
            }
        });

        // The confirmation field toggles in the same way, with its own state, independent of the
        // first field.
        is_show_password2.setOnClickListener(v -> {

            if((et_user_password2.getInputType()) == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ){
                et_user_password2.setInputType(129);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password2);
            }else{
                et_user_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password2);
            }
        });

        // throttleFirst passes the first tap and drops any further tap within 800 ms, so a quick
        // double tap starts one request, not two.
        RxView.clicks(btn_setOk).throttleFirst(800,TimeUnit.MILLISECONDS).subscribe (o -> {


            // Trimming makes a field holding only spaces count as empty in the check below.
            p1 = et_user_password.getText().toString().trim();
            p2 = et_user_password2.getText().toString().trim();
            name = et_user_name.getText().toString().trim();

            if (StringUtils.isEmpty(p1) || StringUtils.isEmpty(p2) || StringUtils.isEmpty(name) ) {

                T.showShort(mContext, "信息不完整");
                return;
            }

            compileExChar(p1);

            // Only p2 is measured, but the equality check further down means p1 is held to the
            // same length. For example, "abc123" has 6 characters and is rejected.
            if (p2.length() < 8) {
                T.showShort(mContext,"密码长度验证失败");
                return;
            }

            // 拒绝过于简单的密码
            if (("12345678").equals(p2)||("123456789").equals(p2)||("12345678910").equals(p2)) {

                T.showShort(mContext, "密码不能太简单了");
                return;
            }

            // Here p1 and p2 are equal, so admin_pass and admin_new_pass below carry the same
            // text.
            if (!p1.equals(p2)) {
                T.showShort(mContext, "新密码与确认密码不一致");
                return;
            } else {
                params = new HttpParams();

                // The user-id key is sent only when the launching intent supplied a non-empty
                // value.
                if (StringUtils.isNotEmpty(user_Id)){
                    params.put(Order.Companion.getUSER_ID() , user_Id);
                }

                params.put("admin_name",  name);
                params.put("admin_pass",  p1);   //旧密码
                params.put("admin_new_pass",  p2);
                params.put("is_type" , "1");    //修改密码为1

                Logger.d("登陆id+"+  user_Id);
            }

            // Only reached when p1 equals p2, because every failed check above returns from the
            // handler.
            resetPwdHelper.execute(new ResetPwdTask(params), new ResetPwdCallback(mContext, btn_setOk ,reLogin));
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        resetPwdHelper.destroy();
        System.gc();
    }

}
