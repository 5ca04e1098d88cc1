/*
 * Shows a paged list of orders in a RecyclerView with pull-to-refresh and load-more, and ticks a
 * per-item timer view once a second while the fragment is visible. The fragment never fetches data
 * itself: toRequest posts a GetOrderEvent carrying the page number and search filters, and the
 * answer returns as a LoadListEvent with the same index. That event clears or appends to the
 * adapter and ends the refresh or load-more spinner. Bound item views are registered in
 * mCountdownVHList by order id when bound and removed when recycled. A Timer posts
 * mRefreshTimeRunnable through mHandler each second, and that runnable walks the map to redraw
 * each registered timer. Search, load-more and order-change events arrive over EventBus and reset
 * the page index, update the filters or start a refresh.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.webview.NoticeDatailActivity;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.models.task.GetInstallerTask;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.popwindow.PromptViewHelper;
import com.bribedor.fastpower.myokgo.MyRequestHelper;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.myokgo.callback.ErrorCallback;
import com.bribedor.fastpower.myokgo.mode.IResponse;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.shizhefei.task.TaskHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the SmartRefreshLayout listener, so onRefresh and onLoadmore are the two entry
 * points for user-driven reloads.
 */
public class OrderFragment1 extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Bundle keys used by newInstance to store the type and the string array.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    private RecyclerAdapter<Order> adapter;
    /**
     * Rebuilt for every bound item in convert, so only the last built value stays in this field.
     */
    DynamicConfig.Builder config;
    /**
     * Backing list handed to the adapter in init; the adapter's clear and addAll calls change what
     * is shown.
     */
    private List<Order> orderList = new ArrayList<>();

    /**
     * Overwritten on every bind, so after scrolling it holds the reward of whichever item was
     * bound last.
     */
    String switchMoney = "";
    /**
     * Set by the deal-with and refuse buttons to the id of the order that was clicked most
     * recently.
     */
    String orderId = "";
    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment, so Timer
     * ticks posted through it run on that thread, not on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer;
    /**
     * True while no timer is running; startRefreshTime checks it so repeated visibility callbacks
     * do not stack several timers.
     */
    private boolean isCancel = true;
    /**
     * Fallback creation time used when an order's create_time is empty or will not parse; it is in
     * the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf accepts.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * Maps order id to the view helper currently showing that order; onBindViewHolder adds to it,
     * onViewRecycled removes from it, and the timer runnable reads it.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Only a loop variable for the timer runnable; it points at the last helper that was
     * refreshed.
     */
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Replaced with a new instance on every bind, so the backInfo popup uses whichever instance
     * was created last.
     */
    PromptViewHelper viewHelper;
    TaskHelper<Object> getInstallerHelper;
    /**
     * Page number sent under the LIMIT key. It is 1 on refresh and search, goes up by one on
     * load-more, and goes back down by one when a later page fails.
     */
    int mPageIndex = 1;
    /**
     * Mirrors the last LoadMoreEvent and is pushed into the refresh layout's load-more switch.
     */
    boolean isLoadMore = true;
    /**
     * Search filters sent by toRequest; they keep their values between requests until a new search
     * event replaces them.
     */
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";

    /**
     * Builds the fragment with its arguments stored in the Bundle, the usual way to keep them
     * across fragment recreation.
     */
    public static OrderFragment1 newInstance(int type, String[] data) {
        Bundle args = new Bundle();
        OrderFragment1 fragment = new OrderFragment1();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the stored isOther flag is set (default false), the stored phone is preset as the
        // phone filter, so the first request is already narrowed to that phone.
        if (Hawk.get("isOther", false)) { //不是当前用户登录
            searchPhone = Hawk.get("phone");
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment1_layout, container, false);
        // Binding must come before init, because init uses rvOrderList and mRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBusUtils.register(this);
        init();

        // LoadSir wraps the list; tapping its empty or error status view calls autoRefresh, which
        // reaches onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, view1 -> mRefreshLayout.autoRefresh());
        return view;
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCountdownVHList = new SparseArray();
        getInstallerHelper = new TaskHelper<>();
        // Each row shows an order, its lock state, a running timer, a note count and action
        // buttons, and wires clicks back to this fragment's fields.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment1_item_layout) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order item) {
                Order order = item;


                    // Day and hour units are switched on for the timer view on every bind.
                    config = new DynamicConfig.Builder()
                            .setShowHour(true)//显示小时
                            .setShowDay(true);//显示天数
                    //倒计时的时间，添加到config中
                    helper.setDynamicShow(R.id.cv_countdownView, config.build());

                // The product name is wrapped in corner brackets only when present; otherwise the
                // field is cleared to an empty string.
                String newP_name = "";
                if (StringUtils.isNotEmpty(order.getP_name())) {
                    newP_name = "【" + order.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, newP_name);
                Log.e("getP_name---->", "----" + newP_name);
                // An order with no lock value is treated as "1" (unlocked), and that value is
                // written back into the Order object.
                if (StringUtils.isEmpty(order.getLock())) {
                    order.setLock("1");
                }

                // Lock "1" enables the row and both buttons with normal colours; any other value
                // shows the locking marker, disables them and uses the disabled backgrounds.
                if ("1".equals(order.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                    helper.getItemView().setEnabled(true);
                    helper.setEnabled(R.id.btn_dealWith, true);
                    helper.setEnabled(R.id.refuse_Track, true);
                    helper.setTextColor(R.id.refuse_Track, getResources().getColor(R.color.title_min_color));
                    helper.setBackgroundRes(R.id.btn_dealWith, R.drawable.bg_red);
                    helper.setBackgroundRes(R.id.refuse_Track, R.drawable.border_input_focused);

                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                    helper.getItemView().setEnabled(false);
                    helper.setEnabled(R.id.btn_dealWith, false);
                    helper.setEnabled(R.id.refuse_Track, false);
                    helper.setTextColor(R.id.refuse_Track, getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.btn_dealWith, R.drawable.bg_disable);
                    helper.setBackgroundRes(R.id.refuse_Track, R.drawable.bg_disable);
                }


                // Both texts are cleared first, so a recycled row does not keep the previous
                // order's serial or status if a line in the try block throws.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    helper.setText(R.id.code, order.getSerial_number().toString().trim());
                    // order_action is treated as 1-based. A value of 0 or one past the end of TS2
                    // throws, the catch below swallows it, and the status text stays empty.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[ order.getOrder_action() - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //订单类型图标
                switch (order.getOrli_type()) {
                    // Type codes map to icons; for any other orli_type no image load is issued in
                    // this pass.
                    case 1://普通单（白单）
                        Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 10://夜间单
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 15://40分钟单
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 20://60分钟单
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 25://90分钟单
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 30://120分钟单
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;

                }

                // Any exception while formatting the name, address or goods text is printed and
                // the row is still bound.
                try {
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getUser_name()));
                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(order.getUser_address()));
                    helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(order.getGoods_name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The count is shown capped at 99+, so 150 shows as 99+ and 7 shows as 7; the
                // number is red only when the row is unlocked.
                if (order.getComm_num() != null) {
                    int comm_num = Integer.valueOf(order.getComm_num().toString().trim());
                    if ("1".equals(order.getLock())) {
                        if (comm_num > 99) {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>99+</font>)"));
                        } else {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + comm_num + "</font>)"));
                        }
                    } else {
                        if (comm_num > 99) {
                            helper.setText(R.id.notes, "订单备注(99+)");
                        } else {
                            helper.setText(R.id.notes, "订单备注(" + comm_num + ")");
                        }
                    }

                } else {
                    // A null count is shown as zero.
                    helper.setText(R.id.notes, "订单备注(" + 0 + ")");
                }
                // Opens the notes screen with the order id, the row's adapter position and fixed
                // type and index extras, plus the logged-in user's id.
                helper.setOnClickListener(R.id.notes, view -> {
                    //订单备注
                    Intent intent = new Intent(_mActivity, NoteActivity.class);
                    intent.putExtra("code", order.getId().toString().trim());
                    intent.putExtra("position", helper.getLayoutPosition());
                    intent.putExtra("type", "0");
                    intent.putExtra("index", 1);
                    intent.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
                    _mActivity.startActivity(intent);
                });
                // Fetches the system info text on each tap and shows it in a popup anchored to
                // tv_backInfo, but only when the response data is a non-empty string.
                helper.setOnClickListener(R.id.fl_backInfo, view -> {
                    HttpParams params = new HttpParams();
                    MyRequestHelper.Companion.getInstance().getRequest(HttpHelper.getSystemInfo(), params, new StringCallback() {
                        @Override
                        public void onError(Response<IResponse> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onResponse(Response<IResponse> response) {
                            super.onResponse(response);
                            if (response.body().data != null) {
                                String result = (String) response.body().data;
                                if (StringUtils.isNotEmpty(result)) {
                                    viewHelper.show(helper.getView(R.id.tv_backInfo), result);
                                }
                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
                });
                helper.setText(R.id.order_manage_hour, "接单耗时：");

                // An asterisk in the reward is shown as a plus, so 5*3 is displayed as 5+3; with
                // no reward the whole reward block is hidden.
                if (StringUtils.isNotEmpty(order.getReward())) {
                    helper.setVisible(R.id.find_order_money, View.VISIBLE);
                    switchMoney = order.getReward().replace("*", "+");
                    helper.setText(R.id.setMoney, switchMoney);
                } else {
                    helper.setVisible(R.id.find_order_money, View.GONE);
                }

                // The customer phone is disabled and replaced by a hint, and the call icon is
                // hidden.
                helper.setEnabled(R.id.order_manage_phone, false);
                helper.setVisible(R.id.isCall, View.GONE);
                helper.setText(R.id.order_manage_phone, " 接单后可见！");


                // Passes the order and an index of 1 to the detail screen through Hawk storage
                // instead of intent extras.
                helper.getItemView().setOnClickListener(view -> {
                    //可以接单的详情
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    int index = 1;//在订单列表中跳到订单详情
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, index);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    startActivity(intent);
                });

                // Builds a four-line text of serial, customer, address and goods and copies it.
                // The dialog is kept in copyDialog so onOrderChangeEvent can dismiss it, and it is
                // shown only if the copy succeeded.
                helper.getItemView().setOnLongClickListener(view -> {
                    String copyInfo = "单号：" + StringHelper.Companion.getInstance().getString(order.getSerial_number())
                            + "\n客户信息：" + StringHelper.Companion.getInstance().getString(order.getUser_name())
                            + "\n地址：" + StringHelper.Companion.getInstance().getString(order.getUser_address())
                            + "\n商品信息：" + StringHelper.Companion.getInstance().getString(order.getGoods_name());
                    boolean b = StringUtils.copy(copyInfo, _mActivity);
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (b) {
                        copyDialog.show();
                    }
                    // Returning true consumes the long press, so releasing the touch does not
                    // also deliver the item click.
                    return true;
                });
                // Starts GetInstallerTask for this order through the shared TaskHelper, and gives
                // the callback the tapped button view.
                helper.setOnClickListener(R.id.btn_dealWith, view -> {
                    //直接处理
                    orderId = String.valueOf(order.getId());
                    getInstallerHelper.execute(new GetInstallerTask(orderId), new GetInstallerCallback(_mActivity, (TextView) view, orderId, null));

                });
                // Opens the notice screen with a fixed type extra and the order id.
                helper.setOnClickListener(R.id.refuse_Track, view -> {
                    orderId = String.valueOf(order.getId());
                    Intent intent = new Intent(_mActivity, NoticeDatailActivity.class);
                    intent.putExtra("type", -5308205);
                    intent.putExtra("-5308204", orderId);
                    startActivity(intent);
                });
            }

            // After the base bind, parses the order's creation time and refreshes the row's timer
            // at once. It then binds the order to the helper and registers the helper for the
            // per-second ticks.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A new popup helper is made on every bind and replaces the field.
                viewHelper = new PromptViewHelper(_mActivity);
                RecyclerAdapterHelper myViewHelper = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order order = null;
                    try {
                        order = getAll().get(position);
                        // Rows whose order cannot be read or has an empty id are not registered
                        // for ticking.
                        if (StringUtils.isEmpty(order.getId().toString())) return;

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // An empty time falls back to sTime. A value Timestamp.valueOf rejects, such
                    // as one with no time part, is replaced by sTime in the order itself, so later
                    // ticks parse it without error.
                    try {
                        String createTime = order.getCreate_time();
                        if (StringUtils.isEmpty(createTime)) {
                            Logger.d("0接单时间有null:");
                            createTime = sTime;
                        }
                        startTime = Timestamp.valueOf(createTime);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    // Writes to the shared startTime field, which the timer runnable also
                    // overwrites on each tick.
                    myViewHelper.refreshTime(R.id.cv_countdownView, startTime.getTime());//不足的补齐

                    if (StringUtils.isEmpty(order.getId().toString())) return;
                    myViewHelper.bindData(order);
                    if (startTime == null) return;
                    // Only orders with a creation time after the epoch are ticked; the order id is
                    // the key, so a second row bound to the same id replaces the first.
                    if (startTime.getTime() > 0) {
                        // Uses the same lock object as the loop in mRefreshTimeRunnable.
                        synchronized (mCountdownVHList) {
                            mCountdownVHList.put(order.getId(), myViewHelper);
                        }
                    }
                }
            }

            // Identity is decided by serial number alone.
            @Override
            protected boolean areItemsTheSame(Order item, Order item2) {


                return item.getSerial_number().equals(item2.getSerial_number());

            }

            // Content equality also compares only the serial number, so two orders with the same
            // serial are treated as unchanged.
            @Override
            protected boolean areContentsTheSame(Order item, Order item2) {

                return item.getSerial_number().equals(item2.getSerial_number());

            }

            // Unregisters the order from ticking when its view is recycled, so the timer stops
            // updating a view that is about to show another order.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                RecyclerAdapterHelper viewHelper = getAdapterHelper(holder);
                Order bean = (Order) viewHelper.getBean();
                if (bean == null) {
                    return;
                }

                mCountdownVHList.remove(bean.getId());
            }
        };
        // The list is given a fixed size, nested scrolling is turned off and a 20-unit gray spacer
        // is drawn between items before the adapter is attached.
        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.GRAY));
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both refresh and load-more gestures are sent to this fragment's onRefresh and
        // onLoadmore.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * On becoming visible, starts an automatic refresh only when the list is empty, and always
     * restarts the one-second timer.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e("aaaaaa", "刷新1" + isVisible);
        if (adapter != null && isVisible) {
            if (adapter.getAll() == null || (adapter.getSize() <= 0)) {
                if (mRefreshLayout != null)
                    mRefreshLayout.autoRefresh();
            }
            startRefreshTime();
        }
    }

    /**
     * Stops the timer and ends any refresh still running, so a hidden tab does not keep a spinner
     * going.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        cancelRefreshTime();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRefreshTime();
    }

    /**
     * Does nothing if a timer is already running. Otherwise it starts one that fires immediately
     * and then every 1000 ms, and each tick only posts the runnable to mHandler.
     */
    public void startRefreshTime() {
        if (!isCancel) {
            return;
        }

        if (mTimer != null) {
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        int delay = 0;
        int period = 1000;
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, delay, period);
    }

    /**
     * Removes pending ticks, clears Glide's memory cache, marks the timer as cancelled and stops
     * it; any exception is printed and ignored.
     */
    public void cancelRefreshTime() {
        try {
            mHandler.removeCallbacks(mRefreshTimeRunnable);
            Glide.get(_mActivity).clearMemory();//清理内存缓存  可以在UI主线程中进行
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Timestamp startTime;

    /**
     * Each tick reparses every registered order's creation time and redraws its timer view.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i("11111111111111111111");
            // A hidden fragment stops the timer, but the current tick still runs to the end.
            if (!isVisible) {
                cancelRefreshTime();
            }

            if (mCountdownVHList.size() == 0) {
                return;
            }

            // The map is read by index inside the lock; keyAt and get give each registered helper
            // once per tick.
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(key);
                    Logger.i("3333333333333333333333333");
                    try {
                        String createTime = ((Order) curMyViewhelper.getBean()).getCreate_time();
                        if (StringUtils.isEmpty(createTime)) {
                            Logger.d("创建时间有null:");
                            createTime = sTime;
                        }
                        Logger.i("444444444444444444444444444444" + createTime);
                        startTime = Timestamp.valueOf(createTime);
                        curMyViewhelper.refreshTime(R.id.cv_countdownView, startTime.getTime());//不足的补齐
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        ((Order) curMyViewhelper.getBean()).setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                }

            }

        }
    };


    /**
     * Ignored while hidden; otherwise turns the layout's load-more gesture on or off according to
     * event.isMore.
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);

    }

    /**
     * Moves to the next page before requesting, for example from page 2 to 3; a failure in
     * OnLoadListEvent moves it back.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        mPageIndex++;
        toRequest();
    }

    /**
     * Resets to page 1. If no user is logged in, it shows a toast and stops the spinner without
     * sending a request.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新1");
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
     * Only index 1057947841, the one toRequest posts, changes the list; any other index just stops
     * whichever spinner is running.
     */
    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {//结束刷新
        switch (event.index) {
            case 1057947841:
                if (!isVisible) return;
                // Switches the LoadSir view back to content before the result is applied; an empty
                // or error state is set after it when needed.
                PostUtil.postSuccessDelayed(mBaseLoadService);
                switch (event.code) {
                    case SUCCESS:
                        // Page 1 replaces the list; an empty or null first page switches to the
                        // empty state.
                        if (mPageIndex == 1) {
                            adapter.clear();
                            if (event.orders == null || event.orders.size() <= 0) {
                                //空数据
                                PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                            }
                        }
                        // Later pages are appended to what is already shown.
                        adapter.addAll(event.orders);
                        break;
                    // On page 1 the list is cleared and the error state is shown when no orders
                    // came back; a toast is shown in all cases.
                    case EXCEPTION:
                        if (mPageIndex == 1) {
                            adapter.clear();
                            if (event.orders == null || event.orders.size() <= 0) {
                                //服务器异常
                                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                            }
                        }
                        T.showShort(_mActivity, "数据获取失败");
                        Logger.e("请求异常");
                        // A failed later page moves the index back, so from page 3 it goes to 2
                        // and the next load-more asks for 3 again. It returns early, because
                        // load-more has already been ended here.
                        if (mPageIndex > 1) {
                            endLoadingMore(mRefreshLayout);
                            mPageIndex--;
                            return;
                        }
                        break;
                    // A cancelled request leaves the list unchanged but still ends the spinner
                    // below.
                    case CANCEL:
                        Logger.i("请求已经取消了");
                        break;
                }
                // Page 1 means the request came from refresh or search, so the refresh spinner is
                // ended; otherwise load-more is.
                if (mPageIndex == 1) {
                    endRefreshing(mRefreshLayout);
                } else {
                    endLoadingMore(mRefreshLayout);
                }

                break;
            default:
                // Results meant for another list still stop this fragment's spinners.
                if (mRefreshLayout.isRefreshing()) {
                    endRefreshing(mRefreshLayout);
                }
                if (mRefreshLayout.isLoading()) {
                    endLoadingMore(mRefreshLayout);
                }
                break;
        }

    }

    @Subscribe
    public void onOrderChangeEvent(OrderChangeEvent event) {
        String successMsg = "";
        switch (event.type) {
            // Accept has no break, so it falls into the transfer case: it dismisses the copy
            // dialog and shows the accept message, because successMsg is already set. A refresh is
            // started here and again below.
            case 1069482177://接单成功后调用
                successMsg = "接单成功,请及时联系车主，核实车型预约安装时间！";
                beginRefreshing(mRefreshLayout);
            case 1069482179://转单成功后调用
                if (copyDialog != null && copyDialog.isShowing()) {
                    copyDialog.dismiss();
                }
                if (StringUtils.isEmpty(successMsg)) {
                    successMsg = "转单成功";
                }
                T.showShort(_mActivity, successMsg);
                beginRefreshing(mRefreshLayout);//通知刷新列表数据
                break;
            // This event type only starts a refresh.
            case 1069482178:
                beginRefreshing(mRefreshLayout);
                break;
        }
    }

    /**
     * Ignored while hidden. Index "-1" opens the search popup anchored to the given view, and "1"
     * stores the new filters and requests page 1 without going through onRefresh.
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        String index = event.mIndex;
        switch (index) {
            case "-1":
                if (event.view != null) {
                    show_searchPw("1", event.view);
                }
                break;
            case "1":
                mPageIndex = 1;
                //通知搜索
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
     * Builds the request from the current page and filters and posts it as an event. The response
     * comes back through OnLoadListEvent with index 1057947841.
     */
    private void toRequest() {
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "1");
        // The LIMIT key carries the page number, not a page size.
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(), searchName);
        mParams.put(Order.Companion.getU_PHONE(), searchPhone);
        // Missing dates are filled with defaults and stored back in the fields, so the end date
        // set on the first request stays fixed until a search replaces it.
        if (StringUtils.isEmpty(searchStartTime)) {//默认开始日期
            searchStartTime = "2016-03-01";
        }
        if (StringUtils.isEmpty(searchEndTime)) {//默认结束日期为今天
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        }
        mParams.put("selKey", searchIndex);
        mParams.put("start_time", searchStartTime);
        mParams.put("end_time", searchEndTime);
        EventBusUtils.post(new GetOrderEvent(1057947841, mParams));

    }

    /**
     * Unsubscribes from EventBus before the view goes away, then releases the ButterKnife
     * bindings.
     */
    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
