/*
 * Shows an order's progress timeline as a pull-to-refresh list. A refresh clears the rows and
 * posts a request ServerEvent. When the reply flag arrives, onServerEventBack rebuilds kvItemList
 * from the KVItem list stored in Hawk and hands it to the adapter. LoadSir wraps the recycler: an
 * empty result shows EmptyCallback, and tapping that view starts the refresh again. Becoming
 * visible with no rows also triggers a refresh, and becoming invisible ends one that is still
 * running.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.ServerEvent;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderDetailFragment2 extends BaseFragment implements OnRefreshListener {

    protected LoadService mLoadService;

    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    private RecyclerAdapter<KVItem> adapter;
    Intent intent = null;
    List<KVItem> kvItemList=new ArrayList<>();

    /**
     * Builds the fragment and stores the given type and string array in its arguments under
     * ARG_TYPE and ARG_DATA.
     */
    public static OrderDetailFragment2 newInstance( int type, String[] data) {
        Bundle bundle = new Bundle();
        OrderDetailFragment2 fragment = new OrderDetailFragment2();
        bundle.putInt(ARG_TYPE,  type);
        bundle.putStringArray(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_detail_fragment2_layout, container, false);
    }

    @Override
    protected void initFragmentView(View v, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Wrapping rvOrderList lets onServerEventBack switch between the list and the empty view.
        // A retry tap goes through the same refresh path as a pull.
        mLoadService = LoadSir.getDefault().register(rvOrderList, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mRefreshLayout.autoRefresh();   //点击重试时触发下拉刷新
            }
        });


        init();
       // Only pull-to-refresh is used, because the whole timeline is read from one stored list in
       // a single event.
       mRefreshLayout.setEnableLoadmore(false);
       mRefreshLayout.setOnRefreshListener(this);

    }
    private void init() {
        adapter = new RecyclerAdapter<KVItem>(_mActivity,kvItemList,new int[]{R.layout.fragment2_detail_item_layout}) {


            @Override
            protected boolean areItemsTheSame(KVItem oldItem, KVItem newItem) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(KVItem oldItem, KVItem newItem) {
                return false;
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, KVItem item) {
                Log.e("-----------", item.getKey()+"----------------adapter"+ item.toString());
                helper.setText(R.id.tv_createTime, item.getValue());

                String title="";
                String  timeTitle="";
                switch (item.getKey()){
                    case "time1":
                        title="系统派单！";
                        timeTitle="派单时间：";
                        helper.setText(R.id.tv_time_value,item.getValue());
                        helper.setVisible(R.id.cv_show_time, View.GONE);
                        break;
                    case "time2":
                        title="开始出发，前往与客户预约的安装地址！";
                        timeTitle="接单耗时：";

                        break;
                    case   "time3":
                        title="接受订单，联系客户预约安装时间和安排技师前往服务安装。";
                        timeTitle="预约时间：";
                        helper.setText(R.id.tv_time_value,item.getValue());
                        helper.setVisible(R.id.cv_show_time, View.GONE);
                        break;
                    case    "time4":
                        title="抵达客户位置，开始作业！";
                        timeTitle="路程耗时：";

                        break;
                    case  "time5":
                        title="作业完成审核中！";
                        timeTitle="作业耗时：";
                        break;
                    case  "time6":
                        title="订单安装完成！";
                        timeTitle="完成耗时：";

                        break;
                }


               helper.setText(R.id.tv_title,title);
                helper.setText( R.id.tv_show_time,timeTitle);

                helper.setUpdateShow(R.id.cv_show_time, item.getTime());

            }
        };
        rvOrderList.addItemDecoration(new RecyclerSpace(0, Color.DKGRAY));
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A refresh starts only when the adapter exists and holds no rows, so returning to a
        // filled tab keeps its rows.
        if (adapter != null) {
            if (isVisible) {
                if (adapter.getAll() == null || adapter.getSize() <= 0) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ending a running refresh here keeps the header from staying in the refreshing state
        // after the tab is left.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);

            }
        }
    }
    /**
     * 刷新监听。
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","刷新");
        // The old rows are dropped before the request, so the list rebuilt in onServerEventBack
        // does not append to them.
        adapter.getAll().clear();
        // This flag value is matched by the early return in onServerEventBack, so the two must
        // change together.
        EventBusUtils.post(new ServerEvent(1057947873));
    }
    @Subscribe
    public void onServerEventBack(ServerEvent eventBus) {
        // Every ServerEvent but the request posted in onRefresh ends the refresh and shows
        // content; only the flag below rebuilds the list.
        if (eventBus.flag == 1057947873) {
            return;
        }
        endRefreshing(mRefreshLayout);
        mLoadService.showSuccess();
        switch (eventBus.flag) {
            case 1057947874:

                kvItemList.clear();
                // The stored list is read with an unchecked cast. A null result is treated like an
                // empty list and leads to the empty view.
                List<KVItem> kvItems =  (List<KVItem> ) Hawk.get("recordKey1057947875");

                if(kvItems!=null&&kvItems.size()>0){
                    // walk the stored list from the last item to the first
                    for (int i = kvItems.size()-1; i <kvItems.size() ; i--) {
                        KVItem  kvItem=kvItems.get(i);

                        // Items with a value are kept, and time2 is also kept when its value is
                        // empty. The two tests exclude each other, so no item is added twice.
                        if(StringUtils.isNotEmpty(kvItem.getValue())){
                            kvItemList.add(kvItems.get(i));
                        }
                        if(StringUtils.isEmpty(kvItem.getValue())&&kvItem.getKey().equals("time2")){
                            kvItemList.add(kvItems.get(i));
                        }

                        if(i==0)
                            break;
                    }
                }
                // Rows reach the adapter only here. When none are left, the LoadSir empty view
                // covers the list instead.
                if (kvItemList.size() > 0) {
                    adapter.addAll(kvItemList);
                } else {
                    // 显示空白
                    mLoadService.showCallback(EmptyCallback.class);
                }

                break;

        }
        // This runs after every non-request event, whatever the row count, and passes a
        // one-element list.
        setNotDataVisibility(new ArrayList<String>() {{
            add("");
        }});

    }


}
