/*
 * Lists the ChildArea entries that belong to one Area, which arrives as the area intent extra
 * along with user_id and titleName. onCreate reads the extras and titles the screen titleName, a
 * hyphen, then the Area's reg_name. init() builds a one-field-per-row adapter and calls
 * autoRefresh, which leads to onRefresh and then to toRequest. toRequest sends the Area's ids with
 * the user id through Json_search_zhen. The callback keeps only the entries whose reg_type is 2 or
 * 3 before filling the adapter, and rows have no click handling.
 */
package com.bribedor.fastpower.fixer;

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
import com.bribedor.fastpower.models.bean.ChildArea;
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

public class FixerAreaDetail2Activity extends BaseActivity implements OnRefreshLoadmoreListener {


    @BindView(R.id.rv_areaList)
    RecyclerView rvAreaList;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private RecyclerAdapter<ChildArea> adapter;
    private List<ChildArea> items = new ArrayList<>();


    private String userId = "";

    Area areaGroup = new Area();
    String titleName = "";
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fixer_service_area_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        // This title is replaced a few lines later, once the extras have been read.
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "服务范围", 0);
        userId = getIntent().getStringExtra("user_id");
        // The default Area is replaced by the one from the intent; every request reads its ids, so
        // the extra has to be present.
        areaGroup = (Area) getIntent().getSerializableExtra("area");
        titleName = getIntent().getStringExtra("titleName");
        // The Area's reg_name goes through StringHelper.getString before it is joined to titleName
        // with a hyphen.
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, titleName +"-"+ StringHelper.Companion.getInstance().getString(areaGroup.getReg_name()), 0);
        init();
        mBaseLoadService = LoadSir.getDefault().register(rvAreaList, (v) -> {
            // Guards against a null refresh layout field, which unbind sets.
            if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
        }) ;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RecyclerAdapter<ChildArea>(FixerAreaDetail2Activity.this, items, R.layout.fixer_area_layout_item_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ChildArea item) {

                helper.setText(R.id.tv_desc,item.getReg_name());
            }

            @Override
            protected boolean areContentsTheSame(ChildArea item, ChildArea newItem) {
                // Neither equality hook ever reports two ChildArea items as matching.
                return false;
            }

            @Override
            protected boolean areItemsTheSame(ChildArea item, ChildArea newItem) {
                return false;
            }
        };
        rvAreaList.setHasFixedSize(true);
        rvAreaList.setNestedScrollingEnabled(false);
        rvAreaList.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvAreaList.setLayoutManager(linearLayoutManager);
        rvAreaList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Load-more is disabled before the first automatic refresh starts.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();
    }



    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // Only reachable if load-more is enabled; then an mPageIndex above 1 keeps the adapter
        // contents and ends the load-more animation.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // Reset before the guards, so the next response is handled as a first page that clears the
        // list.
        mPageIndex = 1;
        if (null == adapter) {
            return;
        }

        // With no signed-in user info, a toast is shown, the refresh is closed and nothing is
        // requested.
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
        // Reused and cleared, so no field from an earlier request is sent again.
        mParams.clear();
        mParams.addFormDataPart(Order.Companion.getUSER_ID(), userId);

        Log.e("aaaaaaaaaaaa",areaGroup.getArc_shenid()+"------"+areaGroup.getArc_shid());
        // All three ids come from the Area received in the intent and select whose children the
        // server returns.
        mParams.addFormDataPart("arc_shenid", areaGroup.getArc_shenid());
        mParams.addFormDataPart("arc_shid", areaGroup.getArc_shid());
        mParams.addFormDataPart("xianid", areaGroup.getReg_id());
        mParams.addFormDataPart("install_type", "1");
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).Json_search_zhen(mParams, new CallBack<ArrayList<ChildArea>>() {
            @Override
            public void callAllResorces(ArrayList<ChildArea> mData, String count, int mHashCodes, boolean isSuccess) {
                super.callAllResorces(mData, count, mHashCodes, isSuccess);
                PostUtil.postSuccessDelayed(mBaseLoadService);
                items = mData;
                if (mPageIndex == 1) {
                    adapter.clear();
                    // The empty page depends on the raw response before filtering, so a response
                    // whose entries are all filtered out leaves an empty list while the content
                    // page stays shown.
                    if (null == items || items.size() <= 0) {
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                }


                // Copies only entries with reg_type "2" or "3", in order; for reg_types 1, 2, 3, 2
                // the adapter gets the second, third and fourth entries.
                List<ChildArea> itemss = new ArrayList<>();
                if(items!=null&&items.size()>0){
                    for (int i=0;i<items.size();i++){
                        ChildArea childArea = items.get(i);
                     // A switch on a String compares with equals, so each entry's reg_type must be
                     // non-null.
                     switch (childArea.getReg_type()){
                         case "2":
                         case "3":
                             itemss.add(childArea);
                             break;
                             default:
                                 break;
                     }
                    }
                }

                // On page 1 the adapter was cleared above, so this replaces the list; otherwise it
                // appends.
                adapter.addAll(itemss);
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
        // Events whose hashCode differs from the one stored by the latest toRequest are ignored,
        // and a matching event reaches the end with no further action.
        int mHashCodes = event.hashCode;
        if (mHashCodes != mHashCode) {
            return;
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


}
