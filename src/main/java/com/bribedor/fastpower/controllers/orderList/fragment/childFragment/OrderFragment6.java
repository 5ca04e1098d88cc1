/*
 * Shows a paged, pull-to-refresh list of type "6" orders, and each row has a countdown view
 * showing the time between the order's create time and its orders time, or the current time when
 * that is missing. Requests are not sent from here: toRequest builds HttpParams and posts a
 * GetOrderEvent on the event bus, and the reply comes back as a LoadListEvent carrying the same
 * index. That reply replaces or extends the adapter's list depending on mPageIndex. Search
 * criteria arrive as a SearchEvent and stay in fields that later page requests reuse. A Timer and
 * Handler pair can redraw the countdowns of the holders kept in mCountdownVHList.
 */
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
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.RecyclerSpace;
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

public class OrderFragment6 extends BaseFragment implements OnRefreshLoadmoreListener {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    @BindView(R.id.not_data)
    FrameLayout notData;

    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    DynamicConfig.Builder config;
    private RecyclerAdapter<Order> adapter;
    private List<Order> orderList = new ArrayList<>();
    //倒计时
    private Timer mTimer;
    private Handler mHandler = new Handler();
    /**
     * True while no countdown timer is running; startRefreshTime does nothing while this is false,
     * so only one Timer is active at a time.
     */
    private boolean isCancel = true;
    /**
     * startTime and endTime are scratch values shared by onBindViewHolder and setTime6; each call
     * overwrites both before it uses them.
     */
    Timestamp startTime;
    Timestamp endTime;

    /**
     * Fallback create time used when an order's create time is empty or cannot be parsed; it must
     * stay in Timestamp.valueOf's "yyyy-mm-dd hh:mm:ss" form, or the catch blocks would throw
     * again.
     */
    String sTime = "2016-08-01 00:00:00";

    /**
     * Holders whose countdowns the timer redraws, keyed by order id; onViewRecycled removes an
     * entry when its row view is reused.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private RecyclerAdapterHelper curMyViewHolder;
    double score1;
    double score3;
    double avgScore;
    /**
     * 1-based page number sent as the LIMIT parameter; page 1 means the result replaces the list
     * instead of being appended.
     */
    int mPageIndex = 1;
    boolean isLoadMore = true;
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";

    /**
     * Stores the position and the string array in the fragment's arguments Bundle, so the
     * framework keeps them when it recreates the fragment.
     */
    public static OrderFragment6 newInstance(int position, String[] data) {
        Bundle args = new Bundle();
        OrderFragment6 fragment = new OrderFragment6();
        args.putInt(ARG_TYPE, position);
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
        unbinder = ButterKnife.bind(this, view);
        // Registering here must be matched by the unregister in onDestroyView, or the bus would
        // keep delivering events to a fragment whose views are gone.
        EventBusUtils.register(this);
        init();
        return view;
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCountdownVHList = new SparseArray<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment6_item_layout) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order order) {
                // A new countdown config with days and hours shown is built for each row bind.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());
                String s = "";
                if(StringUtils.isNotEmpty(order.getP_name())){
                    s = "【"+order.getP_name()+"】";
                }

                helper.setText(R.id.p_name3, s);
                Log.e("getP_name---->","----"+s);
                // An empty lock is saved into the order as "1", so the call handlers below also
                // see it as unlocked; "1" hides the lock icon and any other value shows it.
                if (StringUtils.isEmpty(order.getLock())){
                    order.setLock("1");
                }
                if ("1".equals(order.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                }else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }
                // Both texts are cleared first, so if a getter throws inside the try (for example
                // a null serial number) the row shows blank text instead of a recycled row's
                // values.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    // The after number is shown when present; otherwise the row falls back to the
                    // serial number.
                    if(StringUtils.isEmpty(order.getAfter_num())){
                        helper.setText(R.id.code, order.getSerial_number().toString().trim());
                    }else{
                        helper.setText(R.id.code, order.getAfter_num());
                    }
                    helper.setText(R.id.stats, Order.Companion.getTS2()[6]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //订单类型显示隐藏：
                helper.setVisible(R.id.rl_order_type, View.VISIBLE);
                switch (order.getOrli_type()) {
                    case 1:
                        //普通不显示；
                        helper.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                    case 10:
                        //夜间：
                        Glide.with(_mActivity)
                                .load(R.drawable.night_icon)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 15:
                        //40分钟送达:
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_40)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 20:
                        //60分钟送达:
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_60)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 25:
                        //90分钟送达:
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_90)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 30:
                        //120分钟送达:
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_120)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    default:
                        break;
                }
                // Same reset-then-fill pattern as above, so a failing getter leaves blank fields
                // rather than stale ones.
                helper.setText(R.id.order_manage_name, "");
                helper.setText(R.id.order_manage_phone, "");
                helper.setText(R.id.order_manage_address, "");
                helper.setText(R.id.order_manage_info2, "");
                try {
                    helper.setText(R.id.order_manage_name, order.getUser_name().toString().trim());
                    helper.setText(R.id.order_manage_phone, order.getUser_phone().toString().trim());
                    helper.setText(R.id.order_manage_address, order.getUser_address().toString().trim());
                    helper.setText(R.id.order_manage_info2, order.getGoods_name().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setEnabled(R.id.order_manage_phone, true);
                //打电话：
                helper.setOnClickListener(R.id.isCall, view -> {
                    if ("2".equals(order.getLock())) {//已锁定，不让打电话；
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        T.showShort(_mActivity, "手机号不可为空");
                    } else {
                        EventBusUtils.post(new HomeMainEvent(1, phone));
                    }
                });
                helper.setOnClickListener(R.id.order_manage_phone, view -> {
                    if ("2".equals(order.getLock())) {//已锁定，不让打电话；
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        T.showShort(_mActivity, "手机号不可为空");
                    } else {
                        EventBusUtils.post(new HomeMainEvent(1, phone));
                    }
                });
                helper.setOnClickListener(R.id.btn_dealWith, view -> {
                    Intent intent = new Intent(_mActivity, NoteActivity.class);
                    intent.putExtra("code", order.getId().toString().trim());
                    // The layout position is read when the button is clicked, not when the row was
                    // bound, so it reflects the row's current place in the list.
                    intent.putExtra("position", helper.getLayoutPosition());
                    intent.putExtra("type", "1");
                    intent.putExtra("index", 6);
                    intent.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
                    _mActivity.startActivity(intent);
                });
                if (order.getScore() != null) {
                    score1 = order.getScore().getType1();
                    score3 = order.getScore().getType2();
                    // The average is shown only when both scores are non-zero, for example 4 and 5
                    // gives 4.5. Otherwise the row shows as not scored.
                    if (score1 != 0 && score3 != 0) {
                        avgScore = (score1 + score3) / 2;
                        helper.setText(R.id.score_num, String.valueOf(avgScore));
                        helper.setTextSize(R.id.score_num, 22);
                    } else {
                        helper.setTextSize(R.id.score_num, 12);
                        helper.setText(R.id.score_num, "未评分");
                    }
                } else {
                    helper.setTextSize(R.id.score_num, 12);
                    helper.setText(R.id.score_num, "未评分");
                }
                // The tapped order and index 6 are written to Hawk before the detail screen
                // starts, since the Intent carries no extras.
                helper.getItemView().setOnClickListener(view -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 6);
                    startActivity(intent);
                });
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order goods;
                    try {
                        goods = getAll().get(position);
                        // A bad position or an empty or null id makes the method return before any
                        // time is computed, so that row's countdown is left as it was.
                        if (StringUtils.isEmpty(goods.getId().toString())) return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // 计算时间 根据创建时间计算
                    try {
                        String create_time = goods.getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            //说明空数据
                            Logger.d("0接单时间有null:");
                            create_time = sTime;
                        }
                        startTime = Timestamp.valueOf(create_time);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        goods.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        if (StringUtils.isEmpty(goods.getOrders_time())) {
                            // A missing orders time is set to now and saved into the order, so
                            // later binds of this row reuse that fixed time rather than moving
                            // forward.
                            goods.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + goods.getOrders_time());
                            endTime = Timestamp.valueOf(goods.getOrders_time());
                        } else {
                            endTime = Timestamp.valueOf(goods.getOrders_time());

                        }
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + goods.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        // An orders time that cannot be parsed is likewise replaced by now in the
                        // order itself, which keeps the next bind from failing the same way.
                        goods.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(goods.getOrders_time());
                        e.printStackTrace();
                    }
                    adapterHelper.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
                    if (StringUtils.isEmpty(goods.getId().toString())) return;
                    adapterHelper.bindData(goods);
                    if (startTime == null) return;
                }
            }

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Items and contents are both judged by serial number alone, so an order whose
                // other fields change but whose serial number stays the same counts as unchanged.
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
                Order goods = (Order) adapterHelper.getBean();
                if (goods != null) {
                    // Dropping the entry keyed by the order id stops the timer from writing into a
                    // holder that now shows another row.
                    mCountdownVHList.remove(goods.getId());
                }
            }
        };
        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvOrderList.setLayoutManager(manager);
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Registering the listener last means a pull gesture can only reach onRefresh after the
        // adapter and list are fully set up.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // An automatic refresh starts only when the list is empty, so coming back to a tab that
        // already has data keeps it without a new request.
        if (adapter != null && isVisible) {
            if (mRefreshLayout != null) {
                if (adapter.getAll() == null || adapter.getSize() <= 0) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops any refresh spinner when the tab is hidden, so it is not left spinning.
        endRefreshing(mRefreshLayout);
    }

    /**
     * Ticks every 500 ms from the first moment; the Timer thread only posts the runnable to
     * mHandler, so the view updates run on that handler's looper.
     */
    public void startRefreshTime() {
        //已经开始了则不执行
        if (!isCancel) return;
        if (mTimer != null) {
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    /**
     * Sets isCancel back to true so startRefreshTime can start a new timer later, and also clears
     * Glide's memory cache; any exception is printed and swallowed.
     */
    public void cancelRefreshTime() {
        try {
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownVHList.size() == 0) return;
            //循环取出存在map中的view进行刷新
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int itemCode = mCountdownVHList.keyAt(i);
                    curMyViewHolder = mCountdownVHList.get(itemCode);
                    setTime6(curMyViewHolder);
                }
            }
        }
    };

    /**
     * Repeats the bind-time calculation for one holder; unlike onBindViewHolder, an empty orders
     * time uses now without saving it, so the shown duration grows with each call. It ends by
     * calling cancelRefreshTime.
     */
    private void setTime6(RecyclerAdapterHelper curMyViewHolder) {
        if (!(curMyViewHolder.getBean() == null)) {
            // 计算时间 根据创建时间计算
            try {
                String create_time = ((Order) curMyViewHolder.getBean()).getCreate_time();
                if (StringUtils.isEmpty(create_time)) {
                    //说明空数据
                    Logger.d("创建时间有null:");
                    create_time = sTime;
                }
                startTime = Timestamp.valueOf(create_time);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) curMyViewHolder.getBean()).setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }
            try {
                if (StringUtils.isEmpty(((Order) curMyViewHolder.getBean()).getOrders_time())) {
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(((Order) curMyViewHolder.getBean()).getOrders_time());

                }
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) curMyViewHolder.getBean()).setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }

            curMyViewHolder.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
        }
        cancelRefreshTime();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are unbound stops the bus from delivering events to
        // fields that unbind is about to set to null.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 接收：tab刷新：
     */
    @Subscribe
    public void onTabRefresh(MyRefreshEvent event) {
        // Only this exact flag value starts a refresh; events carrying other flags are ignored
        // here.
        if (event.flag == -15793963) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 接收:加载更多
     *
     * @param event
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Only the visible tab applies the load-more switch, since every tab fragment receives the
        // same event.
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // The page number goes up before the request; if the reply reports an exception or cancel,
        // OnLoadListEvent moves it back down.
        mPageIndex++;
        toRequest();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        // Resetting to page 1 makes the reply replace the list; with no user info no request is
        // sent, and the spinner is stopped after a toast.
        mPageIndex = 1;
        if (adapter != null) {
            if (MainActivity.getUserInfo() != null) {
                toRequest();
            } else {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
            }
        }
    }

    /**
     * 接收:获取列表结果
     *
     * @param event
     */
    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        switch (event.index) {
            // Only replies carrying the index that toRequest posts are handled here, and only
            // while this tab is visible.
            case 1057947846:
                if (!isVisible) return;
                //防止其他不可见页面接收到事件
                boolean rollBack = false;
                switch (event.code) {
                    // On page 1 the list is cleared and the empty-data view is shown or hidden
                    // based on the result size; later pages are just appended.
                    case SUCCESS:    //成功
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
                    // An exception clears page 1 and updates the empty view the same way, but adds
                    // no rows.
                    case EXCEPTION: //异常：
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
                        rollBack = true;
                        break;
                    case CANCEL:   //取消了：
                        Logger.i("请求已经取消了");
                        rollBack = true;
                        break;
                }
                // Page 1 ends the refresh spinner; later pages end the load-more spinner and undo
                // the page increment on failure or cancel. For example, if page 3 fails,
                // mPageIndex goes back to 2, so the next load-more asks for page 3 again.
                if (mPageIndex == 1) {
                //刷新
                endRefreshing(mRefreshLayout);
            } else {
                endLoadingMore(mRefreshLayout);
                if (rollBack) mPageIndex--;
            }
        break;
            default:
                // Replies with any other index only stop whichever spinner is running.
                if (mRefreshLayout.isRefreshing()) {
                    endRefreshing(mRefreshLayout);
                }
                if (mRefreshLayout.isLoading()) {
                    endLoadingMore(mRefreshLayout);
                }
                break;
        }
    }

    /**
     * 接收:搜索事件
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        switch (event.mIndex) {
            // "-1" opens the search popup for this list; "6" applies the criteria entered there.
            case "-1":
                //搜索用户名或单号，开始时间、结束时间
                if (event.view != null) {
                    show_searchPw("6", event.view);
                }
                break;
            case "6":
                // New criteria restart from page 1 and are kept in fields, so later load-more
                // pages use the same filters.
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;
            default:
                break;
        }
    }

    //搜索请求：
    private void toRequest() {
        // mParams is a field from the base class and is rebuilt for each request; the page number
        // travels in the LIMIT parameter.
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "6");// 订单类型
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));// 页数
        mParams.put(User.Companion.getUSERNAME(), searchName);//用户名
        mParams.put(Order.Companion.getU_PHONE(), searchPhone);//手机号
        // Empty start and end times get defaults that are saved back into the fields, so later
        // pages send the same range until a new search replaces it.
        if (StringUtils.isEmpty(searchStartTime)) {
            searchStartTime = "2016-03-01";
        }
        if (StringUtils.isEmpty(searchEndTime)) {
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        }
        mParams.put("selKey", searchIndex);//搜索类型
        mParams.put("start_time", searchStartTime);//开始时间
        mParams.put("end_time", searchEndTime);//结束时间

        EventBusUtils.post(new GetOrderEvent(1057947846, mParams));
    }
}
