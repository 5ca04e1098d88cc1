/*
 * Hosts two child pages in one container and switches the visible one when a TabSelectedEvent
 * arrives through the event bus. The titles passed to newInstance size the child array.
 * initFragmentView either creates and loads both children or, after a restore, looks them up
 * again. UploadEvent values record when order taking starts and log the elapsed time once an order
 * completes. HomeMainEvent shows the inherited call dialog, and a granted permission opens the
 * phone dialer.
 */
package com.bribedor.fastpower.fixer.fragment;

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
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.fixer.fragment.child.FixerFragment1;
import com.bribedor.fastpower.fixer.fragment.child.FixerFragment2;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.Date;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class FixerMainFragment extends BaseFragment {
    private static final String ARG_DATA = "ARG_DATA";
    private String[] mTitles;



    /**
     * Index of the child shown first; set to 0 when the view is built and passed to
     * loadMultipleRootFragment.
     */
    private int mIndex = -1;


    /**
     * Stores the titles in the arguments bundle so onCreate can read them back, also after the
     * system recreates the fragment.
     */
    public static FixerMainFragment newInstance(String[] titles) {
        Bundle args = new Bundle();
        FixerMainFragment fragment = new FixerMainFragment();
        args.putStringArray(ARG_DATA, titles);
        fragment.setArguments(args);
        return fragment;
    }

    public SupportFragment[] mFragments;
    /**
     * Start time of the current order, set by an UploadEvent with flg 2; while it is null, a
     * completion event logs nothing.
     */
    Date getOrderTime = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitles = getArguments().getStringArray(ARG_DATA);
        // One slot per title, but initFragment and the restore branch fill slots 0 and 1, so the
        // titles need at least two entries.
        mFragments = new SupportFragment[mTitles.length];

    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_container_layout, container, false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mIndex = 0;
        // The container is loaded only on first creation. After a restore, mFragments takes the
        // children the container holds again.
        if(savedInstanceState == null){
            initFragment();
            // Children are loaded into the container only when exactly two titles were given.
            if (mTitles.length == 2) {
                loadMultipleRootFragment(R.id.fl_tab_container, mIndex, mFragments[0], mFragments[1]);
            }
        }else{
            mFragments[0] = findChildFragment(FixerFragment1.class);
            mFragments[1] = findChildFragment(FixerFragment2.class);
        }
    }

    private void initFragment() {
        mFragments[0] = FixerFragment1.newInstance(0, null);
        mFragments[1] = FixerFragment2.newInstance(0, null);

    }

    /**
     * 切换显示的子页面
     */
    @Subscribe
    public void TabSelectedEvent(TabSelectedEvent tabSelectedEvent) {
        // Events with any other flag are ignored; both positions index mFragments, so they must be
        // 0 or 1.
        if (tabSelectedEvent.flag == -4259627) {
            showHideFragment(mFragments[tabSelectedEvent.showPosition], mFragments[tabSelectedEvent.hidePosition]);
        }
    }
    @Override
    public void onDestroyView() {
        // Stops event delivery once the view is gone, so the handlers no longer reach the child
        // fragments.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * 统计时长
     */
    @Subscribe
    public void onUploadEvent(UploadEvent uploadEvent){
        switch (uploadEvent.flg){
            case 2:
                //开始接单
                getOrderTime = uploadEvent.endTime;

                Log.e("aaaaaaaaaaaaaaaa", "获取订单时间：-->" + StringUtils.formatDateToString(getOrderTime, "yyyy-MM-dd hh:mm:ss"));

                break;
            case 3:
                if(getOrderTime != null){
                    //订单完成
                    if (uploadEvent.endTime != null) {
                        Log.e("aaaaaaaaaaaaaaaa", "订单返回时间：-->" + StringUtils.formatDateToString(uploadEvent.endTime, "yyyy-MM-dd hh:mm:ss"));

                        // Milliseconds between start and completion; for example, 5500 is logged
                        // as 5500 ms and, by integer division, as 5 seconds.
                        long diff = uploadEvent.endTime.getTime() - getOrderTime.getTime();
                        Log.e("aaaaaaaaaaaaaaaa", "订单所耗时间：-->" + diff + "毫秒" +  (int)(diff /1000) + "秒");

                    }

                }

                break;
            default:
                break;
        }
    }
//弹框拨打电话
    @Subscribe
    public void onHomeMainEvent(HomeMainEvent houseEvent) {
        switch (houseEvent.flg) {
            case 1:
                callPhone = houseEvent.phone;
                // The dialog is built on first use and then reused; callPhone is set first, so
                // each show uses the latest number.
                if(callPhoneDialog == null){
                    initCallPhone();

                }
                callPhoneDialog.show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void  startCallPhone() {
        super.startCallPhone();
        requestCallPhone();
    }

    @Override
    public void hasCallPhone(boolean hasPermission) {
        super.hasCallPhone(hasPermission);

        if (hasPermission){
            // Without a number no dialer opens; the user only sees an error toast.
            if (StringUtils.isEmpty(callPhone)) {
                RxToast.error("电话号码为空");
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));

            // If the dialer cannot start, the failure is caught, logged and shown as a hint to
            // check the SIM card instead of crashing.
            try {
                startActivity(intent);

            } catch (Exception e) {
                Logger.d("sim卡报错");

                RxToast.error("请检查SIM卡是否正确安装");

                e.printStackTrace();
            }

        }
    }
}
