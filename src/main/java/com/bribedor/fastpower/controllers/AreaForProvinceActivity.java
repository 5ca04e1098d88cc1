/*
 * Lists provinces in a pull-to-refresh ListView, loaded by AreaForProvinceDataSource through an
 * MVCSwipeRefreshHelper into AreaForProvinceAdapter. A flag-1 AreaEvent on the event bus opens
 * AreaForCityActivity with that event's areaIds, and any other flag is ignored. The activity stays
 * registered until onDestroy, so it still gets events while later screens are on top.
 */
package com.bribedor.fastpower.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.models.AreaForProvinceDataSource;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.AreaForProvinceAdapter;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AreaForProvinceActivity extends Activity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.btn_add)
    Button btnAdd;
    private String TAG = this.getClass().getSimpleName();
    private Context mContext = this;
    private AreaForProvinceAdapter adapter;
    private SwipeRefreshLayout lv;
    private MVCHelper<List<Area>> mvcHelper;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        // The layout's add button is hidden on this screen.
        btnAdd.setVisibility(View.GONE);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "服务区域管理", 0);
        // The refresh layout is not a bound field, so it is looked up here, after setContentView.
        lv = (SwipeRefreshLayout) findViewById(R.id.lv);
        mvcHelper = new MVCSwipeRefreshHelper<List<Area>>(lv);
        mvcHelper.setDataSource(new AreaForProvinceDataSource(mContext));
        // The adapter starts with no data; the refresh below fills it.
        adapter = new AreaForProvinceAdapter(mContext, null, R.layout.stock_layout_item);
        mvcHelper.setAdapter(adapter);
        // Loading runs once here and onResume does not reload, so the list changes only on
        // pull-to-refresh or when the activity is recreated.
        mvcHelper.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onAreaEvent(AreaEvent event) {
        switch (event.flg) {
            case 1://打开城市

                // The areaIds carried by the event are passed on unchanged as the extra
                // AreaForCityActivity reads.
                intent = new Intent(mContext, AreaForCityActivity.class);
                intent.putExtra("areaIds", event.areaIds);
                startActivity(intent);
                break;
        }
    }

}
