/*
 * Shows the stock entries under one goods name and saves quantity changes reported through the
 * event bus. The goods name comes from the intent's "item" extra and also serves as the title.
 * onCreate registers for events, builds a loading dialog, reads the user id from MainActivity,
 * then sets up an MVCSwipeRefreshHelper with a StockDetailListDSource and a StockDetailListAdapter
 * and refreshes. onStockEvent either sends a save request or reloads the list, and onDestroy
 * destroys the helper and unregisters.
 */
package com.bribedor.fastpower.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.StockEvent;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.StockDetailListDSource;
import com.bribedor.fastpower.models.bean.Stock;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.StockDetailListAdapter;
import com.bribedor.fastpower.view.task.SaveGoodsModelCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StockDetailActivity extends Activity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    ListView recyclerView;

    private String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private SwipeRefreshLayout lv;
    private StockDetailListAdapter adapter;
    private MVCHelper<List<Stock>> mvcHelper;
    private String goods_FirstName;
    String userId;
    RequestParams params;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_detail_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        loadingDialog = new LoadingDialog(this, false);
        // String concatenation turns the id into text, for example 42 becomes "42"; getId is
        // called on whatever getUserInfo returns, so that must not be null here.
        userId = MainActivity.getUserInfo().getId() + "";
        goods_FirstName = getIntent().getStringExtra("item");
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, goods_FirstName, 0);
        lv = (SwipeRefreshLayout) findViewById(R.id.lv);
        mvcHelper = new MVCSwipeRefreshHelper<>(lv);
        mvcHelper.setDataSource(new StockDetailListDSource(userId, goods_FirstName, mContext));
        adapter = new StockDetailListAdapter(mContext, null, R.layout.stock_detail_layout_item);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onStockEvent(StockEvent stockEvent) {
        // Flag 1 submits a save and flag 2 reloads the list; any other flag value is ignored.
        switch (stockEvent.flg) {
            case 1:
                // The params object is created once and cleared before each save, so form fields
                // from an earlier event never carry over.
                if (params == null) {
                    params = new RequestParams();
                }
                params.clear();
                params.addFormDataPart("brand_name", goods_FirstName);
                params.addFormDataPart("admin_id", userId);
                params.addFormDataPart("goodid", stockEvent.goodsId);
                params.addFormDataPart("num", stockEvent.num);
                // The form goes to SaveGoodsModelCallback together with the loading dialog; the
                // created callback object is not kept here.
                new SaveGoodsModelCallback(mContext, loadingDialog, params);
                break;
            case 2:
                mvcHelper.refresh();
                break;
        }


    }

}
