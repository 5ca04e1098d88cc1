/*
 * Hosts a set of child fragments in fl_tab_container, chosen by the type in its arguments, and
 * shows one of them at a time. initFragmentView loads the children once through initFragment,
 * which fills mFragments and picks the start index mIndex. Later, TabSelectedEvent and
 * MyRefreshEvent messages swap which child is visible. Other subscribers time a span between two
 * UploadEvents and open a call-phone dialog from a HomeMainEvent, with dialing done in the
 * inherited hasCallPhone callback.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderDetailFragment1;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderDetailFragment2;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderDetailFragment3;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment1;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment1_1;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment2;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment3;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment4;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment5;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment6;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment7;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment8;
import com.bribedor.fastpower.controllers.order_mag.fragment.childFragment.OrderFragment9;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.orhanobut.logger.Logger;

import java.util.Date;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class OrderMainFragment extends BaseFragment {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    private static final String ARG_FLAG = "ARG_FLAG";
    private static final String ARG_INDEX = "ARG_INDEX";


    public SupportFragment[] mFragments;
    private String[] mTitles;
    /**
     * Start tab; -1 means not yet chosen, and the fall-through checks in initFragment depend on
     * that value.
     */
    private int mIndex = -1;

    private int fromIndex = -1;
    private int showTag = -1;
    private boolean isOther = false;

    /**
     * Leaves the flag and the index unset, so onCreate reads them as false and 0.
     */
    public static OrderMainFragment newInstance(int index, String[] titles) {
        Bundle args = new Bundle();
        OrderMainFragment fragment = new OrderMainFragment();
        args.putInt(ARG_TYPE, index);
        args.putStringArray(ARG_DATA, titles);
        fragment.setArguments(args);
        return fragment;
    }
    public static OrderMainFragment newInstance(int index, String[] titles,boolean isOther,int fromIndex) {
        Bundle args = new Bundle();
        OrderMainFragment fragment = new OrderMainFragment();
        args.putInt(ARG_TYPE, index);
        args.putStringArray(ARG_DATA, titles);
        args.putBoolean(ARG_FLAG, isOther);
        args.putInt(ARG_INDEX, fromIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must exist, so the fragment has to be built through one of the newInstance
        // methods.
        showTag = getArguments().getInt(ARG_TYPE);
        mTitles = getArguments().getStringArray(ARG_DATA);

        isOther = getArguments().getBoolean(ARG_FLAG,false);
        fromIndex = getArguments().getInt(ARG_INDEX,0);

        // One slot per title. initFragment writes fixed slots, so the title count must cover them:
        // four slots for types 1, 2, 4 and the default, two for 5, and three for 2131689683.
        // Otherwise the assignment throws ArrayIndexOutOfBoundsException.
        mFragments = new SupportFragment[mTitles.length];
    }



    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_container_layout, container, false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset so that initFragment's -1 checks start from a clean value on every call.
        mIndex = -1;
        // Only title counts 2 to 4 load children, and any other count loads nothing. On restore
        // nothing is loaded again: each slot takes the restored child of its class.
        if (savedInstanceState == null) {
            initFragment();
            switch (mTitles.length) {
                case 2:
                    // mIndex tells loadMultipleRootFragment which child to show; the others are
                    // added hidden.
                    loadMultipleRootFragment(R.id.fl_tab_container, mIndex, mFragments[0], mFragments[1]);
                    break;
                case 3:
                    loadMultipleRootFragment(R.id.fl_tab_container, mIndex, mFragments[0], mFragments[1], mFragments[2]);
                    break;
                case 4:
                    loadMultipleRootFragment(R.id.fl_tab_container, mIndex, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
                    break;
            }
        } else {

            // Called here only for the classes of the children; findChildFragment uses each class
            // to fetch the restored instance in place of the fresh one.
            initFragment();
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null) mFragments[i] = findChildFragment(mFragments[i].getClass());
            }
        }
    }

    private void initFragment() {
        switch (showTag) {
            // cases 1, 2 and 4 fall through: each only picks its start tab, then all share the same fragments
            case 1:
                mIndex = 0;
            case 2:
                // Traces: type 1 sets 0 and skips both checks, type 2 lands on 2, and type 4 lands
                // on 3.
                if (mIndex == -1) {
                    mIndex = 2;
                }
            case 4:
                if (mIndex == -1) {
                    mIndex = 3;
                }
                mFragments[0] = OrderFragment1.newInstance(0, null);
                mFragments[1] = OrderFragment1_1.newInstance(0, null);
                mFragments[2] = OrderFragment2.newInstance(0, null);
                mFragments[3] = OrderFragment3.newInstance(0, null);
                break;
            case 5:
                mIndex = 0;
                mFragments[0] = OrderFragment4.newInstance(0, null);
                mFragments[1] = OrderFragment5.newInstance(0, null);
                break;
            case 2131689683:
                mIndex = 0;
                mFragments[0] = OrderDetailFragment1.newInstance(0, null);
                mFragments[1] = OrderDetailFragment2.newInstance(0, null);
                mFragments[2] = OrderDetailFragment3.newInstance(0, null);
                break;
            default:
                mIndex = 0;
                mFragments[0] = OrderFragment6.newInstance(0, null);
                mFragments[1] = OrderFragment7.newInstance(0, null);
                mFragments[2] = OrderFragment8.newInstance(0, null);
                mFragments[3] = OrderFragment9.newInstance(0, null);
                break;
        }
        // When isOther is set, the caller's index replaces the type's default; for example,
        // fromIndex 1 starts on the second child.
        if(isOther){
            mIndex = fromIndex;
        }

    }

    /**
     * Marked sticky, so an event posted as sticky before this fragment registers is also delivered
     * when it registers.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void TabSelectedEvent(TabSelectedEvent event) {
        Logger.e("showPosition---" + event.showPosition + "---hidePosition---" + event.hidePosition +
                "\n ----------------start--------------------------------------------------------\n" +
                "----------------showTag--------" + showTag + "\n" +
                "----------------IS_ORDER_DETAIL_TAB--------2131689683\n" +
                "----------------flag--------" + event.flag + "\n" +
                "----------------TAB_SERVER_ORDER_ITEM---------4259629\n" +
                "----------------TAB_SERVER_ORDER_DETAIL---------4259628\n" +
                "----------------end -----------------------------------------------------------");

        // Each type answers only one flag: 2131689683 takes -4259628, and all other types take
        // -4259629, the value the activity's tab listener posts. Both positions index mFragments
        // directly, so they must be in range and point at loaded children; show 2 with hide 0
        // reveals the third child and hides the first.
        if (showTag != 2131689683) {
            if (event.flag == -4259629) {
                showHideFragment(mFragments[event.showPosition], mFragments[event.hidePosition]);
            }
        } else {
            if (event.flag == -4259628) {
                Logger.e("----------------11111111111111111111--------");
                showHideFragment(mFragments[event.showPosition], mFragments[event.hidePosition]);
            }
        }

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void setTab7(MyRefreshEvent event) {
        // Flag -15793963 always moves from the first child to the second, whatever tab was showing
        // before.
        if (event.flag == -15793963) {
            showHideFragment(mFragments[1], mFragments[0]);
        }
    }

    /**
     * Start of the timed span. It stays null until an event with flg 2 arrives and is never
     * cleared, so each later flg 3 measures from the latest flg 2.
     */
    Date getOrderTime = null;

    @SuppressWarnings("unused")
    @Subscribe
    public void onUploadEvent(UploadEvent event) {
        switch (event.flg) {
            case 2:
                getOrderTime = event.endTime;
                Log.e("aaaaaaaaaaaaaaaa", "获取订单时间：-->" + StringUtils.formatDateToString(getOrderTime,"yyyy-MM-dd hh:mm:ss"));
                break;
            case 3:
                // Without a recorded start or an end time, the event is ignored.
                if (getOrderTime != null && event.endTime != null) {
                    Log.e("aaaaaaaaaaaaaaaa", "订单返回时间：-->" + StringUtils.formatDateToString(event.endTime,"yyyy-MM-dd hh:mm:ss"));
                    long diff = event.endTime.getTime() - getOrderTime.getTime();

                    // Integer division truncates: a diff of 2500 ms gives 2 seconds.
                    int miao = (int) (diff / 1000);

                    Log.e("aaaaaaaaaaaaaaaa", "订单所耗时间：-->" + diff + "毫秒"+miao+"秒");
                }
                break;
        }
    }




    @SuppressWarnings("unused")
    @Subscribe
    public void onHomeMainEvent(HomeMainEvent event) {

        // Only flg 1 is handled; the number is stored before the dialog is shown, so the later
        // dial step in hasCallPhone reads it.
        switch (event.flg) {
            case 1:
                callPhone = event.phone;
                // initCallPhone runs only while there is no dialog; later events reuse the same
                // one.
                if (callPhoneDialog == null) {
                    initCallPhone();
                }
                callPhoneDialog.show();
                break;
        }

    }

    @Override
    protected void startCallPhone() {
        super.startCallPhone();
        requestCallPhone();
    }

    @Override
    public void hasCallPhone(boolean isRefuse) {
        super.hasCallPhone(isRefuse);
        // Dialing happens only when isRefuse is true; an empty number shows a toast and stops
        // there.
        if (isRefuse) {
            if (StringUtils.isEmpty(callPhone)) {
                T.showShort(_mActivity, "电话号码为空");
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + callPhone));
            // If no activity can take the intent, startActivity throws; the catch logs it and
            // shows a toast instead of crashing.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger.d("sim卡报错");
                T.showShort(_mActivity, "请检查SIM卡是否正确安装");
                e.printStackTrace();
            }
        }
    }
}
