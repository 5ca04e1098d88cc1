/*
 * Shows the app's version text and offers four tappable rows: a manual upgrade check through
 * Bugly's Beta, a "checking" notice, a web page for notification settings, and a call to the
 * service line. On creation it resumes JPush if push was stopped and runs an upgrade check. The
 * call row fills the inherited callPhone field and shows the inherited call dialog. When the
 * permission result arrives through hasCallPhone, a granted result opens the dialer with that
 * number. onResume and onPause keep isBground in step with whether the screen is in front.
 */
package com.bribedor.fastpower.controllers.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.task.TaskHelper;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.view.RxToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 关于系统
 */
public class AboutActivity extends BaseActivity {

    private Context mContext;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private TaskHelper<String> loginHelper;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.version_desc)
    TextView versionDesc;
    @BindView(R.id.version)
    LinearLayout version;
    @BindView(R.id.version_isNew)
    TextView version_isNew;
    @BindView(R.id.use_help)
    LinearLayout use_help;
    @BindView(R.id.service_center)
    LinearLayout service_center;

    Map<String, String> params;// 请求参数
    boolean isClick = false;
    /**
     * True between onPause and the next onResume.
     */
    boolean isBground =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        ButterKnife.bind(this);
        mContext = this;

        // If push delivery was stopped, opening this screen turns it back on.
        if (JPushInterface.isPushStopped(AboutActivity.this)) {
            JPushInterface.resumePush(AboutActivity.this);
        }

        params = new LinkedHashMap<>();
        loginHelper = new TaskHelper<>();

        init();

        // Upgrade check on opening, called with two false flags, unlike the no-argument call made
        // when the version row is tapped.
        Beta.checkUpgrade(false,false);
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        // Fetches again the title bar that ButterKnife has already bound to the same id.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "关于系统", 0);

        checkVersion();
    }

    @Override
    protected void startCallPhone() {
        super.startCallPhone();
        requestCallPhone();
    }

    /**
     * Only a granted result does anything here. The number goes into a tel: URI for ACTION_DIAL,
     * which opens the dialer with the number filled in rather than placing the call.
     */
    @Override
    public void hasCallPhone(boolean isGranted) {
        super.hasCallPhone(isGranted);
        if (isGranted) {
            if (StringUtils.isEmpty(callPhone)) {
                RxToast.error("电话号码为空");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));
            // startActivity throws when no app handles the intent. The error is logged and shown
            // as a toast instead of crashing the screen.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger.d("sim卡报错");
                RxToast.error("请检查SIM卡是否正确安装");
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds "For Android name_code"; for example, version name 1.2.0 with code 12 gives "For
     * Android 1.2.0_12".
     */
    private void checkVersion() {
        String versionName = RxAppTool.getAppVersionName(mContext);
        String verCode = String.valueOf(RxAppTool.getAppVersionCode(mContext));
        String AndroidVer = String.format("For Android %s_%s", versionName, verCode);

        versionDesc.setText(AndroidVer);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginHelper.destroy();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        isBground = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        isBground = true;
    }


    /**
     * ButterKnife binds this handler to four row ids, and each id takes its own branch.
     */
    @OnClick({R.id.version, R.id.use_check_notify, R.id.use_help, R.id.service_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.version:
                isClick = true;
                Beta.checkUpgrade();
                // The label is set right after the check starts, without waiting for its result.
                version_isNew.setText(getString(R.string.about_1_old));
                break;
            case R.id.use_check_notify:
                RxToast.info("正在检测...");
                break;
            case R.id.use_help:
                WebViewActivity.openNoticeDatailActivity(mContext, MyConstants.getInstance().getBasePath_findMsg(), "查看消息通知设置");
                break;
            case R.id.service_center:
                // Sets the number that hasCallPhone later dials. The dialog is built on the first
                // tap and reused after that.
                callPhone = "01000000000";
                if (callPhoneDialog == null) {
                    initCallPhone();
                }
                callPhoneDialog.show();
                break;

        }
    }

}
