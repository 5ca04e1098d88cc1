/*
 * Runs the login screen. It reads the login type from the launching Intent, saves it with Hawk,
 * and uses it to choose the account hint, the avatar and which saved user to prefill. A text
 * watcher keeps the password field tied to the prefilled account. Clicks on the forgot-password
 * link and on the login button are throttled; a login click trims both fields, rejects empty ones,
 * and passes them to LoginCallback.Json_Login with the login type.
 */
package com.bribedor.fastpower.controllers.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.task.forgetpwd.ResetPwdCodeActivity;
import com.bribedor.fastpower.myViews.processbutton.iml.ActionProcessButton;
import com.bribedor.fastpower.util.LoginUser;
import com.bribedor.fastpower.util.LoginUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.LoginCallback;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.shizhefei.utils.NetworkUtils;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_login)
    ActionProcessButton loginButton;//登录
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.ed_account)
    AppCompatEditText ed_account;
    @BindView(R.id.et_user_password)
    EditText ed_password;
    @BindView(R.id.img_photo_me)
    CircleImageView img_photo_me;
    @BindView(R.id.is_show_password)
    ImageView is_show_password;
    @BindView(R.id.forPassword)
    TextView forPassword;

    /**
     * True only when loginUser is non-null; the account watcher tests it first so that loginUser
     * is never dereferenced when null.
     */
    boolean hasAccount = false;
    /**
     * Holds -1 until init reads the Intent extra; the known types are compared against color
     * resource ids.
     */
    int LOGIN_TYPE = -1;
    String name, password;
    LoginUser loginUser;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        // A missing network only triggers a warning; the screen still loads.
        if (!NetworkUtils.hasNetwork(mContext)) {
            RxToast.warning("请检查网络链接");
        }
        init();
    }

    private void init() {
        // Without the extra the type stays -1 and falls to the default branch, so nothing is
        // prefilled.
        LOGIN_TYPE = getIntent().getIntExtra(MyConstants.LOGIN_TYPE_KEY, -1);
        Hawk.put(MyConstants.LOGIN_TYPE_KEY, LOGIN_TYPE);

        /** 加载最后登录的用户数据 **/
        loginUser = null;
        switch (LOGIN_TYPE) {
            // These resource ids serve as login-type codes; each known type loads its own saved
            // user and avatar.
            case R.color.lawngreen:
                ed_account.setHint("用户名/手机号");
                loginUser = LoginUtil.getUser(mContext, LOGIN_TYPE, null);
                Glide.with(mContext).load(R.drawable.company_send).into(img_photo_me);
                // In debug mode, when no saved user exists for this type, a preset account and
                // password are filled in.
                if (MyConstants.isDebug && loginUser == null) {
                    loginUser = new LoginUser();
                    loginUser.setAccount("测试服务y");
                    loginUser.setPassword("TEST_PASSWORD_PLACEHOLDER");
                }
                break;
            case R.color.lemonchiffon:
                ed_account.setHint("工号");
                loginUser = LoginUtil.getUser(mContext, LOGIN_TYPE, null);
                Glide.with(mContext).load(R.drawable.login_fixer_icon).into(img_photo_me);
                if (MyConstants.isDebug && loginUser == null) {
                    loginUser = new LoginUser();
                    loginUser.setAccount("13813736");
                    loginUser.setPassword("TEST_PASSWORD_PLACEHOLDER");
                }
                break;
            default:
                loginUser = null;
                break;
        }
        if (loginUser != null) {
            hasAccount = true;
            Logger.i("账号：" + loginUser.getAccount());
            ed_account.setText(loginUser.getAccount());
            ed_password.setText(loginUser.getPassword());
        } else {
            hasAccount = false;
            ed_account.setText("");
            ed_password.setText("");
        }
        ed_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the account refills the saved password only when the text equals the
                // saved account; deleting one character clears the password, and retyping it
                // restores the password.
                if (hasAccount && s.toString().equals(loginUser.getAccount())) {
                    ed_password.setText(loginUser.getPassword());
                } else {
                    ed_password.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        version.setText(HttpHelper.getInstance().getVersion());
        Beta.checkUpgrade(false,false);

        /** 密码可见监听 **/
        is_show_password.setOnClickListener(view -> {
            // The check compares the exact combined input type, so the first tap from any other
            // type shows the password.
            if (ed_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                ed_password.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_hide).into(is_show_password);
            } else {
                ed_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Glide.with(mContext).load(R.drawable.login_pass_btn_show).into(is_show_password);
            }
        });
        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // opens one screen.
        RxView.clicks(forPassword).throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(o -> RxActivityTool.skipActivity(mContext, ResetPwdCodeActivity.class));
        RxView.clicks(loginButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            name = ed_account.getText().toString().trim();
            password = ed_password.getText().toString().trim();
            // Values are checked after trimming, so a field of spaces counts as empty.
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
                RxToast.info("账户或密码不能为空");
                return;
            }
            compileExChar(name);
            compileExChar(password);
            // The cast requires mContext to be this Activity; the button is passed to
            // LoginCallback along with the credentials.
            new LoginCallback((Activity) mContext, loginButton, null, LOGIN_TYPE).Json_Login(name, password, null);
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        /** 隐藏键盘 **/
        hideSoftKeyBoard();
        RxActivityTool.finishActivity(LoginActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets this global flag every time the screen comes to the front.
        MyConstants.has_PUSH_ALIAS = false;
    }
}
