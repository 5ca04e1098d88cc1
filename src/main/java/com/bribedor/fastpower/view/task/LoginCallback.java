/*
 * Sends a login request, stores the user when it succeeds and opens the next screen according to
 * the login type. The constructor resets the success flag and puts the button into a busy state.
 * Json_Login sends the credentials; its callback resets the button, runs valLoginState and, on
 * success, saves the user and credentials through Hawk and LoginUtil. valLoginState picks the
 * target Intent from LOGIN_TYPE, which holds one of two color resource ids, and calls toMain to
 * start it. The optional boolean callback receives the outcome last.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.ServiceBookActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.CloseActivityEvent;
import com.bribedor.fastpower.fixer.FixerMainActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.processbutton.iml.ActionProcessButton;
import com.bribedor.fastpower.util.LoginUtil;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

public class LoginCallback {

    private Activity mContext;
    /**
     * Target screen chosen by valLoginState; while it is null, toMain starts nothing.
     */
    private Intent intent = null;

    ActionProcessButton mBtn;
    SwitchButton msbtn = null;
    /**
     * Compared with R.color.lawngreen, which leads to MainActivity or ServiceBookActivity, and
     * R.color.lemonchiffon, which leads to FixerMainActivity or a web page.
     */
    int LOGIN_TYPE = -1;

    boolean hasSuccess = false;

    public LoginCallback(Activity c, ActionProcessButton btn, SwitchButton sbtn, int type) {
        mContext = c;
        LOGIN_TYPE = type;
        // The switch button is kept only when a process button is given; otherwise both stay null
        // and LoginUtil receives a null toggle.
        if (btn != null) {
            mBtn = btn;
            msbtn = sbtn;
        }
        onPreExecute();
    }

    public void toMain() {
        if (intent != null) {
            if (hasSuccess) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // setFlags replaces the CLEAR_TOP and SINGLE_TOP flags set just above, so the
                // intent starts with only NEW_TASK and CLEAR_TASK, which clears the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                mContext.finish();
            } else {
                mContext.startActivity(intent);
                mContext.finish();
            }
        }
    }


    private void onPreExecute() {
        hasSuccess = false;
        if (mBtn != null) {
            mBtn.setEnabled(false);
            mBtn.setText("登录中...");
            // Progress 50 shows a half-filled button while the request waits; the reply sets it to
            // 100.
            mBtn.setProgress(50);
        }
    }


    public void Json_Login(String name, String password, CallBack<Boolean> booleanCallBack) {
        HttpTool.getInstance(mContext).Json_Login(name, password, new CallBack<User>() {
            @Override
            public void callAllResorces(User userInfo, String msg, int state, boolean isCache) {
                super.callAllResorces(userInfo, msg, state, isCache);
                if (mBtn != null) {
                    mBtn.setEnabled(true);
                    mBtn.setText("登录");
                    mBtn.setProgress(100);
                }
                // valLoginState sets hasSuccess and calls toMain, so the next screen is started
                // before the user is written to Hawk below.
                valLoginState(state, userInfo);

                if (hasSuccess) {
                    Hawk.put(MyConstants.USER_KEY, userInfo);
                    Hawk.put(MyConstants.LOGIN_TYPE_KEY, LOGIN_TYPE);

                    // Credentials saved earlier for this login type are removed before the new
                    // name and password are stored.
                    LoginUtil.cleanUser(mContext, LOGIN_TYPE);
                    LoginUtil.setUser(mContext, LOGIN_TYPE, name, password, msbtn);
                    RxToast.success("登录成功");
                } else {
                    RxToast.warning("登录失败，账号或者密码错误!!!");
                }
                // The outer callback receives hasSuccess instead of the user, together with the
                // original msg and state.
                if (booleanCallBack != null)
                    booleanCallBack.callAllResorces(hasSuccess, msg, state, isCache);
            }
        });
    }

    private void valLoginState(int state, User userInfo) {
        // A null user opens no screen and leaves hasSuccess as it was, which is false unless an
        // earlier reply on this instance set it.
        if (userInfo == null) {
            return;
        }
        switch (state) {
            case 1:
                // The previously stored user is deleted and a close event is posted before
                // navigation; the new user is saved later, in Json_Login.
                Hawk.delete(MyConstants.USER_KEY);
                EventBusUtils.post(new CloseActivityEvent(-15732497));
                //登陆
                hasSuccess = true;
                switch (LOGIN_TYPE) {
                    case R.color.lawngreen:
                        if ("1".equals(userInfo.getAd_paper())) {     //调到主页:客服
                            intent = new Intent(mContext.getApplicationContext(), MainActivity.class);
                        } else {              //调到确认页面
                            intent = new Intent(mContext.getApplicationContext(), ServiceBookActivity.class);
                            intent.putExtra("type", "1");
                        }
                        break;
                    case R.color.lemonchiffon:
                        // When hasRead is false the web page opens directly and intent is not set
                        // here.
                        if (Hawk.get("hasRead", false)) {                     //调到主页:师傅
                            intent = new Intent(mContext.getApplicationContext(), FixerMainActivity.class);
                        } else {              //调到确认页面
                            WebViewActivity.openNoticeDatailActivity(mContext, "http://app.example/index.php/Standard/mobile", "服务流程");
                        }
                        break;
                }

                break;
            default:
                hasSuccess = false;
                break;
        }
        // Runs for every non-null user, whether or not the login succeeded.
        toMain();
    }


}
