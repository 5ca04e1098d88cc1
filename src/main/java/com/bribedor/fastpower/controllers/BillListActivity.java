/*
 * Shows one settlement bill: a summary header, a list of penalty tickets and a paged list of
 * orders, all loaded from one statements request keyed by the bill number. The Order passed in the
 * "item" extra sets the invoice and payment labels and the bill number kept in the static codeNo.
 * Pull-to-refresh and load-more then call Json_statements_list with a page number. Its callback
 * fills the order adapter directly and posts message 5 (summary totals) and message 7 (tickets) to
 * handler, which writes them into the header views. The static tickets list carries the tickets
 * from the callback to the handler.
 */
package com.bribedor.fastpower.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.controllers.task.TicketDetailActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.BillListAdapter;
import com.bribedor.fastpower.view.task.AccountAuditingCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BillListActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.notdata_img)
    ImageView notDataImg;
    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView rv_common;
    @BindView(R.id.rv_punish)
    RecyclerView rv_punish;

    @BindView(R.id.to_next)
    Button to_next;
    /**
     * Bill number sent as wat_num by both the list request and the confirm button; being static,
     * it is shared by all instances and keeps the last opened bill's number.
     */
    public static String codeNo;

    TextView createTime;


    TextView ed_account;
    TextView tv_state;
    TextView invoice;

    TextView money1;
    TextView money2;
    TextView money3;

    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    TextView tv_4;

    /**
     * Shared by the confirm button, which replaces it with a fresh object, and by
     * Json_statements_list, which clears and refills it on each request.
     */
    RequestParams params;
    Order myOrder;
    /**
     * Holds the order's stl_type as a string when the order is not awaiting confirmation; "3" is
     * the only value shown as transferred.
     */
    String state = "1";

    BillListAdapter adapter;
    /**
     * Page last requested: onRefresh resets it to 1, onLoadmore increments it before the request,
     * and a failed load-more steps it back.
     */
    int page = 1;
    private RecyclerAdapter<Order.Ticket> mTicketAdapter;
    /**
     * Written by the list callback and read by handler case 7, so the message itself carries only
     * the isRefesh flag.
     */
    public static ArrayList<Order.Ticket> tickets;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_ed_detail_layout);
        ButterKnife.bind(this);
        // initView must run before initValue, because initValue writes to ed_account and tv_state,
        // which initView looks up; ButterKnife.bind before both supplies the annotated views.
        initView();
        initValue();
        adapter = new BillListAdapter(mContext, handler, null, R.layout.account_item_layout);
        rv_common.setAdapter(adapter);
        // Starts a refresh, which calls onRefresh and so requests page 1; it comes after the
        // adapter is set because the callback adds results to it.
        smartRefreshLayout.autoRefresh();
    }

    void initView() {
        createTime = findViewById(R.id.createTime);
        invoice = findViewById(R.id.tv_invoice);
        money1 = findViewById(R.id.money1);
        money2 = findViewById(R.id.money2);
        money3 = findViewById(R.id.money3);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_state = findViewById(R.id.state);
        tv_state.setVisibility(View.VISIBLE);

        ed_account = findViewById(R.id.ed_account);
        ed_account.setVisibility(View.VISIBLE);

        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    private void initValue() {
        // Adapter for the penalty tickets; items are matched by ticket number for both identity
        // and content, so a ticket whose other fields change but keeps its number counts as
        // unchanged.
        mTicketAdapter = new RecyclerAdapter<Order.Ticket>(mContext, R.layout.header_item) {
            @Override
            protected boolean areItemsTheSame(Order.Ticket oldItem, Order.Ticket newItem) {
                return oldItem.getTil_ticnum().equals(newItem.getTil_ticnum());
            }

            @Override
            protected boolean areContentsTheSame(Order.Ticket oldItem, Order.Ticket newItem) {
                return oldItem.getTil_ticnum().equals(newItem.getTil_ticnum());
            }

            @Override
            protected void convert(@NonNull RecyclerAdapterHelper helper, @NonNull Order.Ticket item) {
                // Tapping a row opens TicketDetailActivity with the whole ticket in the "item"
                // extra.
                helper.setOnClickListener(R.id.rl_punish, view -> {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                });
                helper.setText(R.id.punish_code, item.getTil_ticnum());
                String t;
                // Maps the trimmed ticket state code to a bracketed label shown in red before the
                // cause; unknown codes get the same label as "1".
                switch (item.getTil_state().trim()) {
                    case "1":
                        t = "【新罚单】";
                        break;
                    case "5":
                        t = "【申诉中】";
                        break;
                    case "10":
                        t = "【已确认】";
                        break;
                    case "20":
                        t = "【已执行】";
                        break;
                    case "30":
                        t = "【已撤销】";
                        break;
                    default:
                        t = "【新罚单】";

                }
                helper.setText(R.id.tv_info, Html.fromHtml("<font color='red'>" + t + "</font>" + item.getTil_cause()));
                helper.setText(R.id.punish_money, "￥-" + item.getTil_price().toString());
                // Cleared first so a recycled row never keeps a previous ticket's time when this
                // ticket has none.
                helper.setText(R.id.punish_time, "");
                if (StringUtils.isNotEmpty(item.getTil_creactime())) {
                    try {
                        // Parsing and reformatting with the same pattern normalises the value;
                        // splitting on "-" then takes the month and day parts, so a yyyy-MM-dd
                        // value is shown as MM/dd. On a parse failure the raw string is shown
                        // instead.
                        String date = StringUtils.formatDateToString(StringUtils.parseStringToDate(item.getTil_creactime(), "yyyy-MM-dd"), "yyyy-MM-dd");
                        helper.setText(R.id.punish_time, date.split("-")[1] + "/" + date.split("-")[2]);
                    } catch (ParseException e) {
                        Logger.d("时间转换异常");
                        helper.setText(R.id.punish_time, item.getTil_creactime());
                        e.printStackTrace();
                    }
                }
            }
        };
        rv_punish.setAdapter(mTicketAdapter);
        // When the extra is missing, the invoice and state labels keep their layout text and
        // codeNo keeps its previous value.
        myOrder = (Order) getIntent().getSerializableExtra("item");
        if (myOrder != null && myOrder.getWhether_inv()!=null){
            // Numeric forms such as "00" also count as not received, and so does a value that
            // is not a number.
            if ("0".equals(myOrder.getWhether_inv()) || StringUtils.isZeroFlag(myOrder.getWhether_inv())) {
                ed_account.setText("未收票");
                ed_account.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ed_account.setText("已收票");
                ed_account.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }

        to_next.setVisibility(View.GONE);
        if (myOrder != null) {
            try {
                codeNo = myOrder.getStl_wat();
                // pd_status "1" shows the unconfirmed label and the confirm button, which stays
                // hidden otherwise; any other status falls through to stl_type.
                if ("1".equals(myOrder.getPd_status())) {
                    tv_state.setText("未确认");
                    tv_state.setTextColor(getResources().getColor(R.color.red));
                    to_next.setVisibility(View.VISIBLE);
                } else {
                    state = String.valueOf(myOrder.getStl_type());
                    if (!"3".equals(state)) {
                        tv_state.setText("未转账");
                        tv_state.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tv_state.setTextColor(getResources().getColor(R.color.green));
                        tv_state.setText("已转账");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "账单管理", 0);
        to_next.setOnClickListener(view -> {

            // A fresh RequestParams holding only wat_num is handed to AccountAuditingCallback
            // along with the button.
            params = new RequestParams();
            params.addFormDataPart("wat_num", codeNo);
            new AccountAuditingCallback(mContext, to_next, params);
        });

    }

    /**
     * Requests one page of the bill identified by codeNo, sending the page number in the limit
     * field. isRefesh decides whether the ticket list may be replaced and whether a failure rolls
     * back the page counter.
     */
    void Json_statements_list(int page, final boolean isRefesh) {
        Logger.d("开始请求网络" + page + "页");
        // Reuses the shared params object, clearing earlier fields such as a previous request's
        // limit.
        if (params == null) {
            params = new RequestParams();
        } else {
            params.clear();
        }
        params.addFormDataPart("wat_num", codeNo);
        params.addFormDataPart("limit", page + "");
        Logger.d("单号：" + codeNo);
        HttpTool.getInstance(mContext).Json_statements_list(params, new CallBack<List<Order>>() {
            @Override
            public void callAllResorces(List<Order> orders, String msg, int status, boolean isTrue) {
                super.callAllResorces(orders, msg, status, isTrue);
                // Status 1 means success; any other status only finishes the indicators below,
                // after the page rollback check.
                if (1 == status) {
                    // Totals come only from the first order in the page, and are posted only when
                    // their time field is not empty.
                    if (orders != null && !orders.isEmpty() && orders.get(0) != null && orders.get(0).getTotal() != null) {
                        Order mOrder = orders.get(0);
                        if (StringUtils.isNotEmpty(mOrder.getTotal().getTime())) {
                            Message message = new Message();
                            message.what = 5;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("total", mOrder.getTotal());
                            Logger.d("handle----》");
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                    boolean flag = (orders != null && !orders.isEmpty() && orders.get(0) != null && orders.get(0).getTicketlist() != null && orders.get(0).getTicketlist().size() > 0);
                    // penalty tickets are only shown on refresh; loading more still appends the page
                    if (flag && isRefesh) {
                        Order mOrder = orders.get(0);
                        Message message = new Message();
                        message.what = 7;
                        Bundle bundle = new Bundle();
                        tickets = mOrder.getTicketlist();
                        bundle.putBoolean("isRefesh", isRefesh);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(orders);
                    notDataImg.setVisibility(orders == null ? View.VISIBLE : View.GONE);
                } else if (!isRefesh && BillListActivity.this.page == page) {
                    BillListActivity.this.page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Built with the looper of the thread that creates the activity, so both cases update views on
     * that thread whichever thread delivered the callback.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:

                    // Each field is written first and then overwritten with a zero fallback when
                    // its source value is empty.
                    Order.TotalBean totalBean = (Order.TotalBean) msg.getData().getSerializable("total");
                    createTime.setText(totalBean.getTime());
                    money1.setText("￥" + totalBean.getCommonmoney());
                    money3.setText("￥" + totalBean.getTicketmoney());
                    tv_1.setText(totalBean.getUrgentnum() + "/单");
                    tv_2.setText(totalBean.getNightnum() + "/单");
                    tv_3.setText(totalBean.getCommonnum() + "/单");
                    tv_4.setText(totalBean.getTicketnum() + "/单");
                    if (StringUtils.isEmpty(totalBean.getCommonmoney())) {
                        money1.setText("￥ 0.00");
                    }

                    // An empty invoice amount is stored as "0" so that Double.valueOf can parse
                    // it.
                    if (StringUtils.isEmpty(totalBean.getStl_invoice())) {
                        totalBean.setStl_invoice("0");
                    }

                    // A zero invoice amount hides the ll_money1 row and shows the common money as
                    // the second amount under a different label; a positive value such as "12.5"
                    // is shown as the invoice amount with the row visible.
                    if (Double.valueOf(totalBean.getStl_invoice()) <= 0) {
                        findViewById(R.id.ll_money1).setVisibility(View.GONE);
                        money2.setText("￥" + totalBean.getCommonmoney());
                        invoice.setText("账单金额");
                    } else {
                        money2.setText("￥" + totalBean.getStl_invoice());
                        findViewById(R.id.ll_money1).setVisibility(View.VISIBLE);
                        invoice.setText("发票金额");
                    }


                    if (StringUtils.isEmpty(totalBean.getTicketmoney())) {
                        money3.setText("￥ 0.00");
                    }

                    if (StringUtils.isEmpty(totalBean.getUrgentnum())) {
                        tv_1.setText("0");
                    }

                    if (StringUtils.isEmpty(totalBean.getNightnum())) {
                        tv_2.setText("0");
                    }

                    if (StringUtils.isEmpty(totalBean.getCommonnum())) {
                        tv_3.setText("0");
                    }

                    if (StringUtils.isEmpty(totalBean.getTicketnum())) {
                        tv_4.setText("0");
                    }
                    break;
                case 7:
                    // A non-refresh message is ignored, so load-more never replaces the ticket
                    // list.
                    if (!msg.getData().getBoolean("isRefesh")) {
                        return;
                    }
                    if (tickets != null && tickets.size() > 0) {
                        Log.e("AAAAAAAAAAA", "处罚订单-->" + tickets.size());
                        rv_punish.setVisibility(View.VISIBLE);
                        mTicketAdapter.clear();
                        mTicketAdapter.addAll(tickets);
                        mTicketAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        Json_statements_list(page, true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        Json_statements_list(page, false);
    }

    @Override
    protected void processLogic(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending summary and ticket messages so the handler does not update views after the
        // activity is destroyed.
        handler.removeMessages(5);

        handler.removeMessages(7);

    }
}
