/*
 * Shows a paged list of orders for a fixer, with pull-to-refresh, load-more and search. Each row
 * shows the order's fields, a lock badge, a status track and a countdown based on the order's
 * creation time. init builds the adapter and starts a 500 ms timer that posts mRefreshTimeRunnable
 * to the handler. That runnable walks mCountdownVHList (order id to bound row helper, filled in
 * onBindViewHolder and emptied in onViewRecycled) and refreshes each countdown. Refresh, load-more
 * and search set mPageIndex and call toRequest; EventBus events advance, remove or reload the row
 * last opened in the detail screen.
 */
package com.bribedor.fastpower.fixer.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.FixerEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.fixer.FixerOrderDetailActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.util.StringHelper;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the SmartRefresh listener so that the layout's pull gestures call onRefresh and
 * onLoadmore below.
 */
public class FixerFragment1 extends BaseFragment implements OnRefreshLoadmoreListener {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    private List<Order> orderList = new ArrayList<>();
    /**
     * Adapter position of the row the user last tapped; it stays -1 until the first tap, and
     * reRefreshItem ignores every event while it is -1.
     */
    int to_detail_position = -1;

    /**
     * Scratch value written by both convert and the row click listener; in both it first holds
     * line_state plus one.
     */
    int state = -1;
    private RecyclerAdapter<Order> adapter;
    private Handler mHandler = new Handler();
    DynamicConfig.Builder config;
    private Timer mTimer;
    /**
     * Maps order id to the row helper currently showing that order; the timer runnable reads it
     * under a lock on the array itself.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * True while no timer is running; startRefreshTime only starts a timer when this is true, so
     * calling it twice does not create a second timer.
     */
    private boolean isCancel = true;
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Last parsed creation time, shared by binding and the timer runnable.
     */
    Timestamp startTime;
    /**
     * Fallback creation time used when an order's time is empty or cannot be parsed; it is in the
     * yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf accepts.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * One-based page number; page 1 means the list is cleared before the returned rows are added.
     */
    int mPageIndex = 1;
    boolean isLoadMore = true;

    /**
     * Keeps type and data in the fragment arguments, which the framework restores when it
     * recreates the fragment.
     */
    public static FixerFragment1 newInstance(int type, String[] data) {
        Bundle bundle = new Bundle();
        FixerFragment1 fragment = new FixerFragment1();
        bundle.putInt(ARG_TYPE, type);
        bundle.putStringArray(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment1_layout, container, false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        // Tapping a LoadSir state page, such as the empty page that toRequest posts, retries by
        // starting an automatic refresh, which ends in onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, (v) -> mRefreshLayout.autoRefresh());
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCountdownVHList = new SparseArray<>();
        // convert fills a single row from its order; onBindViewHolder then registers the row for
        // countdown ticks.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fixer_fragment1_item_layout) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order order) {
                //倒计时
                config = new DynamicConfig
                        .Builder()
                        .setShowHour(true)
                        .setShowDay(true);


                // The countdown shows days and hours; its config object is rebuilt every time a
                // row is bound.
                helper.setDynamicShow(R.id.cv_countdownView, config.build());


                // A missing lock value becomes "1", the unlocked value, and is written back into
                // the order so the call button's check sees it too.
                if (StringUtils.isEmpty(order.getLock())) {
                    order.setLock("1");
                }
                // Only picture values that begin with http are loaded, with defalt_head as the
                // placeholder.
                if (StringUtils.isNotEmpty(order.getInstallPic()) && order.getInstallPic().startsWith("http"))
                    helper.setImageUrl(R.id.person_icon, order.getInstallPic(), R.drawable.defalt_head);
                helper.setText(R.id.install_name, StringHelper.Companion.getInstance().getString(order.getInstallName()));
                helper.setText(R.id.order_manage_phone_fix, StringHelper.Companion.getInstance().getString(order.getShr_phone()));

                helper.setOnClickListener(R.id.isCall, view -> {
                    // A lock of "2" disables the call button; an empty phone shows a warning;
                    // otherwise the trimmed phone is posted as a HomeMainEvent of type 1.
                    if ("2".equals(order.getLock())) return;
                    String phone = order.getShr_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.warning("手机号是空的！");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone.toString().trim()));
                });

                // Any lock value other than "1", including "2", shows the locking badge.
                boolean isLock1 = "1".equals(order.getLock());
                if (isLock1) {
                    //未加锁
                    helper.setVisible(R.id.locking, View.GONE);
                } else {
                    //加锁
                    helper.setVisible(R.id.locking, View.VISIBLE);

                }
                // A null serial number makes toString throw; the catch means only this field is
                // skipped and the rest of the row is still bound.
                try {
                    helper.setText(R.id.tv_order_code, order.getSerial_number().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_order_info_type, Html.fromHtml("<font color='#333'>项目: </font> <font color='red'>换电瓶</font>"));
                // A long press copies a four-line summary (serial, name and phone, address, goods)
                // to the clipboard; the dialog is shown only when the copy reports success.
                helper.getItemView().setOnLongClickListener(view -> {

                    boolean isCopy = StringUtils.copy(
                            "单号：" + StringHelper.Companion.getInstance().getString(order.getSerial_number()) + "\n"
                                    + "客户信息：" + StringHelper.Companion.getInstance().getString(order.getShr_name() + " " + order.getShr_phone()) + "\n"
                                    + "地址：" + StringHelper.Companion.getInstance().getString(order.getShr_adress()) + "\n"
                                    + "商品信息：" + StringHelper.Companion.getInstance().getString(order.getGoods_name()), _mActivity);
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCopy)
                        copyDialog.show();
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
                // orli_type picks the order-type icon for the values 1, 10, 15, 20, 25 and 30; any
                // other value leaves the image view as it was.
                switch (order.getOrli_type()) {
                    case 1:
                        Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 10:
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 15:
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;

                    case 20:
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 25:
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 30:
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                }

                try {
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getShr_name()));
                    // The full address joins province, city, county and street fields with no
                    // separator.
                    String address = order.getShr_sheng() + order.getShr_shi() + order.getShr_xian() + order.getShr_adress();
                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(address));
                    helper.setText(R.id.order_manage_info, StringHelper.Companion.getInstance().getString(order.getGoods_name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // All five operation areas are disabled first because row views are reused;
                // setState then re-enables only the first one, and only when the step is 1.
                helper.setEnabled(R.id.ll_order_op_1, false);
                helper.setEnabled(R.id.ll_order_op_2, false);
                helper.setEnabled(R.id.ll_order_op_3, false);
                helper.setEnabled(R.id.ll_order_op_4, false);
                helper.setEnabled(R.id.ll_order_op_5, false);
                // line_state is parsed as an integer and shifted by one, so line_state "0" becomes
                // step 1 for setState.
                state = Integer.valueOf(order.getLine_state());
                state++;
                //设置订单状态
                setState(helper, state);

                Glide.with(_mActivity).load(R.mipmap.jiucuo).into((ImageView) helper.getView(R.id.cv_correction_info2));

                // The correction icon is shown only when jerror is 1, and the section that holds
                // it is always shown.
                helper.setVisible(R.id.cv_correction_info2, order.getJerror() == 1 ? View.VISIBLE : View.GONE);
                helper.setVisible(R.id.cv_jerror_layout, View.VISIBLE);

                // A null jerror_goods shows the placeholder text; a non-empty value shows the
                // goods and the order state in brackets; an empty non-null value leaves both views
                // unchanged.
                if (order.getJerror_goods() != null) {
                    if (!StringHelper.Companion.getInstance().getString(order.getJerror_goods()).isEmpty()) {
                        helper.setText(R.id.cv_jerror_goods, order.getJerror_goods());
                        helper.setText(R.id.cv_or_state, "【" + order.getOr_state() + "】");
                    }
                } else {
                    helper.setText(R.id.cv_jerror_goods, "暂无纠错");
                }


                helper.setOnClickListener(R.id.cv_correction_info2, view -> {
                    // ser_type is 1 when the stored login type equals the lawngreen color resource
                    // id and 2 otherwise; the stored default of 1 gives 2.
                    int ser_type = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1) == R.color.lawngreen ? 1 : 2;
                    // Serial number, id and ser_type are joined into the query string as they are,
                    // without encoding.
                    String param = "?serial_number=" + order.getSerial_number() + "&id=" + order.getId() + "&ser_type=" + ser_type;
                    String url = "http://search.example/index.php/Searchcar/index" + param;
                    WebViewActivity.openNoticeDatailActivity(mContext, url, "速配智能查询系统");
                });

                helper.getItemView().setOnClickListener(view -> {
                    //保存点击的位置
                    to_detail_position = helper.getLayoutPosition();
                    Intent intent = new Intent(_mActivity, FixerOrderDetailActivity.class);
                    intent.putExtra("order", order);
                    //接单后的状态,加上接单这一步
                    state = Integer.valueOf(order.getLine_state());
                    state++;

                    Log.e("aaaaaaaaa", "state---" + state);
                    // Steps 1 and 2 map to the same flag, steps 3 to 6 each map to their own flag,
                    // and any other step is passed on unchanged; for example line_state "2" gives
                    // step 3 and the second flag.
                    switch (state) {
                        case 1:
                        case 2:
                            state = 1863254177;
                            break;
                        case 3:
                            state = 1863254194;
                            break;
                        case 4:
                            state = 1863254211;
                            break;
                        case 5:
                            state = 1863254228;
                            break;
                        case 6:
                            state = 1863254245;
                            break;
                    }
                    intent.putExtra("order_flag", 1);
                    Log.e("aaaaaaaaaaa", "--state-" + state);
                    intent.putExtra("order_state", state);
                    startActivity(intent);

                });
            }


            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);

                if (getSize() > 0) {
                    Order order;
                    try {
                        order = getAll().get(position);
                        // A null id makes toString throw, and the catch returns as well, so such
                        // rows are neither bound here nor registered for ticking.
                        if (StringUtils.isEmpty(order.getId().toString())) {
                            // 防止订单id数据为空插入集合的bug
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        String time = order.getCreate_time();
                        // An empty creation time falls back to sTime; an unparsable one is also
                        // replaced by sTime and written back, so later timer ticks parse it
                        // without error.
                        if (StringUtils.isEmpty(time)) {
                            Logger.d("接单时间有null:");
                            time = sTime;
                        }
                        startTime = Timestamp.valueOf(time);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }

                    helper.refreshTime(R.id.cv_countdownView, startTime.getTime());
                    if (StringUtils.isEmpty(order.getId().toString())) {
                        // 防止订单id数据为空插入集合的bug
                        return;
                    }
                    // bindData stores the order as the helper's bean, which onViewRecycled and the
                    // timer runnable read back through getBean.
                    helper.bindData(order);


                    if (startTime == null)
                        return;
                    // Only positive times are registered; sTime is after the epoch, so rows using
                    // the fallback are registered too. Registration is keyed by order id, so a
                    // second row with the same id replaces the first row's helper.
                    if (startTime.getTime() > 0) {
                        synchronized (mCountdownVHList) {
                            mCountdownVHList.put(order.getId(), helper);
                        }
                    }

                }
            }

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                if (TextUtils.isEmpty(oldItem.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number())) {
                    return false;
                }
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                if (TextUtils.isEmpty(oldItem.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number())) {

                    return false;

                }
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            //加入这个避免item的数据错乱
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // Removing the recycled helper's order id stops the timer from writing countdowns
                // into a view that may now be showing another order.
                super.onViewRecycled(holder);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);
                Order order = helper.getBean();
                if (order != null)
                    mCountdownVHList.remove(order.getId());
            }
        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        startRefreshTime();
    }

    @Subscribe
    public void reRefreshItem(FixerEvent event) {
        if (to_detail_position != -1) {
            switch (event.flag) {
                case 1863254215:
                    if (mRefreshLayout != null)
                        mRefreshLayout.autoRefresh();
                    break;
                case 1863254239:
                    //加1到下一个状态
                    int mState = Integer.valueOf(adapter.get(to_detail_position).getLine_state());
                    mState++;
                    if(mState != 6) {
                        adapter.get(to_detail_position).setLine_state(mState + "");
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.removeAt(to_detail_position);
                    }
                    break;
            }
        }
    }

    /**
     * Passes the five step icons, the four connecting lines and the five step labels to
     * setOrderState together with the step, then enables the first operation area only for step 1.
     */
    final void setState(RecyclerAdapterHelper helper, int orState) {
        setOrderState(
                orState,
                helper.getView(R.id.iv_order_state_1),
                helper.getView(R.id.iv_order_state_2),
                helper.getView(R.id.iv_order_state_3),
                helper.getView(R.id.iv_order_state_4),
                helper.getView(R.id.iv_order_state_5),
                helper.getView(R.id.iv_order_line_1),
                helper.getView(R.id.iv_order_line_2),
                helper.getView(R.id.iv_order_line_3),
                helper.getView(R.id.iv_order_line_4),
                helper.getView(R.id.tv_order_state_1),
                helper.getView(R.id.tv_order_state_2),
                helper.getView(R.id.tv_order_state_3),
                helper.getView(R.id.tv_order_state_4),
                helper.getView(R.id.tv_order_state_5)

        );
        if (orState == 1)
            helper.setEnabled(R.id.ll_order_op_1, true);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes automatically only when the list is empty, so coming back to a tab that
        // already has rows keeps them.
        if (adapter != null && isVisible) {
            if (mRefreshLayout != null)
                if (adapter.getAll() == null || adapter.getSize() <= 0)
                    mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the refresh indicator when the tab is hidden, so it does not keep spinning while
        // out of view.
        if (mRefreshLayout != null)
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }
    }

    /**
     * The task runs on the Timer's own thread, so it only posts the runnable to mHandler, which
     * was created on the thread that built the fragment; the first tick runs at once and later
     * ticks follow every 500 ms.
     */
    public void startRefreshTime() {
        if (!isCancel)
            return;
        // Any earlier timer is cancelled before it is replaced.
        if (mTimer != null)
            mTimer.cancel();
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
     * Clears Glide's memory cache, stops the timer, drops any runnable still queued, and sets
     * isCancel so that startRefreshTime can start a timer again; exceptions are only printed.
     */
    public void cancelRefreshTime() {
        try {
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null)
                mTimer.cancel();
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        // On each tick the runnable does nothing while the tab is hidden or no rows are
        // registered; otherwise it re-parses every registered order's creation time and refreshes
        // that row's countdown.
        public void run() {
            if (!isVisible)
                return;
            if (mCountdownVHList.size() == 0)
                return;
            synchronized (mCountdownVHList) {
                //当页面销毁后再次进入此页面时，sparseArray的size不确定，故取值时千万要注意
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(key);
                    try {
                        String time = curMyViewhelper.<Order>getBean().getCreate_time();
                        if (StringUtils.isEmpty(time)) {
                            Logger.d("创建时间有null:");
                            time = sTime;
                        }
                        startTime = Timestamp.valueOf(time);
                        curMyViewhelper.refreshTime(R.id.cv_countdownView, startTime.getTime());
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        curMyViewhelper.<Order>getBean().setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        if (!isVisible)
            return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        mPageIndex++;
        toRequest();


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // A refresh always starts again from page 1.
        mPageIndex = 1;
        if (adapter != null) {
            // Without user info no request is made and the refresh indicator is ended.
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }

    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible)
            return;
        switch (event.mIndex) {
            case "fixer_1":
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchIndex = event.orderType;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                toRequest();
                break;
            case "-1":
                if (event.view != null)
                    show_searchPw("fixer_1", event.view);
                break;
        }
    }

    /**
     * Builds the shared request parameters (fixed first value "1", the page and the current
     * filters) and hands them to OrderListCallback, whose callback updates the list.
     */
    private void toRequest() {
        if (!isVisible)
            return;
        RequestParams con = getPublicParmat("1", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, mPageIndex, con, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> rows, String msg, int code, boolean isFrist) {
                super.callAllResorces(rows, msg, code, isFrist);
                PostUtil.postSuccessDelayed(mBaseLoadService);
                // Page 1 clears the list before the result code is checked, so a failed first page
                // also leaves the list empty.
                if (mPageIndex == 1)//判断是第一次进入还是点击加载更多[mPageIndex = 1]
                    adapter.clear();
                if (code == 1) {
                    if (mPageIndex == 1) {
                        // An empty first page shows the empty page; later empty pages only add
                        // nothing.
                        if (rows == null || rows.size() <= 0) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                    }

                    int insertAt = adapter.getAll().size();
                    // The page is appended after the current rows; the index never goes below 0.
                    if (insertAt < 0)
                        insertAt = 0;
                    // Rows are added after the current rows, so each new page is appended to the
                    // list.
                    adapter.addAllAt(insertAt, rows);
                }
                // Both the refresh and load-more indicators are ended whatever the result code.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown timer when the view is destroyed, because the runnable writes into
        // row views that belong to that view.
        cancelRefreshTime();
    }
}
