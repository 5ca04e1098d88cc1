/*
 * Shows a paged list of settlement bills for list type "5", with pull-to-refresh, load-more,
 * search filtering and a popup for a remittance voucher image. Data never comes from a direct
 * call. toRequest posts a GetOrderEvent carrying the page, type and filter, and the reply arrives
 * on the bus as a LoadListEvent. OnLoadListEvent filters that reply by request id, then clears or
 * appends to the adapter. mPageIndex ties these together: refresh and search reset it to 1,
 * load-more raises it, and a failed later page lowers it again.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.bribedor.fastpower.controllers.BillListActivity;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.util.GetHttpUtils;
import com.bribedor.fastpower.util.MyPopWindowUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment5 extends BaseFragment implements OnRefreshLoadmoreListener {

    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    @BindView(R.id.not_data)
    FrameLayout notData;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Backing list handed to the adapter; its rows change only through adapter.clear and
     * adapter.addAll in OnLoadListEvent.
     */
    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;

    /**
     * Popup parts built once in initMoneyPw and reused for every voucher shown.
     */
    View money_content;
    TextView tv_title;
    PopupWindow money_pw;
    ImageView src;
    Unbinder unbinder;
    /**
     * Shared by the two row click handlers, which overwrite them on each click.
     */
    Intent intent = null;
    Bundle bundle = null;
    /**
     * 1-based page number sent with each request; onRefresh, onLoadmore, onSearchEvent and
     * OnLoadListEvent move it.
     */
    int mPageIndex = 1;
    boolean isLoadMore = true;//是否加载更多
    /**
     * Search filter sent as stl_wat; it starts empty and is replaced only by a search event with
     * index "5".
     */
    String order_num = "";
    public static OrderFragment5 newInstance(int type, String[] args) {

        // Packs the type and string array into the arguments bundle so they survive the system
        // re-creating the fragment.
        Bundle args1 = new Bundle();
        OrderFragment5 fragment = new OrderFragment5();
        args1.putInt(ARG_TYPE, type);
        args1.putStringArray(ARG_DATA, args);
        fragment.setArguments(args1);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers on the bus and binds views before init, since init touches rvOrderList and
        // mRefreshLayout.
        View view = inflater.inflate(R.layout.tab_fragment5_layout, container, false);
        EventBusUtils.register(this);
        unbinder = ButterKnife.bind(this, view);
        init();
        initMoneyPw();
        return view;
    }

    private void init() {

        //账单列表
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each row uses fragment5_item_layout; items are matched by serial number for both the
        // identity check and the content check.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment5_item_layout) {

            @Override
            protected boolean areItemsTheSame(Order old, Order item) {
                return old.getSerial_number().equals(item.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order old, Order item) {
                return old.getSerial_number().equals(item.getSerial_number());
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, final Order order) {
                // Date range and amounts; the money values are wrapped in font tags so that
                // Html.fromHtml colours them.
                helper.setText(R.id.ed_time, "账单日期：" + order.getStl_startime() + "至" + order.getStl_endtime());
                helper.setText(R.id.ed_money, Html.fromHtml("账单金额：<font  color='#008000'>￥" + order.getStl_money()+ "</font>"));
                helper.setText(R.id.ed_punish,Html.fromHtml("处罚金额：<font color='red'>￥" + order.getStl_ticket()+ "</font>"));
                helper.setText(R.id.ed_invoice, Html.fromHtml("发票金额：<font color='#008000'>￥" +order.getStl_invoice()+ "</font>"));
                // An empty invoice becomes "0" only after its text is already set, so the parse
                // below sees a number. Example: "" becomes "0", 0 <= 0, and the row is hidden;
                // "12.5" keeps it visible.
                if (StringUtils.isEmpty(order.getStl_invoice())) {
                    order.setStl_invoice("0");
                }
                try {
                    if (Double.valueOf(order.getStl_invoice()) <= 0) {
                        helper.setVisible(R.id.ed_invoice, View.GONE);
                    } else {
                        helper.setVisible(R.id.ed_invoice, View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                helper.setText(R.id.ed_code,  order.getStl_wat());
                //设置是否收票
                helper.setVisible(R.id.ed_account, View.GONE);
                if (order.getWhether_inv() != null) {
                    helper.setVisible(R.id.ed_account, View.VISIBLE);
                    Log.e("aaaaaaaaaaaaa", "inv---->" + order.getWhether_inv());
                    // "0" is matched as text first. Any other value is parsed as an integer, and
                    // zero, or a value that is not a number, counts as not received.
                    if ("0".equals(order.getWhether_inv()) || StringUtils.isZeroFlag(order.getWhether_inv())) {
                        Log.e("aaaaaaaaaaaaa", "inv----未收票>" + order.getWhether_inv());
                        helper.setText(R.id.ed_account, "未收票");
                        helper.setTextColor(R.id.ed_account, _mActivity.getResources().getColor(R.color.red));
                    } else {
                        Log.e("aaaaaaaaaaaaa", "inv----已收票>" + order.getWhether_inv());
                        helper.setTextColor(R.id.ed_account, _mActivity.getResources().getColor(R.color.green));
                        helper.setText(R.id.ed_account, "已收票");
                    }
                }
                //设置状态
                if (order.getPd_status() != null) {
                    if ("1".equals(order.getPd_status())) {
                        helper.setText(R.id.ed_stats, "未确认");
                        helper.setTextColor(R.id.ed_stats, _mActivity.getResources().getColor(R.color.red));
                        helper.setVisible(R.id.find_money, View.GONE);
                    } else if (order.getStl_type() != null) {
                        if ("3".equals(order.getStl_type())) {
                            helper.setText(R.id.ed_stats, Order.Companion.getTS3()[1]);
                            helper.setTextColor(R.id.ed_stats, _mActivity.getResources().getColor(R.color.green));
                            helper.setVisible(R.id.find_money, View.VISIBLE);

                            // The click goes through the bus rather than being handled here;
                            // onHomeMainEvent in this same fragment receives flag 5 and opens the
                            // voucher popup.
                            helper.setOnClickListener(R.id.find_money, view -> {
                                Logger.d("查看汇款凭证");
                                EventBusUtils.post(new HomeMainEvent(5, order));
                            });

                        } else {
                            helper.setTextColor(R.id.ed_stats, _mActivity.getResources().getColor(R.color.red));
                            helper.setText(R.id.ed_stats, Order.Companion.getTS3()[0]);
                            helper.setVisible(R.id.find_money, View.GONE);
                        }
                    }
                }

                //查看账单
                helper.setOnClickListener(R.id.ll_accounded, view -> {
                    intent = new Intent(_mActivity, BillListActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("item", order);
                    intent.putExtras(bundle);
                    _mActivity.startActivity(intent);
                });
                //查看详情
                helper.setOnClickListener(R.id.find_detail, view -> {
                    intent = new Intent(_mActivity, BillListActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("item", order);
                    intent.putExtras(bundle);
                    _mActivity.startActivity(intent);
                });
            }
        };
        // set up the list view
        rvOrderList.setHasFixedSize(true);
        // The list takes no part in nested scrolling, and RecyclerSpace draws a dark gray
        // separator of size 10 between rows.
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvOrderList.setLayoutManager(manager);
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //上拉加载下拉刷新
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Auto-refresh fires only when the page is visible and holds no rows, so the first showing
        // loads page 1 through onRefresh; returning to a filled list does not reload it.
        if (adapter != null && isVisible && mRefreshLayout != null) {
            if (adapter.getAll() == null || adapter.getSize() <= 0) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops a refresh spinner left running when the page is hidden, because OnLoadListEvent
        // drops replies for this page while it is invisible.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }

    private void initMoneyPw() {
        //汇款凭证
        money_content = LayoutInflater.from(_mActivity).inflate(R.layout.find_message_layout, null);
        tv_title = (TextView) money_content.findViewById(R.id.msg_desc);
        src = (ImageView) money_content.findViewById(R.id.msg_src);
        money_pw = new PopupWindow(money_content);
        // setParameter returns the configured window, which replaces the one just built.
        money_pw = MyPopWindowUtil.Companion.getInstance().setParameter(money_pw);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind means no bus event reaches handlers that use the views after
        // they are nulled.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent loadMoreEvent) {
        // The event carries no page index, so visibility is its only filter.
        if (!isVisible) return;
        isLoadMore = loadMoreEvent.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Subscribe
    public void onHomeMainEvent(HomeMainEvent event) {
        // Flag 5 comes from the voucher button in convert. The popup opens only for a picture
        // value that GetHttpUtils.isHttp accepts; a non-empty value it rejects and an empty value
        // each give their own short message.
        if (event.flg == 5 && event.order != null) {
            tv_title.setText(event.order.getStl_startime() + "至" + event.order.getStl_endtime());
            if (StringUtils.isNotEmpty(event.order.getUpload_pictures())) {
                //判断字符串是网络地址
                if(GetHttpUtils.isHttp(event.order.getUpload_pictures())) {
                    Glide.with(_mActivity)
                            .load(event.order.getUpload_pictures())
                            .into(src);
                    money_pw.showAtLocation(flContainer, Gravity.CENTER, 0, 0);
                }
            else {
                    T.showShort(_mActivity, "汇款凭证不存在");
                }
            } else {
                T.showShort(_mActivity, "暂无汇款凭证");
            }
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        // Index "5" runs a filtered search from page 1, and "-1" opens the search popup for this
        // page; other indexes are ignored.
        switch (event.mIndex) {
            case "5":
                order_num = event.userNameOrNum;
                mPageIndex = 1;
                toRequest();
                break;
            //弹出搜索框
            case "-1":
                if (event.view != null) {
                    show_searchPw("5", event.view);
                }
                break;
        }
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // The page is raised first; if that page fails, OnLoadListEvent steps it back.
        mPageIndex++;
        toRequest();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        mPageIndex = 1;
        if (adapter != null) {
            // Without user info no request is sent, so the spinner is stopped here because no
            // reply will come to stop it.
            if(MainActivity.getUserInfo()== null) {
                Toast.makeText(_mActivity,"用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent loadListEvent) {
        Log.e("aaaLoadListEvent5-->", "" + loadListEvent.index + isVisible);
        // Replies meant for other pages still stop this layout's spinners, whether or not this
        // page is visible.
        if (loadListEvent.index != 1057947845) {
            //每个页面请求都会调用接口处理刷新，这里要对其他页面的数据返回做筛选
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }
            if (mRefreshLayout.isLoading()) {
                endLoadingMore(mRefreshLayout);
            }
        } else {
            // A matching reply that arrives while the page is hidden is dropped without touching
            // the list or the spinners.
            if (!isVisible) return;
            boolean failed = false;
            switch (loadListEvent.code) {
                //请求成功
                case SUCCESS:
                    // Page 1 replaces the list and sets the empty view from this reply alone;
                    // later pages only append.
                    if (mPageIndex == 1) {
                        //清空原先的所有数据
                        adapter.clear();
                        if (loadListEvent.orders != null && loadListEvent.orders.size() > 0)
                            notData.setVisibility(View.GONE);
                        else
                            notData.setVisibility(View.VISIBLE);
                    }
                    //添加新数据
                    adapter.addAll(loadListEvent.orders);
                    break;
                //请求异常
                case EXCEPTION:
                    T.showShort(_mActivity, "数据获取失败");
                    failed = true;
                    Logger.e("请求异常");
                    break;
                case CANCEL:
                    Logger.i("请求已经取消了");
                    failed = true;
                    break;
            }

            // The page number picks which spinner to end. Example: if page 3 fails, the index
            // drops to 2 and the next onLoadmore asks for page 3 again; a failed page 1 stays at
            // 1.
            if (mPageIndex == 1) {
                endRefreshing(mRefreshLayout);
            } else {
                endLoadingMore(mRefreshLayout);
                if (failed) {
                    mPageIndex--;
                }
            }
        }
    }

    private void toRequest() {
        mParams = new HttpParams();
        // The LIMIT key carries the page index, not a size; TYPE fixes the list to type 5, and
        // stl_wat carries the search filter.
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(Order.Companion.getTYPE(), "5");
        mParams.put("stl_wat",order_num);
        // request id identifying this page's list responses
        EventBusUtils.post(new GetOrderEvent(1057947845, mParams));
    }
}
