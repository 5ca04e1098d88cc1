/*
 * Lets a signed-in user change their password: three masked fields are checked on a throttled
 * button tap, then the change is sent one of two ways depending on the login type stored in Hawk.
 * For one type a form request is built and handed to UpdatePasswordCallback; for the other an
 * UpdatePhonePwdEvent is posted. onUpdatePwdEvent reacts to a later event carrying a different
 * flag by showing a non-cancelable dialog. Dismissing that dialog deletes the stored user and
 * restarts at CheckIdActivity. onCreate must bind views before initValue and initClick, which both
 * use the bound fields.
 */
package com.bribedor.fastpower.controllers.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.UpdatePhonePwdEvent;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.UpdatePasswordCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.et_user_old_password)
    EditText et_user_old_password;
    @BindView(R.id.et_user_password)
    EditText et_user_password;
    @BindView(R.id.et_user_password2)
    EditText et_user_password2;

    @BindView(R.id.is_show_password)
    ImageView is_show_password;
    @BindView(R.id.is_show_password1)
    ImageView is_show_password1;
    @BindView(R.id.is_show_password2)
    ImageView is_show_password2;

    @BindView(R.id.btn_setOk)
    Button btn_setOk;

    private String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate and later cast back to Activity to finish the screen, so it must
     * always be the activity itself.
     */
    private Context mContext;

    /**
     * Refilled from the fields on each accepted tap and read by the request or event built in that
     * same tap.
     */
    String oldPassword, newPassword, confirmPassword;

    RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password_layout);

        mContext = this;
        // Binding must come before initValue and initClick, which dereference the bound views.
        ButterKnife.bind(this);
        initValue();
        initClick();
    }

    private void initClick() {
        // throttleFirst passes the first tap and drops any others within the next 800 ms, so taps
        // at 0 ms and 300 ms submit once.
        RxView.clicks(btn_setOk)
            .throttleFirst(800, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
                // Trimming means surrounding spaces count toward neither the emptiness check nor
                // the length, so "  abc  " is checked as "abc".
                oldPassword = et_user_old_password.getText().toString().trim();
                newPassword = et_user_password.getText().toString().trim();
                confirmPassword = et_user_password2.getText().toString().trim();

                // Checks run in order: all three filled, new length at least 8, not one of three
                // listed weak values, confirmation equal; the first failure shows a toast and
                // stops.
                if(!StringUtils.isEmpty(oldPassword) &&
                    !StringUtils.isEmpty(newPassword) &&
                    !StringUtils.isEmpty(confirmPassword)){
                    compileExChar(newPassword);
                    // For example "1234567" has length 7 and fails here, while "12345678" passes
                    // this check and is rejected by the next one.
                    if(newPassword.length() < 8){
                        RxToast.error("密码长度验证失败");
                        return;
                    }

                    if ("12345678".equals(newPassword) || "123456789".equals(newPassword) || "12345678910".equals(newPassword)) {
                        RxToast.warning("密码不能太简单了");
                        return;
                    }

                    // Only the new and confirmation values are compared; the old password is sent
                    // as entered.
                    if (!confirmPassword.equals(newPassword)) {
                        RxToast.error("新密码与确认密码不一致");
                        return;
                    }

                    // Account password change goes to the server; phone login type is handled via an event
                    switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)){
                        // Case labels are color resource ids compared against the stored login
                        // type; a stored value matching neither case sends nothing and shows no
                        // message.
                        case R.color.lawngreen:
                            // A fresh RequestParams per submit keeps earlier form parts out of the
                            // new request.
                            params = new RequestParams();
                            params.addFormDataPart(User.Companion.getUSERNAME(), MainActivity.getUserInfo().getAdmin_acc());
                            params.addFormDataPart("admin_pass", oldPassword);
                            params.addFormDataPart("admin_new_pass", newPassword);

                            // The callback is constructed with the button and the parameters, and
                            // the returned object is not kept here.
                            new UpdatePasswordCallback(mContext, btn_setOk, params);
                            break;
                        case R.color.lemonchiffon:
                            // For this login type no request is built here; the old and new
                            // passwords travel in the event together with a flag value.
                            EventBusUtils.post(new UpdatePhonePwdEvent(1326383297, oldPassword, newPassword));
                            break;
                    }

                }else {
                    RxToast.warning("信息不完整");
                }
            });
    }

    @Subscribe
    public void onUpdatePwdEvent(UpdatePhonePwdEvent event) {
        // Events carrying any other flag, including the one this screen posts, are ignored.
        if (event.flag == 1326383298) {
            CustomBaseDialog dialog = new CustomBaseDialog(mContext, "密码修改成功，请重新登录");
            dialog.setMyClickListener(() -> {
            });
            // Back presses cannot cancel the dialog, so its dismiss listener below is the way out
            // of this screen.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(di -> {
                // The entry under USER_KEY is deleted before navigating, so CheckIdActivity starts
                // without it in Hawk.
                Hawk.delete(MyConstants.USER_KEY);
                Intent intent = new Intent(mContext, CheckIdActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing CheckIdActivity in the task and
                // removes activities above it; NEW_TASK is added because startActivity is called
                // through a Context reference.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            });
            dialog.show();
        }
    }

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initValue() {
        TitleUtils.INSTANCE.initTitle(mContext, title_bar, "修改密码", 0);

        // Each eye icon toggles only its own field between masked and visible text and swaps its
        // icon to match; the first tap on a masked field shows it.
        is_show_password.setOnClickListener(view -> {
            // Equality holds because the show branch sets exactly TYPE_CLASS_TEXT with
            // VISIBLE_PASSWORD, the value compared here.
            if (et_user_old_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                et_user_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password);
            } else {
                et_user_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password);
            }
        });

        // Same toggle for the new password field.
        is_show_password1.setOnClickListener(view -> {
            if (et_user_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                et_user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password1);
            } else {
                et_user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password1);
            }
        });

        // Same toggle for the confirmation field.
        is_show_password2.setOnClickListener(view -> {
            if (et_user_password2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                et_user_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password2);
            } else {
                et_user_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a collection after the base teardown; the runtime may ignore the request.
        System.gc();
    }
}
