/*
 * Shows a paged, searchable list of orders of type "7" in a RecyclerView inside a
 * SmartRefreshLayout, with each row showing an elapsed-time countdown view. Pull-to-refresh,
 * load-more and search events set the page index and filter fields, then toRequest posts a
 * GetOrderEvent on the event bus. The matching LoadListEvent comes back asynchronously; it
 * replaces the list on page 1 and appends on later pages. Binding a row parses the order's
 * create_time and orders_time into the shared startTime and endTime fields and shows their
 * difference. A Timer can re-run that calculation every 500 ms on the main thread for holders kept
 * in mCountdownVHList. Event bus subscription lasts from onCreateView to onDestroyView.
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

/**
 * The fragment is its own refresh and load-more listener; its fields hold paging, search and
 * timing state that both row binding and the timer write.
 */
public class OrderFragment7 extends BaseFragment implements OnRefreshLoadmoreListener {

    //类型
    private static final String ARG_TYPE="ARG_TYPE";
    /**
     * Bundle key under which newInstance stores the string array passed by the caller.
     */
    private static final String ARG_DATA="ARG_DATA";


    /**
     * Bound by ButterKnife in onCreateView; shown when the first page comes back without orders.
     */
    @BindView(R.id.not_data)
    FrameLayout notData;
    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    /**
     * Its refresh and load-more spinners are started by gestures or autoRefresh and ended in
     * OnLoadListEvent or onSupportInvisible.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    //list存放实体数据
    private List<Order> orderList = new ArrayList<>();

    /**
     * 初始化adapter 适配器
     */
    private RecyclerAdapter<Order> adapter;
    //界面跳转需要用到
    Intent intent = null;
    Bundle bundle = null;
    //第几页
    int mPageIndex = 1;
    //是否加载更多
    boolean isLoadMore = true;
    //搜索
    String searchName = "";
    /**
     * toRequest sends these filters as they are, except start and end time: when empty they are
     * filled with defaults, and those defaults stay in the fields for later requests until a
     * search event overwrites them.
     */
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";

    /** 刷新Handler */
    private Handler mHandler = new Handler();
    /** 控制刷新的线程是否暂停 */
    private boolean isCancel = true;
    /**
     * A cancelled java.util.Timer cannot be rescheduled, so startRefreshTime creates a new one on
     * each start.
     */
    private Timer mTimer;
    /**
     * Holder most recently updated by mRefreshTimeRunnable; overwritten on every pass.
     */
    private RecyclerAdapterHelper curMyViewHolder;
    /** 时间为空或解析失败时使用的默认时间 */
    String sTime = "2016-08-01 00:00:00";

    /** 所有的正在执行的倒计时ViewHolder */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Rebuilt for every row in convert, so it only holds the last row's settings.
     */
    DynamicConfig.Builder config;
    /**
     * Scratch values shared by all rows; each convert call overwrites them before use.
     */
    double score1;
    double score3;
    double avgScore;

    /**
     * Arguments must be set before the fragment is attached, which is why they are packed here
     * rather than passed through a constructor.
     */
    public static OrderFragment7 newInstance(int type, String[] str){//设置静态对象

        Bundle bundle=new Bundle();

        final OrderFragment7 fragment =new OrderFragment7();

        bundle.putInt(ARG_TYPE,type);
        bundle.putStringArray(ARG_DATA,str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to drop the view references.
     */
    Unbinder unbinder;
    /**
     * 用时相关
     */
    Timestamp startTime;    // 订单创建时间
    /**
     * Shared by onBindViewHolder and setTime6; each call overwrites both, so they are only
     * meaningful right after being computed.
     */
    Timestamp endTime;      // 订单某个阶段创建时间
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.tab_fragment6_layout, container,false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView, so subscriber methods only receive
        // events while the view exists.
        EventBusUtils.register(this);

        // init uses the bound views, so it must run after ButterKnife.bind.
        init();
        return view;
    }

    @Subscribe
    public void refreshEvent(MyRefreshEvent event){
        // Only this one flag value starts a refresh here; any other MyRefreshEvent is ignored by
        // this method.
        if (event.flag == -15793964) {
            beginRefreshing(mRefreshLayout);
        }
    }


    /**
     * Builds the adapter and wires the RecyclerView and refresh layout; it must run after the
     * views are bound.
     */
    private void init() {
        final  LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCountdownVHList = new SparseArray<>();
        // Rows use fragment7_item_layout. The adapter wraps orderList, which adapter.clear and
        // addAll change when results arrive.
        adapter = new RecyclerAdapter<Order>(_mActivity,orderList, R.layout.fragment7_item_layout) {
            /**
             * 数据变更替换
             */
            @Override
            protected void convert(RecyclerAdapterHelper helper, final Order itemData) {
                // Shows days and hours in the countdown view, so elapsed times over 24 hours
                // display as days.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());

                String pName = "";
                // The product name is wrapped in brackets only when present; otherwise the field
                // is set to an empty string so a recycled row does not keep an old name.
                if (StringUtils.isNotEmpty(itemData.getP_name())) {
                    pName = "【" + itemData.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, pName);
                Log.e("getP_name---->", "----" + pName);
                // An empty lock becomes "1" in the order itself. "1" hides the locking mark, and
                // any other value shows it. The call listeners below only return early on "2", so
                // a value such as "3" shows the mark while calls still go through.
                if (StringUtils.isEmpty(itemData.getLock())) {
                    itemData.setLock("1");
                }
                if ("1".equals(itemData.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }
                // Cleared first so that if a getter below throws, the recycled row shows empty
                // text rather than the previous order's values.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    // after_num, when present, is shown instead of the serial number.
                    if (StringUtils.isEmpty(itemData.getAfter_num())) {
                        helper.setText(R.id.code, itemData.getSerial_number().toString().trim());
                    } else {
                        helper.setText(R.id.code, itemData.getAfter_num());
                    }
                    // order_action is used as an index into the getTS2 array. An out-of-range
                    // value throws, and the catch block below swallows it, leaving the status text
                    // empty.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[itemData.getOrder_action()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 订单推送类型

                helper.setVisible(R.id.rl_order_type, View.VISIBLE);
                switch (itemData.getOrli_type()) {
                    case 1:
                        // 无提示语
                        helper.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                    case 10:
                        // 夜班单
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 15:
                        // 40分钟提醒
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 20:
                        // 60分钟提醒
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 25:
                        // 90分钟提醒
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 30:
                        // 120分钟提醒
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.order_type));
                        break;

                }

                // Reset before the try for the same reason as above. If one getter returns null,
                // its toString throws and the fields after it stay empty. For example, a null
                // phone leaves the name set but phone, address and goods blank.
                helper.setText(R.id.order_manage_name, "");
                helper.setText(R.id.order_manage_phone, "");
                helper.setText(R.id.order_manage_address, "");
                helper.setText(R.id.order_manage_info2, "");
                try {
                    helper.setText(R.id.order_manage_name, itemData.getUser_name().toString().trim());
                    helper.setText(R.id.order_manage_phone, itemData.getUser_phone().toString().trim());
                    helper.setText(R.id.order_manage_address, itemData.getUser_address().toString().trim());
                    helper.setText(R.id.order_manage_info2, itemData.getGoods_name().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setEnabled(R.id.order_manage_phone, true);
                // 回电
                helper.setOnClickListener(R.id.isCall, v1 -> {
                    if ("2".equals(itemData.getLock())) {
                        return;
                    }
                    String user_phone = itemData.getUser_phone();
                    if (StringUtils.isEmpty(user_phone)) {
                        T.showShort(_mActivity, "手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1,user_phone));
                });

                // Same behaviour as the isCall button, so tapping the phone text also triggers the
                // call event.
                helper.setOnClickListener(R.id.order_manage_phone, v1 -> {
                    if ("2".equals(itemData.getLock())) {
                        return;
                    }
                    String user_phone = itemData.getUser_phone();
                    if (StringUtils.isEmpty(user_phone)) {
                        T.showShort(_mActivity, "手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1,user_phone));
                });
                // 申请完成按钮
                helper.setText(R.id.btn_result, "申请完成");
                // Opens SaleHelpActivity with the order id as "code" and hasUpload set to false.
                helper.setOnClickListener(R.id.btn_result, v2 -> {
                    String s = itemData.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    intent.putExtra("code", s);
                    intent.putExtra("hasUpload", false);
                    _mActivity.startActivity(intent);
                });

                // 设置评分
                if (itemData.getScore() != null) {
                    // 有数据
                    score1 = itemData.getScore().getType1();
                    score3 = itemData.getScore().getType2();
                    // A rating is shown only when both values are non-zero, as their mean in
                    // larger text. For example, 4 and 5 show "4.5" at size 22, while 0 and 5 show
                    // "未评分" at size 12.
                    if (score1 == 0 || score3 == 0 ){
                        helper.setTextSize(R.id.score_num, 12);
                        helper.setText(R.id.score_num, "未评分");
                    } else {
                        avgScore = (score1 + score3) / 2.0;
                        helper.setText(R.id.score_num, String.valueOf(avgScore));
                        helper.setTextSize(R.id.score_num, 22);
                    }
                } else {
                    // 没有数据
                    helper.setTextSize(R.id.score_num, 12);
                    helper.setText(R.id.score_num, "未评分");

                }
                // 跳转详情
                helper.getItemView().setOnClickListener(v -> {
                    // The order object is handed to the detail screen through Hawk storage rather
                    // than intent extras, together with the index value 7.
                    Intent intent1 = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, itemData);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 7);
                    startActivity(intent1);
                });
            }
            /**
             * 刷新/加载数据
             */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder helper, int position) {
                // Runs after the base binding. It computes the countdown value and attaches the
                // order to the holder.
                super.onBindViewHolder(helper, position);
                final RecyclerAdapterHelper adapterHelper = getAdapterHelper(helper);
                if (getSize() > 0) {
                    Order order = null;
                    try {
                        // If the position lookup fails or the id is empty, binding stops here, so
                        // bindData is skipped and the holder has no bean.
                        order = getAll().get(position);
                        if (StringUtils.isEmpty(order.getId().toString())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // An empty create_time falls back to sTime. A value Timestamp.valueOf
                        // cannot parse (it needs the yyyy-mm-dd hh:mm:ss form) also falls back to
                        // sTime, and that default is written back into the order.
                        String create_time = order.getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("0接单时间有null:" );
                            create_time = sTime;
                        }
                        startTime = Timestamp.valueOf(create_time);

                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        // 时间转换异常，给个默认时间
                        e.printStackTrace();
                    }

                    try {
                        // An empty or unparsable orders_time is replaced with the current time,
                        // and that time is written into the order. Later binds of the same order
                        // therefore reuse that fixed moment instead of the time of the new bind.
                        String orders_time = order.getOrders_time();
                        if (StringUtils.isEmpty(orders_time)) {
                         order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + order.getOrders_time());
                            endTime = Timestamp.valueOf(order.getOrders_time());
                        } else {
                            endTime = Timestamp.valueOf(order.getOrders_time());
                        }
                    } catch (IllegalArgumentException e) {
                         Logger.d("售后3----" + order.getOrders_time());
                         Logger.d("时间转换异常:" + e.getMessage());
                         order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                         endTime = Timestamp.valueOf(order.getOrders_time());
                        // 时间转换异常，给个默认时间
                        e.printStackTrace();
                    }


                    // Elapsed milliseconds from creation to orders_time. For example, 10:00:00 to
                    // 10:45:30 on the same day gives 2,730,000, which the countdown view shows.
                    adapterHelper.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
                    if (StringUtils.isEmpty(order.getId().toString())) {
                        return;
                    }
                    // Attaching the order lets onViewRecycled and setTime6 read it back through
                    // getBean.
                    adapterHelper.bindData(order);
                    if (startTime == null) {
                        return;
                    }
                 }
            }

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Both identity and content checks compare only serial_number, so an order whose
                // other fields changed still counts as unchanged during diffing.
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder helper) {
                super.onViewRecycled(helper);
                final RecyclerAdapterHelper adapterHelper = getAdapterHelper(helper);

                final Order bean = (Order) adapterHelper.getBean();
                if (bean != null)
                    mCountdownVHList.remove(bean.getId());
            }


        };

        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        // Adds a 20-unit dark gray gap between rows.
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvOrderList.setLayoutManager(manager);
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pulling down calls onRefresh and dragging up calls onLoadmore on this fragment.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }


    @Subscribe
    public void onTabRefresh(MyRefreshEvent event){
        // Responds to a different flag value than refreshEvent. autoRefresh shows the spinner and
        // then calls onRefresh.
        if(event.flag == -15793963 && mRefreshLayout != null ){
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        //列表为空时自动刷新
        if(adapter!=null && isVisible && mRefreshLayout != null) {
            if (adapter.getAll() == null || adapter.getSize() <= 0 ){
                mRefreshLayout.autoRefresh();
            }
        }
    }
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }
/**
     * 加载更多
     * @param event
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event){
        // Ignored while hidden; otherwise the flag from the event turns the load-more gesture on
        // or off.
        if(!isVisible)return;
        isLoadMore=event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","加载更多");
        // Moves to the next page before requesting; OnLoadListEvent moves it back if that request
        // fails.
        mPageIndex++;
        toRequest();
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","刷新");
        // A refresh always restarts at page 1. Without user info it stops the spinner and sends no
        // request.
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
    /**
     * 请求数据回来
     * @param event
     */
    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        // Events carrying another index only stop any spinner here and leave the list untouched.
        // Events carrying the index set by toRequest update the list, but only while the fragment
        // is visible.
        if (event.index != 1057947847) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }
            if (mRefreshLayout.isLoading()) {
                endLoadingMore(mRefreshLayout);
            }
        } else {
            if(!isVisible)return;
            boolean failed = false;
            switch (event.code) {
                case SUCCESS:
                    // On page 1 the list is replaced and the empty view follows whether orders
                    // arrived; later pages only append.
                    if (mPageIndex == 1) {
                        adapter.clear();
                        if (event.orders != null && event.orders.size() > 0) {
                            notData.setVisibility(View.GONE);
                        } else notData.setVisibility(View.VISIBLE);
                    }
                    adapter.addAll(event.orders);
                    break;
                // A cancelled request leaves the list as it was and counts as a failure for the
                // page rollback.
                case CANCEL:
                    Logger.i("请求已经取消了");
                    failed = true;
                    break;
                case EXCEPTION:
                    // On page 1 the list is cleared and the empty view is shown unless the event
                    // carried orders. Those orders are not added, though.
                    if (mPageIndex == 1) {
                        adapter.clear();
                        if (event.orders != null && event.orders.size() > 0) {
                            notData.setVisibility(View.GONE);
                        } else notData.setVisibility(View.VISIBLE);
                    }
                    T.showShort(_mActivity, "数据获取失败");
                    Logger.e("请求异常");
                    failed = true;
                    break;
            }

            // Page 1 means a refresh was running, so that spinner is ended; otherwise the
            // load-more spinner is.
            if (mPageIndex == 1) endRefreshing(mRefreshLayout);
            else endLoadingMore(mRefreshLayout);
            // Rolls back a failed load-more. For example, if loading page 3 fails, the index
            // returns to 2, so the next load-more asks for page 3 again. Page 1 never drops below
            // 1.
            if (failed && mPageIndex > 1) mPageIndex--;
        }
    }
    /**
     * 点击事件搜索
     * @param event
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event){
        if(!isVisible)return;
        // "-1" opens the search popup for tab "7" when a view is given. "7" stores the filters and
        // requests page 1. Any other index is ignored.
        switch (event.mIndex){
            case "-1":
                if(event.view!=null){
                    show_searchPw("7",event.view);
                }
                break;
            case "7":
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

    /**
     * 设置请求参数并请求订单列表
     */
    private void toRequest(){
        // The page number goes under the LIMIT key. The request is tagged with the same index that
        // OnLoadListEvent checks, and its answer arrives later as a LoadListEvent.
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(),"7");
        mParams.put(Order.Companion.getLIMIT(),String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(),searchName);
        mParams.put(Order.Companion.getU_PHONE(),searchPhone);
        if (StringUtils.isEmpty(searchStartTime)) {
            // Defaults fill empty dates, so every request sends a start and an end date. The end
            // date is today's date at the moment of that request.
            searchStartTime = "2016-03-01";
        }
        if (StringUtils.isEmpty(searchEndTime)) {
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        }
        mParams.put("selKey",searchIndex);
        mParams.put("start_time",searchStartTime);
        mParams.put("end_time",searchEndTime);
        EventBusUtils.post(new GetOrderEvent(1057947847,mParams));
    }


    public void startRefreshTime() {
        // The isCancel guard stops a second timer from starting while one is active.
        if (!isCancel) {
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        // The task starts immediately and repeats every 500 ms. It runs on the Timer thread, so it
        // posts to the main-thread Handler before touching views.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    public void cancelRefreshTime() {
        // Besides stopping the timer, it clears Glide's memory cache. Setting isCancel lets
        // startRefreshTime run again, and removing callbacks drops any pass already posted.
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

    /** 刷新显示Runnable */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns early when no holders are registered, which avoids taking the lock.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    // Walks the SparseArray by position and reads each holder through its key.
                    final int key = mCountdownVHList.keyAt(i);
                    OrderFragment7.this.curMyViewHolder = mCountdownVHList.get(key);
                    OrderFragment7.this.setTime6(OrderFragment7.this.curMyViewHolder);
                }
            }
        }
    };


    /**
     * Repeats the time parsing from onBindViewHolder for one holder. An empty orders_time uses the
     * current time without saving it, so the shown value grows with each pass. An unparsable
     * orders_time is replaced with the current time in the order.
     */
    private void setTime6(RecyclerAdapterHelper adapterHelper) {
        final Order order = (Order) adapterHelper.getBean();
        if (order != null) {
            try {
                String create_time = order.getCreate_time();
                if (StringUtils.isEmpty(create_time)) {
                    Logger.d("创建时间有null:");
                    create_time = sTime;
                }
                startTime = Timestamp.valueOf(create_time);

            } catch (
                    IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                order.setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                // 时间转换异常，给个默认时间
                e.printStackTrace();
            }
            try {
                String orders_time = order.getOrders_time();
                if (StringUtils.isEmpty(orders_time)) {
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(order.getOrders_time());
                }
            } catch (
                    IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                // 时间转换异常，给个默认时间
                e.printStackTrace();
            }

            // Same elapsed-milliseconds value as at bind time, recomputed with the latest end
            // time.
            adapterHelper.setUpdateShow(R.id.cv_countdownView,  endTime.getTime() - startTime.getTime());

        }
        cancelRefreshTime();
    }
    @Override
    public void onDestroyView() {
        // Unregisters first so no event reaches views that are about to be unbound, then stops the
        // timer before releasing the views.
        EventBusUtils.unregister(this);
        cancelRefreshTime();
        unbinder.unbind();

        super.onDestroyView();
    }

}
