/*
 * Shows a paged, searchable list of Order records in a pull-to-refresh RecyclerView, and opens
 * detail or follow-up screens when a row or its buttons are tapped. The refresh layout's onRefresh
 * and onLoadmore, search events and tab events all set the page and search fields and then call
 * toRequest. toRequest fetches a page through OrderListCallback and fills the shared adapter,
 * dropping results that arrive while the fragment is hidden. A Timer started by startRefreshTime
 * posts a runnable to the handler, and that runnable walks mCountdownVHList and writes elapsed
 * times through setTime6. onBindViewHolder and setTime6 share the startTime and endTime fields.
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

/**
 * 售后待处理列表 ：
 */
public class AfterProceFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * Bundle keys under which newInstance stores the position and string array in the fragment
     * arguments.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    Unbinder unbinder;
    private List<Order> orderList = new ArrayList<>();
    Intent intent = null;
    Bundle bundle = null;
    /**
     * Page number sent with each request, counted from 1; refresh and new searches reset it to 1,
     * and load-more raises it by one.
     */
    int mPageIndex = 1;
    /**
     * Mirrors the last LoadMoreEvent and is passed to setEnableLoadmore.
     */
    boolean isLoadMore = true;
    /**
     * The five search fields are passed to getPublicParmat on every request, so a search stays
     * applied to later refreshes and load-more pages until another search replaces it.
     */
    String searchName = "";//搜索关键字
    String searchPhone = "";//搜索关键字
    String searchStartTime = "";//搜索关键字
    String searchEndTime = "";//搜索关键字
    String searchIndex = "";//搜索关键字
    private RecyclerAdapter<Order> adapter; // 列表适配器
    /**
     * Handler bound to the looper of the thread that created the fragment; timer ticks post the
     * countdown runnable through it so views are touched on that thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer;
    /**
     * True while no countdown timer is running; startRefreshTime only schedules a new timer when
     * this is true.
     */
    private boolean isCancel = true;
    /**
     * Fallback time in the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf accepts, used when an
     * order's creation time is empty or cannot be parsed.
     */
    String sTime = "2016-08-01 00:00:00";

    /**
     * Stores the position and the string array in the arguments bundle so they survive fragment
     * re-creation.
     */
    public static AfterProceFragment newInstance(int position, String[] data) {
        Bundle args = new Bundle();
        AfterProceFragment fragment = new AfterProceFragment();
        args.putInt(ARG_TYPE, position);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the list layout; the base class calls this before initFragmentView.
     */
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment6_layout, container, false);
    }

    @Override
    protected void initFragmentView(View fragmentRootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(); // 初始化数据

    }

    /**
     * Handles only the one flag value below and starts a refresh through the base class; other
     * MyRefreshEvent flags are left to onTabRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(MyRefreshEvent myRefreshEvent) {
        if (myRefreshEvent.flag == -15793964) {
            beginRefreshing(mRefreshLayout);
        }
    }

    /**
     * Builds the adapter over orderList and attaches it and the refresh listener; the list and
     * refresh views must already exist, since this is called from initFragmentView.
     */
    private void init() {

        // Map from an order id to its bound row helper, read by the countdown runnable and trimmed
        // in onViewRecycled.
        mCountdownVHList = new SparseArray<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment7_item_layout) {
            // Binds one row; each text field is cleared first so a recycled row never keeps the
            // previous order's text when a getter below throws.
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order item) {
                // item:一条数据对象
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);


                // Shows the raw creation-time text until the countdown view is updated by
                // setTime6.
                helper.setText(R.id.cv_countdownView, item.getCreates_time());
                String pName = "";
                if (StringUtils.isNotEmpty(item.getP_name())) {
                    pName = "【" + item.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, pName);
                Log.e("getP_name---->", "----" + pName);

                // 锁住
                if (StringUtils.isEmpty(item.getLock())) {
                    // An empty lock value is treated as "1", which hides the lock marker; any
                    // other value shows it, and "2" also blocks the phone taps below.
                    item.setLock("1");
                }
                if ("1".equals(item.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }

                // 序列号
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                // The code shows after_num when present, or else the trimmed serial number; an
                // order_action outside the TS2 array throws, is caught, and leaves the status text
                // empty.
                try {
                    // 序列号
                    if (StringUtils.isEmpty(item.getAfter_num())) {
                        helper.setText(R.id.code, item.getSerial_number().toString().trim());
                    } else {
                        helper.setText(R.id.code, item.getAfter_num());
                    }

                    // 订单状态
                    helper.setText(R.id.stats, Order.Companion.getTS2()[item.getOrder_action()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 订单类型
                helper.setVisible(R.id.rl_order_type, View.VISIBLE);
                // Codes 30, 25, 20 and 15 load duration badges, 10 a night badge, and 1 hides the
                // badge; any other code leaves the badge visible with no new image loaded.
                switch (item.getOrli_type()) {
                    case 30:// 120
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 25:// 90
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 20:// 60
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 15:// 40
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 10:// 夜间单
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 1:// 普通单
                        helper.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                }

                // 名字、手机、地址、商品
                helper.setText(R.id.order_manage_name, "");
                helper.setText(R.id.order_manage_phone, "");
                helper.setText(R.id.order_manage_address, "");
                helper.setText(R.id.order_manage_info2, "");
                try {
                    helper.setText(R.id.order_manage_name, item.getUser_name().toString().trim());
                    helper.setText(R.id.order_manage_phone, item.getUser_phone().toString().trim());
                    helper.setText(R.id.order_manage_address, item.getUser_address().toString().trim());
                    helper.setText(R.id.order_manage_info2, item.getGoods_name().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 电话
                helper.setEnabled(R.id.order_manage_phone, true);
                // Both phone targets post the same HomeMainEvent with the number; they differ only
                // in the toast style shown for an empty number.
                helper.setOnClickListener(R.id.isCall, v -> {
                    // 已锁住：
                    if ("2".equals(item.getLock())) {
                        return;
                    }
                    String phone = item.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.error("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });
                helper.setOnClickListener(R.id.order_manage_phone, v -> {
                    // 已锁住：
                    if ("2".equals(item.getLock())) {
                        return;
                    }
                    String phone = item.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.warning("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });

                // 售后上门记录
                helper.setVisible(R.id.btn_note, View.VISIBLE);
                // Both buttons open SaleHelpActivity with the order id as "code" and hasUpload
                // false; "type" is "1" here and "2" for the result button.
                helper.setOnClickListener(R.id.btn_note, v -> {
                    String code = item.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("hasUpload", false);
                    intent.putExtra("type", "1");
                    _mActivity.startActivity(intent);
                });
                // 上门结果
                helper.setText(R.id.btn_result, "申请完成");
                helper.setOnClickListener(R.id.btn_result, v -> {
                    String code = item.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("hasUpload", false);
                    intent.putExtra("type", "2");
                    _mActivity.startActivity(intent);
                });

                // The average is shown only when both scores are non-zero; scores 4 and 5 give
                // (4.0 + 5.0) / 2 = 4.5, while a zero or missing score shows the unrated text in
                // smaller type.
                if (item.getScore() != null) {
                    score1 = item.getScore().getType1();
                    score3 = item.getScore().getType2();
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

                // 选项指定内容点击事件
                helper.getItemView().setOnClickListener(v -> {
                    // Places the order and the value 7 in Hawk under the detail keys before
                    // starting ServerDetailActivity.
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 7);
                    startActivity(intent);
                });

            }

            // Rows match only when both serial numbers are non-empty and equal, so two orders
            // without serial numbers never count as the same item.
            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            // Uses the same serial-number rule, so rows with equal serial numbers are treated as
            // unchanged even when other fields differ.
            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            // Validates the order at this position, normalises its two time fields, and then binds
            // it; an empty id or a lookup failure returns before bindData, which leaves the row
            // unbound.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order item = null;
                    try {
                        item = getAll().get(position);
                        if (StringUtils.isEmpty(item.getId().toString())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        // An empty creation time falls back to sTime; a value Timestamp.valueOf
                        // rejects is overwritten with sTime in the order itself, so later reads
                        // parse cleanly.
                        String createTime = item.getCreate_time();
                        if (StringUtils.isEmpty(createTime)) {
                            Logger.d("0接单时间有null:");
                            createTime = sTime;
                        }
                        startTime = Timestamp.valueOf(createTime);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        item.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        // An empty or unparsable orders time is replaced in the order with the
                        // current time, so from then on the elapsed span keeps a fixed end.
                        if (StringUtils.isEmpty(item.getOrders_time())) {
                            item.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + item.getOrders_time());
                            endTime = Timestamp.valueOf(item.getOrders_time());
                        } else {
                            endTime = Timestamp.valueOf(item.getOrders_time());
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + item.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        item.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(item.getOrders_time());
                        e.printStackTrace();
                    }

                    if (StringUtils.isEmpty(item.getId().toString())) {
                        return;
                    }
                    adapterHelper.bindData(item);

                    if (startTime == null) {
                        return;
                    }
                }
            }

            // Drops the recycled row's order id from mCountdownVHList so the runnable stops
            // updating a holder that now shows another order.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                Order bean = getAdapterHelper(holder).getBean();
                if (bean != null) {
                    mCountdownVHList.remove(bean.getId());
                }
            }

        };

        // setOnRefreshLoadmoreListener is called after the adapter is attached, so refresh
        // callbacks always find a non-null adapter.
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Starts an automatic refresh only when the tab becomes visible with an empty list, so
        // returning to a filled tab keeps its rows and scroll position.
        if (adapter != null && isVisible && mRefreshLayout != null) {
            if (adapter.getAll() == null || adapter.getSize() <= 0) {
                mRefreshLayout.autoRefresh();
            }
        }

    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Stops a refresh or load-more indicator left running when the tab is hidden.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        // Unlike the refresh check above, load-more is ended unconditionally.
        endLoadingMore(mRefreshLayout);
    }

    /**
     * Subscribed, but the body is empty.
     */
    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {

    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent moreEvent) {
        // Hidden tabs ignore the event, so only the visible list changes its load-more setting.
        if (!isVisible) {
            return;
        }
        isLoadMore = moreEvent.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advances the page before requesting; if the fragment is hidden when the result arrives,
        // toRequest's callback steps the page back.
        Log.e("aaaaaa", "加载更多");
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        // Resets to the first page, so the callback clears the adapter before adding rows; without
        // user info the refresh indicator is closed and no request is sent.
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
     * Reacts only to its own flag value and uses autoRefresh, which runs onRefresh through the
     * layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRefresh(MyRefreshEvent event) {
        if (event.flag == -15793963) {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * <list > 搜索关键字
     */
    @Subscribe
    public void onSearchEvent(SearchEvent searchEvent) {
        // Hidden tabs ignore searches, so only the visible list responds.
        if (!isVisible) {
            return;
        }
        String index = searchEvent.mIndex;
        // "-1" opens the search popup for list "7" at the given view; "7" stores the submitted
        // filters and reloads from page 1; other indexes are ignored.
        switch (index) {
            case "-1":
                if (searchEvent.view != null) {
                    show_searchPw("7", searchEvent.view);
                }
                break;
            case "7":
                mPageIndex = 1;
                searchName = searchEvent.userNameOrNum;
                searchPhone = searchEvent.phone;
                searchStartTime = searchEvent.startTime;
                searchEndTime = searchEvent.endTime;
                searchIndex = searchEvent.orderType;
                toRequest();
                break;
            default:
                break;
        }
    }

    /**
     * 开始获取数据
     */
    private void toRequest() {
        // Sends list type "7" with the current page and all search fields, so callers must set
        // mPageIndex and the search fields before calling.
        RequestParams publicParmat = getPublicParmat("7", String.valueOf(mPageIndex), searchName, searchPhone,
                searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947847,
                publicParmat, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> orders, String res, int page, boolean hasMore) {
                super.callAllResorces(orders, res, page, hasMore);
                // Results arriving while the fragment is hidden are dropped before touching the
                // adapter or the refresh indicators; a dropped page is counted back so load-more
                // asks for it again.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                // When the callback's page argument is 1, the new orders are appended, after a
                // clear on the first page; for any other value the list is only cleared on the
                // first page and nothing is added.
                if (page == 1) {
                    if (mPageIndex == 1) {
                        adapter.clear();
                    }
                    // The index is the list size, so addAllAt appends; for 5 items it is 5.
                    int index = adapter.getAll().size();
                    if (index < 0) {
                        index = 0;
                    }
                    adapter.addAllAt(index, orders);
                } else {
                    if (mPageIndex == 1) {
                        adapter.clear();
                    }
                }
                // Updates the empty-state view from the final list, then closes both indicators
                // whichever branch ran.
                setNotDataVisibility(adapter.getAll());
                // 关闭刷新
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }

    // 倒计时
    public void startRefreshTime() {
        // Returns while a timer is live, so repeated calls do not stack timers; the 0 and 500
        // arguments run the first tick at once and then every 500 ms.
        if (!isCancel) {
            return;
        }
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
     * Clears Glide's memory cache, cancels the timer, removes any queued runnable and sets
     * isCancel so startRefreshTime can schedule again; exceptions are printed and swallowed.
     */
    public void cancelRefreshTime() {
        try {
            Glide.get(this._mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holder being updated in the current tick, kept in a field between iterations.
     */
    private RecyclerAdapterHelper curMyViewHolder;
    /**
     * Runs on the handler's thread; it returns at once when the map is empty, otherwise it calls
     * setTime6 for each holder in key order while holding the map's lock.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {

            if (mCountdownVHList.size() == 0) {
                return;
            }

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
     * Display builder recreated with hours and days shown on every convert call.
     */
    DynamicConfig.Builder config;
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;

    /**
     * Scratch fields shared across rows: the scores feed the average in convert, and startTime and
     * endTime are written by both onBindViewHolder and setTime6.
     */
    double score1;
    double score3;
    double avgScore;
    Timestamp startTime;
    Timestamp endTime;

    /**
     * Computes the span from the order's creation time to its orders time in milliseconds and
     * passes it to the countdown view; created 10:00:00 and ordered 10:01:30 gives 90000.
     */
    private void setTime6(RecyclerAdapterHelper holder) {

        Order item = holder.getBean();
        if (item != null) {

            // 接单时间
            try {
                String  createTime = item.getCreate_time();
                if (StringUtils.isEmpty(createTime)) {
                    Logger.d("创建时间有null:");
                    createTime =sTime;
                }
                startTime = Timestamp.valueOf(createTime);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                item.setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }

            try {
                if (StringUtils.isEmpty(item.getOrders_time())) {
                    // An empty orders time uses the current time without writing it back, so the
                    // span grows on each tick; an unparsable value is replaced in the order with
                    // the current time.
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(item.getOrders_time());
                }
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                item.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }


            holder.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
        }

        // Runs after every call, including when the holder has no order, so each tick ends by
        // stopping the timer and resetting isCancel.
        cancelRefreshTime();

    }

}
