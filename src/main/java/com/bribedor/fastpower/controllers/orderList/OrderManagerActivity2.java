/*
 * Sets up a tabbed screen whose tab titles, heading and starting tab all come from the type in the
 * launching intent, then loads OrderMainFragment into fl_container with those values. The tab
 * strip's listener turns each tab switch into a TabSelectedEvent that names the new tab and the
 * previous one. hidePosition carries the current tab between the listener and those events. The
 * title bar's search button posts a SearchEvent, and LoadingEvents from the bus show or hide a
 * loading dialog. The activity registers with the bus in onCreate and unregisters in onDestroy.
 */
package com.bribedor.fastpower.controllers.orderList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.orderList.fragment.OrderMainFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.MyTabLayout;
import com.bribedor.fastpower.util.TitleUtils;
import com.orhanobut.hawk.Hawk;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public class OrderManagerActivity2 extends SupportActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    LoadingDialog loadingDialog;

    @BindView(R.id.tabs)
    CommonTabLayout tabLayout;
    /**
     * Placeholder only: onCreate always replaces these titles, because its if/else chain covers
     * every type.
     */
    private String[] mTitles = {"待派遣", "待再派遣", "施工中", "已完成"};
    String title = "订单管理";
    private int mType = -1;

    /**
     * Index of the tab now shown; it becomes the starting tab passed to the fragment and the
     * "hide" side of the next TabSelectedEvent.
     */
    public int hidePosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_order_manager_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        // The type extra must be a decimal string; if it is absent, getStringExtra gives null and
        // Integer.parseInt throws NumberFormatException.
        mType = Integer.parseInt(getIntent().getStringExtra(Order.Companion.getTYPE()));
        boolean isOther = getIntent().getBooleanExtra("isOther",false);

        hidePosition = 0;

        // Hawk keeps the flag in persistent key-value storage under "isOther", alongside the
        // "phone" value below, so code elsewhere can read them later.
        Hawk.put("isOther",isOther);
        if (isOther){
            Hawk.put("phone", getIntent().getStringExtra("orderPhone"));
            String orderIndex = getIntent().getStringExtra("orderIndex");
            if(isOther){
                mType = 1;
                // Switching on a String throws NullPointerException when orderIndex is null; "1"
                // maps to tab 0, "1.1" to tab 1, "2" to tab 2, and anything else to tab 0.
                switch (orderIndex){
                    case "1":
                        hidePosition = 0;
                        break;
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

        // Any type below 5, including the forced 1 above, gets the four order-management titles; 6
        // gets the four after-sales titles; 5 and every type above 6 get only the two billing
        // titles.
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
        MyTabLayout.Companion.getInstance().initTab(tabLayout,mTitles);

        // Types 2 and 4 override the start tab to 2 and 3; every other type keeps hidePosition,
        // which is 0 unless the isOther mapping changed it. Example: type 4 opens on the fourth
        // tab.
        switch (mType) {
            case 1://待派遣
                tabLayout.setCurrentTab(hidePosition);
                break;
            case 2://施工中
                hidePosition = 2;
                tabLayout.setCurrentTab(hidePosition);
                break;
            case 4://已完成
                hidePosition = 3;
                tabLayout.setCurrentTab(hidePosition);
                break;
            case 5:
                tabLayout.setCurrentTab(hidePosition);
                break;
            default:
                tabLayout.setCurrentTab(hidePosition);
                break;
        }
        // The listener is attached after setCurrentTab, so the initial selection posts no event.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a real change posts: on tab 0, tapping tab 2 posts show 2 and hide 0 and
                // leaves hidePosition at 2, while tapping the current tab does nothing.
                if (hidePosition != position) {
                    TabSelectedEvent tabSelectedEvent = new TabSelectedEvent(-4259629, position, hidePosition);
                    EventBusUtils.post(tabSelectedEvent);
                    hidePosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        TitleUtils.INSTANCE.initTitle(this,titleBar, title, 0);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.search_icon) {
            @Override
            public void performAction(View view) {
                EventBusUtils.post(new SearchEvent(view));
            }
        });

        // Created before the first fragment is loaded; onLoadEvent shows and closes it.
        loadingDialog = new LoadingDialog(this, false);
        processLogic(savedInstanceState);
    }

    protected void processLogic(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The third argument is always true, not the intent's isOther, and hidePosition goes
            // in as the starting tab. Only a fresh start loads the fragment; after recreation it
            // comes back from saved state.
            loadRootFragment(R.id.fl_container, OrderMainFragment.newInstance(mType, mTitles,true,hidePosition));
        }
    }

    @Subscribe
    public void onLoadEvent(LoadingEvent event) {
        Log.e("aaaaaaaaaaaaaaa", "LoadingEvent---" + event.loadingFlag);
        // Flag 1 shows the dialog, flag 2 closes it only if it is showing, and any other flag is
        // ignored.
        switch (event.loadingFlag) {
            case 1:
                //显示 progressDialog
                loadingDialog.startProgressDialog(loadingDialog);
                break;
            case 2:
                //关闭 progressDialog
                if (loadingDialog.isShowing())
                    loadingDialog.stopProgressDialog(loadingDialog);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBusUtils.unregister(this);
    }
}
