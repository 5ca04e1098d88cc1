/*
 * Displays the notice list. onCreate sets the title, then wires an MVCSwipeRefreshHelper to
 * AsyNoticeListDSource and NoticeListAdapter and starts the first load. onDestroy tears the helper
 * down.
 */
package com.bribedor.fastpower.controllers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.models.AsyNoticeListDSource;
import com.bribedor.fastpower.models.bean.Notice;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.NoticeListAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.List;

public class NoticeListActivity extends BaseActivity {

    private MVCHelper<List<Notice>> mvcHelper;
    private NoticeListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    private Context mContext;
    private  String  TAG=getClass().getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_list_layout);
        ButterKnife.bind(this);
       // mContext is assigned before the title setup, the data source and the adapter use it.
       mContext=this;
        TitleUtils.INSTANCE.initTitle(mContext,titleBar,"速电新闻公告",0);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.lv);

        mvcHelper = new MVCSwipeRefreshHelper<List<Notice>>(refreshLayout);
        mvcHelper.setDataSource(new AsyNoticeListDSource(mContext));
        // The adapter starts with a null list; the helper supplies data once the refresh
        // completes.
        adapter = new NoticeListAdapter(mContext,null, R.layout.notice_item_layout);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy without a guard, so an exception from destory propagates
        // out of onDestroy.
        mvcHelper.destory();
    }



}
