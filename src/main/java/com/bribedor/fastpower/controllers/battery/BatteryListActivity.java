/*
 * Lists the battery test reports for one order, one page at a time, with pull-to-refresh and
 * load-more. onCreate registers a LoadSir status layer over the list and triggers a refresh.
 * onRefresh resets the page to 1 and onLoadmore moves to the next page, and both call toRequest,
 * which sends the order id and page number. The callback then fills the list or shows an error or
 * empty state, decides whether load-more stays enabled, and rolls the page back when a load-more
 * fails. Tapping a row opens BatteryInfoActivity with that report.
 */
package com.bribedor.fastpower.controllers.battery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bribedor.fastpower.models.bean.BatteryInfoBean;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.myokgo.callback.ErrorCallback;
import com.bribedor.fastpower.util.TitleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BatteryListActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The list handed to the adapter when it is created; later changes go through adapter.getAll,
     * addAll and clear.
     */
    private List<BatteryInfoBean> batteryEntities = new ArrayList<>();
    private RecyclerAdapter<BatteryInfoBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(this, titleBar, "检测报告列表", 0);
        // Sent as the "id" form field on every page request.
        orderId = getIntent().getStringExtra("orderId");
        // Tapping the error or empty view starts a fresh refresh; the null check covers a tap
        // after the views are unbound.
        mBaseLoadService = LoadSir.getDefault().register(rvList, v -> {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        });
        initAdapter();
        // Calls onRefresh through the listener that initAdapter registers, so initAdapter has to
        // run first.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    protected int setLayoutId() {
        return R.layout.battery_list_layout;
    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<BatteryInfoBean>(this, batteryEntities, R.layout.battery_list_layout_item) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, BatteryInfoBean bean) {
                helper.setText(R.id.tv_type, bean.getType_data());
                helper.setText(R.id.tv_time, bean.getBty_time());
                // A new listener is set each time a row is bound, capturing that row's bean.
                helper.getItemView().setOnClickListener(view -> {
                    intent = new Intent(BatteryListActivity.this.mContext, BatteryInfoActivity.class);
                    // BatteryInfoActivity reads this back under the same "data" key.
                    intent.putExtra("data", bean);
                    startActivity(intent);
                });
            }

            @Override
            protected boolean areItemsTheSame(BatteryInfoBean oldBean, BatteryInfoBean newBean) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(BatteryInfoBean oldBean, BatteryInfoBean newBean) {
                return false;
            }
        };
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
//      设置布局 horizontal水平 vertical竖直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows are separated by 10-unit dark-gray spacing.
        rvList.addItemDecoration(new RecyclerSpace(10, Color.DKGRAY));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // Registers this activity for both pull-to-refresh and load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    String orderId = "";

    /**
     * Created on first use and cleared before each request, so page parameters never pile up.
     */
    RequestParams mParams;
    /**
     * 服务器数据开始的页数
     */
    int mPageIndex = 1;
    /*请求的唯一标识*/
    int mHashCode = 0;

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageIndex = 1;
        // The adapter check skips requests that fire before initAdapter has run.
        if (adapter != null) {
            // Without user info no request is sent: a toast, the error view and an ended refresh
            // take its place.
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(this, "用户信息已过期", Toast.LENGTH_SHORT).show();
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                endRefreshing(this.refreshLayout);
                return;
            }
            toRequest();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPageIndex = mPageIndex + 1;
        toRequest();
    }

    private void toRequest() {
        if (mParams == null) {
            mParams = new RequestParams();
        }
        // Clearing first stops an older page number or id from being sent along with the new ones.
        mParams.clear();
        mParams.addFormDataPart("id", orderId);
        // The page number goes under the key returned by Order.Companion.getLIMIT.
        mParams.addFormDataPart(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).search_batterydata(mParams,new CallBack<ArrayList<BatteryInfoBean>>() {
            @Override
            public void callAllResorces(ArrayList<BatteryInfoBean> bean, String string, int code, boolean isPost) {
                super.callAllResorces(bean, string, code, isPost);
                // Code 1 means data came back; one other specific code means the fetch failed;
                // every other code counts as no data.
                switch (code) {
                    case 1:
                        PostUtil.postSuccessDelayed(mBaseLoadService);
                        // A success with no list shows the error view and leaves the current items
                        // as they are.
                        if (bean == null) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                            break;
                        }
                        // A first page replaces the list, and an empty first page shows the empty
                        // view.
                        if (mPageIndex == 1) {
                            adapter.getAll().clear();
                            if (bean == null || bean.size() <= 0) {
                                PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                            }

                        }
                        if (bean != null && bean.size() > 0) {
                            // Fewer than 9 items is taken as the last page: 9 or more keeps
                            // load-more on, while 5 turns it off.
                            if (bean.size() < 9) {
                                refreshLayout.setEnableLoadmore(false);//关闭加载更多
                            } else {
                                refreshLayout.setEnableLoadmore(true);//开启加载更多
                            }
                        } else {
                            refreshLayout.setEnableLoadmore(false);//关闭加载更多
                        }
                        adapter.addAll(bean);
                        break;
                    case -15732527:
                        // On the first page the list is cleared and the error view shown; on later
                        // pages only the toast appears and the loaded items stay.
                        if (mPageIndex == 1) {
                            adapter.clear();
                            PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                        }
                        RxToast.error("数据获取失败");
                        break;
                    default:
                        // Any other code on the first page clears the list and shows the empty
                        // view, with no toast.
                        if (mPageIndex == 1) {
                            adapter.clear();
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                }
                // The spinner that ends has to match the action that started: refresh for page 1,
                // load-more otherwise.
                if (mPageIndex == 1) {
                    endRefreshing(refreshLayout);
                } else {
                    endLoadingMore(refreshLayout);
                    if (code != 1) {
                        // A failed load-more undoes its page step, so a failure on page 3 brings
                        // mPageIndex back to 2 and the next load-more asks for 3 again.
                        mPageIndex = mPageIndex - 1;
                    }
                }
            }
        });
    }

    /**
     * 订阅函数，在此定义为响应某个类型的函数
     */
    @Subscribe
    public void onResponseEvent(final ResponseEvent event) {
    }
}
