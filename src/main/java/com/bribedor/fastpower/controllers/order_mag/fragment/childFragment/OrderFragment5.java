/*
 * Shows one tab of bill records as a paged list with pull-to-refresh and load-more, plus a popup
 * that shows a remittance voucher image. Refresh sets mPageIndex to 1 and load-more adds one to
 * it. Both call toRequest, which sends the page number and the order_num filter; its callback
 * clears the adapter on page 1 and then appends the returned rows. Event-bus subscribers handle
 * the rest: a search event sets the page and filter, a load-more event switches load-more on or
 * off, and a flag-5 HomeMainEvent posted by a row button fills and shows the popup.
 * initFragmentView must run first, because these handlers use the adapter and popup views it
 * creates.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.controllers.BillListActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.util.GetHttpUtils;
import com.bribedor.fastpower.util.MyPopWindowUtil;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment5 extends BaseFragment implements OnRefreshLoadmoreListener{
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * This list is handed to the adapter when it is built; after that, the code reads and changes
     * rows only through adapter calls.
     */
    private List<Order> orderList =new ArrayList<>();
    private RecyclerAdapter<Order> adapter;

    /**
     * Puts type and data into the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static OrderFragment5 newInstance(int type, String[] data){
        Bundle args =new Bundle();
        OrderFragment5 orderFragment =new OrderFragment5();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA,data);
        orderFragment.setArguments(args);
        return orderFragment;
    }
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState){
        // attachToRoot is false because the fragment machinery adds the returned view to parent
        // itself.
        return inflater.inflate(R.layout.tab_fragment5_layout,parent,false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState){
        // init uses rvOrderList and mRefreshLayout, so they must already be bound when this runs.
        init();
        initMoneyPw();
    }

    private void init(){
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment5_item_layout) {
            @Override
            protected boolean areItemsTheSame(Order item1, Order item2) {
                // Two rows match only when both serial numbers are non-empty and equal, so a row
                // with a null or empty serial never matches any row.
                if (!TextUtils.isEmpty(item1.getSerial_number()) && !TextUtils.isEmpty(item2.getSerial_number())) {
                    return item1.getSerial_number().equals(item2.getSerial_number());
                }
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                // Compares only serial numbers, so a row whose amounts changed but whose serial
                // stayed the same counts as unchanged.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Order order) {
                helper.setText(R.id.ed_time, "账单日期：" + order.getStl_startime() + "至" + order.getStl_endtime());
                // Html.fromHtml turns the font tags into coloured spans: green for the bill
                // amount, red for the penalty on the next line.
                helper.setText(R.id.ed_money, Html.fromHtml("账单金额：" + "<font  color='#008000'>￥" + order.getStl_money() + "</font>"));
                helper.setText(R.id.ed_punish, Html.fromHtml("处罚金额：" + "<font color='red'>￥" + order.getStl_ticket() + "</font>"));
                helper.setText(R.id.ed_invoice, Html.fromHtml("发票金额：" + "<font color='#008000'>￥" + order.getStl_invoice() + "</font>"));
                // This writes "0" back into the Order itself. The invoice text above was already
                // set from the raw value.
                if (StringUtils.isEmpty(order.getStl_invoice()))order.setStl_invoice("0");
                // Rows are recycled, so the line is made visible again before the check; otherwise
                // a line hidden for an earlier order would stay hidden.
                helper.setVisible(R.id.ed_invoice, View.VISIBLE);
                try {
                    // For example, "12.5" stays visible while "0" or "-3" is hidden. A value that
                    // is not a number leaves the line visible.
                    if (Double.valueOf(order.getStl_invoice()) <= 0)helper.setVisible(R.id.ed_invoice, View.GONE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // ed_code shows stl_wat, the same field that toRequest sends as the search filter.
                helper.setText(R.id.ed_code, order.getStl_wat());

                // Hidden by default and shown only when whether_inv is non-null, for the same
                // recycling reason.
                helper.setVisible(R.id.ed_account, View.GONE);
                if (order.getWhether_inv() != null) {//是否收票
                    helper.setVisible(R.id.ed_account, View.VISIBLE);
                    Log.e("aaaaaaaaaaaaa", "inv---->" + order.getWhether_inv());
                    // Any value other than "0" is parsed as an integer. For example, "00" parses
                    // to 0 and is shown as not received, as is a value that is not a number.
                    if ("0".equals(order.getWhether_inv()) || StringUtils.isZeroFlag(order.getWhether_inv())) {//未收票
                        Log.e("aaaaaaaaaaaaa", "inv----未收票>" + order.getWhether_inv());
                        helper.setText(R.id.ed_account, "未收票");
                        helper.setTextColor(R.id.ed_account, _mActivity.getResources().getColor(R.color.red));
                    } else {//已收票
                        Log.e("aaaaaaaaaaaaa", "inv----已收票>" + order.getWhether_inv());
                        helper.setTextColor(R.id.ed_account, _mActivity.getResources().getColor(R.color.green));
                        helper.setText(R.id.ed_account, "已收票");
                    }
                }
                if (order.getPd_status() != null) {
                    // Status "1" shows the unconfirmed label in red and hides the voucher button.
                    // Any other non-null status goes on to the stl_type check.
                    if ("1".equals(order.getPd_status())) {//是否确认是1
                        helper.setText(R.id.ed_stats, "未确认");//未确认
                        helper.setTextColor(R.id.ed_stats, _mActivity.getResources().getColor(R.color.red));
                        helper.setVisible(R.id.find_money, View.GONE);
                    } else {//已确认
                        if (order.getStl_type() != null) {
                            // Type "3" shows TS3 entry 1 in green and turns on the voucher button.
                            // Its click posts a flag-5 HomeMainEvent carrying this order, which
                            // onHomeMainEvent below handles. Other non-null types show entry 0 in
                            // red and hide the button.
                            if ("3".equals(order.getStl_type())) {
                                helper.setText(R.id.ed_stats, Order.Companion.getTS3()[1]);
                                helper.setTextColor(R.id.ed_stats, _mActivity.getResources().getColor(R.color.green));
                                helper.setVisible(R.id.find_money, View.VISIBLE);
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
                }
                // Both row areas open BillListActivity with the whole Order under the "item" key.
                helper.setOnClickListener(R.id.ll_accounded, view -> {//已确认账单
                    intent = new Intent(_mActivity, BillListActivity.class);
                    bundle = new Bundle();//创建Bundle
                    bundle.putSerializable("item", order);//装载数据
                    intent.putExtras(bundle);//绑定数据
                    _mActivity.startActivity(intent);
                });
                helper.setOnClickListener(R.id.find_detail, view -> {//查看账单详情
                    intent = new Intent(_mActivity, BillListActivity.class);
                    bundle = new Bundle();//创建Bundle
                    bundle.putSerializable("item", order);//装载数据
                    intent.putExtras(bundle);//绑定数据
                    _mActivity.startActivity(intent);
                });
            }
        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Registers this fragment so the refresh layout calls onRefresh and onLoadmore.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }
    /**
     * Shared by the row click handlers; each click overwrites them with a fresh Intent and Bundle.
     */
    Intent intent=null;
    Bundle bundle=null;
    @Override
    public void onSupportVisible(){
        super.onSupportVisible();
        // Auto-refreshes only when the list is empty, so a tab that already has rows keeps them
        // when it is shown again. The null checks cover calls made before init has run.
        if(adapter!=null&&isVisible&&mRefreshLayout!=null){
            if (adapter.getAll() == null ||adapter.getSize()<=0)
                mRefreshLayout.autoRefresh();
        }
    }
    @Override
    public void onSupportInvisible(){
        super.onSupportInvisible();
        // Stops any running spinners when the tab is hidden, because the request callback drops
        // responses while hidden and would never end them.
        if (mRefreshLayout!=null&&mRefreshLayout.isRefreshing()){
            endRefreshing(mRefreshLayout);
        }
        endLoadingMore(mRefreshLayout);
    }
    View money_content;
    PopupWindow money_pw;
    TextView tv_title;
    ImageView src;
    Unbinder unbinder;
    /**
     * 初始化汇款凭证弹popupwindow
     */
    private void initMoneyPw(){
        // Inflated with no parent, because the popup supplies its own window.
        money_content= LayoutInflater.from(_mActivity).inflate(R.layout.find_message_layout,null);
        tv_title= money_content.findViewById(R.id.msg_desc);
        src= money_content.findViewById(R.id.msg_src);
        money_pw=new PopupWindow(money_content);
        // From here on, the popup returned by setParameter is the one used.
        money_pw= MyPopWindowUtil.Companion.getInstance().setParameter(money_pw);
    }
    boolean isLoadMore=true;
    /**
     * 账单是否可以加载更多
     * @param event
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event){
        // Hidden tabs ignore the event, so only the visible tab changes its load-more setting.
        if(!isVisible)return;
        isLoadMore=event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }
    /**
     * 账单查看汇款凭证
     * @param event
     */
    @Subscribe
    public void onHomeMainEvent(HomeMainEvent event){
        // Unlike the other handlers, this one has no visibility check. The image loads and the
        // popup opens, centred over flContainer, only when GetHttpUtils.isHttp accepts the
        // address; otherwise a toast is shown.
        if(event.flg==5){
            if (event.order!=null) {
                tv_title.setText(event.order.getStl_startime() + "至" + event.order.getStl_endtime());
                if (StringUtils.isNotEmpty(event.order.getUpload_pictures())) {
                    if (GetHttpUtils.isHttp(event.order.getUpload_pictures())) {
                        Glide.with(_mActivity).load(event.order.getUpload_pictures())
                                .into(src);
                        money_pw.showAtLocation(flContainer, Gravity.CENTER,0,0);
                    }else{
                        RxToast.info("汇款凭证不存在");
                    }
                }else{
                    RxToast.info("暂无汇款凭证");
                }
            }
        }
    }
    @Subscribe
    public void onSearchEvent(SearchEvent event){
        if(!isVisible)return;
        switch (event.mIndex){
            // Index "5" is this tab. It restarts at page 1 and keeps the search text as the filter
            // for later refreshes and load-more until the next search. "-1" opens the search popup
            // for this tab. Other indexes are ignored.
            case "5":
                mPageIndex = 1;
                order_num = event.userNameOrNum;
                toRequest();
                break;
            case "-1"://弹出搜索框
                if(event.view!=null)
                    show_searchPw("5",event.view);
                break;
        }
    }

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","加载更多");
        // The page is raised before the request. The callback lowers it again if the response
        // arrives while the tab is hidden.
        mPageIndex++;
        toRequest();
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa","刷新");
        mPageIndex = 1;
        if (adapter != null) {
            // Without user info, the spinner is stopped and no request is sent.
            if(MainActivity.getUserInfo()==null){
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event){
        // Only logs the event; the list is not reloaded here.
        Log.e("aaaLoadListEvent5-->",event.index+""+isVisible);
    }
    /**
     * Pages count from 1; page 1 means the list is replaced rather than appended to.
     */
    int mPageIndex = 1;
    /**
     * Empty until a search sets it, and sent as stl_wat on every request.
     */
    String order_num="";
    private void toRequest(){
        // The "5" and the current page go into the shared request parameters; the remaining
        // arguments are null.
        RequestParams requestParams = getPublicParmat("5", String.valueOf(mPageIndex),
                null,null,null,null, null);
        requestParams.addFormDataPart("stl_wat", order_num);
        new OrderListCallback(mContext,1057947845,requestParams,new CallBack<ArrayList<Order> >(){
            @Override
            public void callAllResorces(ArrayList<Order>  orders, String msg, int code, boolean isSuccess) {
                super.callAllResorces(orders, msg, code, isSuccess);
                // Responses that arrive while the tab is hidden are dropped, spinners included.
                // onSupportInvisible ends the refresh and load-more so they are not left running,
                // and a dropped later page is asked for again by the next load-more.
                if(!isVisible){
                    if (mPageIndex > 1) mPageIndex--;
                    return;//隐藏不刷新数据
                }
                // Clearing happens before the result code is checked, so a failed page-1 request
                // leaves the list empty and the no-data view shown.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                // Only code 1 adds rows. Any other code adds nothing, yet the spinners below are
                // still ended.
                if (code == 1) {
                    // With ten rows loaded the insert index is 10, after the last row. With none
                    // it is 0.
                    int index = adapter.getAll().size();
                    if (index < 0) index = 0;
                    adapter.addAllAt(index, orders);
                }
                // The no-data view is updated from whatever rows remain after this response.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }
}
