/*
 * Shows one page-at-a-time, pull-to-refresh list of orders in a RecyclerView, with a countdown,
 * customer details, a type icon, a progress bar and correction info on each row. initFragmentView
 * runs init, which builds the adapter and makes this fragment the refresh layout's listener;
 * LoadSir then wraps the list so its reload action starts an auto-refresh. onRefresh and a
 * submitted search reset mPageIndex to 1, and onLoadmore raises it; each path then calls
 * toRequest. toRequest sends the page number and stored search filters through OrderListCallback,
 * whose result clears the adapter on page 1 and appends otherwise. EventBus events toggle
 * load-more, stop the spinners, or start a search, and each one acts only while the fragment is
 * visible.
 */
package com.bribedor.fastpower.fixer.fragment.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.webview.AgentWebActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.fixer.FixerOrderDetailActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.RecyclerSpace;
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

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FixerFragment2 extends BaseFragment implements OnRefreshLoadmoreListener
{
    /**
     * Argument keys that newInstance writes.
     */
    private static final String ARG_DATA = "ARG_DATA";
    private static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Created in init, so it is null until initFragmentView has run; onSupportVisible and
     * onRefresh check for that.
     */
    private RecyclerAdapter<Order> adapter;
    /**
     * Backing list given to the adapter; the adapter's clear and addAllAt calls change the list's
     * contents.
     */
    private List<Order> orderList = new ArrayList<>();
    /**
     * Rebuilt on every convert call and shared by all rows.
     */
    DynamicConfig.Builder config;

    /**
     * endTime and startTime are fields, not locals, so their values carry over from one bound row
     * to the next; each bind overwrites them before the duration is taken.
     */
    Timestamp endTime;
    Timestamp startTime;
    /**
     * Fallback start time in the "yyyy-mm-dd hh:mm:ss" form that Timestamp.valueOf parses; used
     * when an order's qstime is empty or cannot be parsed.
     */
    String sTime = "2016-08-01 00:00:00";

    /**
     * 页码
     */
    int mPageIndex = 1;

    /**
     * 是否可以加载更多
     */
    boolean isLoadMore = true;

    /**
     * Puts the type and the string array into the arguments Bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static FixerFragment2 newInstance(int type, String[] data)
    {
        Bundle args = new Bundle();
        FixerFragment2 fragment = new FixerFragment2();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tab_fragment2_layout, container, false);
    }


    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // init runs first so rvOrderList already has its adapter and layout manager when LoadSir
        // wraps it.
        init();

        // Tapping reload on a LoadSir state page, such as the empty callback posted in toRequest,
        // calls autoRefresh, which in turn calls onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, (Callback.OnReloadListener) view1 -> mRefreshLayout.autoRefresh());
    }

    private void init()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //配置适配器
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fixer_fragment1_item_layout)
        {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder)
            {
                super.onViewRecycled(holder);
            }

            // After the superclass bind, finds the row's order and gives the countdown view
            // endTime minus startTime in milliseconds. For example, a start of 10:00:00 and an end
            // of 12:30:00 on the same day give 9,000,000 ms.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
            {
                super.onBindViewHolder(holder, position);
                final RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);

                // With no items there is no order to read, so nothing is done.
                if (getSize() > 0)
                {
                    String id = "";
                    Order order;
                    // If the position is out of range or the id is null, the exception ends the
                    // bind, and the countdown is not set for this row.
                    try
                    {
                        order = getAll().get(position);
                        id = order.getId().toString();

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        return;
                    }

                    // An order with an empty id gets no countdown.
                    if (StringUtils.isEmpty(id))
                        return;

                    //开始时间
                    try
                    {
                        // qstime is the countdown's start; an empty value falls back to sTime.
                        String time = order.getQstime();
                        if (StringUtils.isEmpty(time))
                        {
                            time = sTime;
                            Logger.d("接单时间有null:" );
                        }

                        // Timestamp.valueOf throws IllegalArgumentException for text not in its
                        // format. The catch below writes sTime back into the order, so later binds
                        // of the same order parse without error.
                        startTime = Timestamp.valueOf(time);
                    } catch (IllegalArgumentException e)
                    {
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setQstime(sTime);

                        try
                        {
                            startTime = Timestamp.valueOf(sTime);
                        } catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }

                    //截止时间
                    try
                    {
                        // An empty orders_time is filled with the current time. A non-empty one
                        // has every "|" removed before it is parsed.
                        if (StringUtils.isEmpty(order.getOrders_time()))
                        {
                            order.setOrder_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("完成时间----" + order.getOrders_time());

                            endTime = Timestamp.valueOf(order.getOrders_time());
                        } else
                            endTime = Timestamp.valueOf(order.getOrders_time().replace("|", ""));

                    } catch (IllegalArgumentException e)
                    {
                        // On a parse failure the order's orders_time is replaced with the current
                        // time and parsed again, so the countdown ends at the moment of binding.
                        Logger.d("完成时间----" + order.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());

                        order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

                        try
                        {
                            endTime = Timestamp.valueOf(order.getOrders_time());
                        } catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }

                    //时间差
                    long duration = endTime.getTime() - startTime.getTime();
                    //倒计时
                    adapterHelper.setUpdateShow(R.id.cv_countdownView, duration);
                }
            }

            // Two orders count as the same item only when both serial numbers are non-empty and
            // equal. An empty serial on either side gives false, so such a row is never matched to
            // an old one.
            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem)
            {
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number()))
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                else
                    return false;
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem)
            {
                // Uses the same serial-number test as areItemsTheSame. An order whose other fields
                // changed but whose serial is the same therefore counts as unchanged content.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number()))
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                else
                    return false;
            }

            // Binds one order's static content and sets every click listener for the row.
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final Order order)
            {

                // Turns on the day and hour units for this row's countdown view.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);

                helper.setDynamicShow(R.id.cv_countdownView, config.build());


                // An empty lock is stored as "1", which hides the locking marker below.
                if (StringUtils.isEmpty(order.getLock()))
                {
                    order.setLock("1");
                }

                // The avatar URL is loaded only when it starts with "http"; otherwise no image
                // call is made for this row.
                if (StringUtils.isNotEmpty(order.getInstallPic()))
                {
                    if (order.getInstallPic().startsWith("http"))
                    {
                        helper.setImageUrl(R.id.person_icon, order.getInstallPic(), R.drawable.defalt_head);
                    }
                }
                helper.setText(R.id.install_name, StringHelper.Companion.getInstance().getString(order.getInstallName()));
                helper.setText(R.id.order_manage_phone_fix, StringHelper.Companion.getInstance().getString(order.getShr_phone()));

                //电话按钮
                helper.setOnClickListener(R.id.isCall, v -> {
                    // Any lock value other than "2", including the default "1", lets the call go
                    // ahead.
                    if ("2".equals(order.getLock())) // 已经加锁的不能接单了
                        return;

                    String phone = order.getShr_phone();

                    if (StringUtils.isEmpty(phone))
                    {
                        RxToast.warning("手机号是空的！");
                        return;
                    }

                    // Sends the trimmed phone number on the event bus in a HomeMainEvent with code
                    // 1.
                    EventBusUtils.post(new HomeMainEvent(1, phone.toString().trim()));
                });

                // Only a lock of exactly "1" hides the locking view; "2" or any other value shows
                // it.
                if ("1".equals(order.getLock()))
                {
                    helper.setVisible(R.id.locking, View.GONE);
                } else
                {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }

                // If the serial number is null, toString throws, the catch swallows it, and the
                // order-code text keeps its previous value.
                try
                {
                    //单号
                    helper.setText(R.id.tv_order_code, order.getSerial_number().toString().trim());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }


                //订单类型
                helper.setText(R.id.tv_order_info_type, Html.fromHtml("<font color='#333'>项目: </font><font color='red'>换电瓶</font>"));

                //长按事件
                helper.getItemView().setOnLongClickListener(v -> {

                    // Each field goes through StringHelper before joining. Returning true consumes
                    // the long press, so the click listener below does not also open the detail
                    // screen on release.
                    boolean isCopy = StringUtils.copy("单号：" + StringHelper.Companion.getInstance().getString(order.getSerial_number()) + "\n"
                            + "客户信息：" + StringHelper.Companion.getInstance().getString(order.getUser_name()) + "\n" + "地址："
                            + StringHelper.Companion.getInstance().getString(order.getUser_address()) + "\n" + "商品信息：" +
                            StringHelper.Companion.getInstance().getString(order.getGoods_name()), _mActivity);

                    // A new dialog is created on every long press, but it is shown only when
                    // copying to the clipboard succeeded.
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCopy)
                        copyDialog.show();
                    return true;
                });


                // Picks the type icon from orli_type. 15, 20, 25 and 30 load the 40, 60, 90 and
                // 120 time icons. A value not listed loads no icon here.
                switch (order.getOrli_type())
                {
                    case 1:
                        //普通单
                        Glide.with(_mActivity).load(R.drawable.comm_icon).into(((ImageView) helper.getView(R.id.iv_order_type)));
                        break;
                    case 10:
                        //夜单
                        Glide.with(_mActivity).load(R.drawable.night_icon).into(((ImageView) helper.getView(R.id.iv_order_type)));
                        break;
                    case 15:
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into(((ImageView) helper.getView(R.id.iv_order_type)));
                        break;
                    case 20:
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into(((ImageView) helper.getView(R.id.iv_order_type)));
                        break;
                    case 25:
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into(((ImageView) helper.getView(R.id.iv_order_type)));
                        break;
                    case 30:
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into(((ImageView) helper.getView(R.id.iv_order_type)));
                        break;
                }

                //客户信息
                try
                {
                    //客户信息
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getShr_name()));
                    //地址信息
                    helper.setText(R.id.order_manage_address, order.getShr_sheng() + order.getShr_shi() + order.getShr_xian() + order.getShr_adress());
                    //商品信息
                    helper.setText(R.id.order_manage_info, StringHelper.Companion.getInstance().getString(order.getGoods_name()));
                } catch (Exception e)
                {
                    // An exception in any of the three setText calls skips the rest of them, for
                    // example the goods text when the name lookup fails.
                    e.printStackTrace();
                }


                //设置操作不可用
                helper.setEnabled(R.id.ll_order_op_1, false);
                // All five operation areas are disabled on every row, whatever the order's data.
                helper.setEnabled(R.id.ll_order_op_2, false);
                helper.setEnabled(R.id.ll_order_op_3, false);
                helper.setEnabled(R.id.ll_order_op_4, false);
                helper.setEnabled(R.id.ll_order_op_5, false);


                //展示当前状态
                setState(helper);


                // The correction icon is loaded on every bind, but the next line shows it only
                // when jerror is 1.
                Glide.with(_mActivity).load(R.mipmap.jiucuo).into(((ImageView) helper.getView(R.id.cv_correction_info2)));

                helper.setVisible(R.id.cv_correction_info2, (order.getJerror() == 1 ? View.VISIBLE : View.GONE));

                //纠错信息

                helper.setVisible(R.id.cv_jerror_layout, View.VISIBLE);

                // Goods text that is non-null and non-empty is shown together with or_state in
                // brackets. Null shows the placeholder. Non-null but empty text sets neither view,
                // so a recycled row keeps its old text.
                if (order.getJerror_goods() != null)
                {
                    if (!StringHelper.Companion.getInstance().getString(order.getJerror_goods()).isEmpty())
                    {
                        helper.setText(R.id.cv_jerror_goods, order.getJerror_goods());
                        helper.setText(R.id.cv_or_state, "【" + order.getOr_state() + "】");
                    }
                } else
                {
                    helper.setText(R.id.cv_jerror_goods, "暂无纠错");

                }

                // 速配智能查询系统
                helper.setOnClickListener(R.id.cv_correction_info2, view -> {

                    //获取userType
                    int userType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1);
                    // ser_type in the query is 1 or 2 depending on this comparison with the stored
                    // login type, which defaults to 1.
                    int type = userType == R.color.lawngreen ? 1 : 2;
                    String speedUrl = "http://query.example/index.php/Searchcar/index?serial_number="
                            + order.getSerial_number() + "&id=" + order.getId() + "&ser_type=" + type;

                    // Opens the query page in WebViewActivity with the serial number and id in the
                    // query string.
                    WebViewActivity.openNoticeDatailActivity(mContext, speedUrl, "速配智能查询系统");
                });


                // The five operation listeners only write a log line.
                helper.setOnClickListener(R.id.ll_order_op_1, view -> {
                    Log.e("aaaaaaaaaaa", "接受");
                });
                helper.setOnClickListener(R.id.ll_order_op_2, view -> {
                    Log.e("aaaaaaaaaaa", "出发");
                });
                helper.setOnClickListener(R.id.ll_order_op_3, view -> {
                    Log.e("aaaaaaaaaaa", "抵达");
                });
                helper.setOnClickListener(R.id.ll_order_op_4, view -> {
                    Log.e("aaaaaaaaaaa", "作业");
                });
                helper.setOnClickListener(R.id.ll_order_op_5, view -> {
                    Log.e("aaaaaaaaaaa", "完成");
                });

                // A tap on the row opens the detail screen. The order is passed as a Serializable
                // extra, so Order must implement Serializable or the cast throws. order_flag is 2
                // and order_state is a fixed code.
                helper.getItemView().setOnClickListener(view -> {
                    Intent intent = new Intent(_mActivity, FixerOrderDetailActivity.class);
                    intent.putExtra("order", (Serializable) order);
                    intent.putExtra("order_flag", 2);
                    intent.putExtra("order_state", 1863254245);
                    startActivity(intent);
                });


                // Repeats the correction block above. This copy also forces the correction icon
                // visible whenever goods text is present, even if jerror is not 1.
                helper.setVisible(R.id.cv_jerror_layout, View.VISIBLE);

                if (order.getJerror_goods() != null)
                {
                    if (!StringHelper.Companion.getInstance().getString(order.getJerror_goods()).isEmpty())
                    {
                        helper.setText(R.id.cv_jerror_goods, order.getJerror_goods());
                        helper.setText(R.id.cv_or_state, "【" + order.getOr_state() + "】");
                        helper.setVisible(R.id.cv_correction_info2, View.VISIBLE);
                    }
                } else
                {
                    helper.setText(R.id.cv_jerror_goods, "暂无纠错");

                }

                // 速配智能查询系统
                helper.setOnClickListener(R.id.cv_correction_info2, view -> {

                    //获取userType
                    int userType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1);
                    int type = userType == R.color.lawngreen ? 1 : 2;

                    String speedUrl = "http://query.example/index.php/Searchcar/index?serial_number="
                            + order.getSerial_number() + "&id=" + order.getId() + "&ser_type=" + type;
                    AgentWebActivity.openAgentWebActivity(mContext, speedUrl, "速配智能查询系统");
                });
            }
        };

        // Nested scrolling is turned off so that scroll gestures go to the enclosing refresh
        // layout.
        rvOrderList.setHasFixedSize(true);
        //禁用嵌套滚动
        rvOrderList.setNestedScrollingEnabled(false);
        // Adds a 20-unit dark-gray gap between rows.
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvOrderList.setLayoutManager(linearLayoutManager);
        rvOrderList.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Routes both pull-to-refresh and load-more to onRefresh and onLoadmore in this fragment.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }


    /**
     * Every row gets the same fixed state value 6, whatever its order, along with its five state
     * icons, four connecting lines and five state labels.
     */
    final void setState(RecyclerAdapterHelper helper)
    {
        setOrderState(6, (ImageView) helper.getView(R.id.iv_order_state_1), (ImageView) helper.getView(R.id.iv_order_state_2),
                (ImageView) helper.getView(R.id.iv_order_state_3), (ImageView) helper.getView(R.id.iv_order_state_4),
                (ImageView) helper.getView(R.id.iv_order_state_5),
                (ImageView) helper.getView(R.id.iv_order_line_1),
                (ImageView) helper.getView(R.id.iv_order_line_2),
                (ImageView) helper.getView(R.id.iv_order_line_3),
                (ImageView) helper.getView(R.id.iv_order_line_4),
                (TextView) helper.getView(R.id.tv_order_state_1),
                (TextView) helper.getView(R.id.tv_order_state_2),
                (TextView) helper.getView(R.id.tv_order_state_3),
                (TextView) helper.getView(R.id.tv_order_state_4),
                (TextView) helper.getView(R.id.tv_order_state_5)
        );
    }


    /**
     * When the fragment becomes visible, it auto-refreshes only if the list is empty, so returning
     * to a tab that already has data does not reload it.
     */
    @Override
    public void onSupportVisible()
    {
        super.onSupportVisible();

        if (adapter == null)
            return;

        if (isVisible)
        {
            if (mRefreshLayout != null)
            {
                if (null == adapter.getAll() || adapter.getSize() <= 0)
                {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }


    /**
     * fragment 不可见时
     */
    @Override
    public void onSupportInvisible()
    {
        // Stops a refresh that is still running when the fragment is hidden, so the spinner does
        // not stay on.
        super.onSupportInvisible();
        if (mRefreshLayout == null)
            return;

        if (mRefreshLayout.isRefreshing())
        {
            endRefreshing(mRefreshLayout);
        }
    }

    /*****************************************************************
     * 下面是加载更多回调
     *****************************************************************/
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event)
    {
        // Only the visible fragment applies the load-more flag; hidden tabs ignore the event.
        if (!isVisible)
            return;

        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout)
    {
        Log.e("aaaaaa", "加载更多");
        // The page number goes up before the request is made, so toRequest asks for the next page.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        Log.e("aaaaaa", "刷新");
        // The page is reset to 1 before any other check, so the next toRequest call replaces the
        // list.
        mPageIndex = 1;
        if (null == adapter)
            return;

        //判断已经登陆
        if (MainActivity.getUserInfo() == null)
        {
            // Without user info the request is skipped, and the spinner is stopped so that it does
            // not hang.
            Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
            endRefreshing(mRefreshLayout);
            return;
        }
        toRequest();
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event)
    {
        // An event carrying this index is ignored. Any other index ends the refresh and load-more
        // indicators that are active.
        if (1057947890 == event.index)
            return;

        if (mRefreshLayout.isRefreshing())
            endRefreshing(mRefreshLayout);

        if (mRefreshLayout.isLoading())
            endLoadingMore(mRefreshLayout);
    }


    /*****************************************************************************
     *                  搜索事件：
     *****************************************************************************/

    @Subscribe
    public void onSearchEvent(SearchEvent search)
    {
        // Search events reach every subscriber, so only the visible fragment handles them.
        if (!isVisible)
            return;

        switch (search.mIndex)
        {
            // "-1" opens the search popup for the "fixer_2" tab, but only when an anchor view was
            // sent. "fixer_2" means a search for this tab was submitted. Other indices are
            // ignored.
            case "-1":
                if (search.view != null)
                    show_searchPw("fixer_2", search.view);
                break;
            case "fixer_2":
                //开始了搜索
                mPageIndex = 1;
                searchName = search.userNameOrNum;
                searchPhone = search.phone;
                searchIndex = search.orderType;
                searchStartTime = search.startTime;
                searchEndTime = search.endTime;

                toRequest();
                break;
        }
    }
    /*****************************************************************************
     *                  搜索处理结束
     *****************************************************************************/

    /*****************************************************************************
     *                  isVisible true 时 请求数据！！！
     *****************************************************************************/

    private void toRequest()
    {
        // Does nothing while the fragment is hidden, so only the visible tab sends requests.
        if (!isVisible)
            return;

        // Builds the shared request parameters with "2" as the first argument, the current page
        // and the five stored search filters.
        RequestParams params = getPublicParmat("2", String.valueOf(mPageIndex),
                searchName, searchPhone, searchStartTime, searchEndTime, searchIndex
        );

        //初始化回调

        new OrderListCallback(mContext, mPageIndex,
                params, new CallBack<ArrayList<Order>>()
        {
            // Runs with the server result. A page-1 result replaces the list and a later page
            // appends to it; both spinners are stopped at the end.
            @Override
            public void callAllResorces(ArrayList<Order> orders, String resultInfo, int counts, boolean isRefrash)
            {
                super.callAllResorces(orders, resultInfo, counts, isRefrash);

                // Switches the load service to its success state after a delay; the empty state
                // below is posted after it for an empty first page.
                PostUtil.postSuccessDelayed(mBaseLoadService);

                // Clearing only on page 1 lets a refresh or a new search start from an empty list
                // while load more keeps the rows already shown.
                if (mPageIndex == 1)
                    adapter.clear();

                // Orders are added only when counts is 1; any other value leaves the list as
                // cleared or as it was.
                if (counts == 1)
                {
                    if (mPageIndex == 1 && (orders == null || orders.size() <= 0))
                    {
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }

                    // The insert index is the current size, clamped to 0. With 10 rows, the new
                    // orders go in at index 10, after the current last row. With an empty list,
                    // they go in at 0.
                    int index = adapter.getAll().size();
                    // The size of a list is never negative, so this guard never changes the index.
                    if (index < 0)
                        index = 0;

                    // Appends the page's orders after the current last row; for page 1 the list
                    // was just cleared, so they start at 0.
                    adapter.addAllAt(index, orders);
                }

                //结束刷新和加载状态
                setNotDataVisibility(adapter.getAll());
                // Both indicators are ended on every result, whichever action started the request.
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }

}
