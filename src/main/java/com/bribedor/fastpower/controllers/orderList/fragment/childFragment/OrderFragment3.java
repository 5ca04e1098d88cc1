/*
 * Shows the third tab of the order list: a paged, pull-to-refresh RecyclerView of orders filled by
 * OrderAdapter, plus a full-screen PhotoView overlay for zooming into a row's picture. Loading is
 * event driven. Refresh, load-more and search build HttpParams in toRequest and post a
 * GetOrderEvent, and the results come back as a LoadListEvent tagged with the same index, which
 * clears or appends rows depending on mPageIndex. A Timer started by startRefreshTime posts a
 * runnable to mHandler every 500 ms to recompute the countdowns for the helpers in
 * mCountdownVHList, and cancelRefreshTime stops it. Several package-private fields are shared with
 * OrderAdapter, which writes them while binding.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.DynamicConfig;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class OrderFragment3 extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * Bundle keys under which newInstance stores the tab index and the string array.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    Unbinder unbinder;
    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;
    @BindView(R.id.not_data)
    FrameLayout notData;
    /**
     * Shared with OrderAdapter and the refresh runnable, which overwrite them row by row, so they
     * hold only the most recently processed row's times.
     */
    Timestamp startTime;
    Timestamp endTime;
    /**
     * Countdown helpers keyed by order id. The runnable iterates this list under its own lock, and
     * OrderAdapter removes an order's entry when its row is recycled.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private RecyclerAdapterHelper curMyViewhelper;
    private RecyclerAdapter<Order> adapter;
    DynamicConfig.Builder config;
    @BindView(R.id.img_parent)
    FrameLayout mParent;
    @BindView(R.id.img)
    PhotoView mPhotoView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Written by OrderAdapter on every bind, so these hold only the last bound row's values.
     */
    double score1;
    double score3;
    double avgScore;
    private Timer mTimer;
    private List<Order> orderList = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * True while no timer is running. startRefreshTime proceeds only when this is true, so a
     * second call while the timer runs is ignored.
     */
    private boolean isCancel = true;
    /**
     * Fallback for empty or unparseable order times. It must stay in the Timestamp.valueOf format,
     * because the catch blocks parse it without a try.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * Sent as LIMIT in toRequest. Page 1 is a fresh load that replaces the list; higher pages
     * append.
     */
    int mPageIndex = 1;
    boolean isLoadMore = true;
    /**
     * Search filters persist after a search, so later refreshes and load-more pages reuse them.
     */
    String searchName = "";
    String searchPhone = "";
    String searchStartTime = "";
    String searchEndTime = "";
    String searchIndex = "";
    /**
     * Records where the zoomed thumbnail sat so dismissal can animate back to it; when it is null,
     * dismissal hides the overlay without animating.
     */
    Info mInfo;

    /**
     * Stores the tab index and the strings in the arguments bundle so they survive re-creation of
     * the fragment.
     */
    public static OrderFragment3 newInstance(int index, String[] strings) {
        Bundle bundle = new Bundle();
        OrderFragment3 fragment = new OrderFragment3();
        bundle.putInt(ARG_TYPE, index);
        bundle.putStringArray(ARG_DATA, strings);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment3_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView ties event delivery to the view's
        // lifetime, so handlers that touch bound views run only while those views exist.
        EventBusUtils.register(this);
        init();
        return view;
    }

    private void init() {
        // in and out are BaseFragment animations, set here to 300 ms for showing and 400 ms for
        // hiding; they are also reused for the empty-data view.
        in.setDuration(300);
        out.setDuration(400);
        mPhotoView.enable();
        // Tapping the zoomed image starts the hide animation. When the source position is known,
        // the image shrinks back to it before the overlay hides.
        mPhotoView.setOnClickListener(v -> {
            mParent.startAnimation(out);
            if (mInfo == null) {
                mParent.setVisibility(View.GONE);
            } else {
                mPhotoView.animaTo(mInfo, () -> mParent.setVisibility(View.GONE));
            }
        });
        /**
         * 初始化列表
         * */
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Created before the adapter, so the adapter's onViewRecycled always has a list to remove
        // from.
        mCountdownVHList = new SparseArray<>();
        // orderList is the initial backing list, and the single layout is the only row type.
        adapter = new OrderAdapter(this, _mActivity, orderList, R.layout.fragment3_item_layout);
        rvOrderList.setHasFixedSize(true);
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvOrderList.setLayoutManager(manager);
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null) {
            if (isVisible && mRefreshLayout != null) {
                // Refreshes automatically only when no rows are loaded, so switching back to the
                // tab keeps the current data instead of reloading it.
                if (adapter.getAll() == null || adapter.getSize() <= 0) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A refresh spinner still running when the tab hides is stopped here, because
        // OnLoadListEvent drops results that arrive while the tab is hidden.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the zoom overlay first and consumes the press; the base handling runs only
        // when the overlay is hidden.
        if (mParent.getVisibility() == View.VISIBLE) {
            mParent.startAnimation(out);
            if (mInfo == null) {
                mParent.setVisibility(View.GONE);
            } else {
                mPhotoView.animaTo(mInfo, () -> mParent.setVisibility(View.GONE));
            }
            return true;
        }
        return super.onBackPressedSupport();
    }

    public void setViewPagerAndZoom(View view, String postion) {
        // The tapped thumbnail's Info records where it sits, so animaFrom grows the overlay from
        // that spot and dismissal animates back to it. postion is the image URL loaded into the
        // overlay.
        mInfo = ((PhotoView) view).getInfo();
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), mPhotoView, postion, R.drawable.imageselector_photo);
        mParent.startAnimation(in);
        mParent.setVisibility(View.VISIBLE);
        mPhotoView.animaFrom(mInfo);
    }

    public void startRefreshTime() {
        if (!isCancel) return;
        if (mTimer != null) {
            // Any earlier Timer is cancelled before a new one replaces it, since a cancelled Timer
            // cannot be scheduled again.
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        // Fires at once and then every 500 ms on the Timer's own thread. Posting to mHandler moves
        // the view updates onto the handler's thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    public void cancelRefreshTime() {
        try {
            // Also clears Glide's memory cache. Everything sits in one try, so a throw skips the
            // steps after it without reaching the caller.
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Removing pending posts stops a tick already queued on the handler from running after
            // cancellation.
            mHandler.removeCallbacks(mRefreshTimeRunnable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns early without taking the lock when nothing is counting down.
            if (mCountdownVHList.size() == 0) return;
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    // get the object by the key.
                    curMyViewhelper = mCountdownVHList.get(key);
                    Timestamp ordersTime;
                    try {
                        // Each tick reparses the bound order's times and sets cv_countdownView to
                        // orders_time minus create_time, the same value the adapter sets at bind.
                        // Bad strings are replaced with sTime on the order so later ticks parse
                        // cleanly.
                        String orders_time = ((Order) curMyViewhelper.getBean()).getOrders_time();
                        if (StringUtils.isEmpty(orders_time)) {
                            orders_time = sTime;
                            Logger.d("完成时间有null:");
                        }
                        ordersTime = Timestamp.valueOf(orders_time);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        ((Order) curMyViewhelper.getBean()).setOrders_time(sTime);
                        ordersTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        String create_time = ((Order) curMyViewhelper.getBean()).getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            create_time = sTime;
                            Logger.d("create 时间有null:");
                        }
                        startTime = Timestamp.valueOf(create_time);
                        curMyViewhelper.setUpdateShow(R.id.cv_countdownView, ordersTime.getTime() - startTime.getTime());
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        ((Order) curMyViewhelper.getBean()).setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        if (!isVisible) return;
        // The event reports whether more pages exist, and load-more is switched off when it
        // reports none.
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }


    /**
     * refreshlayout事件---------------------------------------
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // The page advances before the request. OnLoadListEvent steps it back if that page fails,
        // so the next pull retries the same page.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        mPageIndex = 1;
        if (adapter != null) {
            // Without user info no request is made and the spinner is stopped right here.
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
        // Only results tagged with the index that toRequest posts are handled, and only while the
        // tab is visible. Any other load event just stops this tab's running spinners.
        if (event.index == 1057947843) {
            if (!isVisible) return;
            boolean failed = false;
            switch (event.code) {
                case SUCCESS:
                    // Page 1 replaces the list and toggles the empty-data view, while later pages
                    // only append. For example, a pull-down that returns no orders clears the rows
                    // and shows the empty view.
                    if (mPageIndex == 1) {
                        adapter.clear();
                        if (event.orders == null || event.orders.size() <= 0) {
                            notData.startAnimation(in);
                            notData.setVisibility(View.VISIBLE);
                        } else {
                            notData.startAnimation(out);
                            notData.setVisibility(View.GONE);
                        }
                    }
                    adapter.addAll(event.orders);

                    break;
                case EXCEPTION:
                    // On failure the list is still cleared for page 1, and the empty view shows
                    // unless the event carries orders; nothing is appended.
                    if (mPageIndex == 1) {
                        adapter.clear();
                        if (event.orders == null || event.orders.size() <= 0) {
                            notData.startAnimation(in);
                            notData.setVisibility(View.VISIBLE);
                        } else {
                            notData.startAnimation(out);
                            notData.setVisibility(View.GONE);
                        }
                    }
                    failed = true;
                    T.showShort(_mActivity, "数据获取失败");
                    Logger.e("请求异常");
                    break;
                case CANCEL:
                    Logger.i("请求已经取消了");
                    break;
            }
            /**结束刷新或加载*/
            if (mPageIndex == 1) {
                endRefreshing(mRefreshLayout);
            } else {
                endLoadingMore(mRefreshLayout);
                if (failed) {
                    mPageIndex--;
                }
            }
        } else {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);
            }
            if (mRefreshLayout.isLoading()) {
                endLoadingMore(mRefreshLayout);
            }
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        switch (event.mIndex) {
            // "3" is this tab's search: the filters are stored and page 1 is requested, which
            // replaces the list. "-1" opens this tab's search popup when a view to anchor it is
            // supplied.
            case "3":
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;
            case "-1":
                if (event.view != null) {
                    show_searchPw("3", event.view);
                }
                break;
        }
    }

    private void toRequest() {
        // Fresh params are built each time into the inherited mParams. Type "3" selects this tab's
        // orders, and LIMIT carries the page number, not a page size.
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "3");
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mParams.put(User.Companion.getUSERNAME(), searchName);
        mParams.put(Order.Companion.getU_PHONE(), searchPhone);
        // Empty dates get defaults that are written back into the fields: a fixed early start
        // date, and today's date as yyyy-MM-dd for the end. The end date therefore stays at the
        // day of the first request until a search replaces it.
        if (StringUtils.isEmpty(searchStartTime)) {
            searchStartTime = "2016-03-01";
        }
        if (StringUtils.isEmpty(searchEndTime)) {
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        }
        mParams.put("selKey", searchIndex);
        mParams.put("start_time", searchStartTime);
        mParams.put("end_time", searchEndTime);
        // The request is posted as an event rather than sent from here, and the reply arrives as a
        // LoadListEvent carrying this same index.
        EventBusUtils.post(new GetOrderEvent(1057947843, mParams));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind keeps events from reaching handlers whose bound views are
        // about to be released.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
