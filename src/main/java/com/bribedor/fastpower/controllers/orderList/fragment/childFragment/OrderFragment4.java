/*
 * Shows a paged list of orders of type "4", a header of totals and a list of penalty tickets, and
 * talks to the rest of the app only through EventBus. A pull-to-refresh, a load-more or a search
 * with index "4" runs toRequest, which builds the query and posts a GetOrderEvent tagged
 * 1057947844. The reply comes back as a LoadListEvent with the same tag, and OnLoadListEvent fills
 * or extends the order adapter. Binding an order row can post a HomeMainEvent with flag 4, which
 * this fragment receives itself to update the header, while flag 7 delivers the ticket list. The
 * handlers share mPageIndex and the search fields, and they work only between registration in
 * onCreateView and unregistration in onDestroyView.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.task.TicketDetailActivity;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the SmartRefreshLayout refresh and load-more callbacks; init registers it on the
 * layout as its last step.
 */
public class OrderFragment4 extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * Bundle keys under which newInstance stores its type and its string-array arguments.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    @BindView(R.id.rl_bill)
    RelativeLayout rlBill;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.money2)
    TextView money2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.money3)
    TextView money3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    @BindView(R.id.rv_punish)
    RecyclerView rvPunish;
    @BindView(R.id.not_data)
    FrameLayout notData;
    @BindView(R.id.createTime)
    TextView createTime;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases the bound views
     * through it.
     */
    Unbinder unbinder;
    @BindView(R.id.fl_fragment_container)
    LinearLayout flFragmentContainer;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Adapter for order rows, backed by orderList; OnLoadListEvent clears it and appends to it.
     */
    private RecyclerAdapter<Order> adapter;
    private List<Order> orderList = new ArrayList<>();
    /**
     * Adapter for penalty tickets, filled through replaceAll when a flag 7 HomeMainEvent arrives.
     */
    private RecyclerAdapter<Order.Ticket> mTicketAdapter;
    public ArrayList<Order.Ticket> tickets;
    /**
     * Default totals whose values fill the header until the first flag 4 event replaces them.
     */
    public Order.TotalBean headerBean = null;
    /**
     * One-based page number, sent under the LIMIT key. Refresh and search set it to 1 and
     * load-more adds 1. A failed page above 1 takes it back, so a failure on page 3 leaves it at 2
     * and the next load-more asks for page 3 again.
     */
    int mPageIndex = 1;
    /**
     * Mirrors LoadMoreEvent.isMore and switches the refresh layout's load-more on or off.
     */
    boolean isLoadMore = true;
    /**
     * Search filters are kept in fields so that load-more pages repeat the last search; toRequest
     * fills in empty start and end times.
     */
    String searchName = "", searchPhone = "", searchStartTime = "", searchEndTime = "", searchIndex = "";

    /**
     * Stores the type and data arrays in the argument Bundle, so they survive when the fragment is
     * recreated.
     */
    public static OrderFragment4 newInstance(int type, String[] data) {
        Bundle args = new Bundle();
        OrderFragment4 fragment = new OrderFragment4();
        args.putInt(ARG_TYPE, type);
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
        View view = inflater.inflate(R.layout.tab_fragment4_layout, container, false);
        //绑定初始化ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // Registration here pairs with the unregistration in onDestroyView, so the @Subscribe
        // handlers run only while the views are bound.
        EventBusUtils.register(this);
        // Must come after ButterKnife.bind, because init writes to the bound views at once.
        init();
        return view;
    }

    @SuppressLint("CheckResult")
    private void init() {
        // A fresh TotalBean supplies placeholder header values; each count gets the "/单" suffix.
        headerBean = new Order.TotalBean();
        money2.setText("￥" + headerBean.getTicketmoney());
        money3.setText("￥" + headerBean.getCommonmoney());
        tv1.setText(headerBean.getUrgentnum() + "/单");
        tv2.setText(headerBean.getNightnum() + "/单");
        tv3.setText(headerBean.getCommonnum() + "/单");
        tv4.setText(headerBean.getTicketnum() + "/单");
        tickets = new ArrayList<>();


        // Unlike the order adapter, this one starts without a backing list; replaceAll gives it
        // its data later.
        mTicketAdapter = new RecyclerAdapter<Order.Ticket>(_mActivity, R.layout.header_item) {
            @Override
            protected boolean areItemsTheSame(Order.Ticket item1, Order.Ticket item2) {
                // Both diff callbacks compare only til_sernum, so a ticket whose other fields
                // change but whose serial stays the same counts as unchanged.
                return item1.getTil_sernum().equals(item2.getTil_sernum());
            }

            @Override
            protected boolean areContentsTheSame(Order.Ticket item1, Order.Ticket item2) {
                return item1.getTil_sernum().equals(item2.getTil_sernum());
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order.Ticket item) {
                // Passes the whole ticket as the "item" extra, so Order.Ticket must be
                // Serializable or Parcelable for this putExtra overload to compile.
                helper.setOnClickListener(R.id.rl_punish, v -> {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                });
                helper.setText(R.id.punish_code, item.getTil_ticnum());// 补差编号 处罚编号
                // Any state code not listed in the switch keeps this default label.
                String status = "【新罚单】";

                switch (item.getTil_state().trim()) {//【处罚状态】1-新罚单 5-申诉中 10-已确认 20-已执行 30-已撤销
                    case "1":
                        status = "【新罚单】";
                        break;
                    case "5":
                        status = "【申诉中】";
                        break;
                    case "10":
                        status = "【已确认】";
                        break;
                    case "20":
                        status = "【已执行】";
                        break;
                    case "30":
                        status = "【已撤销】";
                        break;
                }
                // The status label is rendered in red through an HTML font tag, followed by the
                // cause text.
                helper.setText(R.id.tv_info, Html.fromHtml("<font color='red'>" + status + "</font>" + item.getTil_cause()));// 处罚详情
                // The amount is shown with a minus sign after the currency symbol, because it is a
                // deduction.
                helper.setText(R.id.punish_money, "￥-" + item.getTil_price().toString());//罚单金额

                // The date is parsed and reformatted as yyyy-MM-dd, then shown as month/day by
                // splitting on "-". If parsing fails, the raw text is shown. An empty time clears
                // the view.
                helper.setText(R.id.punish_time, "");
                if (StringUtils.isNotEmpty(item.getTil_creactime())) {
                    try {
                        String time = StringUtils.formatDateToString(StringUtils.parseStringToDate(item.getTil_creactime(), "yyyy-MM-dd"), "yyyy-MM-dd");
                        helper.setText(R.id.punish_time, time.split("-")[1] + "/" + time.split("-")[2]);
                    } catch (ParseException e) {
                        Logger.d("时间转换异常");
                        helper.setText(R.id.punish_time, item.getTil_creactime());// 时间
                        e.printStackTrace();
                    }
                }
            }
        };


        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        // A second manager is needed, because a LayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager manager2 = new LinearLayoutManager(_mActivity);
        manager2.setOrientation(OrientationHelper.VERTICAL);


        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager2.setSmoothScrollbarEnabled(true);
        manager2.setAutoMeasureEnabled(true);

        rvPunish.setHasFixedSize(true);
        // Turning off nested scrolling leaves the scrolling of both lists to the enclosing layout.
        rvPunish.setNestedScrollingEnabled(false);

        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        rvPunish.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvPunish.setLayoutManager(manager);
        rvPunish.setAdapter(mTicketAdapter);
        mTicketAdapter.notifyDataSetChanged();
        // Unlike the ticket adapter, this one wraps orderList, so adapter changes and the field
        // share the same data.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment4_item_layout) {

            @Override
            protected boolean areItemsTheSame(Order item1, Order item2) {
                // As with tickets, identity and content both compare only the serial number.
                return item1.getSerial_number().equals(item2.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order item1, Order item2) {
                return item1.getSerial_number().equals(item2.getSerial_number());
            }

            @SuppressLint("CheckResult")
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order item) {
                Log.e("aaaaaaaaaaaa", "item---" + item.getP_name());
                // Rows are recycled, so the type icon is made visible again on every bind. Type 1
                // hides it and the other listed types load their own drawable. A type not listed
                // keeps the icon visible without loading a new image.
                helper.setVisible(R.id.rl_ing_order_type, View.VISIBLE);
                switch (item.getOrli_type()) {
                    case 1:
                        //白天
                        helper.setVisible(R.id.rl_ing_order_type, View.GONE);//白天订单
                        break;
                    case 10:
                        //夜间
                        Glide.with(_mActivity)
                                .load(R.drawable.night_icon)
                                .into((ImageView) helper.getView(R.id.order_ing_type));
                        break;
                    case 30:
                        //120分钟加急
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_120)
                                .into((ImageView) helper.getView(R.id.order_ing_type));
                        break;
                    case 25:
                        //90分钟加急
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_90)
                                .into((ImageView) helper.getView(R.id.order_ing_type));
                        break;
                    case 20:
                        //60分钟加急
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_60)
                                .into((ImageView) helper.getView(R.id.order_ing_type));
                        break;
                    case 15:
                        //40分钟
                        Glide.with(_mActivity)
                                .load(R.drawable.icon_time_40)
                                .into((ImageView) helper.getView(R.id.order_ing_type));
                        break;
                }
                // An empty lock is set to "1" on the bean itself, not just for display.
                if (StringUtils.isEmpty(item.getLock())) {
                    item.setLock("1");
                }
                // Errors while setting these texts are caught and printed, so one bad field does
                // not stop the rest of the row from binding.
                try {
                    helper.setText(R.id.p_name4, StringUtils.isNotEmpty(item.getP_name()) ? "【" + item.getP_name() + "】" : "");// 公司名称 机构
                    helper.setText(R.id.ing_code, StringHelper.Companion.getInstance().getString(item.getSerial_number()));// 单号
                    helper.setText(R.id.tv_info, StringHelper.Companion.getInstance().getString(item.getGoods_name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // "未知时间" is both the fallback label and the marker tested below. A parse failure
                // also overwrites orders_time with MyConstants.sTime.
                String day = "未知时间";
                if (StringUtils.isNotEmpty(item.getOrders_time())) {
                    try {
                        day = StringUtils.formatDateToString(StringUtils.parseStringToDate(item.getOrders_time(), "yyyy-MM-dd"), "yyyy-MM-dd");
                    } catch (ParseException e) {
                        Logger.d("时间转换异常");
                        item.setOrders_time(MyConstants.sTime);
                        e.printStackTrace();
                        day = "未知时间";
                    }
                }

                try {
                    Logger.d("时间--" + day);
                    // A real date in yyyy-MM-dd form is split on "-" into year, month and day, and
                    // shown as month/day.
                    if (("未知时间").equals(day)) {
                        helper.setText(R.id.time, day);
                    } else {
                        helper.setText(R.id.time, day.split("-")[1] + "/" + day.split("-")[2]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.money, "￥" + item.getAll_price());

                // Every bind of a row whose total has a non-empty time posts a flag 4
                // HomeMainEvent, so scrolling posts it again. onHomeMainEvent handles it only
                // while mPageIndex is 1.
                if(item.getTotal()!=null&&StringUtils.isNotEmpty(item.getTotal().getTime())){
                    EventBusUtils.post(new HomeMainEvent(4,item.getTotal()));
                }
                // The Intent carries no extras; the order and the index 4 are stored in Hawk under
                // MyConstants keys before the activity starts.
                helper.getItemView().setOnClickListener(view1 -> {

                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 4);

                    startActivity(intent);
                });


            }
        };
        rvOrderList.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvOrderList.setLayoutManager(manager2);
        rvOrderList.setAdapter(adapter);
        // init ends by attaching this fragment as the refresh listener, so refresh and load-more
        // gestures reach onRefresh and onLoadmore.
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Triggers an automatic refresh only when the order list is empty, so coming back to a
        // filled tab does not reload it.
        if (null != adapter && isVisible) {
            if (null != mRefreshLayout) {
                if (adapter.getAll() == null || adapter.getSize() <= 0) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops a running refresh animation when the fragment is hidden, so it does not keep
        // spinning.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are unbound keeps any handler from touching a released
        // view.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    //加载更多
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {//数据加载完毕后是否可以上拉刷新
        // Returns early when isVisible is false, so only the visible fragment takes the load-more
        // flag.
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);

    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        // Index "4" starts a new search for this list. Index "-1" opens the search popup anchored
        // on event.view, if there is one. Any other index is ignored.
        switch (event.mIndex) {
            case "4":
                // Resetting to page 1 makes OnLoadListEvent replace the list instead of appending
                // to it.
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;
            case "-1":
                if (null != event.view) {
                    show_searchPw("4", event.view);
                }
                break;
        }
    }

    private void toRequest() {
        // Builds a new HttpParams on every call, so no key from an earlier request is carried
        // over.
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "4");
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(), searchName);
        mParams.put(Order.Companion.getU_PHONE(), searchPhone);
        // Empty dates become a window from the fixed start date to today. They are written back to
        // the fields, so later pages keep the same window.
        if (StringUtils.isEmpty(searchStartTime))
            searchStartTime = "2016-03-01";
        if (StringUtils.isEmpty(searchEndTime))
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        mParams.put("selKey", searchIndex);
        mParams.put("start_time", searchStartTime);
        mParams.put("end_time", searchEndTime);
        // No network call is made here. The request is posted with the tag 1057947844, and
        // OnLoadListEvent accepts only replies carrying that same tag.
        EventBusUtils.post(new GetOrderEvent(1057947844, mParams));
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        Log.e("aaaLoadListEvent4-->", event.index + "" + isVisible);
        // A reply with another tag still stops this fragment's refresh and load-more animations,
        // even while it is hidden, and is then dropped.
        if (event.index != 1057947844) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }
            if (mRefreshLayout.isLoading()) {
                endLoadingMore(mRefreshLayout);
            }
            return;
        } else {
            if (!isVisible) return;
        }

        boolean failed = false;
        // On success, page 1 clears the list and shows or hides the empty view depending on the
        // result. Later pages only append, so an empty later page leaves the list unchanged.
        switch (event.code) {
            case SUCCESS:
                if (mPageIndex == 1) {
                    adapter.clear();
                    if (null != event.orders && event.orders.size() > 0) {
                        notData.setVisibility(View.GONE);
                    } else {
                        notData.setVisibility(View.VISIBLE);
                    }
                }
                if (null != event.orders && event.orders.size() > 0) {
                    adapter.addAll(event.orders);
                }
                break;
            // EXCEPTION shows a toast and CANCEL only logs; both mark the request as failed.
            case EXCEPTION:
                com.bribedor.fastpower.util.T.showShort(_mActivity, "数据获取失败");
                Logger.e("请求异常");
                failed = true;
                break;
            case CANCEL:
                Logger.i("请求已经取消了");
                failed = true;
                break;
        }
        // Page 1 ends the refresh animation. Other pages end the load-more animation, and on
        // failure the page index goes back down.
        if (mPageIndex == 1) {
            endRefreshing(mRefreshLayout);
        } else {
            endLoadingMore(mRefreshLayout);
            if (failed) {
                mPageIndex--;
            }
        }
    }


    @Subscribe
    public void onHomeMainEvent(HomeMainEvent event) {


        switch (event.flg) {
            case 4:
                // Totals are ignored when they are missing or when a page above 1 is loaded, so
                // rows bound during load-more do not rewrite the header.
                if (null == event.totalBean || mPageIndex != 1) {
                    return;
                }
                createTime.setText(event.totalBean.getTime());
                double tikbi = 0.0, TMoney = 0.0;
                boolean ifNumberFormatExcep = false;
                // If either value fails to parse, both labels show the raw strings and the numeric
                // formatting below is skipped.
                try {
                    tikbi = Double.valueOf(event.totalBean.getCommonmoney());
                    TMoney = Double.valueOf(event.totalBean.getTicketmoney());
                } catch (Exception e) {
                    e.printStackTrace();
                    //有字母
                    money2.setText("￥" + event.totalBean.getCommonmoney());
                    money3.setText("￥" + event.totalBean.getTicketmoney());
                    ifNumberFormatExcep = true;
                }
                // A parsed value of zero or below is shown as ￥0.00.
                if (!ifNumberFormatExcep && tikbi <= 0.0) {
                    money2.setText("￥0.00");
                } else if (!ifNumberFormatExcep) {
                    // Positive values go through the shared df formatter; zero and negative values
                    // never reach it.
                    money2.setText("￥" + df.format(tikbi));
                }
                if (!ifNumberFormatExcep && TMoney <= 0.0) {
                    money3.setText("￥0.00");
                } else if (!ifNumberFormatExcep) {
                    money3.setText("￥" + df.format(TMoney));
                }
                // The count labels are written on every accepted flag 4 event, whether or not the
                // money values parsed.
                tv1.setText(event.totalBean.getUrgentnum() + "/单");
                tv2.setText(event.totalBean.getNightnum() + "/单");
                tv3.setText(event.totalBean.getCommonnum() + "/单");
                tv4.setText(event.totalBean.getTicketnum() + "/单");

                break;

            case 7:
                // The field takes the event's list even when it is null or empty, but the adapter
                // is replaced only for a non-empty list, so the tickets already shown stay.
                tickets = event.tickets;
                if (null != tickets && tickets.size() > 0) {

                    Log.e("AAAAAAAAAAA", "处罚订单-->" + tickets.size());
                    mTicketAdapter.replaceAll(tickets);
                    // The order list is redrawn only when it has rows, because changing the
                    // tickets can affect the order rows already shown.
                    if (adapter.getAll() != null && adapter.getAll().size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // The page number goes up before the request; OnLoadListEvent undoes this if the request
        // fails.
        mPageIndex++ ;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // A refresh always asks for page 1. Without user info, it shows an expiry toast and stops
        // the animation instead of posting a request.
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

}
