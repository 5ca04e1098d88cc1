/*
 * Shows a screen with two round images; tapping one opens LoginActivity with a Bundle whose
 * LOGIN_TYPE_KEY holds a color resource id picked by which image was tapped. Each resume stores a
 * Hawk flag, restarts JPush if it was stopped and calls MyApplication's createLocation with -500.
 * An EventBus CloseActivityEvent with one exact flag finishes every activity, and Back calls
 * exit(false).
 */
package com.bribedor.fastpower;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.event.CloseActivityEvent;
import com.bribedor.fastpower.myapp.MyApplication;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * desc   :  身份验证界面
 */

public class CheckIdActivity extends BaseActivity {

    @BindView(R.id.civ_server)
    CircleImageView civServer;
    @BindView(R.id.civ_installer)
    CircleImageView civInstaller;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this line has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkid_layout);
        // Binding needs the layout already in place, since the generated binding searches the
        // window's decor view for both image ids.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume, not just on creation, resets the state again whenever the
        // user comes back to this screen.
        resetLoginData();
        MyApplication.Companion.createLocation(-500);
    }

    /**
     * 重置条件
     */
    private void resetLoginData() {
        Hawk.put(MyConstants.has_checkId_activity, true);
        //极光
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.intent = null;
    }


    @OnClick({R.id.civ_server, R.id.civ_installer})
    public void onViewClicked(View view) {
        // If the clicked id matches neither case, -1 remains and is what LoginActivity receives
        // under LOGIN_TYPE_KEY.
        int res=-1;
        switch (view.getId()) {
            case R.id.civ_server:
                res = R.color.lawngreen;
                break;
            case R.id.civ_installer:
                res = R.color.lemonchiffon;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(MyConstants.LOGIN_TYPE_KEY, res);
        RxActivityTool.skipActivity(mContext, LoginActivity.class, bundle);
    }

    @Subscribe
    public void closeActivity(CloseActivityEvent event) {
        // Only an event carrying exactly this flag closes activities; events with any other flag
        // are ignored.
        if (event.flag == -15732497) {
            RxActivityTool.finishAllActivity();
        }
    }


    @Override
    public void onBackPressedSupport() {
        exit(false);
    }
}
