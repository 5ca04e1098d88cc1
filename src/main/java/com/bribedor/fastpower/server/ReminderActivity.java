/*
 * Shows the reminder-record screen: a title bar, a two-tab strip and a root fragment built from
 * the same tab titles. Tab changes are not handled here; they are posted on the event bus. A
 * ReminderEvent with one specific flag sets hasNum, and while hasNum is true both the title-bar
 * back arrow and the system back press show a warning instead of leaving. The activity registers
 * on the bus in onCreate and unregisters in onDestroy.
 */
package com.bribedor.fastpower.server;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.ReminderEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.server.fragment.PushMsgMainFragment;
import com.bribedor.fastpower.util.MyTabLayout;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public class ReminderActivity extends SupportActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @butterknife.BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    /**
     * Index of the tab currently shown. Each TabSelectedEvent reports it as the previous index
     * before it is replaced, so it starts at the first tab, 0.
     */
    public int hidePosition;

    //催单记录显示框
    private ShareBottomDialog dialog = null;

    /**
     * Tab titles (unprocessed, processed). The same array is passed to both the tab strip and
     * PushMsgMainFragment, so both get the titles in the same order.
     */
    private String[] mTitles = {"未处理", "已处理"};

    /**
     * True while the last matching ReminderEvent reported pending reminders. While it is true,
     * leaving the screen is refused with a warning toast.
     */
    boolean hasNum = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_list_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        TitleUtils.INSTANCE.initTitle(this, titleBar, "催单记录", 0);
        titleBar.setLeftClickListener(view -> {
            if (hasNum) {
                RxToast.warning("请先处理催单信息！");
            } else {
                finish();
            }
        });
        MyTabLayout.Companion.getInstance().initTab(tabLayout, mTitles);
        hidePosition = 0;

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a real change of tab is posted; selecting the current tab again posts
                // nothing. Example: on tab 0, tapping tab 1 posts new index 1 with previous index
                // 0, and hidePosition becomes 1.
                if (hidePosition != position) {
                    EventBusUtils.post(new TabSelectedEvent(-4255789, position, hidePosition));
                    hidePosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        loadRootFragment(R.id.fl_container, PushMsgMainFragment.newInstance(mTitles));
    }

    @Subscribe
    public void hasNumEvent(ReminderEvent event) {
        Logger.e("----111------" + event.reminderSize);
        // Events with any other flag are ignored here. A reminderSize of 0 or less clears the
        // block on leaving.
        if (event.flag == 1069482181) {
            if (event.reminderSize > 0) {
                hasNum = true;
            } else {
                hasNum = false;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (hasNum) {
            RxToast.warning("请先处理催单信息");
        } else {
            super.onBackPressedSupport();
        }
    }

    /***
     * 显示清除催单记录弹框
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ShareBottomDialog(
                    this,
                    "清除催单记录",
                    "清除已处理的催单记录，记录清除后不能恢复，是否清除？"
            );
            dialog.setContentGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            dialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                @Override
                public void onOk() {
                    EventBusUtils.post(new ReminderEvent(1069482176));
                }

                @Override
                public void cancel() {

                }
            });
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed activity.
        EventBusUtils.unregister(this);
        RxActivityTool.finishActivity(this);
    }
}
