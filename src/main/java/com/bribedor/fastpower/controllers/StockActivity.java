/*
 * Shows a pull-to-refresh list of stock items for the user id passed in the launching intent.
 * onCreate binds views, sets the title, then wires an MVCSwipeRefreshHelper to the
 * SwipeRefreshLayout with a StockListDSource as data source and a StockListAdapter as adapter, and
 * starts the first load. onDestroy tears the helper down. Tapping the close icon hides the tips
 * panel.
 */
package com.bribedor.fastpower.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.StockListDSource;
import com.bribedor.fastpower.models.bean.Stock;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.StockListAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.List;

public class StockActivity extends Activity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;

    private String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private SwipeRefreshLayout lv;
    private StockListAdapter adapter;
    private MVCHelper<List<Stock>> mvcHelper;
    String mUserId="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_layout);
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "库存管理", 0);
        // Overwrites the default "0"; this becomes null if the intent carries no user_id extra,
        // and that value is what the data source below receives.
        mUserId = getIntent().getStringExtra("user_id");
        lv = (SwipeRefreshLayout) findViewById(R.id.lv);
        mvcHelper = new MVCSwipeRefreshHelper<>(lv);
        mvcHelper.setDataSource(new StockListDSource(mUserId, mContext));
        // The adapter starts with no list and is handed to the helper, which loads data from the
        // data source on refresh.
        adapter = new StockListAdapter(mContext, null, R.layout.stock_layout_item);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        llTips.setVisibility(View.GONE);
    }
}
