/*
 * Shows one tab of an order list as a RecyclerView with pull-to-refresh and load-more, filled
 * through an event bus round trip. toRequest posts a GetOrderEvent tagged 1057947848 with paging
 * and search parameters. OnLoadListEvent takes the LoadListEvent with the same tag, clears or
 * appends the adapter data and closes the active spinner. Each row binds order fields, a lock
 * badge, a type icon, a score and a countdown view driven by the gap between create_time and
 * orders_time. The fragment registers on the bus in onCreateView and unregisters in onDestroyView.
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
 * Implements OnRefreshLoadmoreListener so the SmartRefreshLayout calls onRefresh and onLoadmore
 * here. _mActivity, isVisible, mParams, endRefreshing, endLoadingMore and show_searchPw are not
 * declared in this class and are used as inherited.
 */
public class OrderFragment8 extends BaseFragment implements OnRefreshLoadmoreListener {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private RecyclerAdapter<Order> adapter = null;


    private List<Order> orderList = new ArrayList<>();

    Intent intent = null;

    @BindView(R.id.not_data)
    FrameLayout notData;
    Bundle bundle = null;
    /**
     * A value of 1 means the first page, whose results replace the list; higher values append. It
     * is sent under the LIMIT key.
     */
    int mPageIndex = 1;
    /**
     * Mirrors the last LoadMoreEvent and decides whether the load-more gesture is enabled.
     */
    boolean isLoadMore = true;
    /**
     * The search filters are kept between requests, so refresh and load-more reuse the last
     * search; toRequest fills in empty dates.
     */
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";
    
    /**
     * Puts position and arr into the arguments bundle under ARG_TYPE and ARG_DATA.
     */
    public static OrderFragment8 newInstance(int position, String[] arr) {
        OrderFragment8 fragment = new OrderFragment8();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, position);
        args.putStringArray(ARG_DATA, arr);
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
        // The layout must contain rv_orderList, refreshLayout and not_data, or the required-view
        // binding throws.
        View view = inflater.inflate(R.layout.tab_fragment6_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers before init so the @Subscribe handlers can receive results from the first
        // request; onDestroyView undoes this.
        EventBusUtils.register(this);
        init();
        return view;
    }

    private void init() {
        LinearLayoutManager orderListLLM = new LinearLayoutManager(_mActivity);
        orderListLLM.setOrientation(LinearLayoutManager.VERTICAL);
        // Must exist before any row is recycled or the timer runnable runs, because both read it.
        mCountdownVHList = new SparseArray<>();
        // convert fills one row from one order using fragment7_item_layout; the overrides below
        // handle countdown timing, diffing and recycling.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment7_item_layout) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final Order order) {
                // config is a shared field, rebuilt on every bind, that sets the countdown to show
                // days and hours.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());
                String code_orderctivits = "";
                // A non-empty product name is wrapped in 【】; an empty one leaves the label blank.
                if(StringUtils.isNotEmpty(order.getP_name())){
                    code_orderctivits = "【" + order.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, code_orderctivits);
                Log.e("getP_name---->", "----" + code_orderctivits);
                // A missing lock defaults to "1" (unlocked) and is written back to the order, so
                // the click handlers below also see "1".
                if (StringUtils.isEmpty(order.getLock())){
                    order.setLock("1");
                }
                if ("1".equals(order.getLock())){
                    //未加锁
                    helper.setVisible(R.id.locking, View.GONE);
                } else {
                    //加锁了
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }
                // Clearing first keeps a recycled row from showing old text when the try block
                // below throws partway.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {

                    // after_num takes precedence over serial_number when present.
                    if (StringUtils.isEmpty(order.getAfter_num())) {
                        helper.setText(R.id.code, order.getSerial_number().toString().trim());

                    } else {
                        helper.setText(R.id.code, order.getAfter_num());

                    }
                    // order_action is used as an index into TS2. Any exception in this block is
                    // caught, and the fields after the failing call stay empty.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[order.getOrder_action()]);
                } catch ( Exception e) {
                    e.printStackTrace();
                }
                //订单类型图标
                helper.setVisible(R.id.rl_order_type, View.VISIBLE);

                switch (order.getOrli_type()) {
                    case 1:
                        helper.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                    case 10:  //夜单
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_type));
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
                }

                // The same reset-then-fill pattern applies here: a null field throws, which leaves
                // that field and every later one in this block empty.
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
                //拨打电话
                helper.setOnClickListener(R.id.isCall, view -> {
                    if("2".equals(order.getLock())){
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
                    if("2".equals(order.getLock())){
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        T.showShort(_mActivity, "手机号不可为空");
                    } else {
                        EventBusUtils.post(new HomeMainEvent(1, phone));
                    }
                });
                // Opens SaleHelpActivity with the order id as "code" and hasUpload set to true.
                helper.setOnClickListener(R.id.btn_result, view -> {
                    String code = order.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    //传递订单id过去
                    intent.putExtra("code", code);
                    intent.putExtra("hasUpload",true);
                    _mActivity.startActivity(intent);
                });
                // An average is shown only when both scores are nonzero, for example 4 and 5 show
                // 4.5 at size 22. If either is 0 or the score is missing, the row shows 未评分 at
                // size 12.
                if(order.getScore() != null){
                    score1 = order.getScore().getType1();
                    score3 = order.getScore().getType2();
                    if(score1 !=0 && score3 != 0) {
                        avgScore = (score1 + score3) / 2;
                        helper.setText(R.id.score_num, String.valueOf(avgScore));
                        helper.setTextSize(R.id.score_num,22);
                    } else {
                        helper.setTextSize(R.id.score_num,12);
                        helper.setText(R.id.score_num, "未评分");
                    }
                } else {
                    helper.setTextSize(R.id.score_num,12);
                    helper.setText(R.id.score_num, "未评分");
                }

                // The order and index 8 go into Hawk storage under fixed keys rather than as
                // intent extras, and the intent itself carries no data.
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);

                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY,order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX,8);
                    startActivity(intent);
                });

            }


            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);
                if(getSize() > 0) {
                    Order order = null;
                    boolean empty;
                    try{
                        order = getAll().get(position);
                        empty = StringUtils.isEmpty(order.getId().toString());
                    }catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (empty) {
                        return;
                    }
                    // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form. A missing create_time
                    // falls back to sTime, and an unparsable one is overwritten on the order with
                    // sTime.
                    try {
                        String create_time = order.getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("0接单时间有null:");
                            create_time = sTime;
                        }

                        startTime = Timestamp.valueOf(create_time);
                    } catch (IllegalArgumentException e) {
                        //设置默认时间
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }

                // A missing or unparsable orders_time is set to now and stored on the order. For
                // example, create 2016-08-01 10:00:00 and orders 10:30:00 give 1,800,000 ms to
                // setUpdateShow.
                try {
                    if (StringUtils.isEmpty(order.getOrders_time())) {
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
                    e.printStackTrace();
                }
                helper.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
                if (StringUtils.isEmpty(order.getId().toString())) {

                    return;
                }
                helper.bindData(order);
                if(startTime == null){
                    return;
                }
                }
            }

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Rows are matched by serial_number, and areContentsTheSame uses the same check,
                // so edits to other fields of an order with the same serial are not treated as
                // changes.
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            // Drops the countdown entry keyed by the recycled order's id, so the timer stops
            // updating that holder.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                Order bean = (Order)getAdapterHelper(holder).getBean();
                if (bean != null) {
                    mCountdownVHList.remove(bean.getId());
                }
            }
        };
        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        // Rows are separated by a RecyclerSpace of 20 drawn in dark gray.
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvOrderList.setLayoutManager(orderListLLM);

        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The listener is set last, after the adapter exists, because onRefresh skips the request
        // when adapter is null.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * Auto-refreshes only when the list is empty, so coming back to a tab that already has data
     * does not reload it.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null && isVisible && mRefreshLayout != null) {
            if (adapter.getAll() == null || adapter.getSize() <= 0){
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Closes a running refresh spinner when the tab is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }

    /**
     * Ignored while hidden; isMore turns the load-more gesture on or off.
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    /**
     * The page index is incremented before the request. OnLoadListEvent rolls it back if that page
     * fails.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","加载更多");
        mPageIndex++;
        toRequest();
    }

    /**
     * Resets to page 1. Without user info it shows a toast, closes the spinner and sends no
     * request.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","刷新");
        mPageIndex = 1;
        if (adapter != null) {
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity,"用户信息已过期",Toast.LENGTH_SHORT).show();;
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }

    /**
     * Results with a different index still close this fragment's spinners before returning.
     */
    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        if(event.index != 1057947848){
            //不是本页的结果时也要关闭刷新和加载控件
            if(mRefreshLayout.isRefreshing()){
                endRefreshing(mRefreshLayout);
            }
            if(mRefreshLayout.isLoading()){
                endLoadingMore(mRefreshLayout);
            }
            return;
        }
        // A hidden fragment ignores its own result and leaves its spinners untouched.
        if (!isVisible) return;
        boolean loadMoreFailed = false;
        switch (event.code) {
            // Page 1 clears the list and shows the empty view if no orders arrived; every page
            // then appends.
            case SUCCESS:
                if (mPageIndex == 1){
                    adapter.clear();
                    if(event.orders != null && event.orders.size() > 0 ) {
                        notData.setVisibility(View.GONE);
                    } else
                        notData.setVisibility(View.VISIBLE);
                }
                adapter.addAll(event.orders);
                break;
            // On page 1 the list is cleared and the empty view updated. On later pages
            // loadMoreFailed rolls the index back: if page 3 fails, mPageIndex returns to 2, so
            // the next load-more asks for 3 again.
            case EXCEPTION:
                if (mPageIndex == 1){
                    adapter.clear();
                    if(event.orders != null && event.orders.size() > 0 ) {
                        notData.setVisibility(View.GONE);
                    } else
                        notData.setVisibility(View.VISIBLE);
                }
                if (mPageIndex > 1) {
                    loadMoreFailed = true;
                }
                T.showShort(_mActivity, "数据获取失败");
                Logger.e("请求异常");
                break;
            // A cancelled request leaves the data as it is, but the spinner is still closed below.
            case CANCEL:
                Logger.i("请求已经取消了");
                break;
            default:
                break;
        }
        // Page 1 came from a refresh or a search, so it closes the refresh spinner; later pages
        // close the load-more spinner.
        if (mPageIndex == 1) {
            endRefreshing(mRefreshLayout);
        } else {
            endLoadingMore(mRefreshLayout);
        }
        if (loadMoreFailed) {
            mPageIndex--;
        }


    }

    /**
     * Ignored while hidden. "8" stores the filters, resets to page 1 and requests; "-1" opens the
     * search popup anchored to the event's view when one is given.
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        switch (event.mIndex) {
            case "8":
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;
            //搜索按钮
            case "-1":
                if(event.view !=null){
                    show_searchPw("8",event.view);
                }
                break;
        }
    }

    /**
     * Sends type "8", the page index under the LIMIT key, and the name, phone, selKey and date
     * filters.
     */
    private void toRequest() {
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "8");
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(), searchName);
        mParams.put(Order.Companion.getU_PHONE(),searchPhone);
        // Empty dates default to 2016-03-01 through today (yyyy-MM-dd). They are written back into
        // the fields, so later pages reuse them.
        if(StringUtils.isEmpty(searchStartTime)){
            searchStartTime = "2016-03-01";
        }
        if(StringUtils.isEmpty(searchEndTime)){
            searchEndTime = StringUtils.formatDateToString(new Date(),"yyyy-MM-dd");
        }
        mParams.put("selKey",searchIndex);
        mParams.put("start_time",searchStartTime);
        mParams.put("end_time",searchEndTime);
        //结果通过 LoadListEvent 返回
        EventBusUtils.post(new GetOrderEvent(1057947848, mParams));
    }

    private Timer mTimer;
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private RecyclerAdapterHelper curMyViewHolder;
    private Handler mHandler = new Handler();
    double score1;
    double score3;
    double avgScore;

    DynamicConfig.Builder config;
    Timestamp startTime, endTime;

    /**
     * true while no timer is running. startRefreshTime returns early while it is false, so it
     * never starts a second timer.
     */
    private boolean isCancel = true;
    /**
     * Fallback start time used when create_time is missing or cannot be parsed.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * The task runs at once and then every 500 ms on the Timer's own thread. It posts
     * mRefreshTimeRunnable to mHandler so the view updates run on the handler's thread.
     */
    public void startRefreshTime(){
        if(isCancel == false){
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
     * Clears Glide's memory cache, marks the timer as cancelled, cancels it and removes pending
     * runnables. Any exception is printed and swallowed.
     */
    public void cancelRefreshTime(){
        try {
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Walks every holder in mCountdownVHList by key and refreshes its countdown through setTime6.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {

            if(mCountdownVHList.size() == 0 ){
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
     * Computes the duration the same way as onBindViewHolder. The difference is that an empty
     * orders_time uses now without storing it, while an unparsable one is stored as now.
     */
    private void setTime6(RecyclerAdapterHelper curMyViewHolder) {

        if ((Order) curMyViewHolder.getBean() != null) {

            try {
                String create_time = ((Order) curMyViewHolder.getBean()).getCreate_time();
                if (StringUtils.isEmpty(create_time)) {
                    Logger.d("创建时间有null:");
                    create_time = sTime;
                }

                startTime = Timestamp.valueOf(create_time);
            } catch (IllegalArgumentException e) {
                //设置默认时间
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

        // Runs after every holder, so the first pass of mRefreshTimeRunnable stops the timer; the
        // remaining holders in that same loop are still updated.
        cancelRefreshTime();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding so no bus handler touches the nulled views after they are
        // released.
        EventBusUtils.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
