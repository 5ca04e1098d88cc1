/*
 * Shows one tab of a paged, pull-to-refresh order list in a RecyclerView, built in init() on a
 * RecyclerAdapter whose convert() fills each row and wires its click actions. Pages are requested
 * by toRequest() with the shared page counter and search fields, and the refresh layout's
 * onRefresh and onLoadmore callbacks set that counter first. EventBus subscribers act only while
 * the tab is visible: they turn load-more on or off, open the search popup, or apply search
 * criteria and reload page 1. A Timer posts a runnable to the main-thread Handler every 500 ms,
 * which recomputes an elapsed-time value for each holder in mCountdownVHList from the order's
 * create and orders times.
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

/**
 * Use the {@link OrderFragment8#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderFragment8 extends BaseFragment implements OnRefreshLoadmoreListener {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * Backing list handed to the adapter in init(); the adapter's clear and addAllAt calls in
     * toRequest change what is shown.
     */
    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;

    Timestamp startTime;
    Timestamp endTime;

    Intent intent = null;
    Bundle bundle = null;
    Unbinder unbinder;
    /**
     * Page sent to the server; onRefresh and search reset it to 1, onLoadmore raises it before the
     * request.
     */
    int mPageIndex = 1;//第一页，默认为1
    boolean isLoadMore = true;

    private Handler mHandler = new Handler();
    /**
     * True when no timer is running, so startRefreshTime may start one; cancelRefreshTime sets it
     * back.
     */
    private boolean isCancel = true;
    private Timer mTimer;
    /**
     * Holders keyed by order id, read by the timer runnable and pruned in onViewRecycled.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    DynamicConfig.Builder config;
    private RecyclerAdapterHelper curMyViewHolder;
    double score1;
    double score3;
    double avgScore;

    /**
     * Fallback create time in the yyyy-MM-dd HH:mm:ss form that Timestamp.valueOf parses, used
     * when an order has no or a bad create time.
     */
    String sTime = "2016-08-01 00:00:00";

    /**
     * Packs the type and the string array into the arguments Bundle so the framework can recreate
     * the fragment with the same values.
     */
    public static OrderFragment8 newInstance(int type, String[] data) {
        Bundle bundle = new Bundle();
        OrderFragment8 fragment = new OrderFragment8();
        bundle.putInt(ARG_TYPE, type);
        bundle.putStringArray(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment6_layout, container, false);
        return view;
    }
    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
    }
    private void init(){
        mCountdownVHList = new SparseArray<>();
        // Each bind resets fields to empty or default before setting them, because recycled rows
        // would otherwise keep the previous order's text.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment7_item_layout) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order bean) {

                config = new DynamicConfig.Builder().setShowHour(true).setShowDay(true);

                helper.setText(R.id.cv_countdownView, bean.getCreates_time());

                String order_goods_title = "";
                if (StringUtils.isNotEmpty(bean.getP_name())) {
                    order_goods_title = "【" + bean.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, order_goods_title);
                Log.e("getP_name---->", "----" + order_goods_title);

                // A missing lock value is written back into the order as "1", so later reads,
                // including the click handlers, treat it as unlocked.
                if (StringUtils.isEmpty(bean.getLock())) {
                    bean.setLock("1");
                }
                if ("1".equals(bean.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }


                // Cleared first so that if the lookups below throw, the row shows blanks instead
                // of another order's values.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    //展示订单信息
                    if (StringUtils.isEmpty(bean.getAfter_num())) {
                        helper.setText(R.id.code, bean.getSerial_number().toString().trim());/*业务流水*/
                    } else {
                        helper.setText(R.id.code, bean.getAfter_num());//after code

                    }
                    // Status text is looked up by order_action as an index into the array; an
                    // index out of range throws, is caught, and leaves the status blank.
                    helper.setText(R.id.stats, (Order.Companion.getTS2()[bean.getOrder_action()]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //订单类型
                helper.setVisible(R.id.rl_order_type, View.VISIBLE);
                // Type 1 hides the type row; 10, 15, 20, 25 and 30 each load their own icon; any
                // other value keeps the row visible without loading a new icon.
                switch (bean.getOrli_type()) {
                    case 1:

                        helper.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                    case 15:

                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 20:

                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 25:

                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 30:

                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 10://夜宵

                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_type));
                        break;
                }


                helper.setText(R.id.order_manage_name, "");
                helper.setText(R.id.order_manage_phone, "");
                helper.setText(R.id.order_manage_address, "");
                helper.setText(R.id.order_manage_info2, "");
                // A null field makes toString throw, so the fields after it stay blank while the
                // ones set before it keep their text.
                try {
                    //客户信息
                    helper.setText(R.id.order_manage_name, bean.getUser_name().toString().trim());
                    helper.setText(R.id.order_manage_phone, bean.getUser_phone().toString().trim());
                    helper.setText(R.id.order_manage_address, bean.getUser_address().toString().trim());
                    helper.setText(R.id.order_manage_info2, bean.getGoods_name().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //是否能拨打电话
                helper.setEnabled(R.id.order_manage_phone, true);
                // Both the call icon and the phone text post the same event; an order whose lock
                // is "2" ignores the tap, and an empty phone shows an error toast.
                helper.setOnClickListener(R.id.isCall, v -> {
                    //锁定订单中 ---可查看订单不能进行通话
                    if ("2".equals(bean.getLock())) {
                        return;
                    }
                    final String phones = bean.getUser_phone();
                    if (StringUtils.isEmpty(phones)) {
                        RxToast.error("\u624b\u673a\u53f7\u4e0d\u53ef\u4e3a\u7a7a");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phones));
                });

                helper.setOnClickListener(R.id.order_manage_phone, v -> {
                    //锁定订单中 ---可查看订单不能进行通话
                    if ("2".equals(bean.getLock())) {
                        return;
                    }

                    final String phones = bean.getUser_phone();
                    if (StringUtils.isEmpty(phones)) {
                        RxToast.error("\u624b\u673a\u53f7\u4e0d\u53ef\u4e3a\u7a7a");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phones));

                });
                //初步结果
                helper.setOnClickListener(R.id.btn_result, v -> {
                    String orderCode = bean.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    intent.putExtra("code", orderCode);
                    intent.putExtra("hasUpload", true);
                    _mActivity.startActivity(intent);
                });
                // A missing score object is shown as not rated, the same as a zero score.
                if (bean.getScore()!=null){
                     score1=   bean.getScore().getType1();
                     score3=   bean.getScore().getType2();
                     // The average is shown only when both scores are non-zero; for example, 4 and
                     // 5 show 4.5. If either is zero, the row shows as not rated.
                     if (score1==0||score3==0){
                         helper.setTextSize(R.id.score_num,12);
                         helper.setText(R.id.score_num,"未评分");
                     }else {
                         avgScore= (score1+score3)/2;
                         helper.setText(R.id.score_num,String.valueOf(avgScore));
                         helper.setTextSize(R.id.score_num,22);
                     }

                }else {
                    helper.setTextSize(R.id.score_num,12);
                    helper.setText(R.id.score_num,"未评分");
                }

                // The tapped order and the index 8 are stored in Hawk under fixed keys, not put in
                // Intent extras, and then ServerDetailActivity is started.
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, bean);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 8);
                    startActivity(intent);
                });
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper myViewHolder = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order bean;
                    boolean emptyId;

                    // An out-of-range position or a null id throws here; the bind then stops
                    // without calling bindData.
                    try {
                        bean = getAll().get(position);
                        emptyId = StringUtils.isEmpty(bean.getId().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (emptyId) {
                        return;
                    }
                    String order_creat = null;
                    try {
                        order_creat = bean.getCreate_time();
                        if (StringUtils.isEmpty(order_creat)) {
                            Logger.d("0接单时间有null:");
                            order_creat = sTime;
                        }
                        // For example, a create time of "2016-08-01 00:00:00" parses directly;
                        // text in any other layout throws IllegalArgumentException and falls back
                        // to sTime.
                        startTime = Timestamp.valueOf(order_creat);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        // 给一个默认的时间
                        bean.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        if (StringUtils.isEmpty(bean.getOrders_time())) {
                            bean.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + bean.getOrders_time());

                            endTime = Timestamp.valueOf(bean.getOrders_time());
                        } else {
                            endTime = Timestamp.valueOf(bean.getOrders_time());
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + bean.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        // 给一个默认的时间
                        bean.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(bean.getOrders_time());
                        e.printStackTrace();
                    }
                    //渲染
                    if (StringUtils.isEmpty(bean.getId().toString())) {
                        return;
                    }
                    // Attaches the order to the holder, which is how onViewRecycled and setTime6
                    // get it back through getBean.
                    myViewHolder.bindData(bean);
                    if (startTime == null) {
                        return;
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

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                Order bean = (Order) getAdapterHelper(holder).getBean();
                if (bean != null) {
                    mCountdownVHList.remove(bean.getId());
                }
            }
        };
        // The refresh listener is set after the adapter exists, because onRefresh skips the
        // request when adapter is null.
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null && isVisible && mRefreshLayout != null) {
            //判断列表数据有没有,没有自动刷新
            if (adapter.getAll() != null && adapter.getSize() > 0) {
                //do noting
            } else {
                //网络请求
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops a running refresh or load-more when the tab is hidden. Responses that arrive
        // while hidden return before endRefreshing is called.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        endLoadingMore(mRefreshLayout);
    }
    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {

    }
    /**
     * 加载更多
     *
     * @param event
     */

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        //如果没有在显示,不做处理
        if (!isVisible) {
            return;
        }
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
     * 收到网络检索消息
     *
     * @param event SearchEvent:此参数用与传递过来的参数
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        //如果没有在显示,不做处理
        if (!isVisible) {
            return;
        }
        String mIndex = event.mIndex;
        switch (mIndex) {
            case "-1"://搜索
                if (event.view != null) {
                    show_searchPw("8", event.view);
                }
                break;
            case "8":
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

    private void toRequest() {
        // Request parameters combine this tab's "8", the current page and the stored search
        // criteria, so paging keeps the active search.
        RequestParams publicParmat = getPublicParmat("8", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947848, publicParmat, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> obj, String msg, int stag, boolean isActive) {
                super.callAllResorces(obj, msg, stag, isActive);
                //如果没有在显示,不做处理
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                // Page 1 clears the list before checking stag, so a refresh whose stag is not 1
                // leaves the list empty.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                // Rows are added only when stag is 1. The insert index is the list size, so the
                // rows are appended; with 10 rows the new rows go in at index 10.
                if (stag == 1) {
                    int pos = adapter.getAll().size();
                    if (pos < 0) {
                        pos = 0;
                    }
                    adapter.addAllAt(pos, obj);
                }
                // Updates the empty-state view from the current list, then ends both the refresh
                // and the load-more indicators.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }
    /**
     * Does nothing while a timer is already running. Otherwise it starts a Timer that fires at
     * once and then every 500 ms.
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
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the update is posted to the Handler,
                // whose Looper is the thread that created this fragment.
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }
    /**
     * Clears Glide's memory cache, marks the timer as cancelled, stops it and removes any runnable
     * already posted, so startRefreshTime can start a new one.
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
            // Walks the map under a lock on the map and calls setTime6 for each holder, keeping
            // the last one in curMyViewHolder.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    final int key = mCountdownVHList.keyAt(i);
                    curMyViewHolder = mCountdownVHList.get(key);
                    setTime6(curMyViewHolder);
                }
            }

        }
    };
    /**
     * Shows the milliseconds between the create time and the orders time, using the current time
     * when the orders time is missing or bad. It then calls cancelRefreshTime.
     */
    private void setTime6(RecyclerAdapterHelper helper) {

        if (helper.getBean() != null) {

            String order_creat = null;
            try {
                order_creat = ((Order) helper.getBean()).getCreate_time();
                if (StringUtils.isEmpty(order_creat)) {
                    Logger.d("创建时间有null:");
                    order_creat = sTime;
                }
                startTime = Timestamp.valueOf(order_creat);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                // 给一个默认的时间
                ((Order) helper.getBean()).setOrders_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }
            try {

                if (StringUtils.isEmpty(((Order) helper.getBean()).getOrders_time())) {

                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(((Order) helper.getBean()).getOrders_time());
                }

            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                // 给一个默认的时间
                ((Order) helper.getBean()).setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }

            // For example, a create time of 10:00:00 and an orders time of 10:01:30 on the same
            // day give 90000 ms.
            helper.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());


        }
        cancelRefreshTime();
    }
}
