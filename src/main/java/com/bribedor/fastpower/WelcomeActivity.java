/*
 * Splash screen that shows the welcome image and, after a 300 ms delay, decides where to send the
 * user. It reads the stored login type from Hawk. Type 0 goes to CheckIdActivity. Any other type
 * loads the saved credentials and attempts a login through LoginCallback. The flow falls back to
 * CheckIdActivity when no User is stored or the login reports failure. isForeground tracks
 * visibility between onResume and onPause.
 */
package com.bribedor.fastpower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.util.LoginUser;
import com.bribedor.fastpower.util.LoginUtil;
import com.bribedor.fastpower.view.task.LoginCallback;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseActivity {
  public static boolean isForeground = false;

  public static String[] info = new String[2];

  private Activity context = this;

  @BindView(R.id.welcome_img) ImageView welcome_img;

  private Intent intent;

  private Timer time;

  String main_uid;
  String main_upwd;

  int LOGIN_TYPE = -1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    ButterKnife.bind(this);

    Glide.with(context).load(R.drawable.welcome).into(welcome_img);
    // 短暂延迟后检查登录信息
    time = new Timer();
    // checkInfo runs on the Timer's own background thread, not on the main thread.
    time.schedule(new TimerTask() {
      @Override public void run() {
        checkInfo();
      }
    }, 300L);
  }

  @Override protected void processLogic(Bundle savedInstanceState) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    intent = null;
    // Cancelling the timer stops the pending check if the screen is destroyed within the 300 ms
    // delay.
    if (time != null) {
      time.cancel();
      time.purge();
      time = null;
    }
    System.gc();
  }

  /**
   * 检查信息
   */
  private void checkInfo() {
    // Defaults to 0 when nothing is stored, which sends the user to CheckIdActivity.
    LOGIN_TYPE = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);

    Hawk.put(MyConstants.has_checkId_activity, false);

    switch (LOGIN_TYPE) {
      // Type 0 opens CheckIdActivity and returns, so the user lookup and login below do not
      // run.
      case 0:
        intent = new Intent(context, CheckIdActivity.class);
        mContext.startActivity(intent);

        RxActivityTool.finishActivity();
        return;
    }

    // If no LoginUser is found, main_uid and main_upwd stay null. Login is still attempted with
    // those nulls when a saved User exists.
    LoginUser user = LoginUtil.getUser(context,LOGIN_TYPE,null);
    if (user!=null) {
      main_uid = user.getAccount();
      main_upwd = user.getPassword();
    }

    // 没有保存的用户时回到身份选择界面
    User user1 = Hawk.get(MyConstants.USER_KEY);
    if (user1 == null) {
      RxActivityTool.skipActivity(mContext, CheckIdActivity.class);
      // This path closes every activity. The login-failure path below only skips to
      // CheckIdActivity.
      RxActivityTool.finishAllActivity();
      return;
    }

    new LoginCallback(context, null, null, LOGIN_TYPE).
    Json_Login(main_uid,main_upwd, new CallBack<Boolean>() {
      @Override public void callAllResorces(Boolean aBoolean, String s, int count, boolean isE) {
        super.callAllResorces(aBoolean, s, count, isE);
        // Only a false result navigates from here. A successful login does nothing further in this
        // callback.
        if (!aBoolean){
          RxActivityTool.skipActivity(mContext, CheckIdActivity.class);
        }
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    isForeground = true;
  }

  @Override public void onPause() {
    super.onPause();
    isForeground = false;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }
}
