/*
 * Lists the service areas of the user whose id arrives as the user_id intent extra, in a
 * pull-to-refresh RecyclerView. onCreate binds the views, sets the title, registers for events and
 * reads the id. init() then builds the adapter and calls autoRefresh, which leads to onRefresh and
 * then to toRequest, which posts a form request through HttpTool. Its callback switches the
 * LoadSir state page to content or empty and refills the adapter from the response. Tapping a row
 * opens FixerAreaDetailActivity with the same user id and the tapped Area.
 */
package com.bribedor.fastpower.fixer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FixerAreaActivity extends BaseActivity implements OnRefreshLoadmoreListener {


    @BindView(R.id.rv_areaList)
    RecyclerView rvAreaList;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private RecyclerAdapter<Area> adapter;
    private List<Area> items = new ArrayList<>();


    /**
     * Set from the user_id extra, sent as the user id form field in every request, and forwarded
     * to the detail screen.
     */
    String userId = "";
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fixer_service_area_layout);
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "服务范围", 0);
        EventBusUtils.register(this);

        userId = getIntent().getStringExtra("user_id");

        init();
        // Wraps the list in a LoadSir state page; its reload listener restarts loading through
        // autoRefresh and so through onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(rvAreaList, (v) -> {
            mRefreshLayout.autoRefresh();
        }) ;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RecyclerAdapter<Area>(FixerAreaActivity.this, items, R.layout.area_layout_item) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Area area) {
              // Delete and edit icons are hidden on every row, so rows here only display and open
              // details.
              helper.setVisible(R.id.iv_del,View.GONE);
              helper.setVisible(R.id.iv_edit,View.GONE);

                helper.setText(R.id.tv_a1, "省份：" + area.getSheng());
                helper.setText(R.id.tv_a2, "市区：" + area.getShi());
                Log.e("aaaaaaaaaa","--->"+area.getXian().toString());
                // Strips every square bracket from the string form of getXian(), so a value that
                // prints as [A, B] is shown as A, B.
                helper.setText(R.id.tv_desc, area.getXian().toString().replace("[","").replace("]",""));
                helper.getItemView().setOnClickListener((v)->{
                  Intent intent = new Intent(FixerAreaActivity.this.mContext,FixerAreaDetailActivity.class);
                  intent.putExtra("user_id",userId);
                  intent.putExtra("area",area);
                  startActivity(intent);
                });
            }

            @Override
            protected boolean areContentsTheSame(Area item, Area newItem) {
                // Both equality hooks return false for every pair, so no two Area items are ever
                // reported as the same item or as having the same contents.
                return false;
            }

            @Override
            protected boolean areItemsTheSame(Area item, Area newItem) {
                return false;
            }
        };
        rvAreaList.setHasFixedSize(true);
        rvAreaList.setNestedScrollingEnabled(false);
        rvAreaList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvAreaList.setLayoutManager(linearLayoutManager);
        rvAreaList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Starts the first load through onRefresh; load-more is disabled right after, so the list
        // is filled by refreshes only.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadmore(false);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // Reached only if load-more is turned back on; a page index above 1 makes the callback
        // append and end the load-more animation instead of clearing the list.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // Reset to 1 before the guards, so the response that follows is treated as a fresh first
        // page.
        mPageIndex = 1;
        if (null == adapter) {
            return;
        }

        // Without signed-in user info no request is sent: a "user info expired" toast is shown and
        // the refresh animation is closed.
        if (MainActivity.getUserInfo() == null) {
            Toast.makeText(this, "用户信息已过期", Toast.LENGTH_SHORT).show();
            endRefreshing(mRefreshLayout);
            return;
        }

        toRequest();

    }

    RequestParams mParams;
    int mPageIndex = 1;

    //请求
    private void toRequest() {
        if (null == mParams) {
            mParams = new RequestParams();
        }
        // One RequestParams object is reused, and clearing it first keeps fields from an earlier
        // request from being sent again.
        mParams.clear();
        mParams.addFormDataPart(Order.Companion.getUSER_ID(), userId);
        mParams.addFormDataPart("install_type", "1");
        // Stores the hash of this request's parameters in the inherited mHashCode field before the
        // request goes out.
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).Json_show_area(mParams, new CallBack<ArrayList<Area>>() {
            @Override
            public void callAllResorces(ArrayList<Area> mData, String count, int mHashCodes, boolean isSuccess) {
                super.callAllResorces(mData, count, mHashCodes, isSuccess);
                // The state page is switched to content first; on a first page with a null or
                // empty response, the empty page is posted after it.
                PostUtil.postSuccessDelayed(mBaseLoadService);
                // The field is replaced by the response list itself; on page 1 the adapter is
                // cleared first, so the rows are fully replaced.
                items = mData;
                if (mPageIndex == 1) {
                    adapter.clear();
                    if (null == items || items.size() <= 0) {
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                }
                adapter.addAll(items);
                if (mPageIndex == 1) {
                    endRefreshing(mRefreshLayout);
                } else {
                    endLoadingMore(mRefreshLayout);
                }


            }
        });
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {

    }

}
