/*
 * Loads a money detail list as soon as the object is built, then fills the given Adapter and a
 * total label from the response. On code 1 the returned list replaces the adapter's contents, and
 * the sum of its money values is shown in red after "共计：￥". Code 2 shows a load-failure toast and
 * leaves the list and the total as they were.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.adapter.Adapter;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.MoneyList;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

public class AccountIngCallback {
    private Context mContext;
    private Adapter<MoneyList> mAdapter;
    TextView tv_total;
    RequestParams params;

    public AccountIngCallback(Context mContext, Adapter<MoneyList> mAdapter, TextView tv_total, RequestParams params) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.tv_total = tv_total;
        this.params = params;
        Json_money_detail();
    }

    private void Json_money_detail() {
        HttpTool.getInstance(mContext).Json_money_detail(params, new CallBack<ArrayList<MoneyList>>() {
            @Override
            public void callAllResorces(ArrayList<MoneyList> data, String message, int code, boolean flage) {
                super.callAllResorces(data, message, code, flage);
                // Logs the adapter size before the update, so this is the previous list's size.
                Logger.d("集合大小" + mAdapter.getSize());
                switch (code) {
                    case 1:
                        // Clearing first means the list and the total reflect only the latest
                        // response, not an accumulation.
                        mAdapter.clear();
                        mAdapter.addAll(data);
                        // The sum is kept as a float. For example, money 12.5 and 7.5 give 20.0,
                        // shown as "￥20.0". An empty list gives 0.0.
                        float total = 0f;
                        for (MoneyList list : data) {
                            total += list.getMoney();
                        }
                        mAdapter.notifyDataSetChanged();
                        // Html.fromHtml turns the font tag into a red span around the amount.
                        tv_total.setText(Html.fromHtml("共计：<font color='red'>￥" + total + "</font>"));
                        break;
                    case 2:
                        RxToast.error("加载失败");
                        break;
                }
            }
        });

    }


}
