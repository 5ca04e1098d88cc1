/*
 * Shows the sub-areas of one province-and-city Area passed in by Intent, and opens
 * FixerAreaDetail2Activity for a tapped row. onCreate reads the extras and builds the title. init
 * wires the adapter and refresh layout and starts an automatic refresh. onRefresh or onLoadmore
 * then call toRequest, which posts the user id and the parent's two area ids and fills the list
 * from the callback. The callback keeps only areas whose reg_type is "2" or "3", and it drives the
 * LoadSir state view (success or empty) registered over the list.
 */
package com.bribedor.fastpower.fixer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FixerAreaDetailActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    /**
     * Parent area, replaced in onCreate by the "area" extra; its getArc_shenid and getArc_shid
     * values feed every request and every row click.
     */
    Area areaGroup = new Area();
    String titleName = "";
    @BindView(R.id.rv_areaList)
    RecyclerView rvAreaList;
    RequestParams mParams;
    String userId = "";
    private RecyclerAdapter<Area> adapter;
    private List<Area> items = new ArrayList<>();
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Page number. 1 means a fresh load, which clears the adapter, may show the empty view and
     * ends with endRefreshing instead of endLoadingMore.
     */
    int mPageIndex = 1;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fixer_service_area_layout);

        ButterKnife.bind(this);
        //注册事件
        EventBusUtils.register(this);

        userId = getIntent().getStringExtra("user_id");
        // The launching Intent must carry an Area under "area", because the next line reads
        // getSheng() and getShi() from it straight away and joins them with "-" for the title.
        areaGroup = (Area) getIntent().getSerializableExtra("area");
        titleName = StringHelper.Companion.getInstance().getString(areaGroup.getSheng() + "-" + areaGroup.getShi());
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, titleName, 0);

        init();
        // Tapping the LoadSir state view, for example the empty view, starts the refresh again.
        mBaseLoadService = LoadSir.getDefault().register(rvAreaList, v -> mRefreshLayout.autoRefresh());
    }

    private void init() {


        LinearLayoutManager data_list_mLayoutManager = new LinearLayoutManager(this);
        data_list_mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new RecyclerAdapter<Area>(this, items, R.layout.fixer_area_layout_item_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper holder, Area item) {
                holder.setText(R.id.tv_desc, item.getReg_name());
                // Before the next screen opens, the parent's arc_shenid and arc_shid are written
                // into the tapped item. The child screen then receives the sub-area and its parent
                // ids in one object.
                holder.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(FixerAreaDetailActivity.this.mContext, FixerAreaDetail2Activity.class);
                    intent.putExtra("user_id", userId);
                    item.setArc_shenid(areaGroup.getArc_shenid());
                    item.setArc_shid(areaGroup.getArc_shid());
                    intent.putExtra("area", item);
                    intent.putExtra("titleName", titleName);
                    startActivity(intent);
                });
            }

            @Override
            protected boolean areItemsTheSame(Area oldItem, Area newItem) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Area oldItem, Area newItem) {
                return false;
            }
        };

        //hasFixedSize 如果确保列表的内容更改不会更改RecyclerView的布局大小，则传递true以提高性能,
        rvAreaList.setHasFixedSize(true);
        rvAreaList.setNestedScrollingEnabled(false);
        //添加item的偏移量
        rvAreaList.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvAreaList.setLayoutManager(data_list_mLayoutManager);
        rvAreaList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        // Load more is turned off right after the first refresh starts, so the layout asks for
        // data only through refresh.
        mRefreshLayout.setEnableLoadmore(false);


    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        mPageIndex = 1;
        // Guards against a refresh arriving before init has created the adapter.
        if (adapter == null) return;
        // When MainActivity.getUserInfo() yields null, no request is sent, and the spinner is
        // stopped so the layout does not stay in the refreshing state.
        if (MainActivity.getUserInfo() == null) {
            Toast.makeText(FixerAreaDetailActivity.this, "用户信息已过期", Toast.LENGTH_SHORT).show();
            endRefreshing(mRefreshLayout);
            return;
        }
        toRequest();
    }


    private void toRequest() {

        // One RequestParams is reused and cleared on every call, so parts from an earlier request
        // never carry over.
        if (mParams == null) {
            mParams = new RequestParams();
        }
        mParams.clear();
        mParams.addFormDataPart(Order.Companion.getUSER_ID(), userId);
        mParams.addFormDataPart("arc_shenid", areaGroup.getArc_shenid());
        mParams.addFormDataPart("arc_shid", areaGroup.getArc_shid());
        // The hash is taken after the three ids but before install_type is added; onResponseEvent
        // compares incoming events against it.
        mHashCode = mParams.hashCode();
        mParams.addFormDataPart("install_type", "1");
        HttpTool.getInstance(mContext).Json_search_xian(mParams, new CallBack<List<Area>>() {
            @Override
            public void callAllResorces(List<Area> areas, String msg, int total, boolean success) {
                super.callAllResorces(areas, msg, total, success);
                // Switches the LoadSir view back to the list on any callback. On the first page, a
                // null or empty result then swaps it for EmptyCallback.
                PostUtil.postSuccessDelayed(mBaseLoadService);
                items = areas;
                if (mPageIndex == 1) {
                    adapter.clear();
                    if (items == null || items.size() <= 0) {

                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                }
                //------------- 过滤数据（只保留 reg_type 为 2、3 的区域）----------
                List<Area> arrayList = new ArrayList<>();
                // Filtering example: items with reg_type "1", "2" and "3" keep only the last two.
                // A null result adds nothing, so addAll receives an empty list.
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        Area area = items.get(i);
                        switch (area.getReg_type()) {
                            case "2":
                            case "3":
                                arrayList.add(area);
                                break;

                        }
                    }
                }
                adapter.addAll(arrayList);

                // The page number picks which indicator to stop: page 1 came from onRefresh,
                // higher pages from onLoadmore.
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
        if (event.hashCode == mHashCode) {

        }
    }

}
