/*
 * Shows a paged, pull-to-refresh list of orders for list index "7", fills each row with contact
 * details, lock state, an order-type badge, a score and elapsed-time countdown views, and keeps
 * those times ticking. toRequest builds request parameters from the page index and the stored
 * search filters, and its callback clears or appends adapter rows. Each bound row helper is
 * registered in mCountdownVHList under its order id and removed again when recycled. After
 * startRefreshTime, a Timer posts mRefreshTimeRunnable every 500 ms to recompute the elapsed time
 * of every registered row. EventBus subscriptions drive refreshing, enabling load-more and
 * searching.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.SaleHelpActivity;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment7 extends BaseFragment implements OnRefreshLoadmoreListener {


    /**
     * Argument keys written by newInstance into the fragment's Bundle.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    /**
     * Scratch values for the score shown in each row, overwritten on every bind.
     */
    double score1, score3, avgScore;
    private Timer mTimer;
    Unbinder unbinder;
    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;
    /**
     * Row helpers keyed by order id; bind and recycle change it, and the timer runnable reads it
     * under the same lock.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private RecyclerAdapterHelper curMyViewHolder;
    Intent intent = null;
    Bundle bundle = null;
    /**
     * One-based page number sent with each request; refresh and search reset it to 1, and
     * load-more increments it.
     */
    int mPageIndex = 1;
    boolean isLoadMore = true;
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";
    private Handler mHandler = new Handler();
    /**
     * True while no refresh timer is running, so startRefreshTime can start exactly one.
     */
    private boolean isCancel = true;
    /**
     * Fallback creation time used when an order's create_time is empty or fails Timestamp.valueOf.
     */
    String sTime = "2016-08-01 00:00:00";
    private Timestamp acceptTime;
    /**
     * Shared scratch timestamps written by both row binding and each timer tick before computing
     * end minus start.
     */
    Timestamp startTime, endTime;
    DynamicConfig.Builder config;

    /**
     * Packs type and data into the arguments Bundle so they are restored with the fragment.
     */
    public static OrderFragment7 newInstance(int type, String[] data) {
        Bundle args = new Bundle();
        OrderFragment7 fragment = new OrderFragment7();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment6_layout, container, false);
        return rootView;
    }

    /**
     * Runs init once the root view exists, since init uses the list and refresh-layout fields.
     */
    @Override
    protected void initFragmentView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();

    }

    /**
     * Builds the adapter over orderList, attaches it to the list and registers this fragment as
     * refresh and load-more listener.
     */
    private void init() {
        mCountdownVHList = new SparseArray<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment7_item_layout) {
            @Override
            protected void convert(final RecyclerAdapterHelper myViewHolder, final Order task) {
                // A new countdown config showing days and hours is built and applied on every
                // bind.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                myViewHolder.setDynamicShow(R.id.cv_countdownView, config.build());
                String p_name = "";
                // The product name is wrapped in brackets only when present; otherwise the field
                // is cleared with an empty string.
                if (StringUtils.isNotEmpty(task.getP_name())) {
                    p_name = "【" + task.getP_name() + "】";
                }
                myViewHolder.setText(R.id.p_name3, p_name);
                Log.e("getP_name---->", "----" + p_name);

                //锁定
                if (StringUtils.isEmpty(task.getLock())) {
                    // An empty lock is stored back as "1", which hides the locking view; any other
                    // value shows it, and "2" also disables the call clicks below.
                    task.setLock("1");
                }
                if ("1".equals(task.getLock())) {
                    myViewHolder.setVisible(R.id.locking, View.GONE);
                } else {
                    myViewHolder.setVisible(R.id.locking, View.VISIBLE);
                }
                // Code and status are cleared first so a recycled row keeps no earlier order's
                // text when the try block fails.
                myViewHolder.setText(R.id.code, "");
                myViewHolder.setText(R.id.stats, "");
                try {
                    if (StringUtils.isEmpty(task.getAfter_num())) {
                        myViewHolder.setText(R.id.code, task.getSerial_number().toString().trim());
                    } else {
                        myViewHolder.setText(R.id.code, task.getAfter_num());
                    }
                    // order_action indexes the status array from Order; an out-of-range index is
                    // caught below and leaves status empty, and a failure on the code line skips
                    // this line too.
                    myViewHolder.setText(R.id.stats, Order.Companion.getTS2()[task.getOrder_action()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //订单类型
                myViewHolder.setVisible(R.id.rl_order_type, View.VISIBLE);
                // Type 1 hides the badge; 10, 15, 20, 25 and 30 each load their own drawable with
                // Glide; any other value leaves the badge shown and loads nothing.
                switch (task.getOrli_type()) {
                    case 1:
                        //普通订单
                        myViewHolder.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                    case 10:
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) myViewHolder.getView(R.id.order_type));
                        break;
                    case 15:
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) myViewHolder.getView(R.id.order_type));
                        break;
                    case 20:
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) myViewHolder.getView(R.id.order_type));
                        break;
                    case 25:
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) myViewHolder.getView(R.id.order_type));
                        break;
                    case 30:
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) myViewHolder.getView(R.id.order_type));
                        break;
                }
                // All four contact fields are cleared before one shared try, so a null name stops
                // the rest and leaves them empty rather than stale.
                myViewHolder.setText(R.id.order_manage_name, "");
                myViewHolder.setText(R.id.order_manage_phone, "");
                myViewHolder.setText(R.id.order_manage_address, "");
                myViewHolder.setText(R.id.order_manage_info2, "");
                try {
                    myViewHolder.setText(R.id.order_manage_name, task.getUser_name().trim());
                    myViewHolder.setText(R.id.order_manage_phone, task.getUser_phone().trim());
                    myViewHolder.setText(R.id.order_manage_address, task.getUser_address().trim());
                    myViewHolder.setText(R.id.order_manage_info2, task.getGoods_name().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myViewHolder.setEnabled(R.id.order_manage_phone, true);
                // Both the call icon and the phone text post a HomeMainEvent with the phone; lock
                // "2" ignores the click and an empty phone shows a toast instead.
                myViewHolder.setOnClickListener(R.id.isCall, v -> {
                    if ("2".equals(task.getLock())) {
                        return;
                    }
                    final String phone = task.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.error("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });

                myViewHolder.setOnClickListener(R.id.order_manage_phone, v -> {
                    if ("2".equals(task.getLock())) {
                        return;
                    }
                    final String phone1 = task.getUser_phone();
                    if (StringUtils.isEmpty(phone1)) {
                        RxToast.warning("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone1));
                });

                myViewHolder.setText(R.id.order_manage_hour, "响应耗时：");

                myViewHolder.setVisible(R.id.layout_first, View.VISIBLE);
                myViewHolder.setVisible(R.id.layout_over, View.VISIBLE);
                myViewHolder.setVisible(R.id.btn_note, View.VISIBLE);
                // Opens the note screen with the order id, the row's current layout position, type
                // "1" and list index 7.
                myViewHolder.setOnClickListener(R.id.btn_note, v -> {
                    final String str_1 = task.getId().toString().trim();
                    Intent intent = new Intent(_mActivity, NoteActivity.class);
                    intent.putExtra("code", str_1);
                    intent.putExtra("position", myViewHolder.getLayoutPosition());
                    intent.putExtra("type", "1");
                    intent.putExtra("index", 7);
                    _mActivity.startActivity(intent);
                });

                myViewHolder.setText(R.id.btn_result, "申请完成");
                // Opens the completion request screen for this order id, marked as having nothing
                // uploaded yet.
                myViewHolder.setOnClickListener(R.id.btn_result, v -> {
                    final String str_1 = task.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    intent.putExtra("code", str_1);
                    intent.putExtra("hasUpload", false);
                    _mActivity.startActivity(intent);
                });

                // The score is the mean of the two score types, for example 4.0 and 5.0 give 4.5
                // at 22sp; if either is 0.0 or the score is missing, the unrated label is shown at
                // 12sp.
                if (task.getScore() != null) {
                    score1 = task.getScore().getType1();
                    score3 = task.getScore().getType2();
                    if (score1 == 0.0 || score3 == 0.0) {
                        myViewHolder.setTextSize(R.id.score_num, 12F);
                        myViewHolder.setText(R.id.score_num, "未评分");
                    } else {
                        avgScore = (score1 + score3) / 2;
                        myViewHolder.setText(R.id.score_num, String.valueOf(avgScore));
                        myViewHolder.setTextSize(R.id.score_num, 22F);
                    }
                } else {
                    myViewHolder.setTextSize(R.id.score_num, 12F);
                    myViewHolder.setText(R.id.score_num, "未评分");
                }

                // Row clicks hand the order and list index 7 to the detail screen through Hawk
                // storage rather than Intent extras.
                myViewHolder.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, task);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 7);
                    startActivity(intent);
                });
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The base call binds the row first; the code below then sets the countdowns and
                // registers the helper for timer updates.
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper h = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order mOrder;
                    try {
                        mOrder = getAll().get(position);
                        // Rows whose order id is empty, or whose lookup throws, get no countdown
                        // and are not registered.
                        if (StringUtils.isEmpty(mOrder.getId().toString())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Elapsed time runs from create_time, falling back to sTime when it is
                        // empty or unparseable; a bad value is overwritten with sTime on the
                        // order.
                        String accTime = mOrder.getCreate_time();
                        if (StringUtils.isEmpty(accTime)) {
                            Logger.d("0接单时间有null:");
                            accTime = sTime;
                        }
                        startTime = Timestamp.valueOf(accTime);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        mOrder.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        // An empty or unparseable orders_time is replaced on the order with the
                        // current time, so later timer ticks read that stored value.
                        if (StringUtils.isEmpty(mOrder.getOrders_time())) {
                            mOrder.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + mOrder.getOrders_time());
                        }
                        endTime = Timestamp.valueOf(mOrder.getOrders_time());
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + mOrder.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        mOrder.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(mOrder.getOrders_time());
                        e.printStackTrace();

                    }
                    // All three countdown views show end minus start in milliseconds, for example
                    // 00:00:00 to 01:30:00 on the same day gives 5,400,000.
                    h.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
                    h.setUpdateShow(R.id.cv_countdownView_first, endTime.getTime() - startTime.getTime());
                    h.setUpdateShow(R.id.cv_countdownView_over, endTime.getTime() - startTime.getTime());
                    if (StringUtils.isEmpty(mOrder.getId().toString())) {//防置空
                        return;
                    }
                    h.bindData(mOrder);
                    // Locked because the timer runnable iterates this map; a second row with the
                    // same order id replaces the earlier helper.
                    synchronized (mCountdownVHList) {
                        mCountdownVHList.put(mOrder.getId(), h);
                    }
                    if (startTime == null) {
                        return;
                    }
                }
            }

            @Override
            protected boolean areItemsTheSame(Order item, Order newItem) {
                // Rows match by serial number; if either serial is empty they are always treated
                // as different items.
                if (TextUtils.isEmpty(item.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number()))
                    return false;
                return item.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order item, Order newItem) {
                // Contents use the same serial-number rule, so two orders with equal serials count
                // as unchanged even if other fields differ.
                if (TextUtils.isEmpty(item.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number()))
                    return false;
                return item.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                RecyclerAdapterHelper h = getAdapterHelper(holder);
                // The helper is unregistered by its bound order's id so the timer stops writing
                // into a recycled view.
                Order bean = (Order) h.getBean();
                if (bean != null) {
                    mCountdownVHList.remove(bean.getId());
                }
            }

        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRefresh(MyRefreshEvent refreshEvent) {
        // One flag value goes through beginRefreshing, the other triggers autoRefresh directly
        // when the layout exists; other values are ignored.
        switch (refreshEvent.flag) {
            case -15793964:
                beginRefreshing(mRefreshLayout);
                break;
            case -15793963:
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
                break;
            default:

        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Becoming visible refreshes only when the list is empty, so returning to a filled tab
        // keeps its rows and page.
        if (adapter != null && isVisible && mRefreshLayout != null) {
            if (adapter.getAll() == null || adapter.getSize() <= 0) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hiding the tab stops any running refresh indicator and always ends load-more.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        endLoadingMore(mRefreshLayout);
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent listEvent) {
    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent listEvent) {
        // Only the visible tab applies the event, turning load-more on or off from its isMore
        // flag.
        if (!isVisible) return;
        isLoadMore = listEvent.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // The page number must be raised before toRequest, which reads it when building
        // parameters.
        mPageIndex++;
        toRequest();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        // The page is reset before the checks, so a refused refresh still leaves the next request
        // at page 1.
        mPageIndex = 1;
        if (adapter == null) {
            return;
        }
        // Without user info the refresh ends with a toast and no request is sent.
        if (MainActivity.getUserInfo() == null) {
            Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
            endRefreshing(mRefreshLayout);
            return;
        }
        toRequest();
    }

    /**
     * 搜索事件
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        // "-1" opens the search popup anchored to the event's view; "7" stores the filters and
        // reloads from page 1.
        switch (event.mIndex) {
            case "-1":
                if (event.view != null) {
                    show_searchPw("7", event.view);
                }
                break;
            case "7":
                mPageIndex = 1;
                // These filters persist and are sent with every later refresh and load-more until
                // another search replaces them.
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
        }
    }

    private void toRequest() {
        // Every request carries list index "7", the current page and all five search filters.
        RequestParams params = getPublicParmat("7", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947847, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> o, String json, int pos, boolean isHistory) {
                super.callAllResorces(o, json, pos, isHistory);
                // A response arriving while the tab is hidden is dropped, and the refresh and
                // load-more indicators stay as they are. A dropped later page is asked for again
                // by the next load-more.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                // Page 1 replaces the list, so a refresh or search clears old rows before the new
                // ones are added.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                // Rows are added only when pos is 1; otherwise the list stays as it is, emptied
                // already if this was page 1.
                if(pos == 1){
                    // With 10 rows the new page goes in at index 10, after the last existing
                    // row; an empty list gives index 0.
                    int i = adapter.getAll().size();
                    i = i < 0 ? 0 : i;
                    adapter.addAllAt(i, o);
                }

                // The empty-state view is updated from the final list before both indicators are
                // stopped.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }

        });
    }

    public void startRefreshTime() {
        // Returns while a timer is running; otherwise it cancels any old timer and starts one
        // firing at once and then every 500 ms.
        if (!isCancel) return;
        if (mTimer != null) {
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts the runnable to mHandler, so the view updates run on
                // the handler's thread rather than the Timer's.
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    /**
     * Sets isCancel so startRefreshTime can run again, stops the timer, drops pending posts and
     * clears Glide's memory cache.
     */
    public void cancelRefreshTime() {
        try {
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) mTimer.cancel();
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // A quick size check skips locking when no rows are registered.
            if (mCountdownVHList.size() == 0) {//防止空集合
                return;
            }
            synchronized (mCountdownVHList) {
                // Each tick walks the map by index under the lock and updates only the main
                // countdown view of each registered row.
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewHolder = mCountdownVHList.get(key);
                    setTime6(curMyViewHolder);
                }
            }
        }
    };


    /**
     * Recomputes one row's elapsed time the way binding does, from create_time or sTime to
     * orders_time or the current time.
     */
    private void setTime6(RecyclerAdapterHelper curHolder) {
        if ((Order) curHolder.getBean() != null) {
            try {
                String createTime;
                createTime = ((Order) curHolder.getBean()).getCreate_time();
                if (StringUtils.isEmpty(createTime)) {
                    Logger.d("创建时间有null:");
                    createTime = sTime;
                }
                startTime = Timestamp.valueOf(createTime);

            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) curHolder.getBean()).setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }
            try {
                // An empty orders_time is not written back here; the current time is used for this
                // tick only, so the value grows on each tick.
                if (StringUtils.isEmpty(((Order) curHolder.getBean()).getOrders_time())) {
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(((Order) curHolder.getBean()).getOrders_time());
                }
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) curHolder.getBean()).setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }
            // Only cv_countdownView is updated on ticks; the first and over countdowns keep the
            // values set at bind time.
            curHolder.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
        }
    }

}
