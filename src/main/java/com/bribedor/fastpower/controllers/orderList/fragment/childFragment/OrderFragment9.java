/*
 * Shows a paged, searchable list of type "9" orders with pull-to-refresh, load-more and a time
 * span per row. Refresh, load-more and search set the page and filter fields, then toRequest posts
 * a GetOrderEvent over EventBus. The matching LoadListEvent comes back to OnLoadListEvent, which
 * replaces or appends the adapter's rows and closes the spinner. The nested adapter binds each
 * Order to its row and computes the span from creation time to order time. A Timer posts a
 * runnable every 500 ms that recomputes that span for the holders in mCountdownVHList, and each
 * update ends by cancelling the timer.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.server.SaleHelpActivity;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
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

    /**
     * Page number of the last request, starting at 1. It is sent as the LIMIT parameter and is
     * stepped back when a later page fails.
     */
    int mPageIndex = 1;
    boolean isLoadMore = true;
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    /**
     * Search fields start empty and are sent as they are, except the two dates, which toRequest
     * fills with defaults.
     */
    String searchIndex = "";
    /**
     * Scratch values written by the adapter on each bind, so they only ever hold the values of the
     * last row bound.
     */
    double score1, score3, avgScore;

    private Timer mTimer;

    /**
     * Row holders whose time display the timer runnable refreshes; entries are removed in
     * onViewRecycled.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private RecyclerAdapterHelper curMyViewHolder;

    DynamicConfig.Builder config;

    /**
     * Type and data go into the arguments bundle, so they survive when the system re-creates the
     * fragment with its no-arg constructor.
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
        // Views must be bound before init, which uses rvOrderList and mRefreshLayout. The EventBus
        // registration here is paired with the unregister in onDestroyView, so subscriptions last
        // as long as the view.
        View view = inflater.inflate(R.layout.tab_fragment6_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBusUtils.register(this);
        init();

        return view;
    }

    private void init() {
        LinearLayoutManager llm = new LinearLayoutManager(_mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // The countdown map is created before the adapter, so the timer runnable and the adapter's
        // onViewRecycled find it non-null.
        mCountdownVHList = new SparseArray<>();
        // The adapter gets this fragment, so its rows can reach _mActivity and the shared config,
        // score and time fields.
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

        // Auto-refresh only runs when the view exists and the adapter holds no orders, so
        // returning to a filled tab keeps its rows and page.
        if (adapter != null) {
            if (isVisible) {
                if (mRefreshLayout != null) {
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
        // Closes a running refresh spinner when the tab is hidden. A reply that arrives later is
        // dropped by OnLoadListEvent's visibility check.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }
        }
    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Hidden instances ignore the event, so only the visible list changes its load-more
        // setting.
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // The page advances before the request is sent. If that page fails, OnLoadListEvent steps
        // it back: for example page 3 becomes 4, and a failed reply returns it to 3.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        // Refresh always restarts at page 1. Without user info no request is sent and the spinner
        // is closed at once.
        mPageIndex = 1;
        if (adapter != null) {
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        // Replies carry the index that toRequest sent. A reply with a different index only closes
        // any open spinner here, even when the fragment is hidden.
        if (event.index != 1057947849) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }

            if (mRefreshLayout.isLoading()) {
                endLoadingMore(mRefreshLayout);
            }
            return;
        }
        if (!isVisible) return;
        boolean failed = false;
        switch (event.code) {
            case SUCCESS:
                // Page 1 replaces the list: the adapter is cleared, and the empty view is shown
                // when the reply has no orders.
                if (mPageIndex == 1) {
                    adapter.clear();
                    if (event.orders != null && event.orders.size() > 0) {
                        notData.setVisibility(View.GONE);
                    } else {
                        notData.setVisibility(View.VISIBLE);
                    }
                }

                // For later pages this appends to the rows already shown.
                adapter.addAll(event.orders);
                break;

            case EXCEPTION:
                // A failed first page still clears the old rows, so the empty view appears unless
                // the reply carried orders.
                if (mPageIndex == 1) {
                    adapter.clear();
                    if (event.orders != null && event.orders.size() > 0) {
                        notData.setVisibility(View.GONE);
                    } else {
                        notData.setVisibility(View.VISIBLE);
                    }
                }
                T.showShort(_mActivity, "数据获取失败");
                Logger.e("请求异常");
                failed = true;
                break;

            // A cancelled request leaves the list untouched but counts as failed for the page
            // rollback below.
            case CANCEL:
                Logger.i("请求已经取消了");
                failed = true;
                break;
        }

        // The page number decides which spinner to close. Only a failed later page is rolled back,
        // so page 1 never drops to 0.
        if (mPageIndex == 1) {
            endRefreshing(mRefreshLayout);
        } else {
            endLoadingMore(mRefreshLayout);
            if (failed) {
                mPageIndex--;
            }
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        // "-1" asks for the search popup with this list's tag "9"; "9" carries the criteria and
        // restarts at page 1. Any other index is ignored.
        switch (event.mIndex) {
            case "-1":    //弹出弹框
                if (event.view != null) {
                    show_searchPw("9", event.view);
                }
                break;

            case "9":   //进入查询状态
                // The criteria stay in the fields, so later refresh and load-more requests keep
                // the same filter until the next search.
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
        // A new HttpParams is made on each call, so no value from an earlier request is kept. The
        // page index is sent under the LIMIT key.
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "9");
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(), searchName);
        mParams.put(Order.Companion.getU_PHONE(), searchPhone);
        // Empty date bounds get defaults that are written back into the fields: a fixed start
        // date, and today's date as the end. That end date then stays the bound for later pages
        // and refreshes until a search sets new values.
        if (StringUtils.isEmpty(searchStartTime)) {
            searchStartTime = "2016-03-01";
        }
        if (StringUtils.isEmpty(searchEndTime)) {
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        }
        mParams.put("selKey", searchIndex);
        mParams.put("start_time", searchStartTime);
        mParams.put("end_time", searchEndTime);

        // OnLoadListEvent matches the reply by this same index.
        EventBusUtils.post(new GetOrderEvent(1057947849, mParams));
    }


    /**
     * 开始刷新
     */
    public void startRefreshTime() {
        // isCancel is false while a timer runs, so a second call does nothing. Any old Timer is
        // cancelled before a new one is made.
        if (!isCancel)
            return;
        //保证只有一个Timer
        if (null != mTimer)
            mTimer.cancel();
        isCancel = false;
        mTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts the runnable to mHandler,
        // which runs it on the looper of the thread that built the fragment. The first post is
        // immediate, then one follows every 500 ms.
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
            // Besides stopping the timer, this clears Glide's memory cache and drops a pending
            // runnable. isCancel goes back to true, so startRefreshTime can start again; any
            // exception is only printed.
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (null != mTimer)
                mTimer.cancel();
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
     * Fallback creation time, used when an order's create_time is empty or cannot be parsed by
     * Timestamp.valueOf.
     */
    String sTime = "2016-08-01 00:00:00";

    /**
     * Scratch values shared by setTime6 and the adapter's onBindViewHolder. Each computation
     * overwrites both before reading them.
     */
    Timestamp startTime;
    Timestamp endTime;
    private Runnable mRefreshTimeRunnable = new Runnable() {
        public void run() {
            Log.e("aaaaaaaaaaaaa", "时间----");
            // Nothing runs while no holder is registered. The loop holds the map's monitor while
            // it walks the keys.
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
        // The span shown is orders_time minus create_time in milliseconds: 10:00:00 to 10:05:30 on
        // the same day gives 330000. Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form.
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
                // An empty orders_time makes the span run to the current time. That time is not
                // stored here, so each tick measures up to now.
                if (StringUtils.isEmpty(((Order) holder.getBean()).getOrders_time())) {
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
        // Every call, with or without a bean, ends by stopping the timer, so startRefreshTime must
        // be called again for further updates.
        cancelRefreshTime();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding stops event handlers from reaching the views that unbind
        // sets to null.
        EventBusUtils.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Binds Order rows. It keeps the fragment to reach its activity and its shared config, score
     * and time fields.
     */
    static class OrderAdapter extends RecyclerAdapter<Order> {
        final OrderFragment9 fragment;

        OrderAdapter(OrderFragment9 fragment, Context context, List listData, @LayoutRes int... layoutResIds) {
            super(context, listData, layoutResIds);
            this.fragment = fragment;
        }

        @Override
        protected void convert(RecyclerAdapterHelper helper, Order item) {
            // A new countdown config that shows days and hours is built on every bind and also
            // stored on the fragment.
            fragment.config = new DynamicConfig.Builder()
                    .setShowHour(true).setShowDay(true);
            helper.setDynamicShow(R.id.cv_countdownView, fragment.config.build());

            String p_name = "";
            if (StringUtils.isNotEmpty(item.getP_name())) {
                p_name = "【" + item.getP_name() + "】";
            }
            helper.setText(R.id.p_name3, p_name);
            Log.e("getP_name---->", "----" + p_name);


            // A missing lock value defaults to "1", which hides the lock mark. Any other value
            // shows the mark, and "2" also blocks the call clicks below.
            if (StringUtils.isEmpty(item.getLock())) {
                item.setLock("1");
            }
            if ("1".equals(item.getLock())) {
                helper.setVisible(R.id.locking, View.GONE);
            } else {
                helper.setVisible(R.id.locking, View.VISIBLE);
            }
            // Code and status are blanked first, so a recycled row shows no old text if a getter
            // throws. after_num wins over the serial number, and the status comes from the TS2
            // array by order_action, so an index out of range leaves it blank.
            helper.setText(R.id.code, "");
            helper.setText(R.id.stats, "");
            try {
                if (StringUtils.isEmpty(item.getAfter_num())) {
                    helper.setText(R.id.code, item.getSerial_number().toString().trim());
                } else {
                    helper.setText(R.id.code, item.getAfter_num());
                }
                helper.setText(R.id.stats, Order.Companion.getTS2()[item.getOrder_action()]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //订单类型
            helper.setVisible(R.id.rl_order_type, View.VISIBLE);
            switch (item.getOrli_type()) {
                case 1:
                    helper.setVisible(R.id.rl_order_type, View.GONE);
                    break;
                case 10:
                    Glide.with(fragment._mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_type));
                    break;
                case 15:
                    Glide.with(fragment._mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.order_type));
                    break;
                case 20:
                    Glide.with(fragment._mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.order_type));
                    break;
                case 25:
                    Glide.with(fragment._mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.order_type));
                    break;
                case 30:
                    Glide.with(fragment._mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.order_type));
                    break;
                default:
                    break;
            }

            //赋值
            helper.setText(R.id.order_manage_name, "");
            helper.setText(R.id.order_manage_phone, "");
            helper.setText(R.id.order_manage_address, "");
            helper.setText(R.id.order_manage_info2, "");
            try {
                helper.setText(R.id.order_manage_name, item.getUser_name().toString().trim());       // 用户名
                helper.setText(R.id.order_manage_phone, item.getUser_phone().toString().trim());     // 用户手机
                helper.setText(R.id.order_manage_address, item.getUser_address().toString().trim()); // 用户地址
                helper.setText(R.id.order_manage_info2, item.getGoods_name().toString().trim());     // 商品名称
            } catch (Exception e) {
                e.printStackTrace();
            }


            helper.setEnabled(R.id.order_manage_phone, true);

            //设置点击事件
            helper.setOnClickListener(R.id.isCall, v -> {
                if ("2".equals(item.getLock())) {
                    return;
                }
                String phone = item.getUser_phone();
                if (StringUtils.isEmpty(phone)) {
                    T.showShort(fragment._mActivity, "手机号不可为空");
                }else{
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                }

            });
            helper.setOnClickListener(R.id.order_manage_phone, v -> {
                if ("2".equals(item.getLock())) {
                    return;
                }

                String phone = item.getUser_phone();
                if (StringUtils.isEmpty(phone)) {
                    T.showShort(fragment._mActivity, "手机号不可为空");
                }else{
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                }

            });

            helper.setOnClickListener(R.id.btn_result, v -> {
                // Opens SaleHelpActivity with the order id as "code" and hasUpload set. A null id
                // throws here, inside the click.
                String code = item.getId().toString().trim();
                fragment.intent = new Intent(fragment._mActivity, SaleHelpActivity.class);
                fragment.intent.putExtra("code", code);
                fragment.intent.putExtra("hasUpload", true);
                fragment._mActivity.startActivity(fragment.intent);
            });

            // Both score parts must be non-zero for their average to show: 4.0 and 5.0 show 4.5 at
            // size 22. A zero in either part, or no score at all, shows the unrated text at size
            // 12.
            if (item.getScore() != null) {
                fragment.score1 = item.getScore().getType1();
                fragment.score3 = item.getScore().getType2();
                if (fragment.score1 == 0.0 || fragment.score3 == 0.0) {
                    helper.setTextSize(R.id.score_num, 12);
                    helper.setText(R.id.score_num, "未评分");
                } else {
                    fragment.avgScore = (fragment.score1 + fragment.score3) / 2;
                    helper.setText(R.id.score_num, String.valueOf(fragment.avgScore));
                    helper.setTextSize(R.id.score_num, 22);
                }
            } else {
                helper.setTextSize(R.id.score_num, 12);
                helper.setText(R.id.score_num, "未评分");
            }
            // The detail screen gets the order and the list index 9 through Hawk storage, not
            // through the intent.
            helper.getItemView().setOnClickListener(v -> {
                Intent intent = new Intent(fragment._mActivity, ServerDetailActivity.class);
                Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
                Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 9);
                fragment.startActivity(intent);
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Returns early when the list is empty, the position is out of range, or the id is
            // null or empty. A null id fails in toString and is caught.
            RecyclerAdapterHelper myViewHolder = getAdapterHelper(holder);
            if (getSize() > 0) {

                Order order;
                try {
                    order = getAll().get(position);
                    if (StringUtils.isEmpty(order.getId().toString())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // This computes the same span as setTime6, but an empty orders_time is replaced by
                // the current time and stored in the order. Later binds then measure up to this
                // first bind instead of up to now.
                try {
                    String s = order.getCreate_time();
                    if (StringUtils.isEmpty(s)) {
                        Logger.d("0接单时间有null:");
                        s = fragment.sTime;
                    }
                    fragment.startTime = Timestamp.valueOf(s);
                } catch (IllegalArgumentException e) {
                    Logger.d("时间转换异常:" + e.getMessage());
                    order.setCreate_time(fragment.sTime);
                    fragment.startTime = Timestamp.valueOf(fragment.sTime); //系统定义的类型转时间字符串
                    e.printStackTrace();
                }
                try {
                    if (StringUtils.isEmpty(order.getOrders_time())) {
                        order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        Logger.d("售后2----" + order.getOrders_time());
                        fragment.endTime = Timestamp.valueOf(order.getOrders_time());
                    } else {
                        fragment.endTime = Timestamp.valueOf(order.getOrders_time());
                    }
                } catch (IllegalArgumentException e) {
                    Logger.d("售后3----" + order.getOrders_time());
                    Logger.d("时间转换异常:" + e.getMessage());
                    order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    fragment.endTime = Timestamp.valueOf(order.getOrders_time());
                    e.printStackTrace();
                }

                myViewHolder.setUpdateShow(R.id.cv_countdownView, fragment.endTime.getTime() - fragment.startTime.getTime());

                if (StringUtils.isEmpty(order.getId().toString())) {
                    return;
                }
                myViewHolder.bindData(order);

                if (fragment.startTime == null) {
                    return;
                }
            }
        }

        @Override
        protected boolean areItemsTheSame(Order oldItem, Order newItem) {
            // Both checks compare only serial numbers, so two orders that share one count as the
            // same item with the same content. A null serial number on the old item throws.
            return oldItem.getSerial_number().equals(newItem.getSerial_number());
        }

        @Override
        protected boolean areContentsTheSame(Order oldItem, Order newItem) {
            return oldItem.getSerial_number().equals(newItem.getSerial_number());
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);

            RecyclerAdapterHelper h = getAdapterHelper(holder);

            // The recycled row's entry is removed from the countdown map under its order's id, so
            // the timer stops updating a row that now shows another order. Rows without a bean are
            // left alone.
            Order order = (Order) h.getBean();
            if (order != null) {
                fragment.mCountdownVHList.remove(order.getId());
            }
        }
    }
}
