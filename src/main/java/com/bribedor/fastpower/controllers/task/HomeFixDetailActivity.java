/*
 * Shows the month's install count and a list of order counts by type. onCreate builds the list
 * with the adapter shared from HomeMoneyActivity. If the intent carries an OrderItem under "item",
 * it fills the screen from it at once, then always asks HttpTool.Json_Num for fresh figures. A
 * successful reply redraws the same rows. A failed one keeps whatever is shown and toasts the
 * server's message.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.OrderItem;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.TitleUtils;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 首页"本月安装量"统计：本月安装量和各类订单数。先显示首页传来的 item，再由 Json_Index_Num 刷新。
 */
public class HomeFixDetailActivity extends BaseActivity {

    private Context mContext;
    TitleBar titleBar;
    TextView tvTotal;
    RecyclerView rvFix;
    private RecyclerAdapter<KVItem> adapter;

    /**
     * Left empty because the whole screen is set up in onCreate.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fix_detail_layout);
        mContext = this;
        titleBar = findViewById(R.id.titleBar);
        tvTotal = findViewById(R.id.tv_total);
        rvFix = findViewById(R.id.rv_fix);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "本月安装量", 0);

        adapter = HomeMoneyActivity.countAdapter(mContext);
        rvFix.setLayoutManager(new LinearLayoutManager(mContext));
        rvFix.setAdapter(adapter);

        // Without this extra, the total and the list keep the layout's initial content until the
        // request answers.
        OrderItem item = (OrderItem) getIntent().getSerializableExtra("item");
        if (item != null) {
            showCount(item);
        }
        // The request runs even when an item was passed, so the figures from the home screen are
        // only a first view and get replaced by the server's.
        getCount();
    }

    /**
     * 重新请求首页统计数
     */
    private void getCount() {
        loadingDialog.startProgressDialog();
        HttpTool.getInstance(mContext).Json_Num(new CallBack<OrderItem>() {
            @Override
            public void callAllResorces(OrderItem orderItem, String message, int state, boolean requestCode) {
                super.callAllResorces(orderItem, message, state, requestCode);
                // The dialog is stopped first, before the state is checked, so it closes on
                // success and on failure alike.
                loadingDialog.stopProgressDialog();
                // Only state 1 with a non-null body counts as success. Any other state, or state 1
                // with no body, shows the message instead and leaves the rows as they were.
                if (state == 1 && orderItem != null) {
                    showCount(orderItem);
                } else {
                    RxToast.error(StringHelper.Companion.getInstance().getString(message));
                }
            }
        });
    }

    private void showCount(OrderItem item) {
        // Each call builds a new list of eleven rows in this fixed order and replaces the
        // adapter's whole content, so the order of the adds is the order on screen.
        tvTotal.setText(StringHelper.Companion.getInstance().getString(item.getOrder_numer()));
        List<KVItem> list = new ArrayList<>();
        list.add(new KVItem("普通订单", item.getComon()));
        list.add(new KVItem("加急订单", item.getUrgent()));
        list.add(new KVItem("夜间订单", item.getNighttime()));
        list.add(new KVItem("延时订单", item.getDelay()));
        list.add(new KVItem("催单", item.getReminder()));
        list.add(new KVItem("投诉", item.getComplaint()));
        list.add(new KVItem("售后订单", item.getAfter_num()));
        list.add(new KVItem("退款订单", item.getRefund_num()));
        list.add(new KVItem("罚单", item.getTicket_num()));
        list.add(new KVItem("本月接单率", item.getReceive_rate()));
        list.add(new KVItem("排名", item.getRanking()));
        adapter.replaceAll(list);
    }
}
