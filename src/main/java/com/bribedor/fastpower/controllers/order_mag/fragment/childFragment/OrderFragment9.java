/*
 * Shows one tab of orders as a paged RecyclerView list with pull-to-refresh and load-more, always
 * requesting list type "9". Refresh, load-more and search events all go through toRequest, which
 * sends the page index and the current search filters. Its callback clears the adapter on page 1
 * and appends the returned orders. Each bound row's helper is registered in mCountdownVHList under
 * the order id. A Timer posts mRefreshTimeRunnable to mHandler every 500 ms, and setTime6 writes
 * the time between create_time and orders_time into each row.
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

public class OrderFragment9 extends BaseFragment
        implements OnRefreshLoadmoreListener {

    /**
     * Bundle keys under which newInstance stores the tab type and the string array.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * List handed to the adapter when it is built; loaded pages are added and cleared through the
     * adapter.
     */
    private List<Order> orderList = new ArrayList<>();

    private RecyclerAdapter<Order> adapter;

    /**
     * Moves to the next page before requesting it. If the response arrives while the fragment is
     * hidden, the callback steps the index back, so page 2 → 3 returns to 2.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        mPageIndex++;
        toRequest();
    }

    /**
     * Resets to page 1 so the callback clears the list before adding results. Before init has
     * built the adapter, a pull does nothing. Without user info, the indicator is stopped and no
     * request is sent.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        mPageIndex = 1;
        if (null != adapter) {
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();

        }
    }

    /**
     * Reused by the btn_result click handler for each launch.
     */
    Intent intent = null;
    Bundle bundle = null;
    /**
     * 1-based page number, passed as the second argument to getPublicParmat.
     */
    int mPageIndex = 1;

    /**
     * Last value received from a LoadMoreEvent; the same value is applied to the refresh layout.
     */
    boolean isLoadMore = true;
    /**
     * No-argument Handler bound to the looper of the thread that builds the fragment. The Timer
     * thread posts through it, so view updates run on that thread and not on the Timer thread.
     */
    private Handler mHandler = new Handler();

    public static OrderFragment9 newInstance(int type, String[] data) {
        Bundle args = new Bundle();
        OrderFragment9 fragment = new OrderFragment9();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared scratch values written by both onBindViewHolder and setTime6; the elapsed time is
     * endTime minus startTime.
     */
    Timestamp startTime;
    Timestamp endTime;
    @Nullable
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment6_layout,container,false);
    }

    Unbinder unbinder;

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
    }

    /**
     * The SparseArray is created before the adapter so onBindViewHolder can register rows from the
     * first bind.
     */
    private void init() {
        mCountdownVHList = new SparseArray<>();
        adapter = new RecyclerAdapter<Order>(_mActivity,orderList,R.layout.fragment7_item_layout) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order bean) {

                Order order = bean;

                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                // Starts with getCreates_time text; setTime6 later passes elapsed milliseconds to
                // the same view.
                helper.setText(R.id.cv_countdownView, order.getCreates_time());
                // A non-empty product name is shown wrapped in 【】; otherwise the field is blanked.
                String p_name = "";
                if(StringUtils.isNotEmpty(order.getP_name())) {
                    p_name = "【" + order.getP_name() + "】";
                }
                helper.setText(R.id.p_name3,p_name);
                Log.e("getP_name---->","----" + p_name);

                // An empty lock becomes "1" and is written back into the order, which hides the
                // locking overlay. Any other value, such as "2", shows the overlay, and "2" also
                // makes both call clicks do nothing.
                if(StringUtils.isEmpty(order.getLock())) {
                    order.setLock("1");
                }
                if("1".equals(order.getLock())) {
                    helper.setVisible(R.id.locking,View.GONE);
                }
                else {
                    helper.setVisible(R.id.locking,View.VISIBLE);
                }

                // Blanked first because views are recycled: if a getter below throws, the previous
                // order's code or status does not stay on screen.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    // after_num takes priority; the serial number is shown only when after_num is
                    // empty.
                    if(StringUtils.isEmpty(order.getAfter_num())) {
                        helper.setText(R.id.code,order.getSerial_number().toString().trim());
                    }
                    else {
                        helper.setText(R.id.code, order.getAfter_num());
                    }
                    // The status text is looked up by using order_action as an index, so a value
                    // outside the table throws and is swallowed here, leaving the status text
                    // empty.
                    helper.setText(R.id.stats,Order.Companion.getTS2()[order.getOrder_action()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset to visible because a recycled row may have been hidden by type 1. Types
                // 10, 15, 20, 25 and 30 load an icon; any other value leaves whatever image the
                // recycled view last held.
                helper.setVisible(R.id.rl_order_type,View.VISIBLE);
                switch (order.getOrli_type()) {
                    case 1:
                        helper.setVisible(R.id.rl_order_type,View.GONE);
                        break;
                    case 10:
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
                // Blanked and then filled in order inside one try. A null getter throws and stops
                // the rest, so a null user_phone leaves phone, address and goods empty while the
                // name is still shown.
                helper.setText(R.id.order_manage_name,"");
                helper.setText(R.id.order_manage_phone,"");
                helper.setText(R.id.order_manage_address,"");
                helper.setText(R.id.order_manage_info2,"");
                try {
                    helper.setText(R.id.order_manage_name,order.getUser_name().toString().trim());
                    helper.setText(R.id.order_manage_phone,order.getUser_phone().toString().trim());
                    helper.setText(R.id.order_manage_address,order.getUser_address().toString().trim());
                    helper.setText(R.id.order_manage_info2,order.getGoods_name().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                helper.setEnabled(R.id.order_manage_phone,true);
                // This handler and the one on order_manage_phone post the same HomeMainEvent(1,
                // phone). An empty phone number only shows an error toast.
                helper.setOnClickListener(R.id.isCall,(v) -> {
                    if("2".equals(order.getLock())) {
                        return;
                    }
                    String s = order.getUser_phone();
                    if(StringUtils.isEmpty(s)) {
                        RxToast.error("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1,s));
                });
                helper.setOnClickListener(R.id.order_manage_phone,(v) -> {
                    if("2".equals(order.getLock())) {
                        return;
                    }
                    String s = order.getUser_phone();
                    if(StringUtils.isEmpty(s)) {
                        RxToast.error("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1,s));
                });

                // Opens SaleHelpActivity with the order id as "code" and hasUpload set; a null id
                // throws inside the click.
                helper.setOnClickListener(R.id.btn_result,(v) -> {

                    String code2 = order.getId().toString().trim();
                    intent = new Intent(_mActivity, SaleHelpActivity.class);
                    intent.putExtra("code",code2);
                    intent.putExtra("hasUpload",true);
                    _mActivity.startActivity(intent);
                });
                // A rating is shown only when both parts are non-zero. They are averaged as
                // doubles, so 4 and 5 give "4.5" and 4 and 4 give "4.0". Otherwise, or with no
                // score object, the unrated text is shown at the smaller size.
                if(null != order.getScore()) {
                    score1 = order.getScore().getType1();
                    score3 = order.getScore().getType2();
                    if(score1 == 0 || score3 == 0) {
                        helper.setTextSize(R.id.score_num,12);
                        helper.setText(R.id.score_num,"未评分");
                    }
                    else{
                        avgScore = (score1 + score3) / 2;
                        helper.setText(R.id.score_num,String.valueOf(avgScore));
                        helper.setTextSize(R.id.score_num,22);
                    }
                }
                else {
                    helper.setTextSize(R.id.score_num,12);
                    helper.setText(R.id.score_num,"未评分");
                }
                // The order and the index 9 are passed to ServerDetailActivity through Hawk
                // storage under MyConstants keys, not through intent extras.
                helper.getItemView().setOnClickListener((v)-> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 9);
                    startActivity(intent);
                });

            }
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);

                int listSize = getSize();

                if(listSize > 0) {

                    Order bean;
                    try {
                        bean = getAll().get(position);
                        if(StringUtils.isEmpty(bean.getId().toString()))
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        String create_time = bean.getCreate_time();
                        if(StringUtils.isEmpty(create_time)) {
                            Logger.d("0接单时间有null:");
                            // Missing create_time is parsed as sTime instead of failing.
                            create_time = sTime;
                        }
                        startTime = Timestamp.valueOf(create_time);
                    }
                    catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        // An unparseable create_time is overwritten with sTime, so later ticks
                        // parse the fallback directly.
                        bean.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        if(StringUtils.isEmpty(bean.getOrders_time())) {
                            // The format matches the pattern Timestamp.valueOf accepts. Writing
                            // the current time back into the order fixes the end point at first
                            // bind, so later ticks do not keep moving it.
                            bean.setOrders_time(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" +  bean.getOrders_time());
                            endTime = Timestamp.valueOf(bean.getOrders_time());
                        }
                        else {
                            endTime = Timestamp.valueOf(bean.getOrders_time());
                        }
                    }
                    catch (IllegalArgumentException e) {
                        Logger.d("售后3----" +  bean.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setOrders_time(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(bean.getOrders_time());
                        e.printStackTrace();
                    }
                    if(StringUtils.isEmpty(bean.getId().toString()))
                        return;
                    adapterHelper.bindData(bean);
                    // Same lock the timer runnable holds while iterating, so registration does not
                    // interleave with a pass over the map.
                    synchronized (mCountdownVHList) {
                        mCountdownVHList.put(bean.getId(), adapterHelper);
                    }
                    if(null == startTime)
                        return;

                }
            }

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Matches items only by serial number, and an empty serial on either side never
                // matches. areContentsTheSame below uses the same test, so two orders with the
                // same serial count as unchanged.
                if(TextUtils.isEmpty(oldItem.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number()))
                    return false;
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                if(TextUtils.isEmpty(oldItem.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number()))
                    return false;
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                final RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
                Order  info = (Order) adapterHelper.getBean();
                if (null != info) {
                    mCountdownVHList.remove(info.getId());
                }
            }
        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onSupportVisible()
    {
        super.onSupportVisible();

        if(null == adapter || !isVisible)
            return;

        if(null == mRefreshLayout)
            return;

        if(null == adapter.getAll() || adapter.getSize() <= 0) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSupportInvisible()
    {
        super.onSupportInvisible();
        if(null == mRefreshLayout)
            return;
        if (mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        endLoadingMore(mRefreshLayout);
    }


    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent loadMoreEvent) {
        if(!isVisible)
            return;

        isLoadMore = loadMoreEvent.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent status) {

    }

    /**
     * Sends the page index and the search fields stored by onSearchEvent, so paging keeps the
     * active filter.
     */
    private void toRequest() {
        RequestParams requestParams = getPublicParmat("9", String.valueOf(mPageIndex),searchName,searchPhone,searchStartTime,searchEndTime,searchIndex);
        new OrderListCallback(mContext, 1057947849,requestParams,new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> returnMsg, String msg, int loadPage, boolean sysPrompt) {
                super.callAllResorces(returnMsg, msg, loadPage, sysPrompt);
                // A response that arrives after the fragment is hidden is ignored, and the
                // indicators are not stopped. A dropped later page is asked for again by the next
                // load-more.
                if(!isVisible) {
                    if(mPageIndex > 1)
                        mPageIndex--;
                    return;
                }
                // Page 1 always clears the list. New orders are appended at the end only when the
                // callback reports loadPage 1, and the empty view is then updated from whatever
                // the adapter holds.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                if (loadPage == 1) {
                    int position = adapter.getAll().size();
                    if(position < 0) {
                        position = 0;
                    }
                    adapter.addAllAt(position, returnMsg);
                }
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }

    @Subscribe
    public void onSearchEvent(SearchEvent searchEvent) {
        if(!isVisible)
            return;
        switch (searchEvent.mIndex) {
            case "-1":
                if(null != searchEvent.view)
                    show_searchPw("9",searchEvent.view);
                break;
            case "9":
                mPageIndex = 1;
                searchName = searchEvent.userNameOrNum;
                searchPhone = searchEvent.phone;
                searchStartTime = searchEvent.startTime;
                searchEndTime = searchEvent.endTime;
                searchIndex = searchEvent.orderType;
                toRequest();
                break;
        }
    }

    /**
     * Skips empty maps without taking the lock. Otherwise it calls setTime6 for every registered
     * row while holding the map's lock.
     */
    private Runnable mRefreshTimeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Log.e("aaaaaaaaaaaaa", "时间----");
            if(mCountdownVHList.size() == 0) return;

            synchronized (mCountdownVHList)
            {
                for (int i = 0; i < mCountdownVHList.size(); i++)
                {
                    int key = mCountdownVHList.keyAt(i);
                    //get the object by the key.
                    curMyViewHolder = mCountdownVHList.get(key);
                    setTime6(curMyViewHolder);
                }
            }
        }
    };
    /**
     * Fallback timestamp parsed whenever a create_time is empty or unparseable.
     */
    String sTime = "2016-08-01 00:00:00";
    private Timer mTimer;
    private RecyclerAdapterHelper curMyViewHolder;
    /**
     * Order id to the helper currently bound to that order; filled on bind, emptied on recycle and
     * read by the timer runnable.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Runs only when isCancel shows no timer active. It replaces any old Timer with one that posts
     * the runnable immediately and then every 500 ms.
     */
    public void startRefreshTime()
    {
        if(!isCancel)
            return;
        if(null != mTimer)
            mTimer.cancel();
        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0,500);
    }

    /**
     * True while no timer is scheduled; starts true so the first startRefreshTime call proceeds.
     */
    private boolean isCancel = true;
    /**
     * Clears Glide's memory cache, marks the timer stopped, cancels it and removes any pending
     * runnable. Any exception is printed and swallowed.
     */
    public void cancelRefreshTime()
    {
        try {
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if(null != mTimer)
                mTimer.cancel();
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DynamicConfig.Builder config;
    double score1;
    double score3;
    double avgScore;
    /**
     * Writes the milliseconds from create_time to orders_time, so 10:00:00 to 10:30:00 gives
     * 1,800,000. An empty orders_time uses the current time without storing it. An unparseable
     * create_time sets orders_time to sTime, so that tick shows 0. Each call ends with
     * cancelRefreshTime, so a tick that reaches any row stops the timer until startRefreshTime
     * runs again.
     */
    private void setTime6(RecyclerAdapterHelper adapterHelper)
    {
        Order contractorFragment = (Order) adapterHelper.getBean();

        if(null != contractorFragment) {
            try {
                String create_time = contractorFragment.getCreate_time();
                if(StringUtils.isEmpty(create_time)) {
                    Logger.d("创建时间有null:");
                    create_time = sTime;
                }
                startTime = Timestamp.valueOf(create_time);
            }
            catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                contractorFragment.setOrders_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }
            try {
                if(StringUtils.isEmpty(contractorFragment.getOrders_time()))
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                else
                    endTime = Timestamp.valueOf(contractorFragment.getOrders_time());
            }
            catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                contractorFragment.setOrders_time(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }
            long leftTime1 = endTime.getTime() - startTime.getTime();

            adapterHelper.setUpdateShow(R.id.cv_countdownView,leftTime1);
        }
        cancelRefreshTime();
    }
}
