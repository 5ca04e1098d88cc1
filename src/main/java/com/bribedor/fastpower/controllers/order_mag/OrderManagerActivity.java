/*
 * Hosts the tabbed management screen. It reads a type from the intent, picks the tab titles and
 * starting tab from it, loads OrderMainFragment into the container, and sends tab changes and the
 * search action as EventBus events. It also receives LoadingEvent to show or hide one shared
 * loading dialog. In onCreate, initHidePosition must run before initTitle, because initTitle may
 * override the position and then selects that tab. The EventBus registration made in onCreate is
 * removed in onDestroy.
 */
package com.bribedor.fastpower.controllers.order_mag;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.order_mag.fragment.OrderMainFragment;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.MyTabLayout;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public class OrderManagerActivity extends SupportActivity {
    String title = "订单管理";
    private String[] mTitles = {"待派遣", "待再派遣", "施工中", "已完成"};


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tabs)
    CommonTabLayout tabLayout;
    private int mType = -1;

    /**
     * Index of the current tab; -1 until initHidePosition sets it.
     */
    public int hidePosition = -1;//（0，1，2，3）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_order_manager_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        // A missing extra gives 0, which selects the four-tab title set in initTitle.
        mType = getIntent().getIntExtra(Order.Companion.getTYPE(), 0);
        initHidePosition();//初始化选中位置
        initTitle();//初始化标题
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab sends nothing; the event carries the new and
                // previous positions before hidePosition updates, e.g. moving from 0 to 2 posts
                // positions 2 and 0, then hidePosition becomes 2.
                if (hidePosition != position) {
                    //发送tab被选中的event
                    TabSelectedEvent tabSelectedEvent = new TabSelectedEvent(-4259629, position, hidePosition);
                    EventBusUtils.post(tabSelectedEvent);
                    hidePosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        TitleUtils.INSTANCE.initTitle(this, titleBar, title, 0);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.search_icon) {
            @Override
            public void performAction(View view) {
                // Search is only broadcast with the tapped view; whatever subscribes decides what
                // to do.
                EventBusUtils.post(new SearchEvent(view));
            }
        });
        loadingDialog = new LoadingDialog(this, false);
        processLogic(savedInstanceState);
    }

    //初始化界面显示哪页
    void initHidePosition() {
        hidePosition = 0;

        boolean isOther = this.getIntent().getBooleanExtra("isOther", false);
        // Written to Hawk storage on every launch, so a value from an earlier launch is always
        // replaced, with false when the extra is absent.
        Hawk.put("isOther", isOther);
        if (isOther) {
            Hawk.put("phone", this.getIntent().getStringExtra("orderPhone"));
            String index = getIntent().getStringExtra("orderIndex");
            mType = 1;
            // When isOther is true, orderIndex must be present, since switching on a null String
            // throws NullPointerException; "1.1" starts on tab 1, "2" on tab 2, anything else on
            // tab 0, and mType is forced to 1.
            switch (index) {
                case "1.1":
                    hidePosition = 1;
                    break;
                case "2":
                    hidePosition = 2;
                    break;
                default:
                    hidePosition = 0;
                    break;
            }
        }
    }

    void initTitle() {
        // mType below 5 gives the four order tabs, exactly 6 gives the after-sales tabs, and 5 or
        // above 6 gives the two billing tabs.
        if (mType < 5) {
            mTitles = new String[]{"待派遣", "待再派遣", "施工中", "已完成"};
            title = "订单管理";
        } else if (mType == 6) {
            mTitles = new String[]{"未处理", "处理中", "审核中", "已完成"};
            title = "售后管理";
        } else {
            mTitles = new String[]{"未出账单", "已出账单"};
            title = "账单管理";
        }

        MyTabLayout.Companion.getInstance().initTab(tabLayout, mTitles);
        // Only types 2 and 4 override the position from initHidePosition; both are below 5, so
        // tabs 2 and 3 exist in the four-tab set.
        if (mType == 2) {
            hidePosition = 2;
        } else if (mType == 4) {
            hidePosition = 3;
        }
        tabLayout.setCurrentTab(hidePosition);

    }

    protected void processLogic(Bundle savedInstanceState) {
        // On recreation savedInstanceState is non-null and the existing fragment is kept, so a
        // second root fragment is not added.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, OrderMainFragment.newInstance(mType, mTitles, true, hidePosition));
        }
    }

    LoadingDialog loadingDialog;

    @Subscribe
    public void onLoadEvent(LoadingEvent message) {
        Log.e("aaaaaaaaaaaaaaa", "LoadingEvent" + "---" + message.loadingFlag);
        // Flag 1 shows the dialog, flag 2 hides it only if it is showing, and any other flag is
        // ignored.
        switch (message.loadingFlag) {
            case 1:
                loadingDialog.startProgressDialog();
                break;
            case 2:
                if (loadingDialog.isShowing()) {
                    loadingDialog.stopProgressDialog();
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching the destroyed activity.
        EventBusUtils.unregister(this);
    }

}
