/*
 * Shows one repair order to the technician and moves it through its steps. onCreate takes the
 * order from the intent, paints the step bar with setState and builds four key/value lists, then
 * getOrderInfo reloads the order from the server. Button taps, event-bus events and the pause
 * dialog set one request flag (isPauseOrder, isFromUpload_voice, isGetUploadFile, isFromUpload)
 * and call fixerOp, which holds the request until the first location fix and then lets
 * startRequest send it. Every reply, including the order reload marked by isGetOrder, goes through
 * dataHandler, which reads those flags to interpret it and then clears them. Location and geocode
 * callbacks fill the route's start and end points, which feed the drawn driving route and the
 * external navigation app.
 */
package com.bribedor.fastpower.fixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.RecordViews.Voice;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.amapApi.PositionEntity;
import com.bribedor.fastpower.amapApi.navutils.OpenMapAppUtils;
import com.bribedor.fastpower.amapApi.overlay.DrivingRouteOverlay;
import com.bribedor.fastpower.amapApi.util.AMapUtil;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.event.ChangeFixerEvent;
import com.bribedor.fastpower.event.ChangeServerEvent;
import com.bribedor.fastpower.event.FixerEvent;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.PickEvent;
import com.bribedor.fastpower.fixer.base.BaseFixerOrderDetailActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Images;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.UploadFile;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.FileUtil;
import com.bribedor.fastpower.util.PickHelper;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.OrderProcessing_DelayCallback;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.CAlertDialog;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.socks.library.KLog;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the screen logic, the class receives the route-search, location and geocode callbacks it
 * registers itself for in initMap and dataHandler.
 */
public class FixerOrderDetailActivity extends BaseFixerOrderDetailActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.map_nsv)
    NestedScrollView mapNsv;
    @BindView(R.id.fixer_rv_4)
    RecyclerView fixerRv4;

    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_spend_time)
    TextView tvSpendTime;
    @BindView(R.id.ll_start_nav)
    LinearLayout llStartNav;

    @BindView(R.id.btn_change_fixer)
    Button btnChangeFixer;
    @BindView(R.id.btn_pause)
    Button btnPause;
    @BindView(R.id.btn_note)
    Button btnNote;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(2131820871)
    TitleBar titleBar;

    @BindView(R.id.fab)
    FloatingActionButton fab;


    @BindView(R.id.fixer_rv_1)
    RecyclerView fixerRv1;
    @BindView(R.id.fixer_rv_2)
    RecyclerView fixerRv2;
    @BindView(R.id.fixer_rv_3)
    RecyclerView fixerRv3;

    @BindView(R.id.iv_order_state_1)
    ImageView ivOrderState1;
    @BindView(R.id.iv_order_line_1)
    ImageView ivOrderLine1;
    @BindView(R.id.iv_order_state_2)
    ImageView ivOrderState2;
    @BindView(R.id.iv_order_line_2)
    ImageView ivOrderLine2;
    @BindView(R.id.iv_order_state_3)
    ImageView ivOrderState3;
    @BindView(R.id.iv_order_line_3)
    ImageView ivOrderLine3;
    @BindView(R.id.iv_order_state_4)
    ImageView ivOrderState4;
    @BindView(R.id.iv_order_line_4)
    ImageView ivOrderLine4;
    @BindView(R.id.iv_order_state_5)
    ImageView ivOrderState5;

    @BindView(R.id.tv_order_state_1)
    TextView tvOrderState1;
    @BindView(R.id.tv_order_state_2)
    TextView tvOrderState2;
    @BindView(R.id.tv_order_state_3)
    TextView tvOrderState3;
    @BindView(R.id.tv_order_state_4)
    TextView tvOrderState4;
    @BindView(R.id.tv_order_state_5)
    TextView tvOrderState5;

    @BindView(R.id.ll_order_op_1)
    LinearLayout llOrderOp1;
    @BindView(R.id.ll_order_op_2)
    LinearLayout llOrderOp2;
    @BindView(R.id.ll_order_op_3)
    LinearLayout llOrderOp3;
    @BindView(R.id.ll_order_op_4)
    LinearLayout llOrderOp4;
    @BindView(R.id.ll_order_op_5)
    LinearLayout llOrderOp5;

    /**
     * Created with the activity on the main thread, so runnables the Timer thread posts here run
     * on the UI thread, where countdown views may be changed.
     */
    private Handler mHandler = new Handler();
    /**
     * True while no refresh timer runs. startRefreshTime starts one only in that case, so the
     * repeated calls after each successful order reload do not stack timers.
     */
    private boolean isCancel = true;

    /**
     * Helper being refreshed in the current timer tick.
     */
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Row helpers whose countdown view needs live refreshing, keyed by the initKey position. Only
     * the position-4 adapter adds entries, so rebinding that row replaces its entry instead of
     * adding another.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Working flag for the row being built in initKey case 4. It is reset at each loop step and
     * set when an end time is missing or unparseable, which marks that row for a live counter.
     */
    boolean isEmptyTime = false;
    private Timer mTimer;
    /**
     * Working timestamps for the duration rows built in initKey; each row overwrites both before
     * its span is computed.
     */
    private Timestamp startTime, endTime;
    long startTime2;
    Intent intent = null;
    /**
     * hasLatLng becomes true on the first location fix. isClickEvent records that fixerOp was
     * called before that fix, so onLocationGet sends the held request once the fix arrives.
     */
    boolean hasLatLng = false,isClickEvent = false;
    /**
     * Request-kind flags read by startRequest and dataHandler. dataHandler's finally block resets
     * both after any reply.
     */
    boolean isFromUpload = false,isFromUpload_voice = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixer_order_detail_layout);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        // Created before any initKey call, because the position-4 adapter's bind code writes into
        // it.
        mCountdownVHList = new SparseArray<>();

        hasDistance = false;
        loadingDialog = new LoadingDialog(this, false);
        // The intent copy only seeds the screen; dataHandler replaces it with the server's copy
        // after getOrderInfo replies.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        restartOrder = false;
        if (null != mOrder) {
            orderId = "" + mOrder.getId();
            // Destination text for showMap, joined from the four shr_ address parts of the order;
            // onReCodeGet later overwrites it with the geocoded address.
            mAddress2 = StringHelper.Companion.getInstance().getString(mOrder.getShr_sheng() + mOrder.getShr_shi() + mOrder.getShr_xian() + mOrder.getShr_adress());
            // Only checks equal to 1 sets isSelfOrder. Any other value makes the screen read-only,
            // and dataHandler decides again from the server copy.
            if (mOrder.getChecks() != 1) {
                //说明是别人抢的单
                isSelfOrder = false;
            } else {
                isSelfOrder = true;
            }
            // line_status "1" gives the pause button its resume look and sets restartOrder. While
            // set, restartOrder blocks navigation and the main step action until the order is
            // resumed.
            if (mOrder.getLine_status().equals("1")) {
                //已中断,则恢复
                btnPause.setText("恢复");
                btnChangeFixer.setVisibility(View.VISIBLE);
                btnPause.setBackgroundResource(R.drawable.border_green);
                btnPause.setTextColor(getResources().getColor(R.color.green));
                restartOrder = true;

            }

        }
        order_flag = getIntent().getIntExtra("order_flag", 0);
        // Without the extra, state falls back to 1863254177, the step for which setState labels
        // the main button 立即出发 for an owner.
        state = getIntent().getIntExtra("order_state", 1863254177);


        // MapView needs its own onCreate with the saved bundle before its map is used; the
        // lifecycle overrides below forward the other calls.
        mapView.onCreate(savedInstanceState);

        // Placeholders that stay until onDriveRouteSearched writes the real distance and travel
        // time.
        tvDistance.setText(Html.fromHtml("全程<font color='red'>-</font>km"));
        tvSpendTime.setText(Html.fromHtml("预计<font color='red'>-</font>后到达"));

        // Flag 1 calls initAMapNavi and keeps the order open. Flag 2 forces the all-done state,
        // hides pause and change-fixer and turns the main button into a view button. Any other
        // flag leaves state as passed in.
        switch (order_flag) {
            case 1:
                //进行中
                initAMapNavi();
                hasFinish = false;

                break;
            case 2:
                //已完成
                state = 1863254245;
                btnChangeFixer.setVisibility(View.GONE);
                btnPause.setVisibility(View.GONE);
                btnGo.setText("查看资料");
                hasFinish = true;
                break;
        }
        // For someone else's order the controls are reduced to viewing, and setState below also
        // labels the button 查看资料 for every listed step.
        if (!isSelfOrder) {
            btnChangeFixer.setVisibility(View.GONE);
            btnPause.setVisibility(View.GONE);
            btnGo.setText("查看资料");
            RxToast.success("该订单不是您的订单，不能操作！");

        }


        // setState reads both state and isSelfOrder, so it must run after both are settled above.
        setState();


        TitleUtils.INSTANCE.initTitle(this, titleBar, "订单详情", 0);

        // Countdown display settings with the day and hour fields shown.
        config = new DynamicConfig.Builder()
                .setShowHour(true)//显示小时
                .setShowDay(true);//显示天


        // The four lists are first built from the intent copy so the screen has content before the
        // server replies; dataHandler rebuilds all four from the server copy.
        initKey(1, fixerRv1, adapter1);

        initKey(2, fixerRv2, adapter2);

        initKey(3, fixerRv3, adapter3);

        initKey(4, fixerRv4, adapter4);


        //第一步获取详情数据
        getOrderInfo();
    }

    /**
     * One parameter object shared by getOrderInfo, startRequest and the delay request in
     * getTimePickEvent. Each clears it first, so a new request drops every field of the previous
     * one.
     */
    RequestParams mParams;

    //第一步.获取详情
    private void getOrderInfo() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.startProgressDialog();
        }
        // Marks the next reply as the order detail. On success dataHandler replaces mOrder,
        // re-decides ownership and pause state, and rebuilds the lists.
        isGetOrder = true;
        if (mParams == null) {
            mParams = new RequestParams();
        } else {
            mParams.clear();
        }
        // The order is looked up by its id together with its serial number.
        mParams.addFormDataPart("id", orderId);
        mParams.addFormDataPart("serm", mOrder.getSerial_number());
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).lineinfo(mParams, new CallBack<Order>() {
            @Override
            public void callAllResorces(Order order, String msg, int state, boolean isCallBackSuccess) {
                super.callAllResorces(order, msg, state, isCallBackSuccess);
                // The callback's state is the server result code; the returned order becomes
                // dataHandler's order argument, and the message is not passed on.
                dataHandler(state, null, order, null);
            }
        });
    }


    /**
     * Called from onLocationGet only when no map exists yet and both route ends are known. It gets
     * the map, registers this activity for route results and places start and end markers.
     */
    protected void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        setFromAndToMarker();


    }

    /**
     * 给起点和终点设置marker
     */
    private void setFromAndToMarker() {

        // Any exception while adding markers is logged and swallowed, so searchRouteResult still
        // runs right after initMap.
        if (aMap != null) {
            try {
                aMap.addMarker(new MarkerOptions()
                        .position(AMapUtil.convertToLatLng(mStartPoint))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
                aMap.addMarker(new MarkerOptions()
                        .position(AMapUtil.convertToLatLng(mEndPoint))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.end)));

            } catch (Exception e) {
                Logger.e("add marker fail ");
                e.printStackTrace();
            }
        }
    }


    public void searchRouteResult(int routeType, int mode) {
        // && binds tighter than ||, so the swap runs whenever hasFinish is set, or when the order
        // exists with line_state "5". If both stored finish points were parsed in dataHandler,
        // they replace the live ends, so a finished order shows its recorded route instead of one
        // from the current position.
        if (mOrder != null && mOrder.getLine_state().equals("5") || hasFinish) {
            if (mEndPoint_finish != null && mStartPoint_finish != null) {
                mStartPoint = mStartPoint_finish;
                mEndPoint = mEndPoint_finish;
            }

        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only route type 2 builds a query; other values do nothing. The result arrives later in
        // onDriveRouteSearched.
        if (routeType == 2) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }


    /**
     * Schedules a tick every 500 ms, starting at once. The timer thread only posts
     * mRefreshTimeRunnable to the main handler, because countdown views may only be changed on the
     * UI thread.
     */
    public void startRefreshTime() {
        if (!isCancel) {
            return;
        }
        // A cancelled java.util.Timer cannot take new tasks, so a fresh instance is created after
        // cancelling the old one.
        if (mTimer != null) {
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    /**
     * Stops the ticks and also removes a runnable already posted but not yet run, so no refresh
     * follows onDestroy. It clears Glide's memory cache as well, and any error is logged and
     * swallowed.
     */
    public void cancelRefreshTime() {
        try {
            Glide.get(this).clearMemory(); //清理内存缓存  可以在UI主线程中进行
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread for each tick. It does nothing when isBground is set or no row is
     * registered. Otherwise it refreshes the countdown of every registered row flagged
     * isEmptyTime, counting from that row's start time.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {

        @Override
        public void run() {
            if (isBground) {
                return;
            }
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {

                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(key);

                    KVItem kvItem = (KVItem) curMyViewhelper.getBean();

                    startTime2 = kvItem.getTime();
                    if (kvItem.isEmptyTime()) {
                        curMyViewhelper.refreshTime(R.id.detail_cv_countdownView, kvItem.getStartTime());

                    }
                }
            }
        }
    };

    /**
     * Builds the key/value rows for one of the four detail lists from mOrder. Labels come from the
     * matching MyConstants.fixer_order_keyN array and values are chosen by index; indexes the
     * switch does not handle add no row. A null adapter means a new one is created and attached
     * through setRv; otherwise the given adapter is refreshed.
     */
    private void initKey(int position, RecyclerView recyclerView, RecyclerAdapter<KVItem> adapter) {
        List<KVItem> dataList = new ArrayList<>();
        switch (position) {
            case 1:
                rvKeyList1 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key1.length; i++) {
                    switch (i) {
                        case 0:
                            // Row 0 shows day_time, the time the order is booked for. It may be
                            // empty until the technician picks one, and getTimePickEvent rebuilds
                            // this list after a pick.
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getDay_time())));
                            break;
                        case 1:
                            // This row's value is fixed text, not read from the order.
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], "换电瓶"));

                            break;
                        case 2:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getGoods_name())));
                            break;
                        case 3:
                            // With no jerror_goods the row reads 暂无纠错; otherwise or_state is
                            // appended in 【】, so a value "X" with or_state "2" shows "X【2】".
                            String error = StringHelper.Companion.getInstance().getString(mOrder.getJerror_goods());
                            if (error.isEmpty()) {
                                error = "暂无纠错";
                            } else {
                                error = String.format("%s【%s】", error, mOrder.getOr_state());
                            }
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], error));

                            break;
                        case 4:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getP_name())));
                            break;
                    }
                }
                dataList = rvKeyList1;
                break;
            case 2:
                rvKeyList2 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key2.length; i++) {
                    switch (i) {
                        case 0:
                            rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_name())));
                            break;
                        case 1:
                            rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_phone())));

                            break;
                        case 2:
                            // Same concatenation of the four shr_ parts as mAddress2 in onCreate.
                            rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_sheng() + mOrder.getShr_shi() + mOrder.getShr_xian() + mOrder.getShr_adress())));
                            break;

                    }
                }
                dataList = rvKeyList2;
                break;
            case 3:
                rvKeyList3 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key3.length; i++) {
                    switch (i) {
                        case 0:
                            rvKeyList3.add(new KVItem(MyConstants.fixer_order_key3[i], StringHelper.Companion.getInstance().getString(mOrder.getCar_brand())));

                            break;
                        case 1:
                            // A non-empty car_year gets 款 appended and is written back into mOrder
                            // before the four car fields are joined with single spaces.
                            if (!StringUtils.isEmpty(mOrder.getCar_year()))
                                mOrder.setCar_year(mOrder.getCar_year() + "款");
                            rvKeyList3.add(new KVItem(MyConstants.fixer_order_key3[i], StringHelper.Companion.getInstance().getString(mOrder.getCar_series() + " " + mOrder.getCar_model() + " " + mOrder.getCar_models() + " " + mOrder.getCar_year())));

                            break;

                        case 2:
                            rvKeyList3.add(new KVItem(MyConstants.fixer_order_key3[i], StringHelper.Companion.getInstance().getString(mOrder.getParentname())));

                            break;
                        case 3:
                            rvKeyList3.add(new KVItem(MyConstants.fixer_order_key3[i], StringHelper.Companion.getInstance().getString(mOrder.getChildrenname())));

                            break;
                    }
                }
                dataList = rvKeyList3;
                break;
            case 4:
                rvKeyList4 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key4.length; i++) {
                    // Reset for each row so one row's missing time does not mark the next row as
                    // live.
                    isEmptyTime = false;
                    // Current time in the yyyy-MM-dd HH:mm:ss form that Timestamp.valueOf accepts;
                    // it is the fallback when an order time is empty or cannot be parsed.
                    String endTimetStr = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    switch (i) {
                        case 0:
                            rvKeyList4.add(new KVItem(MyConstants.fixer_order_key4[i], mOrder.getSerial_number()));
                            break;
                        // Row 1 is create_time minus qstime in milliseconds. A missing or
                        // unparseable create_time ends the span at now and flags the row for a
                        // live counter; a missing qstime starts it at now. For example, a
                        // create_time 5 min 30 s after qstime gives 330000 ms, which getLuckyTime
                        // turns into text.
                        case 1:
                            // Timestamp.valueOf throws IllegalArgumentException for text outside
                            // the yyyy-[m]m-[d]d hh:mm:ss[.f...] format, which is why each parse
                            // has this catch.
                            try {
                                if (StringUtils.isEmpty(mOrder.getCreate_time())) {
                                    endTime = Timestamp.valueOf(endTimetStr);
                                    isEmptyTime = true;
                                } else {
                                    endTime = Timestamp.valueOf(mOrder.getCreate_time());
                                }
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(endTimetStr);
                                e.printStackTrace();
                                isEmptyTime = true;
                            }
                            try {
                                if (StringUtils.isEmpty(mOrder.getQstime())) {
                                    startTime = Timestamp.valueOf(endTimetStr);
                                }else{
                                    startTime = Timestamp.valueOf(mOrder.getQstime());
                                }
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(endTimetStr);
                                e.printStackTrace();
                            }
                            KVItem kvItem = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            kvItem.setEmptyTime(isEmptyTime);
                            kvItem.setStartTime(startTime.getTime());
                            kvItem.setEndTime(endTime.getTime());
                            rvKeyList4.add(kvItem);
                            Logger.i("------------------------" + isEmptyTime);

                            break;
                        // Row 2 spans create_time to order_time, with the same fallbacks: a bad or
                        // missing end means now plus a live counter, and a bad or missing start
                        // means now.
                        case 2:
                            try {
                                if (StringUtils.isEmpty(mOrder.getOrder_time())) {
                                    endTime = Timestamp.valueOf(endTimetStr);
                                    isEmptyTime = true;
                                } else {
                                    endTime = Timestamp.valueOf(mOrder.getOrder_time());
                                }
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(endTimetStr);
                                e.printStackTrace();
                                isEmptyTime = true;
                            }
                            try {
                                if (StringUtils.isEmpty(mOrder.getCreate_time())) {
                                    startTime = Timestamp.valueOf(endTimetStr);
                                }else{
                                    startTime = Timestamp.valueOf(mOrder.getCreate_time());
                                }
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(endTimetStr);
                                e.printStackTrace();
                            }
                            KVItem kvItem2 = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            kvItem2.setEmptyTime(isEmptyTime);
                            kvItem2.setStartTime(startTime.getTime());
                            kvItem2.setEndTime(endTime.getTime());
                            rvKeyList4.add(kvItem2);
                            Logger.i("------------------------" + isEmptyTime);

                            break;
                        // Row 3 spans qstime to order_time with the same fallbacks as the rows
                        // above.
                        case 3:
                            try {

                                if (StringUtils.isEmpty(mOrder.getOrder_time())) {
                                    endTime = Timestamp.valueOf(endTimetStr);
                                    isEmptyTime = true;
                                } else {
                                    endTime = Timestamp.valueOf(mOrder.getOrder_time());
                                }
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(endTimetStr);
                                isEmptyTime = true;
                                e.printStackTrace();
                            }
                            try {
                                if (StringUtils.isEmpty(mOrder.getQstime())) {
                                    startTime = Timestamp.valueOf(endTimetStr);
                                }else{
                                    startTime = Timestamp.valueOf(mOrder.getQstime());
                                }
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(endTimetStr);
                                e.printStackTrace();
                            }
                            // With neither create_time nor order_time present, the end is pinned
                            // to the start, so the row shows a zero span and no live counter.
                            if (StringUtils.isEmpty(mOrder.getCreate_time()) && StringUtils.isEmpty(mOrder.getOrder_time())) {
                                isEmptyTime=false;
                                endTime=startTime;
                            }
                            KVItem kvItem3 = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            kvItem3.setEmptyTime(isEmptyTime);
                            kvItem3.setStartTime(startTime.getTime());
                            kvItem3.setEndTime(endTime.getTime());
                            rvKeyList4.add(kvItem3);
                            Logger.i("------------------------" + isEmptyTime);

                            break;
                    }
                }
                dataList = rvKeyList4;
                break;
        }
        // Only the position-4 adapter can register rows for live refresh; lists 1 to 3 use the
        // plain adapter below.
        if (adapter == null) {
            switch (position) {
                case 4:
                    // Binds rows of list 4. When the bound view type is 4, each row's icon becomes
                    // the repair-time drawable before the key-specific styling below.
                    adapter = new RecyclerAdapter<KVItem>(FixerOrderDetailActivity.this, dataList, new int[]{R.layout.fixer_order_detail_item_layout}, position) {
                        @Override
                        protected void convert(RecyclerAdapterHelper helper, KVItem item, int curViewType) {
                            helper.setText(R.id.tv_detail_val, item.getValue());
                            ImageView ivTime = helper.getView(R.id.detail_iv_icon);
                            if (curViewType == 4) {
                                ivTime.setImageResource(R.drawable.ic_repair_time_01);
                            }
                            switch (item.getKey()) {
                                // The 工单号 row is styled blue on the order-number background, and
                                // its icon view is taken out of the header layout.
                                case "工单号":
                                    helper.setText(R.id.tv_detail_key, item.getKey()).setBackGroudRes(R.drawable.order_no_bg).setTextColor(R.color.app_blue).setBackGround(null);
                                    LinearLayout llHead = helper.getView(R.id.detail_ll_head);
                                    ImageView ivIcon = helper.getView(R.id.detail_iv_icon);
                                    llHead.removeView(ivIcon);

                                    break;
                                // For 创建用时, a row flagged isEmptyTime shows the countdown counting
                                // from its start time, reads REPAIR and registers its helper for
                                // the 500 ms refresh. Otherwise the countdown is hidden and the
                                // fixed span is shown as text.
                                case "创建用时":
                                    helper.setText(R.id.tv_detail_key, item.getKey());
                                    CountdownView cv = helper.getView(R.id.detail_cv_countdownView);

                                    boolean isEmptyTime = Boolean.valueOf(item.isEmptyTime());
                                    if (isEmptyTime) {
                                        // 时间为空时按开始时间倒计时刷新
                                        cv.setVisibility(View.VISIBLE);
                                        helper.setText(R.id.tv_detail_val, "REPAIR");
                                        // Keyed by position, which is always 4 for this adapter,
                                        // so at most one helper is registered and a rebind
                                        // replaces it.
                                        mCountdownVHList.put(position, helper);
                                        helper.refreshTime(R.id.detail_cv_countdownView, item.getStartTime());
                                    } else {
                                        cv.setVisibility(View.GONE);
                                        helper.setText(R.id.tv_detail_val, getLuckyTime(item.getTime()));
                                    }

                                    break;
                            }
                        }
                    };

                    break;
                default:
                    // Rows of lists 1 to 3 always hide the countdown view and show the value as
                    // text.
                    adapter = new RecyclerAdapter<KVItem>(FixerOrderDetailActivity.this, dataList, new int[]{R.layout.fixer_order_detail_item_layout}, position) {
                        @Override
                        protected void convert(RecyclerAdapterHelper helper, KVItem item, int curViewType) {
                            helper.setVisibility(R.id.detail_cv_countdownView, View.GONE);
                            helper.setText(R.id.tv_detail_val, item.getValue());
                            switch (item.getKey()) {
                                case "工单号":
                                    helper.setText(R.id.tv_detail_key, item.getKey()).setBackGroudRes(R.drawable.order_no_bg).setTextColor(R.color.app_blue).setBackGround(null);
                                    LinearLayout llHead = helper.getView(R.id.detail_ll_head);
                                    ImageView ivIcon = helper.getView(R.id.detail_iv_icon);
                                    llHead.removeView(ivIcon);
                                    break;
                            }
                        }
                    };
            }
            setRv(position, recyclerView, adapter);

        } else {
            adapter.notifyDataSetChanged();
        }


    }


    /**
     * A duration in milliseconds as text, e.g. "2天3小时4分钟5秒".
     */
    private String getLuckyTime(Long ms) {
        return StringUtils.convert(ms);
    }

    /**
     * 列表的基础设置
     *
     * @param recyclerView1
     * @param adapter
     */
    private void setRv(int position, RecyclerView recyclerView1, RecyclerAdapter<KVItem> adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FixerOrderDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the outer scroll view scrolls the lists together with
        // the rest of the page.
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);
        // A divider decoration is added only while the view has no adapter yet, so calling setRv
        // again on the same list does not stack dividers; position 5 would get a zero-size one.
        if (recyclerView1.getAdapter() == null) {
            if (position != 5) {
                recyclerView1.addItemDecoration(new RecyclerSpace(2, Color.DKGRAY));
            } else {
                recyclerView1.addItemDecoration(new RecyclerSpace(0, Color.DKGRAY));
            }
        }

        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Most actions pass the same gates in order: the order must be the user's own, not finished
     * (line_state "5" or hasFinish), and for most actions not paused (restartOrder). Each failed
     * gate shows a toast and returns.
     */
    @OnClick({2131820963, 2131820953, 2131820959, 2131820960, 2131820961, 2131820962})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_map_nav:

                if (!isSelfOrder) {
                    RxToast.success("该订单不是您的订单，不能操作！");
                    return;
                }

                if (mOrder.getLine_state().equals("5") || hasFinish) {
                    RxToast.warning("订单已完结，不可进入导航");
                    return;
                }

                // Navigation opens only after state has left 1863254177, which happens once
                // dataHandler accepts the first step; before that the user is told to press the
                // start button.
                if (state != 1863254177) {
                    if (restartOrder) {
                        RxToast.info("订单已中止，不可操作！");
                        return;
                    }
                    showMap();
                } else {
                    RxToast.info("请点击立即出发");
                }


                break;
            case R.id.btn_change_fixer:
                // Changing technician is only allowed while the order is paused, the reverse of
                // the rule for the other actions.
                if (!isSelfOrder) {
                    RxToast.success("该订单不是您的订单，不能操作！");
                    return;
                }
                if (mOrder.getLine_state().equals("5") || hasFinish) {
                    RxToast.info("订单已完结，不可操作");
                    return;
                }
                if (!restartOrder) {
                    RxToast.warning("订单未中止，不可操作！");
                    return;
                }
                new GetInstallerCallback(mContext, null, orderId, null, false, true).Json_Personnel();

                break;
            case R.id.btn_pause:
                // Both branches run the same owner and finished checks and differ only in their
                // messages. The confirm dialog is built once and reused; its OK button sends
                // either pause or resume, decided from restartOrder when the request is built.
                if (restartOrder) {
                    if (!isSelfOrder) {
                        RxToast.success("该订单不是您的订单，不能操作！");
                        return;
                    }
                    if (mOrder.getLine_state().equals("5") || hasFinish) {
                        RxToast.info("订单已完结，不可恢复");
                        return;
                    }

                } else {
                    if (!isSelfOrder) {
                        RxToast.success("该订单不是您的订单，不能操作！");
                        return;
                    }

                    if (mOrder.getLine_state().equals("5") || hasFinish) {
                        RxToast.info("订单已完结，不可中止");
                        return;
                    }
                }


                if (mpauseDialog == null) {

                    initPauseDialog();
                }
                mpauseDialog.show();
                break;
            case R.id.btn_note:

                // The notes screen opens for any order, owned or not, finished or not.
                intent = new Intent(this, NoteActivity.class);
                intent.putExtra("code", orderId);
                intent.putExtra("type", "0");
                intent.putExtra("index", 2);
                startActivity(intent);

                break;
            case R.id.btn_go:
                // In these two states the button leads to the upload screen. An unfinished order
                // is blocked while paused if it is the user's own, and blocked outright if it
                // belongs to someone else; finished orders go straight on. Json_appoint answering
                // 1 returns a code the user must type, 2 opens the upload screen directly, and
                // anything else shows the server message.
                if (state == 1863254228
                        || state == 1863254245) {
                    Logger.e(hasFinish + "hasFinish" + state);
                    if (!hasFinish && !mOrder.getLine_state().equals("5")) {
                        if (isSelfOrder) {
                            if (restartOrder) {
                                RxToast.info("订单已中止，不可操作！");
                                return;
                            }
                        } else {
                            if (!mOrder.getLine_state().equals("5")) {
                                RxToast.success("该订单没有上传资料！");
                                return;
                            }
                        }

                    }


                    loadingDialog.startProgressDialog();
                    final RequestParams myParams = new RequestParams();
                    myParams.addFormDataPart("id", mOrder.getId().intValue());
                    HttpTool.getInstance(mContext).Json_appoint(myParams, new CallBack<String>() {
                        @Override
                        public void callAllResorces(String data, String msg, int state, boolean isCallBackSuccess) {
                            super.callAllResorces(data, msg, state, isCallBackSuccess);
                            loadingDialog.stopProgressDialog();
                            switch (state) {
                                case 1:
                                    showCodeAlert(data);
                                    break;
                                case 2:
                                    openUploadAcivity();
                                    break;
                                default:
                                    RxToast.error(msg);
                                    break;
                            }
                        }
                    });
                } else {
                    if (!isSelfOrder) {
                        RxToast.success("该订单不是您的订单，不能操作！");
                        return;
                    }
                    // Before the first step, an order without day_time must get one: the date
                    // picker opens instead of sending the step, and getTimePickEvent stores and
                    // sends the chosen time.
                    if (btnGo.getText().toString().trim().equals("立即出发") && mOrder != null && StringUtils.isEmpty(mOrder.getDay_time())) {
                        RxToast.success("订单还未与客户预约时间，请优先与客户预约安装时间！");
                        PickHelper.Companion.getInstance().onYearMonthDayTimePicker((Activity) mContext, "预约时间");
                        return;
                    }
                    if (restartOrder) {
                        RxToast.warning("订单已中止，不可操作！");
                        return;
                    }
                    fixerOp();
                }

                break;
        }
    }

    /**
     * The trimmed input is first compared with the code Json_appoint returned. Only an exact match
     * is sent to Json_jy_appoint, and its state 1 closes the dialog and opens the upload screen; a
     * mismatch or empty input only shows a toast.
     */
    void showCodeAlert(final String code) {
        final View inputView = LinearLayout.inflate(mContext, R.layout.dialog_input_alert, null);
        final CAlertDialog cAlertDialog = CAlertDialog.getInstance(mContext)
                .setView(inputView)
                .show();
        TextView dialogTitle = inputView.findViewById(R.id.dialog_msg_title_tv);
        dialogTitle.setText("填写安装码");
        inputView.findViewById(R.id.dialog_sour_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = ((EditText) inputView.findViewById(R.id.dialog_ed)).getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    RxToast.error("请输入验证码");
                } else {
                    if (str.equals(code)) {
                        RequestParams myParams = new RequestParams();
                        myParams.addFormDataPart("id", mOrder.getId().intValue());
                        myParams.addFormDataPart("code", str);
                        loadingDialog.startProgressDialog();
                        HttpTool.getInstance(mContext).Json_jy_appoint(myParams, new CallBack<String>() {
                            @Override
                            public void callAllResorces(String data, String msg, int state, boolean isCallBackSuccess) {
                                super.callAllResorces(data, msg, state, isCallBackSuccess);
                                loadingDialog.stopProgressDialog();
                                if (state == 1) {
                                    cAlertDialog.dismiss();
                                    openUploadAcivity();
                                } else {
                                    RxToast.error(msg);
                                }
                            }
                        });
                    } else {
                        RxToast.error("验证码不符合");
                    }
                }
            }
        });
        inputView.findViewById(R.id.dialog_clean_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without any request.
                cAlertDialog.dismiss();
            }
        });
    }

    /**
     * Gives the upload screen line_state, the current step, ownership, the order id and whether
     * the order is finished.
     */
    void openUploadAcivity() {

        intent = new Intent(this, FixerOrderUploadActivity.class);
        intent.putExtra("flag", mOrder.getLine_state());
        intent.putExtra("state", state);
        intent.putExtra("is_Self", isSelfOrder);
        intent.putExtra("orderId", orderId);
        intent.putExtra("hasFinish", hasFinish);

        startActivity(intent);
    }


    /**
     * Every server action goes through here. Without a first fix the request is held: isClickEvent
     * is set and locating starts at a 1000 ms interval, and onLocationGet sends the request once
     * the fix arrives. Calling again before then only restarts locating, and any flags already set
     * are all handled by that single send.
     */
    private void fixerOp() {
        if (!hasLatLng) {
            // 还没有定位结果,定位完成后再发起请求
            isClickEvent = true;
            RxToast.success("请稍后,正在定位...  ");

            mLocationTask.startLocate(1000);
        } else {
            startRequest(latLng);
        }
    }

    /**
     * Sends the position as "lat,lng" with the serial number and order id, then picks one request
     * by flag in a fixed order: pause or resume, voice upload, file lookup, and otherwise a step
     * record. A null location only shows a toast, and any exception is logged.
     */
    public void startRequest(LatLng latLng1) {

        try {
            if (latLng1==null){
                RxToast.warning("定位失败");
                return;
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.startProgressDialog();
            }

            if (mParams == null) {
                mParams = new RequestParams();
            } else {
                mParams.clear();
            }
            // A fix at latitude 1.5 and longitude 2.5 is sent as "1.5,2.5".
            mParams.addFormDataPart("line", latLng1.latitude + "," + latLng1.longitude);
            mParams.addFormDataPart("serm", StringHelper.Companion.getInstance().getString(mOrder.getSerial_number()));
            mParams.addFormDataPart("order_id", orderId);


            if (isPauseOrder) {

//            1暂停 2恢复
                if (restartOrder) {
                    // Flag 2 resumes a paused order and 1 pauses it. restartOrder itself changes
                    // only after an accepted reply in dataHandler.
                    mParams.addFormDataPart("flag", "2");
                } else {
                    mParams.addFormDataPart("flag", "1");
                }
                mHashCode = mParams.hashCode();
                HttpTool.getInstance(mContext).exitorder(mParams, new CallBack<String>() {
                    @Override
                    public void callAllResorces(String data, String msg, int state, boolean isCallBackSuccess) {
                        super.callAllResorces(data, msg, state, isCallBackSuccess);
                        dataHandler(state, null, null, null);
                    }
                });
                return;
            }


            if (isFromUpload_voice) {
                //录音文件上传
                Voice voice = (Voice) Hawk.get("1594818801");
                if (voice != null) {
                    mParams.addFormDataPart("myFile1", new File(voice.getFilePath()));
                    mParams.addFormDataPart("length", voice.getStrLength());
                }
                mHashCode = mParams.hashCode();
                HttpTool.getInstance(mContext).uploadaudio(mParams, new CallBack<String>() {
                    @Override
                    public void callAllResorces(String data, String msg, int state, boolean isCallBackSuccess) {
                        super.callAllResorces(data, msg, state, isCallBackSuccess);
                        dataHandler(state, null, null, null);
                    }
                });
                return;
            }
            if (isGetUploadFile) {
                // The reply carries an UploadFile, which dataHandler forwards inside a FixerEvent.
                mHashCode = mParams.hashCode();
                HttpTool.getInstance(mContext).LookPicOrAudio(mParams, new CallBack<UploadFile>() {
                    @Override
                    public void callAllResorces(UploadFile data, String msg, int state, boolean isCallBackSuccess) {
                        super.callAllResorces(data, msg, state, isCallBackSuccess);
                        dataHandler(state, null, null, data);
                    }
                });
                return;
            }


            String mstate = "";

            // The cases fall through: the first matching case sets mstate, and later cases fill it
            // only while still empty. So 1863254177 sends "2", 1863254194 sends "3", 1863254211
            // sends "4", and only 1863254228 sends "5" and attaches the stored images. Any other
            // state returns without sending anything.
            switch (state) {
                case 1863254177:
                    mstate = "2";

                case 1863254194:
                    if (StringUtils.isEmpty(mstate)) {
                        mstate = "3";
                    }
                case 1863254211:
                    if (StringUtils.isEmpty(mstate)) {
                        mstate = "4";
                    }
                case 1863254228:
                    if (StringUtils.isEmpty(mstate)) {
                        mstate = "5";

                        // Images come from the Hawk store. Files 1 and 2 go both as files and as
                        // Base64 text, files 3 to 5 only as files, and absent files are skipped;
                        // plate and bar code text are added only when images exist.
                        Images images = (Images) Hawk.get("1594818769");
                        File myFile1 = null, myFile2 = null, myFile3 = null, myFile4 = null, myFile5 = null;
                        if (images != null) {
                            myFile1 = images.getFile1();
                            myFile2 = images.getFile2();
                            myFile3 = images.getFile3();
                            myFile4 = images.getFile4();
                            myFile5 = images.getFile5();
                            mParams.addFormDataPart("car_plate", StringHelper.Companion.getInstance().getString(images.getImg1_qcr()));
                            mParams.addFormDataPart("bar_code", StringHelper.Companion.getInstance().getString(images.getBar_code()));
                        }
                        if (myFile1 != null) {
                            mParams.addFormDataPart("myFile1", myFile1);
                            mParams.addFormDataPart("myFile164", FileUtil.fileToBase64(myFile1));
                        }
                        if (myFile2 != null) {

                            mParams.addFormDataPart("myFile2", myFile2);
                            mParams.addFormDataPart("myFile264", FileUtil.fileToBase64(myFile2));
                        }
                        if (myFile3 != null) {
                            mParams.addFormDataPart("myFile3", myFile3);
                        }
                        if (myFile4 != null) {
                            mParams.addFormDataPart("myFile4", myFile4);
                        }
                        if (myFile5 != null) {
                            mParams.addFormDataPart("myFile5", myFile5);
                        }
                    }
                    break;
                default:
                    return;
            }


            // Every step record also carries the old and new battery JSON strings from
            // MyConstants.
            mParams.addFormDataPart("state", mstate);
            mParams.addFormDataPart("battery_old", MyConstants.battery_old_json);
            mParams.addFormDataPart("battery_new", MyConstants.battery_new_json);
            mHashCode = mParams.hashCode();
            HttpTool.getInstance(mContext).linerecord(mParams, new CallBack<String>() {
                @Override
                public void callAllResorces(String data, String msg, int state, boolean isCallBackSuccess) {
                    super.callAllResorces(data, msg, state, isCallBackSuccess);
                    KLog.e("linerecord -- state===>" + state);
                    dataHandler(state, null, null, null);
                }
            });
        } catch (Exception e) {
            KLog.e(e.getMessage());
            e.printStackTrace();
        }

    }


    @Subscribe
    public void getUpload(FixerEvent fixerEvent) {
        // Each flag sets one request kind and goes through fixerOp, so it too waits for a location
        // fix and is answered in dataHandler.
        switch (fixerEvent.flag) {
            case 1863254209:
                // isFromUpload has no branch of its own in startRequest, so it is sent as a step
                // record for the current state, and on success dataHandler then closes this
                // screen.
                isFromUpload = true;
                fixerOp();
                break;
            case 1863254210:
                isFromUpload_voice = true;
                fixerOp();

                break;
            case 1594880241:
                isGetUploadFile = true;
                fixerOp();

                break;

        }
    }

    /**
     * Handles every reply. The parameters state and mOrder shadow the fields, so this.state and
     * this.mOrder name the activity's own values. Each call closes the loading dialog and scrolls
     * to the top, and the finally block clears every request flag so the next reply is read from a
     * clean start.
     */
    private void dataHandler(int state, String msg, Order mOrder, UploadFile data) {
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.stopProgressDialog();
            }
            if (mapNsv!=null)
            mapNsv.post(()-> {
                mapNsv.fullScroll(View.FOCUS_UP);
                mapNsv.scrollTo(0, 0);
            });

            // -15732527 and 11 end handling early with LoadingEvent(2); the first also posts a
            // voice FixerEvent when a voice upload was pending.
            if (state == -15732527) {
                if (isFromUpload_voice) {
                    EventBusUtils.post(new FixerEvent(1863254212));
                }
                EventBusUtils.post(new LoadingEvent(2));
                return;
            }
            if (state == 11) {
                RxToast.error("版本号不正确");
                EventBusUtils.post(new LoadingEvent(2));
                return;
            }
            // For state 1 the flags are checked in a fixed order: file lookup, order reload, then
            // pause, voice, upload, and finally a plain step.
            switch (state) {
                case 1:
                    if (isGetUploadFile) {
                        isGetUploadFile = false;
                        EventBusUtils.post(new FixerEvent(1594880242, data));
                    } else if (isGetOrder) {
                        isGetOrder = false;
                        if (null != mOrder) {
                            if (null != mOrder) {
                                this.mOrder = mOrder;
                                // checks -1 keeps the ownership decided so far, 1 sets
                                // isSelfOrder, and any other value clears it.
                                switch (this.mOrder.getChecks()) {
                                    case -1:
                                        //保持原来的判断
                                        break;
                                    case 1:
                                        //说明是自己的单
                                        isSelfOrder = true;
                                        break;
                                    default:
                                        //说明是别人抢的单
                                        isSelfOrder = false;
                                        break;

                                }
                                // The pause button's look and restartOrder are set again from the
                                // server's line_status, overriding what onCreate derived from the
                                // intent copy.
                                if (this.mOrder.getLine_status().equals("1")) {
                                    //已中断,则恢复
                                    btnPause.setText("恢复");
                                    btnChangeFixer.setVisibility(View.VISIBLE);
                                    btnPause.setBackgroundResource(R.drawable.border_green);
                                    btnPause.setTextColor(getResources().getColor(R.color.green));
                                    restartOrder = true;

                                } else {
                                    btnPause.setText("中止");
                                    btnChangeFixer.setVisibility(View.GONE);
                                    btnPause.setBackgroundResource(R.drawable.border_red);
                                    btnPause.setTextColor(getResources().getColor(R.color.red));
                                    restartOrder = false;
                                }
                                // A finished order stores its recorded route ends. line_start and
                                // line_end are "lat,lng" text, so "1.5,2.5" gives latitude 1.5 and
                                // longitude 2.5. A text with one part leaves the point unchanged,
                                // and a non-number clears it, after which searchRouteResult keeps
                                // the live points.
                                if (this.mOrder.getLine_state().equals("5") || hasFinish) {

                                    this.state = 1863254245;
                                    //已完结
                                    btnChangeFixer.setVisibility(View.GONE);
                                    btnPause.setVisibility(View.GONE);
                                    btnGo.setText("查看资料");

                                    if (StringUtils.isNotEmpty(mOrder.getLine_start()) && mOrder.getLine_start().split(",").length > 1) {
                                        try {
                                            double mStartPoint_finish_lat = Double.valueOf(mOrder.getLine_start().split(",")[0]);
                                            double mStartPoint_finish_lng = Double.valueOf(mOrder.getLine_start().split(",")[1]);
                                            mStartPoint_finish = new LatLonPoint(mStartPoint_finish_lat, mStartPoint_finish_lng);

                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            mStartPoint_finish = null;
                                            latLng_finish = null;
                                        }
                                    }
                                    if (StringUtils.isNotEmpty(mOrder.getLine_end()) && mOrder.getLine_end().split(",").length > 1) {
                                        try {
                                            double mEndPoint_finish_lat = Double.valueOf(mOrder.getLine_end().split(",")[0]);
                                            double mEndPoint_finish_lng = Double.valueOf(mOrder.getLine_end().split(",")[1]);
                                            mEndPoint_finish = new LatLonPoint(mEndPoint_finish_lat, mEndPoint_finish_lng);
                                            latLng2_finish = new LatLng(mEndPoint_finish_lat, mEndPoint_finish_lng);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            mEndPoint_finish = null;
                                            latLng2_finish = null;
                                        }
                                    }

                                } else {
                                    // An open order geocodes its address; the result arrives in
                                    // onReCodeGet and becomes mEndPoint. The location task is
                                    // created on first need here, with this activity as its
                                    // listener.
                                    if (mLocationTask == null) {
                                        mLocationTask = LocationTask.getInstance(this);
                                        mLocationTask.setOnLocationGetListener(this);
                                    }
                                    mLocationTask.GeocodeQuery(this.mOrder.getShr_adress(), this.mOrder.getShr_shi());
                                }

                                // The lists are rebuilt from the server copy, and the countdown
                                // timer starts; startRefreshTime ignores repeat calls while it
                                // runs.
                                initKey(1, fixerRv1, adapter1);
                                initKey(2, fixerRv2, adapter2);
                                initKey(3, fixerRv3, adapter3);
                                initKey(4, fixerRv4, adapter4);
                                startRefreshTime();

                            }
                        }
                    } else {
                        KLog.e("");
                        // An accepted pause or resume switches the button to its opposite look and
                        // then flips restartOrder, so the next tap sends the other flag.
                        if (isPauseOrder) {
                            isPauseOrder = false;
                            if (restartOrder) {
                                RxToast.success("恢复订单成功");
                                btnPause.setText("中止");
                                btnChangeFixer.setVisibility(View.GONE);
                                btnPause.setBackgroundResource(R.drawable.border_red);
                                btnPause.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                RxToast.success("中止成功");
                                btnPause.setText("恢复");
                                btnChangeFixer.setVisibility(View.VISIBLE);
                                btnPause.setBackgroundResource(R.drawable.border_green);
                                btnPause.setTextColor(getResources().getColor(R.color.green));
                            }
                            restartOrder = !restartOrder;
                        } else if (isFromUpload_voice) {
                            RxToast.success("上传成功");
                            EventBusUtils.post(new FixerEvent(1863254213));
                        } else if (isFromUpload) {
                            //上传订单资料
                            finish();
                            // After an upload the screen closes and the reply message goes out in
                            // the event.
                            EventBusUtils.post(new FixerEvent(1863254214, msg));
                        } else {
                            KLog.e("");
                            //刷新订单状态
                            EventBusUtils.post(new FixerEvent(1863254239));
                            switch (this.state) {
                                case 1863254228://确认完成--已完结
                                    KLog.e("");
                                    this.state = 1863254245;
                                    btnChangeFixer.setVisibility(View.GONE);
                                    btnPause.setVisibility(View.GONE);
                                    setState();
                                    break;
                                case 1863254211://开始作业--确认完成
                                    KLog.e("");
                                    this.state = 1863254228;
                                    setState();
                                    break;
                                case 1863254194://确认抵达--开始作业
                                    KLog.e("");
                                    this.state = 1863254211;
                                    setState();
                                    break;
                                case 1863254177://立即出发--确认抵达
                                    this.state = 1863254194;
                                    setState();
                                    showMap();
                                    break;

                            }
                        }
                    }
                    break;
                case 2:
                    // Code 2 is read by flag: order not found for a reload, failure for uploads
                    // and pause or resume; for a plain step it is reported as an already completed
                    // order.
                    if (isGetOrder) {
                        RxToast.success("订单未匹配到");
                        break;
                    }
                    if (isFromUpload) {
                        RxToast.success("提交失败");
                        break;
                    } else if (isFromUpload_voice) {
                        RxToast.success("上传失败");
                        EventBusUtils.post(new FixerEvent(1863254212));
                        break;
                    } else if (isPauseOrder) {
                        RxToast.error(restartOrder ? "恢复失败" : "中止失败");
                        break;
                    }
                    RxToast.success("订单已完成");
                    EventBusUtils.post(new LoadingEvent(2));

                    break;
                case 3:
                    //访问方式不正确
                    if (isPauseOrder) {
                        if (restartOrder) {
                            RxToast.success("已经恢复订单了");
                            btnPause.setText("中止");
                            btnChangeFixer.setVisibility(View.GONE);
                            btnPause.setBackgroundResource(R.drawable.border_red);
                            btnPause.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            RxToast.success("已经中止订单了");
                            btnPause.setText("恢复");
                            btnChangeFixer.setVisibility(View.VISIBLE);
                            btnPause.setBackgroundResource(R.drawable.border_green);
                            btnPause.setTextColor(getResources().getColor(R.color.green));
                        }
                        restartOrder = !restartOrder;
                    } else {
                        RxToast.error("访问方式不正确");
                        EventBusUtils.post(new LoadingEvent(2));
                    }
                    break;
                case 4:
                    //参数有为空
                    if (isPauseOrder) {
                        RxToast.error(restartOrder ? "不可恢复订单" : "不可中止订单");
                    } else {
                        RxToast.error("参数有为空");
                        EventBusUtils.post(new LoadingEvent(2));
                    }
                    break;
                case 5:
                    //订单被锁定
                    RxToast.warning("订单被锁定");
                    EventBusUtils.post(new LoadingEvent(2));
                    break;
                case 6:
                    //不可操作订单
                    RxToast.error("不是自己的订单");
                    EventBusUtils.post(new LoadingEvent(2));
                    break;
                case 7:
                    //数据不存在
                    RxToast.error("数据不存在");
                    EventBusUtils.post(new LoadingEvent(2));
                    break;
                case 8:
                case 9:
                    RxToast.error("操作失败");
                    EventBusUtils.post(new LoadingEvent(2));
                    break;

                default:
                    EventBusUtils.post(new LoadingEvent(2));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        } finally {
            // Runs even after an exception, so a later reply is never read as the wrong kind of
            // request.
            if (isFromUpload_voice) {
                isFromUpload_voice = false;
            }
            if (isFromUpload) {
                isFromUpload = false;
            }

            if (isGetUploadFile) {
                isGetUploadFile = false;
            }
            if (isGetOrder) {
                isGetOrder = false;
            }
            if (isPauseOrder) {
                isPauseOrder = false;
            }

        }

    }


    @Subscribe
    public void getTimePickEvent(PickEvent event) {
        // Handles the pick started from the main button. Both the pick and the current time are
        // cut to minutes by the same format and parse, so the current minute passes and only
        // earlier minutes are refused: at 10:05:40, a pick of 10:05 passes and 10:04 is refused.
        switch (event.flag) {
            case -1357971260:
                String timeText = event.result;
                Logger.e("return time :" + timeText);
                if (StringUtils.isEmpty(timeText)) {
                    return;
                }

                try {
                    Date selDate = StringUtils.parseStringToDate(timeText, "yyyy-MM-dd HH:mm");
                    String nowText = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm");
                    Date nowDate = StringUtils.parseStringToDate(nowText, "yyyy-MM-dd HH:mm");
                    long sel = selDate.getTime();
                    long now = nowDate.getTime();
                    if (sel < now) {
                        RxToast.warning("时间设置不合理");
                        return;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }

                // An accepted time updates day_time, rebuilds list 1 and sends order_id with
                // delay_time through OrderProcessing_DelayCallback, using the shared mParams.
                mOrder.setDay_time(timeText);
                initKey(1, fixerRv1, adapter1);
                if (mParams == null) {
                    mParams = new RequestParams();
                } else {
                    mParams.clear();
                }
                mParams.addFormDataPart("order_id", orderId);
                mParams.addFormDataPart("delay_time", timeText);
                new OrderProcessing_DelayCallback(mContext, null, mParams);

                break;
        }

    }


    @Subscribe
    public void getChangeEvent(ChangeServerEvent changeServerEvent) {
        // Only closes the loading dialog left open by an earlier request.
        switch (changeServerEvent.flag) {
            case 1057950964:
                if (loadingDialog.isShowing()) {
                    loadingDialog.stopProgressDialog();
                }
                break;
        }

    }


    @Subscribe
    public void getFixerEvent(ChangeFixerEvent fixerEvent) {
        // Flag 1057947841 with a non-empty installer list fills and shows the single-choice
        // dialog, built on first use; a null or empty list is ignored.
        switch (fixerEvent.flag) {
            case 1057947841:
                if (fixerEvent.installers != null && fixerEvent.installers.size() > 0) {
                    if (ckDialog == null) {
                        initCkLayout();
                    }
                    // The old list is emptied, the event's list takes its place, and the adapter's
                    // own list is emptied and refilled from it.
                    installers.clear();
                    selFixerAdapter.getAll().clear();
                    installers = fixerEvent.installers;
                    selFixerAdapter.addAll(installers);
                    // The selection is cleared on each new list so an earlier pick cannot be sent
                    // with it.
                    selInstaller = null;
                    ckDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                        @Override
                        public void onOk() {
                            Logger.d("确定");
                            if (selInstaller == null) {
                                RxToast.info("亲，请选择安装技师");
                            } else {
                                loadingDialog.startProgressDialog();
                                // The chosen installer's id is sent through ReciveOrderCallback
                                // with type 3, and the loading dialog stays up until a later event
                                // closes it.
                                new ReciveOrderCallback(3, mContext, null, orderId, String.valueOf(selInstaller.getId()), null, true, false);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    ckDialog.show();
                }

                break;
            // Flag 1057947842 closes the loading dialog, posts FixerEvent 1863254215 and closes
            // this screen.
            case 1057947842:

                if (loadingDialog.isShowing()) {
                    loadingDialog.stopProgressDialog();
                }

                EventBusUtils.post(new FixerEvent(1863254215));
                finish();
                break;
        }

    }

    /**
     * OK sets isPauseOrder and goes through fixerOp, so pausing and resuming also wait for a
     * location fix; pause or resume is chosen from restartOrder when startRequest builds the
     * request.
     */
    private void initPauseDialog() {
        if (mpauseDialog == null) {
            mpauseDialog = new ShareBottomDialog(mContext, "温馨提示", "确定执行该操作吗");

            mpauseDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                @Override
                public void onOk() {
                    isPauseOrder = true;
                    fixerOp();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    FlowTagLayout tagLayout;
    private TagAdapter<Installer> selFixerAdapter;

    /**
     * Installer last tapped in the dialog; null means none is chosen and OK only shows a prompt.
     */
    private Installer selInstaller;


    ShareBottomDialog ckDialog;
    /**
     * Installer list shown in the dialog, replaced by each installer event.
     */
    ArrayList<Installer> installers = new ArrayList<Installer>();

    /**
     * Inflates the installer list in check mode 1, which the file's own comment calls single
     * choice, and binds each installer's name. The select listener keeps the last index in the
     * selected list; an empty selection resets selInstaller and prompts again.
     */
    private void initCkLayout() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.installer_list, null);
        tagLayout = view.findViewById(R.id.size_flow_layout);
        // 单选
        tagLayout.setTagCheckedMode(1);

        selFixerAdapter = new TagAdapter<Installer>(mContext, R.layout.installer_item_tag) {

            @Override
            protected void convert(AdapterHelper helper, Installer item) {
                helper.setText(R.id.tv_tag, item.getInstall_name());
            }

        };
        tagLayout.setAdapter(selFixerAdapter);
        Logger.d("传递过来的安装技师"+ StringHelper.Companion.getInstance().getString(mOrder.getId() +""));
        selFixerAdapter.addAll(installers);
        tagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selected) {
                if (null != selected && selected.size() > 0) {

                    for (int index : selected) {
                        selInstaller = (Installer) parent.getAdapter().getItem(index);
                        Logger.e("sel-->" + selInstaller.getInstall_name() + "--" + selInstaller.getId());
                    }
                } else {
                    selInstaller = null;
                    RxToast.info("亲，请选择安装技师");
                }

            }
        });
        ckDialog = new ShareBottomDialog(this, "选择技师", view);

    }


    /**
     * Without a destination the user is warned, and the start point is copied into mEndPoint if
     * there is one; with neither point nothing opens. The external map app gets the city and the
     * two address texts.
     */
    private void showMap() {
        if (mEndPoint == null) {
            RxToast.error("终点位置定位失败");
            if (mStartPoint == null) {
                return;
            } else {
                mEndPoint = mStartPoint;
            }
        }
        OpenMapAppUtils.openMapMarker(this, mCity, mAddress, mAddress2, "速电快保");
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // initPermission runs on every resume, not only the first.
        initPermission();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The refresh timer and location updates are stopped with the map so their callbacks no
        // longer touch this screen's views.
        cancelRefreshTime();
        //取消定位
        stopLocation();

    }

    /**
     * Clears every overlay, then draws the first returned path with traffic colors and zooms to
     * it. Distance and duration become readable text for the two labels, and hasDistance stops
     * later fixes from searching again. Errors and empty results are only logged, so hasDistance
     * stays false and the next location fix searches again.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        Log.e("aaaaaaaaaa", "onDriveRouteSearched" + errorCode);
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况，默认true
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Path distance and duration are cut to int before AMapUtil formats them.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "("
                            + AMapUtil.getFriendlyLength(dis) + ")";
                    Log.e("aaaaaaaaaa", "des" + des);

                    int taxiCost = (int) mDriveRouteResult.getTaxiCost();
                    Log.e("aaaaaaaaaa", "打车约" + taxiCost + "元");


                    //全程<font color='red'>-</font>km
                    String rvKeyDistance = "全程<font color='red'>" + AMapUtil.getFriendlyLength(dis) + "</font>";
                    //预计<font color='red'>X</font>后到达
                    String tvSpendTimeStr = "预计<font color='red'>" + AMapUtil.getFriendlyTime(dur) + "</font>后到达";


                    tvDistance.setText(Html.fromHtml(rvKeyDistance));
                    tvSpendTime.setText(Html.fromHtml(tvSpendTimeStr));

                    hasDistance = true;
                } else if (result != null && result.getPaths() == null) {
                    Log.e("aaaaaaaaaa", "no_result");
                }

            } else {
                Log.e("aaaaaaaaaa", "no_result");
            }
        } else {
            Log.e("aaaaaaaaaa", "no_result" + errorCode);
        }
    }


    @Override
    protected void startCallPhone() {
        super.startCallPhone();
        Logger.e("---callPhone--------" + callPhone);
        // The call request starts only when callPhone has text.
        if (StringUtils.isNotEmpty(callPhone)) {
            requestCallPhone();
        }
    }

    @Override
    public void hasCallPhone(boolean hasPhone) {
        super.hasCallPhone(hasPhone);
        if (hasPhone) {
            if (StringUtils.isEmpty(callPhone)) {
                RxToast.success("电话号码为空");
                return;
            }
            //拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));
            try {

                startActivity(intent);
            } catch (Exception e) {
                Logger.d("sim卡报错");
                RxToast.success("请检查SIM卡是否正确安装");
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps state to the main button text and, for five steps, an icon, four connecting arrows and
     * label colors: steps before the current one red, the current one text_black, later ones
     * text_color. Owners see the step's own action text, others 查看资料. The finally block applies
     * the values even if the switch throws; an unlisted state keeps 立即出发 and applies -1
     * everywhere.
     */
    private void setState() {
        //---------------------状态设置----------------
        // 每一步的图标、连线和文字颜色,默认 -1
        String btnGoStr = "立即出发";
        int icon1 = -1, icon2 = -1, icon3 = -1, icon4 = -1, icon5 = -1;
        int line1 = -1, line2 = -1, line3 = -1, line4 = -1;
        int color1 = -1, color2 = -1, color3 = -1, color4 = -1, color5 = -1;
        try {
            switch (state) {
                case 1863254177://立即出发
                    if (isSelfOrder) {
                        btnGoStr = "立即出发";
                    } else {
                        btnGoStr = "查看资料";
                    }
                    icon1 = R.drawable.order_status_icon_01_03;
                    icon2 = R.drawable.order_status_icon_02_02;
                    icon3 = R.drawable.order_status_icon_03_01;
                    icon4 = R.drawable.order_status_icon_04_01;
                    icon5 = R.drawable.order_status_icon_05_01;
                    line1 = R.drawable.order_status_arrow_02;
                    line2 = R.drawable.order_status_arrow_01;
                    line3 = R.drawable.order_status_arrow_01;
                    line4 = R.drawable.order_status_arrow_01;
                    color1 = getResources().getColor(R.color.red);
                    color2 = getResources().getColor(R.color.text_black);
                    color3 = getResources().getColor(R.color.text_color);
                    color4 = color3;
                    color5 = color4;
                    break;
                case 1863254194://确认抵达
                    if (isSelfOrder) {
                        btnGoStr = "确认抵达";
                    } else {
                        btnGoStr = "查看资料";
                    }
                    icon1 = R.drawable.order_status_icon_01_03;
                    icon2 = R.drawable.order_status_icon_02_03;
                    icon3 = R.drawable.order_status_icon_03_02;
                    icon4 = R.drawable.order_status_icon_04_01;
                    icon5 = R.drawable.order_status_icon_05_01;
                    line1 = R.drawable.order_status_arrow_03;
                    line2 = R.drawable.order_status_arrow_02;
                    line3 = R.drawable.order_status_arrow_01;
                    line4 = R.drawable.order_status_arrow_01;
                    color1 = getResources().getColor(R.color.red);
                    color2 = getResources().getColor(R.color.red);
                    color3 = getResources().getColor(R.color.text_black);
                    color4 = getResources().getColor(R.color.text_color);
                    color5 = color4;
                    break;
                case 1863254211://开始作业
                    if (isSelfOrder) {
                        btnGoStr = "开始作业";
                    } else {
                        btnGoStr = "查看资料";
                    }
                    icon1 = R.drawable.order_status_icon_01_03;
                    icon2 = R.drawable.order_status_icon_02_03;
                    icon3 = R.drawable.order_status_icon_03_03;
                    icon4 = R.drawable.order_status_icon_04_02;
                    icon5 = R.drawable.order_status_icon_05_01;
                    line1 = R.drawable.order_status_arrow_03;
                    line2 = R.drawable.order_status_arrow_03;
                    line3 = R.drawable.order_status_arrow_02;
                    line4 = R.drawable.order_status_arrow_01;
                    color1 = getResources().getColor(R.color.red);
                    color2 = getResources().getColor(R.color.red);
                    color3 = getResources().getColor(R.color.red);
                    color4 = getResources().getColor(R.color.text_black);
                    color5 = getResources().getColor(R.color.text_color);
                    break;
                case 1863254228://确认完成
                    if (isSelfOrder) {
                        btnGoStr = "确认完成";
                    } else {
                        btnGoStr = "查看资料";
                    }
                    icon1 = R.drawable.order_status_icon_01_03;
                    icon2 = R.drawable.order_status_icon_02_03;
                    icon3 = R.drawable.order_status_icon_03_03;
                    icon4 = R.drawable.order_status_icon_04_03;
                    icon5 = R.drawable.order_status_icon_05_02;
                    line1 = R.drawable.order_status_arrow_03;
                    line2 = R.drawable.order_status_arrow_03;
                    line3 = R.drawable.order_status_arrow_03;
                    line4 = R.drawable.order_status_arrow_02;
                    color1 = getResources().getColor(R.color.red);
                    color2 = getResources().getColor(R.color.red);
                    color3 = getResources().getColor(R.color.red);
                    color4 = getResources().getColor(R.color.red);
                    color5 = getResources().getColor(R.color.text_black);
                    break;
                case 1863254239:
                    if (isSelfOrder) {
                        btnGoStr = "立即出发";
                    } else {
                        btnGoStr = "查看资料";
                    }
                    icon1 = R.drawable.order_status_icon_01_02;
                    icon2 = R.drawable.order_status_icon_02_01;
                    icon3 = R.drawable.order_status_icon_03_01;
                    icon4 = R.drawable.order_status_icon_04_01;
                    icon5 = R.drawable.order_status_icon_05_01;
                    line1 = R.drawable.order_status_arrow_01;
                    line2 = R.drawable.order_status_arrow_01;
                    line3 = R.drawable.order_status_arrow_01;
                    line4 = R.drawable.order_status_arrow_01;
                    color1 = getResources().getColor(R.color.text_black);
                    color2 = getResources().getColor(R.color.text_color);
                    color3 = color2;
                    color4 = color3;
                    color5 = color4;
                    break;
                case 1863254245://已完结
                    btnGoStr = "查看资料";
                    // The all-done state also hides pause and change-fixer, whatever hid or showed
                    // them before.
                    btnPause.setVisibility(View.GONE);
                    btnChangeFixer.setVisibility(View.GONE);
                    icon1 = R.drawable.order_status_icon_01_03;
                    icon2 = R.drawable.order_status_icon_02_03;
                    icon3 = R.drawable.order_status_icon_03_03;
                    icon4 = R.drawable.order_status_icon_04_03;
                    icon5 = R.drawable.order_status_icon_05_03;
                    line1 = R.drawable.order_status_arrow_03;
                    line2 = R.drawable.order_status_arrow_03;
                    line3 = R.drawable.order_status_arrow_03;
                    line4 = R.drawable.order_status_arrow_03;
                    color1 = getResources().getColor(R.color.red);
                    color2 = getResources().getColor(R.color.red);
                    color3 = getResources().getColor(R.color.red);
                    color4 = getResources().getColor(R.color.red);
                    color5 = getResources().getColor(R.color.red);
                    break;

                default:
                    break;
            }
            KLog.e("setState" + btnGoStr);
            btnGo.setText(btnGoStr);
        } catch (Exception e) {
            KLog.e(e.getMessage());
            e.printStackTrace();
        } finally {
            setGlideStateIv(ivOrderState1, icon1);
            setGlideStateIv(ivOrderState2, icon2);
            setGlideStateIv(ivOrderState3, icon3);
            setGlideStateIv(ivOrderState4, icon4);
            setGlideStateIv(ivOrderState5, icon5);
            setGlideStateIv(ivOrderLine1, line1);
            setGlideStateIv(ivOrderLine2, line2);
            setGlideStateIv(ivOrderLine3, line3);
            setGlideStateIv(ivOrderLine4, line4);
            tvOrderState1.setTextColor(color1);
            tvOrderState2.setTextColor(color2);
            tvOrderState3.setTextColor(color3);
            tvOrderState4.setTextColor(color4);
            tvOrderState5.setTextColor(color5);
        }

    }


    /**
     * Geocode reply for the order address: it sets the destination point, its LatLng and the text
     * later used for routing and showMap.
     */
    @Override
    public void onReCodeGet(PositionEntity positionEntity) {
        Logger.i("onReCodeGet---" + positionEntity.toString());
        mAddress2 = positionEntity.address;
        mEndPoint = positionEntity.latLonPoint;
        latLng2 = new LatLng(positionEntity.latitude, positionEntity.longitude);
    }

    /**
     * Each fix updates the start point, address and city. A route search runs once both ends exist
     * and none has been drawn; finished orders need both stored finish points instead, which
     * searchRouteResult swaps in.
     */
    @Override
    public void onLocationGet(PositionEntity positionEntity) {
        Logger.i("onLocationGet---" + positionEntity.toString());
        mStartPoint = positionEntity.latLonPoint;
        mAddress = positionEntity.address;
        mCity = positionEntity.city;
        latLng = new LatLng(positionEntity.latitude, positionEntity.longitude);
        // Any interval other than 6000, such as the 1000 ms set by fixerOp, is switched to 6000
        // after a successful fix, with a toast.
        if (mLocationTask.getInterval() != 6000) {
            RxToast.success("定位成功");
            mLocationTask.startLocate(6000);
        }

        if (mOrder != null && mOrder.getLine_state().equals("5") || hasFinish) {
            //是已经结束的订单了
            if (mEndPoint_finish != null && mStartPoint_finish != null && !hasDistance) {
                if (aMap == null) {
                    initMap();
                }
                searchRouteResult(2, 0);
            }
        } else {
            if (mEndPoint != null && mStartPoint != null && !hasDistance) {
                if (aMap == null) {
                    initMap();
                }

                searchRouteResult(2, 0);
            }
        }
        //首次定位成功后,处理定位前点击的请求
        if (!hasLatLng){
            // Only the first fix sends a held request; after that hasLatLng stays true and fixerOp
            // sends directly with the latest latLng.
            hasLatLng=true;
            if (isClickEvent){
                isClickEvent=false;
                startRequest(latLng);
            }

        }

    }
}
