package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Order list tab for type "9". It requests pages through the event bus and shows only the replies
 * tagged with the index it sends.
 */
public class OrderFragment9 extends BaseFragment implements OnRefreshLoadmoreListener {

    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    @BindView(R.id.not_data)
    FrameLayout notData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;   //下拉刷新
    Unbinder unbinder;

    private List<Order> orderList = new ArrayList<>();
    Intent intent = null;
    Bundle bundle = null;
    private RecyclerAdapter<Order> adapter;

    int mPageIndex = 1;
    boolean isLoadMore = true;
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";
    double score1, score3, avgScore;

    private Timer mTimer;

    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private RecyclerAdapterHelper curMyViewHolder;

    DynamicConfig.Builder config;

    /**
     * Type and data go into the arguments bundle so they survive the fragment being recreated.
     */
    public static OrderFragment9 newInstance(int type, String[] data) {
        Bundle args = new Bundle();
        OrderFragment9 fragment = new OrderFragment9();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment6_layout, container, false);
        // Binding must come before init(), which uses rvOrderList and mRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBusUtils.register(this);
        init();

        return view;
    }

    private void init() {
        LinearLayoutManager llm = new LinearLayoutManager(_mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        mCountdownVHList = new SparseArray<>();
        adapter = new OrderAdapter(this, _mActivity, orderList, R.layout.fragment7_item_layout);
        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvOrderList.setLayoutManager(llm);
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    //当前页面可见的时候回调，列表为空时自动刷新
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (adapter != null) {
            if (isVisible) {
                if (mRefreshLayout != null) {
                    // Auto-refresh only when the list is empty, so returning to a filled tab keeps
                    // its loaded pages.
                    if (adapter.getAll() == null || adapter.getSize() <= 0) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                // Stop the spinner when the tab is hidden. A reply that arrives while hidden is
                // dropped by OnLoadListEvent before it can end the spinner.
                endRefreshing(mRefreshLayout);
            }
        }
    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Every registered subscriber receives this event, so only the visible tab applies it.
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // Next page. mPageIndex is sent as the LIMIT parameter in toRequest.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        // Page 1 makes the reply replace the list instead of appending to it.
        mPageIndex = 1;
        if (adapter != null) {
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                return;
            }
            toRequest();
        }
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        // Replies with another index belong to other lists. Here they only stop any running
        // refresh or load-more, then return.
        if (event.index != 1057947849) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }

            if (mRefreshLayout.isLoading()) {
                endLoadingMore(mRefreshLayout);
            }
            return;
        }
        // Replies that arrive while hidden are ignored.
        if (!isVisible) return;
        switch (event.code) {
            case SUCCESS:
                // The first page clears the list and shows the empty view when no orders came
                // back. Later pages only append.
                if (mPageIndex == 1) {
                    adapter.clear();
                    if (event.orders != null && event.orders.size() > 0) {
                        notData.setVisibility(View.GONE);
                    } else {
                        notData.setVisibility(View.VISIBLE);
                    }
                }

                adapter.addAll(event.orders);
                break;

            case EXCEPTION:
                if (mPageIndex == 1) {
                    // A failed first page still clears the list and shows the empty view unless
                    // orders came with it.
                    adapter.clear();
                    if (event.orders != null && event.orders.size() > 0) {
                        notData.setVisibility(View.GONE);
                    } else {
                        notData.setVisibility(View.VISIBLE);
                    }
                }
                T.showShort(_mActivity, "数据获取失败");
                Logger.e("请求异常");
                break;

            case CANCEL:
                Logger.i("请求已经取消了");
                break;
        }

        // Close the indicator that matches the request: refresh for page 1, load-more for later
        // pages.
        if (mPageIndex == 1) {
            endRefreshing(mRefreshLayout);
        } else {
            endLoadingMore(mRefreshLayout);
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        switch (event.mIndex) {
            // "-1" opens the search popup anchored at event.view. "9" stores the criteria and
            // reloads from page 1.
            case "-1":    //弹出弹框
                if (event.view != null) {
                    show_searchPw("9", event.view);
                }
                break;

            case "9":   //进入查询状态
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;
        }
    }

    private void toRequest() {
        mParams = new HttpParams();
        // The type is fixed at "9" for this tab. Page number and search fields follow.
        mParams.put(Order.Companion.getTYPE(), "9");
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(), searchName);
        mParams.put(Order.Companion.getU_PHONE(), searchPhone);
        // Empty dates get defaults, a fixed start date and today as yyyy-MM-dd. The defaults are
        // written back into the fields, so later pages reuse them.
        if (StringUtils.isEmpty(searchStartTime)) {
            searchStartTime = "2016-03-01";
        }
        if (StringUtils.isEmpty(searchEndTime)) {
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        }
        mParams.put("selKey", searchIndex);
        mParams.put("start_time", searchStartTime);
        mParams.put("end_time", searchEndTime);

        // OnLoadListEvent checks this same index to select the replies for this list.
        EventBusUtils.post(new GetOrderEvent(1057947849, mParams));
    }


    /**
     * 开始刷新
     */
    public void startRefreshTime() {
        // isCancel is true only while no timer runs, so a call while one is running does nothing.
        if (!isCancel)
            return;
        //保证只有一个Timer
        if (null != mTimer)
            mTimer.cancel();
        isCancel = false;
        mTimer = new Timer();
        // TimerTask runs on a background thread. Each tick is posted through mHandler, so view
        // updates run on the thread that created the handler. First tick is immediate, then every
        // 500 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //更新
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    /**
     * 取消定时任务
     */
    public void cancelRefreshTime() {
        try {
            // The Glide memory cache is cleared each time the timer is cancelled.
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (null != mTimer)
                mTimer.cancel();
            // Also drop a tick already posted, so none runs after cancelling.
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定期更新
     */
    private Handler mHandler = new Handler();
    private boolean isCancel = true;

    /**
     * Fallback create time, used when an order's create_time is empty or cannot be parsed.
     */
    String sTime = "2016-08-01 00:00:00";

    Timestamp startTime;
    Timestamp endTime;
    private Runnable mRefreshTimeRunnable = new Runnable() {
        public void run() {
            Log.e("aaaaaaaaaaaaa", "时间----");
            if (mCountdownVHList.size() == 0)
                return;
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewHolder = mCountdownVHList.get(key);
                    setTime6(curMyViewHolder);
                }
            }
        }
    };

    /**
     * 更新条目的倒计时显示
     *
     * @param holder
     */
    private void setTime6(RecyclerAdapterHelper holder) {
        // Countdown value = orders_time − create_time in ms. For example, 10:00:00 to 10:30:00
        // gives 1800000. Timestamp.valueOf throws IllegalArgumentException unless given yyyy-mm-dd
        // hh:mm:ss[.f...].
        if ((Order) holder.getBean() != null) {
            try {
                String s = ((Order) holder.getBean()).getCreate_time();
                if (StringUtils.isEmpty(s)) {
                    Logger.d("创建时间有null:");
                    s = sTime;
                }
                startTime = Timestamp.valueOf(s);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) holder.getBean()).setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime); //系统定义的类型转时间字符串
                e.printStackTrace();
            }
            try {
                if (StringUtils.isEmpty(((Order) holder.getBean()).getOrders_time())) {
                    // With no orders_time the current time is used and not stored, so the span
                    // grows on each tick.
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(((Order) holder.getBean()).getOrders_time());
                }
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) holder.getBean()).setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }

            holder.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());

        }
        cancelRefreshTime();
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onCreateView.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }
}
