/*
 * Shows a paged list of orders in a RecyclerView with pull-to-refresh and load-more, where each
 * row shows the order's fields, its lock state, a running elapsed-time counter and buttons to
 * transfer, refuse, open notes or open details. A refresh, a load-more or a search event sets the
 * page index and calls toRequest, whose callback clears the list on page 1 and otherwise appends
 * rows. Each bound row's helper is registered in mCountdownVHList under its order id and is
 * removed when the row is recycled. While the tab is visible, a Timer posts mRefreshTimeRunnable
 * to the handler once a second, and that runnable recomputes every registered row's time from its
 * order's creation time. onSupportVisible starts the ticker, and onSupportInvisible and onDestroy
 * stop it.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.popwindow.PromptViewHelper;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment1 extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * Bundle keys under which newInstance stores the order type and the string array.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * Backing list handed to the adapter when it is built in init.
     */
    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;
    /**
     * Rebuilt in each convert call so every row's countdown shows days and hours.
     */
    DynamicConfig.Builder config;
    /**
     * Holds the reward text of the row bound most recently, with '*' replaced by '+'.
     */
    String switchMoney = "";
    //存储已经开始倒计时的View，用于RecyclerView滑动重用View时重新启动倒计时
    //使用SparseArray代替HashMap<Integer, View>用来优化内存
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * The helper being refreshed by the current pass of mRefreshTimeRunnable.
     */
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Shared by onBindViewHolder and the ticker runnable, which both run on the handler's looper,
     * so they never write it at the same time.
     */
    Timestamp startTime;    //创建时间
    String orderId = "";//用来存放点击某个订单的id
    /**
     * mHandler posts to the looper of the thread that built the fragment, so ticks touch views
     * there and not on the Timer thread.
     */
    private Timer mTimer;
    private Handler mHandler = new Handler();
    /**
     * Replaced on every bind and used by the back-info click to show a popup.
     */
    PromptViewHelper viewHelper;
    /**
     * True while no ticker is running; startRefreshTime checks it so that a second call does not
     * start a second timer.
     */
    private boolean isCancel = true;
    /**
     * Fallback creation time for a missing or unparsable value, written in the format
     * Timestamp.valueOf requires.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * Page number, starting at 1; page 1 replaces the list and later pages append to it.
     */
    int mPageIndex = 1;
    /**
     * Mirrors the last LoadMoreEvent; the refresh layout's load-more switch is set from it.
     */
    boolean isLoadMore = true;

    /**
     * Creates the fragment with the order type and the string array stored in its arguments
     * Bundle.
     */
    public static OrderFragment1 newInstance(int orderType, String[] data) {
        Bundle args = new Bundle();
        OrderFragment1 fragment = new OrderFragment1();
        args.putInt(ARG_TYPE, orderType);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored "isOther" flag is set, the phone search filter is filled from the stored
        // phone, so the first request is already filtered.
        if (Hawk.get("isOther", false)) {
            searchPhone = Hawk.get("phone");
        }
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment1_layout, parent, false);
    }

    @Override
    protected void initFragmentView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run first because it attaches the adapter to rvOrderList before LoadSir wraps
        // that view; a tap on LoadSir's reload view starts an auto refresh, which leads to
        // onRefresh.
        init();
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, (Callback.OnReloadListener) v -> {
            mRefreshLayout.autoRefresh();
        });
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
    }

    private void init() {
        mCountdownVHList = new SparseArray<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment1_item_layout) {
            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Two rows are the same item only when both serial numbers are non-empty and
                // equal; a missing serial on either side counts as a different item.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                // Content equality uses the same serial-number test as identity, so two orders
                // with equal serials count as unchanged.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                // Drops the recycled row's helper from the countdown registry, keyed by order id,
                // so the ticker stops updating a view that is about to show another order.
                RecyclerAdapterHelper mHelper = getAdapterHelper(holder);
                Order mOrder = (Order) mHelper.getBean();
                if (mOrder != null) {
                    mCountdownVHList.remove(mOrder.getId());
                }
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order order) {
                config = new DynamicConfig.Builder().setShowHour(true).setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());
                String p_name = "";
                // The product name is wrapped in 【】 brackets; with no name the label is set to an
                // empty string.
                if (StringUtils.isNotEmpty(order.getP_name())) {
                    p_name = "【" + order.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, p_name);
                Log.e("getP_name---->", "----" + p_name);
                // A missing lock value is written back as "1", so the order is treated as unlocked
                // from here on.
                if (StringUtils.isEmpty(order.getLock())) order.setLock("1");
                if ("1".equals(order.getLock())) { //正常
                    helper.setVisible(R.id.locking, View.GONE);
                    helper.getItemView().setEnabled(true);
                    helper.setEnabled(R.id.btn_dealWith, true);
                    helper.setEnabled(R.id.refuse_Track, true);
                    helper.setTextColor(R.id.refuse_Track, getResources().getColor(R.color.title_min_color));
                    helper.setBackgroundRes(R.id.btn_dealWith, R.drawable.bg_red);
                    helper.setBackgroundRes(R.id.refuse_Track, R.drawable.border_input_focused);
                } else {//锁定
                    // A locked order shows the lock marker, turns off the row and both buttons,
                    // and gives the buttons the disabled background.
                    helper.setVisible(R.id.locking, View.VISIBLE);
                    helper.getItemView().setEnabled(false);
                    helper.setEnabled(R.id.btn_dealWith, false);
                    helper.setEnabled(R.id.refuse_Track, false);
                    helper.setTextColor(R.id.refuse_Track, getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.btn_dealWith, R.drawable.bg_disable);
                    helper.setBackgroundRes(R.id.refuse_Track, R.drawable.bg_disable);
                }
                // Cleared first so that if the try block below throws, a reused row does not keep
                // the previous order's number and label.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    helper.setText(R.id.code, order.getSerial_number().toString().trim()); //订单号
                    // Labels are indexed from order_action starting at 1, e.g. action 1 reads
                    // index 0. An out-of-range action is caught below and the label is left empty.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[order.getOrder_action() - 1]);    //订单标签
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order type selects the type icon; only the listed values load an image.
                switch (order.getOrli_type()) {//订单种类
                    case 1:
                        Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 10:   //夜间类
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 15: //40分钟上门
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 20: // 60分钟上门
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 25:     //90分钟上门
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 30:    //120分钟上门
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                }
                try {
                    // If any of these calls throws, the rest of the block is skipped and the
                    // exception is only logged.
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getUser_name()));
                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(order.getUser_address()));//地址
                    helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(order.getGoods_name()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The note count is parsed from text: "5" shows 5 and "120" shows 99+. The count
                // is red only for unlocked orders, and a null count shows 0.
                if (order.getComm_num() != null) {
                    int num = Integer.valueOf(order.getComm_num().trim());
                    if ("1".equals(order.getLock())) {
                        if (num > 99) {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>99+</font>)"));
                        } else {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + num + "</font>)"));
                        }
                    } else {
                        if (num > 99) {
                            helper.setText(R.id.notes, "订单备注(99+)");
                        } else {
                            helper.setText(R.id.notes, "订单备注(" + num + ")");
                        }
                    }
                } else {
                    helper.setText(R.id.notes, "订单备注(" + 0 + ")");
                }
                // Opens the notes screen with the order id, the row's adapter position, the fixed
                // type "0" and index 1, and the current user's id.
                helper.setOnClickListener(R.id.notes, (View v) -> {
                    Intent mIntent = new Intent(_mActivity, NoteActivity.class);
                    mIntent.putExtra("code", order.getId().toString().trim());
                    mIntent.putExtra("position", helper.getLayoutPosition());
                    mIntent.putExtra("type", "0");
                    mIntent.putExtra("index", 1);
                    mIntent.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());   //操作人ID
                    _mActivity.startActivity(mIntent);
                });
                // Fetches system info text and shows it in a popup anchored at tv_backInfo; an
                // empty response shows nothing.
                helper.setOnClickListener(R.id.fl_backInfo, v -> {
                    HttpTool.getInstance(OrderFragment1.this.mContext).Json_SystemInfo(new CallBack<String>() {
                        @Override
                        public void callAllResorces(String bean, String errorStr, int type, boolean showToast) {
                            super.callAllResorces(bean, errorStr, type, showToast);
                            if (!TextUtils.isEmpty(bean)) {
                                viewHelper.show(helper.getView(R.id.tv_backInfo), bean);
                            }
                        }
                    });
                });
                helper.setText(R.id.order_manage_hour, "接单耗时：");
                // The reward row is shown only when a reward is present, and '*' is turned into
                // '+', so "10*5" is shown as "10+5".
                if (StringUtils.isNotEmpty(order.getReward())) {
                    helper.setVisible(R.id.find_order_money, View.VISIBLE);
                    switchMoney = order.getReward().replace("*", "+");
                    helper.setText(R.id.setMoney, switchMoney);
                } else {
                    helper.setVisible(R.id.find_order_money, View.GONE);
                }
                // The phone number stays hidden and disabled and the call icon stays hidden until
                // the order is accepted.
                helper.setEnabled(R.id.order_manage_phone, false);
                helper.setVisible(R.id.isCall, View.GONE);
                helper.setText(R.id.order_manage_phone, " 接单后可见！");
                // The index, the order and the flag are written to Hawk before the detail screen
                // starts, so that screen can read which list it came from and which order to show.
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 1);//区分从哪个页面点击进去的
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX_JERROR, "不显示");
                    startActivity(intent);
                });
                helper.getItemView().setOnLongClickListener(v -> {
                    // Copies the serial number, customer name, address and goods to the clipboard;
                    // the confirmation dialog is shown only when the copy succeeds, and it is kept
                    // in copyDialog so onOrderChangeEvent can dismiss it.
                    boolean isCopyed = StringUtils.copy("单号：" + StringHelper.Companion.getInstance().getString(order.getSerial_number()) + "\n客户信息："
                                    + StringHelper.Companion.getInstance().getString(order.getUser_name()) + "\n地址："
                                    + StringHelper.Companion.getInstance().getString(order.getUser_address()) + "\n商品信息："
                                    + StringHelper.Companion.getInstance().getString(order.getGoods_name())
                            , _mActivity);
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCopyed) copyDialog.show();
                    // Returns true so the long press is consumed and no click follows.
                    return true;
                });
                // Records the order id and passes the tapped button to GetInstallerCallback, which
                // requests the staff list for transferring the order.
                helper.setOnClickListener(R.id.btn_dealWith, v -> {
                    orderId = String.valueOf(order.getId());
                    new GetInstallerCallback(OrderFragment1.this.mContext, (TextView) v, orderId, null, false, false).Json_Personnel();//转单
                });
                // Opens the web view for refusing, passing the order id and the refuse label
                // address taken from MyConstants.
                helper.setOnClickListener(R.id.refuse_Track, v -> {
                    orderId = String.valueOf(order.getId());
                    Intent intent = new Intent(_mActivity, WebViewActivity.class);
                    intent.putExtra("type", -5308205);//跳转类型
                    intent.putExtra("-5308204", orderId);//订单id
                    intent.putExtra("AWEBURLKEY", MyConstants.getInstance().getRefuse_label());
                    startActivity(intent);
                });
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A new PromptViewHelper is created on every bind and replaces the shared field
                // that the back-info click uses.
                viewHelper = new PromptViewHelper(_mActivity);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);
                // Binding stops before any countdown work when the order at this position cannot
                // be read or has an empty id.
                if (getSize() > 0) {
                    Order mOrder;
                    try {
                        mOrder = getAll().get(position);
                        if (StringUtils.isEmpty(mOrder.getId().toString())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // A missing creation time falls back to sTime. A value Timestamp.valueOf
                        // rejects, such as one without the time part, also falls back, and sTime
                        // is written into the order so that later ticks parse it without error.
                        String create_time = mOrder.getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("0接单时间有null:");
                            create_time = sTime;
                        }
                        startTime = Timestamp.valueOf(create_time); //转换成系统时间
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        mOrder.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    // The countdown view is refreshed from the creation time in epoch
                    // milliseconds.
                    helper.refreshTime(R.id.cv_countdownView, startTime.getTime());
                    if (StringUtils.isEmpty(mOrder.getId().toString())) {
                        return;
                    }
                    // Storing the order on the helper is what lets onViewRecycled and the ticker
                    // read it back through getBean.
                    helper.bindData(mOrder);
                    if (startTime == null) {
                        return;
                    }
                    // Only rows with a positive start time are registered; binding the same order
                    // id again replaces the older helper in the SparseArray.
                    if (startTime.getTime() > 0) {
                        synchronized (mCountdownVHList) {
                            mCountdownVHList.put(mOrder.getId(), helper);
                        }
                    }
                }
            }
        };
        // The notify call draws whatever orderList already holds, and registering this fragment
        // routes pull-down to onRefresh and pull-up to onLoadmore.
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e("aaaaaa", "刷新1" + isVisible);
        // When the tab becomes visible, an empty list triggers an auto refresh while a filled list
        // keeps its data, and in both cases the per-second ticker starts.
        if (adapter != null && isVisible) {
            if (adapter != null)
                if ((adapter.getAll() == null || adapter.getSize() <= 0) && mRefreshLayout != null)
                    mRefreshLayout.autoRefresh();
            startRefreshTime();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the ticker while the tab is hidden.
        cancelRefreshTime();
        // Ends a refresh or load-more still in progress when the tab is hidden, since results that
        // arrive while hidden are dropped.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())

            endRefreshing(mRefreshLayout);
        endLoadingMore(mRefreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker so that no ticks are posted after the fragment is destroyed.
        cancelRefreshTime();
    }

    /**
     * The TimerTask runs on the Timer's own thread with no delay and then every 1000 ms, and it
     * only posts the runnable to mHandler so that the views are touched on the handler's thread.
     */
    public void startRefreshTime() {
        if (!isCancel) return;
        if (mTimer != null) mTimer.cancel();
        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 1000);
    }

    /**
     * Removes pending ticks, clears Glide's memory cache, marks the ticker as stopped and cancels
     * the timer; any exception on the way is only logged.
     */
    public void cancelRefreshTime() {
        try {
            mHandler.removeCallbacks(mRefreshTimeRunnable);
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) mTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i("11111111111111111111");
            // When the tab is no longer visible, the ticker is cancelled, but this pass still runs
            // to the end.
            if (!isVisible) {
                cancelRefreshTime();
            }
            if (mCountdownVHList.size() == 0) return;
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    // The key is an order id, not an adapter position.
                    int pos = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(pos);
                    Logger.i("3333333333333333333333333");
                    try {
                        // The elapsed time is recomputed from the order's creation time on every
                        // tick. When parsing fails, sTime is written back and this row skips its
                        // refresh until the next tick.
                        String create_time = ((Order) curMyViewhelper.getBean()).getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("创建时间有null:");
                            create_time = sTime;
                        }
                        Logger.i("444444444444444444444444444444" + create_time);
                        startTime = Timestamp.valueOf(create_time);
                        curMyViewhelper.refreshTime(R.id.cv_countdownView, startTime.getTime());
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

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Only the visible tab applies the event, turning the refresh layout's load-more on or
        // off.
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // The page is advanced before the request; toRequest's callback steps it back if the
        // request fails or arrives while the tab is hidden.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新1");
        // Resetting to page 1 makes the callback clear the list; with no user info the refresh
        // ends with a toast and no request is sent.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeEvent(OrderChangeEvent event) {
        String tips = "";
        // The first listed type sets the success text and falls through to the next case, which
        // dismisses the copy dialog, shows the toast (with the default text when tips is empty)
        // and refreshes. The third listed type only refreshes, and any other type is ignored.
        switch (event.type) {
            case 1069482177:
                tips = "接单成功,请及时联系车主，核实车型预约安装时间！";
                beginRefreshing(mRefreshLayout);
            case 1069482179:
                if (copyDialog != null && copyDialog.isShowing())
                    copyDialog.dismiss();
                RxToast.success(StringUtils.isEmpty(tips) ? "转单成功" : tips);
                beginRefreshing(mRefreshLayout);
                break;
            case 1069482178:
                beginRefreshing(mRefreshLayout);
                break;
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        // Only the visible tab handles the event. "-1" opens the search popup anchored at the
        // event's view. "1" stores the filters, resets to page 1 and requests directly, with no
        // pull-down animation.
        if (!isVisible) return;
        switch (event.mIndex) {
            case "-1":
                if (event.view != null) {
                    show_searchPw("1", event.view);
                }
                break;
            case "1":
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
        // The request carries "1" as its first argument, the current page number and the stored
        // search filters.
        RequestParams params = getPublicParmat("1", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947841, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> bean, String errorStr, int type, boolean showToast) {
                super.callAllResorces(bean, errorStr, type, showToast);
                // Results that arrive after the fragment is hidden are dropped, and the
                // refresh/loading indicators are left as they are. A dropped later page is asked
                // for again by the next load-more.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                // Loading succeeds first, and is then replaced by the empty view if page 1 returns
                // no rows.
                PostUtil.postSuccessDelayed(mBaseLoadService);
                // The list is cleared on page 1 before the result type is checked, so a failed
                // first-page request leaves the list empty.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                // Type 1 marks a successful result. A failed later page steps the index back, so
                // if page 3 fails the index returns to 2 and the next load-more asks for page 3
                // again.
                if (type == 1) {
                    if (mPageIndex == 1 && (bean == null || bean.size() <= 0)) {
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                    // New rows are appended after the last existing row; the index is clamped so
                    // it never goes below 0.
                    int beforePos = adapter.getAll().size();
                    if (beforePos < 0) beforePos = 0;
                    adapter.addAllAt(beforePos, bean);
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
                // After either outcome, the no-data view is updated from the adapter's contents
                // and both the refresh and load-more indicators are stopped.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }
}
