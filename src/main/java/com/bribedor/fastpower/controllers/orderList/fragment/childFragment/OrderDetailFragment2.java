/*
 * Shows an order's progress timeline as a vertical list, where each stored record becomes one row
 * whose title and time label are chosen by its key. A pull-to-refresh, or the fragment becoming
 * visible with an empty list, clears the adapter and posts a request event on the EventBus. When a
 * different ServerEvent comes back, the refresh stops; on the answering flag the records are read
 * from Hawk storage, filtered, reversed and handed to the adapter. kvItemList is shared between
 * the adapter set up in init and the event handler that refills it. The bus registration made in
 * onCreateView is paired with the unregister in onDestroyView.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.ServerEvent;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 运行轨迹
 */


public class OrderDetailFragment2 extends BaseFragment implements OnRefreshListener {


    /**
     * Bundle keys written by newInstance; ARG_DATA carries the string array passed to it.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;



    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null
     * before the view exists.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private RecyclerAdapter<KVItem> adapter;


    /**
     * Wraps rvOrderList with loading, empty and success states; its reload listener starts a
     * refresh.
     */
    protected LoadService mLoadService;

    /**
     * Stores type and data in the arguments Bundle, so they survive the fragment being recreated
     * by the system.
     */
    public static OrderDetailFragment2 newInstance(int type,String[] data) {
        final Bundle args = new Bundle();
        final OrderDetailFragment2 fragment = new OrderDetailFragment2();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA,data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_detail_fragment2_layout,container,false);
        // Binding has to come first: the LoadSir registration and init below use rvOrderList and
        // mRefreshLayout, which are null until bound.
        unbinder = ButterKnife.bind(this,view);
        // Registered here so onServerEventBack receives the reply to the request posted by
        // onRefresh.
        EventBusUtils.register(this);
        // Tapping the retry state calls autoRefresh, which in turn runs onRefresh.
        mLoadService = LoadSir.getDefault().register(rvOrderList, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        init();
        // Only pull-down refresh is used, because the whole timeline is loaded from one stored
        // list and there is nothing to page in.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Backing list handed to the adapter in init and refilled by onServerEventBack.
     */
    List<KVItem> kvItemList = new ArrayList<>();
    Intent intent= null;
    private void init() {

        // Every row uses one layout, so each KVItem goes through convert.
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


                Log.e("-----------",item.getKey()+"----------------adapter"+item.toString());
                // tv_createTime shows the raw value whatever the key is.
                helper.setText(R.id.tv_createTime, item.getValue());


                String title = "";
                String time_title = "";

                // Keys time1 and time2 also copy the value into tv_time_value and hide
                // cv_show_time. For example, key "time3" gets the departure title and the label
                // "接单耗时：". A key outside time1 to time6 leaves the title and label empty.
                switch (item.getKey()) {
                    case "time1":
                        title = "系统派单！";
                        time_title = "派单时间：";
                        helper.setText(R.id.tv_time_value, item.getValue());

                        helper.setVisible(R.id.cv_show_time,View.GONE);
                        break;
                    case "time2":
                        title = "接受订单，联系客户预约安装时间和安排技师前往服务安装。";
                        time_title = "预约时间：";
                        helper.setText(R.id.tv_time_value, item.getValue());
                        helper.setVisible(R.id.cv_show_time,View.GONE);
                        break;
                    case "time3":
                        title = "开始出发，前往与客户预约的安装地址！";
                        time_title = "接单耗时：";
                        break;
                    case "time4":
                        title = "抵达客户位置，开始作业！";
                        time_title = "路程耗时：";
                        break;
                    case "time5":
                        title = "作业完成审核中！";
                        time_title = "作业耗时：";
                        break;
                    case "time6":
                        title = "订单安装完成！";
                        time_title = "完成耗时：";
                        break;
                }

                helper.setText(R.id.tv_title, title);
                helper.setText(R.id.tv_show_time,time_title);
                // setUpdateShow receives item.getTime() for every row, including rows whose
                // cv_show_time was just hidden.
                helper.setUpdateShow(R.id.cv_show_time,item.getTime());
            }
        };

        // A fixed size lets the RecyclerView skip relaying out itself when the adapter contents
        // change.
        rvOrderList.setHasFixedSize(true);
        // 禁止滑动
        rvOrderList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        // 分隔线
         rvOrderList.addItemDecoration(new RecyclerSpace(0,Color.DKGRAY));
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (adapter !=null && isVisible){

            // Refreshes only when nothing is shown yet, so returning to a filled tab keeps the
            // list without sending another request.
            if (adapter.getAll() == null || adapter.getSize() <= 0) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Ends a refresh that is still running when the fragment leaves the screen, so it is not
        // left spinning while hidden.
        if (mRefreshLayout !=null && mRefreshLayout.isRefreshing()){
            endRefreshing(mRefreshLayout);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps events from reaching the handler after the views are
        // gone.
        EventBusUtils.unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","刷新");
        // Clears the rows before requesting, so a reply that yields no records ends on the empty
        // state instead of showing old rows.
        adapter.getAll().clear();
        // This fragment is itself a subscriber, so it receives this event too; onServerEventBack
        // ignores this flag.
        EventBusUtils.post(new ServerEvent(1057947873));
    }




    /**
     * Runs on the thread that posted the event, the EventBus default. Any ServerEvent other than
     * the request posted in onRefresh ends the refresh and shows the success state, but only the
     * flag checked below rebuilds the list.
     */
    @Subscribe
    public void onServerEventBack(ServerEvent serverEvent) {
        // Skips the fragment's own request, which EventBus delivers to every registered
        // subscriber, this one included.
        if (serverEvent.flag == 1057947873) {
            return;
        }
        // Any other flag stops the spinner and shows the content state, even when the list is not
        // rebuilt.
        endRefreshing(mRefreshLayout);
        mLoadService.showSuccess();
        if (serverEvent.flag==1057947874) {
            // Cleared so rows from a previous refresh are not added twice.
            kvItemList.clear();
            // The cast is unchecked, so the value stored under this key has to be a List of
            // KVItem.
            List<KVItem> list = (List<KVItem>) Hawk.get("recordKey1057947875");
            if (list!=null && list.size()>0) {
                // walk the records from last to first
                for (int i = list.size() - 1; i < list.size(); i--) {

                    KVItem kvItem = list.get(i);
                    // Keeps records that have a value. An empty time2 record is kept too, so its
                    // row still appears without a time.
                    if (StringUtils.isNotEmpty(kvItem.getValue())) {
                        kvItemList.add(list.get(i));
                    }

                    if (StringUtils.isEmpty(kvItem.getValue()) && kvItem.getKey().equals("time2")) {
                        kvItemList.add(list.get(i));
                    }

                    if (i == 0) {
                        break;
                    }

                }
            }

            // An empty result, whether nothing was stored or every record was filtered out, shows
            // the EmptyCallback state.
            if (kvItemList.size() > 0) {
                adapter.addAll(kvItemList);
            } else {
                mLoadService.showCallback(EmptyCallback.class);
            }
        }

    }


}
