/*
 * Screen that shows the fixer's online state in a switch and lets the user change it through a
 * separate toggle control. onCreate shows a loading dialog and disables the switch, then calls
 * setOnline. Results come back as PushMsgEvent posts through EventBus. pushBackEvent dismisses the
 * dialog and sets the switch according to the event's flg value. A click on tv_toggle shows the
 * dialog again and calls setOnline with a first argument chosen from the switch's current checked
 * state, so the switch state decides which request is sent.
 */
package com.bribedor.fastpower.fixer;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;

public class FixerOnlineActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.sw_default)
    SwitchButton swDefault;

    /**
     * Created in onCreate and reused for every request. The event handler and the click handler
     * both use this one instance.
     */
    LoadingDialog loadingDialog = null;//等待框

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fixer_online_layout);
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "在线状态", 0);

        // The dialog must exist before the first setOnline call, because the reply handler stops
        // this same instance.
        loadingDialog = new LoadingDialog(this, false);
        loadingDialog.startProgressDialog();
        // The switch only displays state. The user changes state through tv_toggle, and the switch
        // is then updated from the event handler.
        swDefault.setEnabled(false);

        setOnline("1", "2");


    }

    @Subscribe
    public void pushBackEvent(PushMsgEvent msgEvent) {
        // The null and isShowing checks let events arrive after the dialog has already been
        // dismissed, or before it was created.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.stopProgressDialog();
        }


        // Flags not listed here still dismiss the dialog but leave the switch unchanged.
        switch (msgEvent.flg) {

            case 252641475:
                swDefault.setChecked(true);
                break;

            case 252641476:
                swDefault.setChecked(false);
                break;


            // For this flag only, the new checked state comes from the event's isPush field
            // instead of a fixed value.
            case 252641479:
                swDefault.setChecked(msgEvent.isPush);
                boolean isOnline = msgEvent.isPush;  //在线状态
                break;

            case 252641477:
                swDefault.setChecked(false);
                break;

            case 252641480:
                swDefault.setChecked(false);
                break;

            case 252641478:
                swDefault.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.tv_toggle})
    public void onViewClicked() {
        // loadingDialog is assigned in onCreate, so it is set by the time a click can be
        // delivered.
        loadingDialog.startProgressDialog();
        Logger.e("HAS_PUSH-----" + swDefault.isChecked());
        // The switch shows the last state the event handler applied, so the request chosen here
        // depends on the last event that arrived.
        if (swDefault.isChecked()) {
            setOnline("2", "1");
        } else {
            setOnline("1", "1");
        }
    }
}
