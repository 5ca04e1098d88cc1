/*
 * Shows one order tab: a paged order list, a penalty-ticket list and a header of money totals and
 * per-type order counts. Pull-to-refresh and load-more both go through toRequest, which fetches
 * the page named by mPageIndex with the current search filters. Page 1 clears the order adapter
 * first, and later pages are appended to it. Header figures and tickets arrive over EventBus as
 * HomeMainEvent, flag 4 and flag 7. Each bound order row can post a flag-4 event itself, so the
 * header follows the totals carried by the orders. The search and load-more subscribers ignore
 * events while the tab is hidden.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.task.TicketDetailActivity;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself with the SmartRefreshLayout as the single listener for both refresh and
 * load-more gestures.
 */
public class OrderFragment4 extends BaseFragment implements OnRefreshLoadmoreListener {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.createTime)
    TextView createTime;
    @BindView(R.id.money2)
    TextView money2;
    @BindView(R.id.money3)
    TextView money3;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.rv_punish)
    RecyclerView rvPunish;
    @BindView(R.id.fl_fragment_container)
    LinearLayout flFragmentContainer;

    /**
     * Handed to the order adapter when it is built. Later list changes go through the adapter's
     * clear and addAllAt calls, not through this field.
     */
    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;
    /**
     * Only used by init to put placeholder header text on screen. Later header values come from
     * flag-4 HomeMainEvents, and this field is not updated by them.
     */
    public Order.TotalBean headerBean = null;

    // 罚单列表
    private RecyclerAdapter<Order.Ticket> mTicketAdapter;
    /**
     * Reassigned on every flag-7 HomeMainEvent, even when that event carries null or an empty
     * list.
     */
    public ArrayList<Order.Ticket> tickets;


    /**
     * Stores the type and data under ARG_TYPE and ARG_DATA in the fragment arguments, so they
     * survive the fragment being recreated.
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
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment4_layout, container, false);
    }

    @Override
    protected void initFragmentView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
    }

    /**
     * Runs after the views are bound. The refresh listener is registered last, so a refresh or
     * load-more only reaches toRequest once both adapters exist.
     */
    private void init() {
        headerBean = new Order.TotalBean();
        money2.setText("￥" + headerBean.getTicketmoney());
        money3.setText("￥" + headerBean.getCommonmoney());
        tv1.setText(headerBean.getUrgentnum()+"/单");
        tv2.setText(headerBean.getNightnum()+"/单");
        tv3.setText(headerBean.getCommonnum()+"/单");
        tv4.setText(headerBean.getTicketnum()+"/单");
        initTicketAdapter();
        initCommonAdapter();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * The ticket adapter is built with no backing list and is filled only by replaceAll on a
     * flag-7 event. Its two diff checks compare til_sernum alone.
     */
    void initTicketAdapter() {
        tickets = new ArrayList<>();
        mTicketAdapter = new RecyclerAdapter<Order.Ticket>(_mActivity, R.layout.header_item) {
            @Override
            protected boolean areItemsTheSame(Order.Ticket oldItem, Order.Ticket newItem) {
                // An empty serial on either side never matches. A ticket with the same serial but
                // other fields changed passes both checks as unchanged.
                if (TextUtils.isEmpty(oldItem.getTil_sernum()) || TextUtils.isEmpty(newItem.getTil_sernum())) {
                    return false;
                } else {
                    return oldItem.getTil_sernum().equals(newItem.getTil_sernum());
                }
            }

            @Override
            protected boolean areContentsTheSame(Order.Ticket oldItem, Order.Ticket newItem) {
                if (TextUtils.isEmpty(oldItem.getTil_sernum()) || TextUtils.isEmpty(newItem.getTil_sernum())) {
                    return false;
                } else {
                    return oldItem.getTil_sernum().equals(newItem.getTil_sernum());
                }
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order.Ticket ticket) {

                // Passes the whole ticket as the "item" extra, so Order.Ticket must be
                // Serializable or Parcelable for putExtra to accept it.
                helper.setOnClickListener(R.id.rl_punish, view -> {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("item", ticket);
                    startActivity(intent);

                });

                helper.setText(R.id.punish_code, ticket.getTil_ticnum());

                // Codes not covered by the switch keep the "new ticket" label. The trim lets codes
                // padded with spaces still match.
                String state = "【新罚单】";
                switch (ticket.getTil_state().trim()) {
                    case "1":
                        state = "【新罚单】";
                        break;
                    case "5":
                        state = "【申诉中】";
                        break;
                    case "10":
                        state = "【已确认】";
                        break;
                    case "20":
                        state = "【已执行】";
                        break;
                    case "30":
                        state = "【已撤销】";
                        break;
                }
                helper.setText(R.id.tv_info, Html.fromHtml("<font color='red'>" + state + "</font>" + ticket.getTil_cause()));
                // The price is shown with a minus sign because it is a deduction.
                helper.setText(R.id.punish_money, "￥-" + ticket.getTil_price().toString());
                // Cleared first because recycled rows keep their old text. A ticket with an empty
                // creation time would otherwise show another ticket's date.
                helper.setText(R.id.punish_time, "");
                if (StringUtils.isNotEmpty(ticket.getTil_creactime())) {
                    try {
                        // Parses the value as yyyy-MM-dd and formats it back, so any trailing time
                        // part is dropped before the split.
                        String time = StringUtils.formatDateToString(StringUtils.parseStringToDate(ticket.getTil_creactime(), "yyyy-MM-dd"), "yyyy-MM-dd");
                        // Shows month/day. For example, a formatted value of year-03-07 displays
                        // as 03/07.
                        helper.setText(R.id.punish_time, time.split("-")[1] + "/" + time.split("-")[2]);
                    } catch (ParseException e) {
                        Logger.d("时间转换异常");
                        helper.setText(R.id.punish_time, ticket.getTil_creactime());
                        e.printStackTrace();
                    }
                }
            }


        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so the ticket list scrolls with the outer refresh layout instead
        // of on its own.
        rvPunish.setHasFixedSize(true);
        rvPunish.setNestedScrollingEnabled(false);
        rvPunish.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvPunish.setLayoutManager(linearLayoutManager);
        rvPunish.setAdapter(mTicketAdapter);
        mTicketAdapter.notifyDataSetChanged();
    }

    void initCommonAdapter() {
        // Diff checks compare serial_number only, with the same empty-never-matches rule as the
        // ticket adapter.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment4_item_layout) {

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                if (TextUtils.isEmpty(oldItem.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number())) {
                    return false;
                } else {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                if (TextUtils.isEmpty(oldItem.getSerial_number()) || TextUtils.isEmpty(newItem.getSerial_number())) {
                    return false;
                } else {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order item) {


                Log.e("aaaaaaaaaaaa", "item---" + item.getP_name());
                // Reset on every bind because type 1 hides this view, and a recycled row would
                // stay hidden otherwise. Types not in the switch keep the view visible with
                // whatever image it last had.
                helper.setVisible(R.id.rl_ing_order_type, View.VISIBLE);
                switch (item.getOrli_type()) {

                    case 1:
                        //普通
                        helper.setVisible(R.id.rl_ing_order_type, View.GONE);

                        break;
                    case 10:
                        //夜间
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_ing_type));
                        break;
                    case 15:
                        //40分钟
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.order_ing_type));

                        break;
                    case 20:
                        //60分钟
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.order_ing_type));

                        break;
                    case 25:
                        //90分钟
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.order_ing_type));

                        break;
                    case 30:
                        //120分钟
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.order_ing_type));

                        break;
                }
                // Writes the default lock value into the Order object itself, not just into the
                // row.
                if (StringUtils.isEmpty(item.getLock())) {
                    item.setLock("1");
                }
                try {
                    helper.setText(R.id.p_name4, StringUtils.isNotEmpty(item.getP_name()) ? "【" + item.getP_name() + "】" : "");
                    helper.setText(R.id.ing_code, StringHelper.Companion.getInstance().getString(item.getSerial_number()));
                    helper.setText(R.id.tv_info, StringHelper.Companion.getInstance().getString(item.getGoods_name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marker used to show "unknown time". After a parse failure the order's time is
                // replaced with MyConstants.sTime, but this bind still shows the marker. The
                // replacement is only parsed on the next bind.
                String time = "未知时间";
                if (StringUtils.isNotEmpty(item.getOrders_time())) {
                    try {
                        time = StringUtils.formatDateToString(StringUtils.parseStringToDate(item.getOrders_time(), "yyyy-MM-dd"), "yyyy-MM-dd");
                    } catch (ParseException e) {
                        Logger.d("时间转换异常");
                        item.setOrders_time(MyConstants.sTime);
                        e.printStackTrace();
                    }
                }
                try {
                    Logger.d("时间--" + time);
                    if ("未知时间".equals(time)) {
                        helper.setText(R.id.time, time);
                    } else {
                        // Shows month/day, the same way as the ticket rows.
                        helper.setText(R.id.time, time.split("-")[1] + "/" + time.split("-")[2]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                helper.setText(R.id.money, "￥" + item.getAll_price());

                // Binding a row posts this order's totals as a flag-4 HomeMainEvent.
                // onHomeMainEvent only applies them while mPageIndex is 1.
                if (null != item.getTotal() && StringUtils.isNotEmpty(item.getTotal().getTime())) {
                    EventBusUtils.post(new HomeMainEvent(4, item.getTotal()));
                }

                // 点击事件
                helper.getItemView().setOnClickListener(view -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 4);
                    startActivity(intent);
                });
            }

        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    // 当前页码
    int mPageIndex = 1;
    /**
     * Mirrors the last LoadMoreEvent and switches load-more on the refresh layout.
     */
    boolean isLoadMore = true;

    /**
     * Starts an automatic refresh only when the tab is visible and its order list is empty. Going
     * back to a tab that already has orders does not reload it.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null && isVisible) {
            if (mRefreshLayout != null) {
                if (adapter.getAll() == null || adapter.getSize() <= 0) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }


    @Subscribe
    public void OnLoadListEvent(LoadListEvent loadListEvent) {
    }


    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Hidden tabs return early, so only the visible tab applies the load-more switch.
        if (!this.isVisible) {
            return;
        }
        this.isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }


    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!this.isVisible) {
            return;
        }
        // "4" starts a search for this tab: page 1, store the filters, then request. "-1" opens
        // the search popup anchored on the event's view. Any other index is ignored.
        switch (event.mIndex) {
            case "4":
                //请求
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;
            case "-1":
                //弹框
                if (null != event.view) {
                    show_searchPw("4", event.view);
                }
                break;
        }

    }

    // 按当前页码请求订单列表
    private void toRequest() {
        // Builds the request from the tab id "4", the current page and the stored search filters.
        RequestParams params = getPublicParmat("4", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947844, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> t, String msg, int type, boolean isResult) {
                super.callAllResorces(t, msg, type, isResult);
                // If the tab was hidden, the results are dropped and the page number rolled back.
                // onSupportInvisible has already stopped the spinners.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                // Page 1 clears the list so a refresh or a new search replaces the rows instead of
                // adding to them.
                if (mPageIndex == 1) {
                    OrderFragment4.this.adapter.clear();
                }
                // Type 1 appends the page at the end. Any other type rolls the page back, so a
                // failed page 3 sets mPageIndex to 2 and the next load-more asks for page 3 again.
                if (type == 1) {
                    int position = OrderFragment4.this.adapter.getAll().size();
                    if (position < 0) {
                        position = 0;
                    }
                    OrderFragment4.this.adapter.addAllAt(position, t);
                } else if (mPageIndex > 1) {
                    mPageIndex--;
                }
                // Runs whatever the outcome, so the empty-state view and both spinners are always
                // updated.
                setNotDataVisibility(OrderFragment4.this.adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);

            }
        });
    }

    /**
     * Unlike the search and load-more subscribers, this one has no visibility check.
     */
    @Subscribe
    public void onHomeMainEvent(HomeMainEvent event) {

        switch (event.flg) {
            case 7:
                //设置数据处罚单
                tickets = event.tickets;
                // Null or empty ticket lists skip replaceAll, so the adapter keeps showing the
                // previous tickets.
                if (null != tickets && tickets.size() > 0) {
                    Log.e("AAAAAAAAAAA","处罚订单-->"+tickets.size());
                    mTicketAdapter.replaceAll(tickets);
                    if (adapter.getAll() != null && adapter.getAll().size()>0) {
                            adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                // Ignored unless on page 1. Totals posted while rows are bound after a load-more
                // leave the header as it is.
                if (event.totalBean != null && mPageIndex == 1) {
                    createTime.setText(event.totalBean.getTime());
                    double moneys = 0.00, mMoneys = 0.00;
                    boolean isFlg = false;
                    // If either value fails to parse, isFlg is set and the raw strings stay on
                    // screen.
                    try {
                        moneys = Double.valueOf(event.totalBean.getCommonmoney());
                        mMoneys = Double.valueOf(event.totalBean.getTicketmoney());
                    } catch (Exception e) {
                        // When parsing fails, the raw strings are shown and formatting below is
                        // skipped.
                        isFlg = true;
                        e.printStackTrace();
                        money2.setText("￥" + event.totalBean.getCommonmoney());
                        money3.setText("￥" + event.totalBean.getTicketmoney());

                    }
                    // Zero or negative amounts show as ￥0.00. For example, -5 gives ￥0.00, while
                    // positive values go through df.
                    if (!isFlg && moneys <= 0.00) {
                        money2.setText("￥0.00");
                    } else {
                        if (!isFlg) {
                            money2.setText("￥" + df.format(moneys));
                        }
                    }
                    if (!isFlg && mMoneys <= 0.00) {
                        money3.setText("￥0.00");
                    } else {
                        if (!isFlg) {
                            money3.setText("￥" + df.format(mMoneys));
                        }
                    }
                    // The count labels update even when the money parse failed.
                    tv1.setText(event.totalBean.getUrgentnum()+"/单");
                    tv2.setText(event.totalBean.getNightnum()+"/单");
                    tv3.setText(event.totalBean.getCommonnum()+"/单");
                    tv4.setText(event.totalBean.getTicketnum()+"/单");
                }
                break;
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The request callback returns early while the tab is hidden, so without this the refresh
        // and load-more spinners would keep running.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        if (null != mRefreshLayout && mRefreshLayout.isLoading()) {
            endLoadingMore(mRefreshLayout);
        }
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // Raises the page number before the request. toRequest's callback lowers it back if the
        // page is not added.
        mPageIndex++;
        toRequest();
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // Resets to page 1 before checking the user. With no user info it shows a toast and stops
        // the spinner without sending a request.
        mPageIndex = 1;
        if (adapter != null) {
            if(MainActivity.getUserInfo()==null){
                Toast.makeText(_mActivity,"用户信息已过期",Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }
}
