/*
 * Hosts two child push-message fragments inside one tab container and switches which one is
 * visible. Tab titles arrive through the arguments bundle and size the child array. On a first
 * creation both children are built and loaded with the first one shown. After a restore, the
 * children already restored are looked up by class instead. Tab-selection events from the event
 * bus toggle visibility between children.
 */
package com.bribedor.fastpower.server.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.fragment.child.PushMsgFragment1;
import com.bribedor.fastpower.server.fragment.child.PushMsgFragment2;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.shizhefei.task.TaskHelper;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class PushMsgMainFragment extends BaseFragment {
    /**
     * Bundle key for the tab titles passed to newInstance and read back in onCreate.
     */
    private static final String ARG_DATA = "ARG_DATA";

    private int mIndex = -1;
    private String[] mTitles;
    public SupportFragment[] mFragments;
    private TaskHelper<List<Order>> getOrders;

    public static PushMsgMainFragment newInstance(String[] titles) {
        Bundle args = new Bundle();
        PushMsgMainFragment orderMagMainFragment = new PushMsgMainFragment();
        args.putStringArray(ARG_DATA, titles);
        orderMagMainFragment.setArguments(args);
        return orderMagMainFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取页签名称
        mTitles = getArguments().getStringArray(ARG_DATA);
        // One slot per title, but initFragment writes indices 0 and 1, so at least two titles are
        // needed to avoid an out-of-bounds write.
        mFragments = new SupportFragment[mTitles.length];

    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_container_layout, container, false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getOrders = new TaskHelper<>();
        mIndex = 0;
        if (savedInstanceState == null) {
            initFragment();
            if (mTitles.length == 2) {
                // Children are attached only with exactly two titles; index 0 makes the first
                // child visible initially.
                loadMultipleRootFragment(R.id.fl_tab_container, mIndex, mFragments[0], mFragments[1]);
            }
        } else {
        // 用于 activity 转屏后的内存重启恢复，取回已恢复的子fragment
            mFragments[0] = findChildFragment(PushMsgFragment1.class);
            mFragments[1] = findChildFragment(PushMsgFragment2.class);
        }

    }

    private void initFragment() {
        mFragments[0] = PushMsgFragment1.newInstance(0, null);
        mFragments[1] = PushMsgFragment2.newInstance(0, null);
    }

    @Subscribe
    public void TabSelectedEvent(TabSelectedEvent event) {
        // Only events carrying this flag switch tabs; both positions index mFragments, so each
        // must be 0 or 1.
        if (event.flag == -4255789) {
            showHideFragment(mFragments[event.showPosition], mFragments[event.hidePosition]);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        // Releases the task helper created in initFragmentView, before the base view teardown
        // runs.
        getOrders.destroy();

        super.onDestroyView();
    }
}
