package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.webview.NoticeDatailActivity;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.bribedor.fastpower.event.ChangeServerEvent;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.GetOrderEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.models.task.GetInstallerTask;
import com.bribedor.fastpower.models.task.ReciveOrderTask;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.myokgo.callback.ErrorCallback;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.shizhefei.task.TaskHelper;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Order list tab that requests its data with type "1.1". It pages with SmartRefreshLayout and
 * sends requests and receives results over EventBus. While visible, a 500 ms timer refreshes the
 * countdowns and the refuse button of every bound row.
 */
public class OrderFragment1_1 extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.rv_orderList)
    RecyclerView rvOrderList;

    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    Timestamp startTime;
    Timestamp endTime;
    private List<Order> orderList = new ArrayList<>();
    String switchMoney = "";
    Date acceptTime = null;
    Date currentTime = null;
    String orderId = "";
    ArrayList<Installer> installers = new ArrayList<>();
    FlowTagLayout tagLayout;
    private TagAdapter<Installer> selFixerAdapter;
    ShareBottomDialog ckDialog;
    private Installer selInstaller;
    /**
     * -1 means no dispatch action is pending. getServerEvent sets it to 1 or 3, and that value is
     * passed to both ReciveOrderTask and ReciveOrderCallback.
     */
    int clickType = -1;
    private Handler mHandler = new Handler();
    /**
     * True while no timer is running. startRefreshTime only schedules when this is true, so the
     * calls from init and onSupportVisible never stack two timers.
     */
    private boolean isCancel = true;
    /**
     * Fallback for empty or unparsable order times. It must stay in the Timestamp.valueOf format
     * yyyy-mm-dd hh:mm:ss, or the fallback itself would throw.
     */
    String sTime = "2016-08-01 00:00:00";
    Unbinder unbinder;
    /**
     * 网络请求刷新控件
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 分页的索引
     */
    int mPageIndex = 1;
    /**
     * 是否可以加载更多
     */
    boolean isLoadMore = true;
    /**
     * 获取技师与派单的任务助手
     */
    TaskHelper<Object> getInstallerHelper;
    private TaskHelper<Object> reciveOrderHelper;
    /*订单搜索相关*/
    String searchName = "";//按名搜索的搜索词
    String searchPhone = "";//按电话
    String searchStartTime = "";//按起始时间
    String searchEndTime = "";//按结束时间
    String searchIndex = "";

    private RecyclerAdapter<Order> adapter;
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Bound row helpers keyed by order id. onBindViewHolder adds them and onViewRecycled removes
     * them, and only these rows get timer updates. Every write and the timer's iteration
     * synchronize on this object.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    DynamicConfig.Builder config;
    Timestamp startTime2;
    Timestamp endTime2;
    private Timer mTimer;
    /**
     * Runs on mHandler every 500 ms. For each registered row it refreshes the countdown from
     * accept_time. It also applies the 10-minute refuse rule used in convert.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e("11111111111111111111________");
            // Stopping the timer here does not end this tick; the rows are still updated once
            // more.
            if (!isVisible) {
                cancelRefreshTime();
            }
            /*没有可显示的条目不需要调用刷新方法*/
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    /*刷新倒计时部分*/
                    curMyViewhelper = mCountdownVHList.get(key);
                    try {
                        String s = ((Order) curMyViewhelper.getBean()).getAccept_time();
                        // An empty accept_time falls back to sTime, so the countdown still
                        // receives a time.
                        if (StringUtils.isEmpty(s)) {
                            Logger.d("接单时间有null:");
                            s = sTime;
                        }
                        startTime = Timestamp.valueOf(s);
                        curMyViewhelper.refreshTime(R.id.cv_countdownView, startTime.getTime());
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        ((Order) curMyViewhelper.getBean()).setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    acceptTime = null;
                    try {
                        acceptTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(((Order) curMyViewhelper.getBean()).getAccept_time()), "yyyy-MM-dd HH:mm:ss");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    currentTime = new Date();
                    // 设置是否显示拒单
                    if (acceptTime == null) {
                        curMyViewhelper.setVisible(R.id.refuse_Track,View.GONE);
                    }
                    if (acceptTime != null) {
                        // Accepted at 10:00:00 and now 10:09:30 gives 570000 - 600000 = -30000, so
                        // the button stays visible. At 10:10:01 the result is 1000, so it is
                        // hidden. 600000 ms is the 10 minutes named in the refuse toast.
                        long interval = currentTime.getTime() - acceptTime.getTime() - 600000L;
                        if (interval > 0) {
                            curMyViewhelper.setVisible(R.id.refuse_Track,View.GONE);
                        } else {
                            curMyViewhelper.setVisible(R.id.refuse_Track,View.VISIBLE);

                        }
                    }
                }
            }
        }
    };


    /**
     * The index and string array are stored in the arguments bundle, which the framework keeps
     * across fragment recreation.
     */
    public static OrderFragment1_1 newInstance(int index, String[] data) {
        Bundle args = new Bundle();
        OrderFragment1_1 fragment = new OrderFragment1_1();
        args.putInt(ARG_TYPE, index);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored "isOther" flag is set, the first request is already filtered by the
        // stored phone.
        if (Hawk.get("isOther", false)) {
            searchPhone = Hawk.get("phone");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment1_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBusUtils.register(this);
        init();
        // Tapping the LoadSir empty or error page calls autoRefresh, which leads back to onRefresh
        // and page 1.
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, (Callback.OnReloadListener) v -> {
            mRefreshLayout.autoRefresh();

        });
        return view;
    }

    private void init() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCountdownVHList = new SparseArray<>();
        getInstallerHelper = new TaskHelper<>();
        reciveOrderHelper = new TaskHelper<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment2_item_layout) {


            @Override
            protected void convert(final RecyclerAdapterHelper helper, final Order bean) {
                // 配置
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);//设置是否显示天数，默认false
                // 关联DynamicConfig


                helper.setDynamicShow(R.id.cv_countdownView, config.build());
                acceptTime = null;
                try {
                    acceptTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(bean.getAccept_time()), "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                currentTime = new Date();
                // This is the same 10-minute rule as the timer, applied at bind time so the button
                // is correct before the first tick.
                if (acceptTime == null) {
                    // 设置是否显示拒单

                    helper.setVisible(R.id.refuse_Track, View.GONE);
                }
                if (acceptTime != null) {
                    long interval = currentTime.getTime() - acceptTime.getTime();
                    Log.e("aaaaaaaaa", acceptTime + "interval------" + interval + "============current:" + currentTime);
                    if (interval - 600000L > 0) {

                        helper.setVisible(R.id.refuse_Track, View.GONE);
                    } else {
                        helper.setVisible(R.id.refuse_Track, View.VISIBLE);
                    }
                }
                String p_name = "";
                if (StringUtils.isNotEmpty(bean.getP_name()))
                    p_name = "【" + bean.getP_name() + "】";
                helper.setText(R.id.p_name3, p_name);
                Log.e("getP_name---->", "----" + String.valueOf(p_name));

                // An empty lock counts as "1". "1" enables the row and refuse button. Any other
                // value disables them and shows the lock icon. The click handlers below only block
                // on "2".
                if (StringUtils.isEmpty(bean.getLock())) {
                    bean.setLock("1");
                }
                if ("1".equals(bean.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                    helper.getItemView().setEnabled(true);
                    helper.setEnabled(R.id.refuse_Track, true);
                    helper.setTextColor(R.id.refuse_Track, getResources().getColor(R.color.title_min_color));
                    helper.setBackgroundRes(R.id.refuse_Track, R.drawable.border_input_focused);
                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                    helper.getItemView().setEnabled(false);
                    helper.setEnabled(R.id.refuse_Track, false);
                    helper.setTextColor(R.id.refuse_Track, getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.refuse_Track, R.drawable.bg_disable);
                }

                try {
                    helper.setText(R.id.code, bean.getSerial_number().toString().trim());
                    Logger.e("aaaaaaaaaa" + bean.getOrder_action());
                    // The status text is always entry 1 of TS2, whatever order_action holds.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only these six orli_type values load an icon; any other value loads nothing into
                // the view.
                switch (bean.getOrli_type()) {
                    case 1://普通

                        Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));

                        break;
                    case 10://夜间

                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));

                        break;
                    case 15://赶时间40

                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));

                        break;
                    case 20://赶时间60

                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));

                        break;
                    case 25://赶时间90

                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));

                        break;
                    case 30://赶时间120

                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));

                        break;
                }
                //客户信息
                try {
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(bean.getUser_name()));
                    helper.setText(R.id.order_manage_phone, StringHelper.Companion.getInstance().getString(bean.getUser_phone()));
                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(bean.getUser_address()));
                    helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(bean.getGoods_name()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The call icon and the phone number both post HomeMainEvent with code 1. An empty
                // phone number stops here with a toast.
                helper.setOnClickListener(R.id.isCall, view -> {
                    if ("2".equals(bean.getLock())) {                       //为2代表不能操作！所以返回
                        return;
                    }
                    String userPhone = bean.getUser_phone();
                    if (StringUtils.isEmpty(userPhone)) {
                        T.showShort(_mActivity, "手机号是空的！");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, userPhone.toString().trim()));
                });
                helper.setOnClickListener(R.id.order_manage_phone, view -> {
                    if ("2".equals(bean.getLock())) {                       //为2代表不能操作！所以返回
                        return;
                    }
                    String userPhone = bean.getUser_phone();
                    if (StringUtils.isEmpty(userPhone)) {
                        T.showShort(_mActivity, "手机号是空的！");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, userPhone));
                });

                /**设置备注的数量*/
                if (bean.getComm_num() != null) {
                    // Counts above 99 show as "99+". The count is drawn in red only for unlocked
                    // orders, and a null count shows 0.
                    int commNum = Integer.valueOf(bean.getComm_num());
                    if ("1".equals(bean.getLock())) {                   // 为1代表可以操作
                        if (commNum > 99) {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>99+</font>)"));
                        } else {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + commNum + "</font>)"));
                        }
                    } else {
                        if (commNum > 99) {
                            helper.setText(R.id.notes, "订单备注(99+)");
                        } else {
                            helper.setText(R.id.notes, "订单备注(" + commNum + ")");
                        }

                    }
                } else {
                    helper.setText(R.id.notes, "订单备注(0)");
                }

                // Second countdown is accept_time minus create_time. Created 10:00:00 and accepted
                // 10:05:30 gives 330000 ms. A missing time becomes sTime, so both missing gives 0.
                try {
                    String sCreateTime= sTime,sFinishTime=sTime;
                    if (StringUtils.isNotEmpty(bean.getCreate_time())) {
                        sCreateTime = bean.getCreate_time();
                    }
                    if (StringUtils.isNotEmpty(bean.getAccept_time())) {
                        sFinishTime = bean.getAccept_time();
                    }
                    startTime2 = Timestamp.valueOf(sCreateTime);
                    endTime2 = Timestamp.valueOf(sFinishTime);
                    helper.setUpdateShow(R.id.cv_countdownView2, endTime2.getTime() - startTime2.getTime());//刷新倒计时时间，参数为自定义格式的时间，单位毫秒
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //安装技师信息
                if (bean.getPerson() != null) {
                    helper.setText(R.id.install_name, StringHelper.Companion.getInstance().getString(bean.getPerson().getInstall_name()));
                    helper.setImageUrl(R.id.person_icon, StringHelper.Companion.getInstance().getString(bean.getPerson().getInstall_pic()), R.drawable.defalt_head);
                }

                //item的点击
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent1 = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, bean);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 2);
                    startActivity(intent1);
                });
                //点击长按复制
                helper.getItemView().setOnLongClickListener(view -> {
                    String sb = "单号：" + StringHelper.Companion.getInstance().getString(bean.getSerial_number()) + "\n"
                            + "客户信息：" + StringHelper.Companion.getInstance().getString(bean.getUser_name() + " " + bean.getUser_phone()) + "\n"
                            + "地址：" + StringHelper.Companion.getInstance().getString(bean.getUser_address()) + "\n"
                            + "商品信息：" + StringHelper.Companion.getInstance().getString(bean.getGoods_name());
                    boolean isCopySuc = StringUtils.copy(sb, _mActivity);
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCopySuc) {
                        copyDialog.show();
                    }
                    return true;
                });
                //添加备注
                helper.setOnClickListener(R.id.notes, view -> {
                    Intent intent3 = new Intent(_mActivity, NoteActivity.class);
                    intent3.putExtra("code", bean.getId().toString().trim());
                    // getLayoutPosition is read at click time, so the position matches the current
                    // layout even if rows moved after binding.
                    intent3.putExtra("position", helper.getLayoutPosition());//当前位置
                    intent3.putExtra("type", "0");//表示订单备注
                    intent3.putExtra("index", 2);//表示订单各个标签页
                    intent3.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
                    _mActivity.startActivity(intent3);
                });
                //派单
                helper.setOnClickListener(R.id.to_out, view -> {
                    orderId = bean.getId() + "";
                    // The clicked TextView and the order id go to GetInstallerCallback. Each click
                    // overwrites the shared orderId field.
                    getInstallerHelper.execute(new GetInstallerTask(orderId), new GetInstallerCallback(_mActivity, (TextView) view, orderId, "待再派遣订单技师"));

                });


                // The 10-minute rule is checked again at click time, because the button's
                // visibility only updates on bind and timer ticks. Past the limit the button is
                // hidden and a toast explains why. Otherwise NoticeDatailActivity opens with the
                // order id.
                helper.setOnClickListener(R.id.refuse_Track, view -> {
                    acceptTime = null;
                    try {
                        acceptTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(bean.getAccept_time()), "yyyy-MM-dd HH:mm:ss");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (acceptTime == null) {
                        helper.setVisible(R.id.refuse_Track, View.GONE);
                    }
                    currentTime = new Date();
                    if (acceptTime != null) {
                        if (currentTime.getTime() - acceptTime.getTime() > 600000L) {
                            helper.setVisible(R.id.refuse_Track, View.GONE);
                            T.showShort(_mActivity, "接单时间超过10分钟了，不能拒单！");
                        } else {
                            orderId = StringHelper.Companion.getInstance().getString(bean.getId() + "");
                            Intent intent = new Intent(_mActivity, NoticeDatailActivity.class);
                            intent.putExtra("type", -5308205);
                            intent.putExtra("-5308204", orderId);
                            startActivity(intent);
                        }
                    }
                });

            }

            // After the base binding, this normalises the order's time fields and registers the
            // row for timer updates.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper myViewhelper = getAdapterHelper(holder);

                if (getSize() > 0) {
                    Order bean;
                    try {
                        // Any failure fetching the order, including a null id, skips the countdown
                        // setup for this row.
                        bean = getAll().get(position);
                        if (StringUtils.isEmpty(bean.getId().toString()))
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // An unparsable accept_time is overwritten on the order with sTime. startTime
                    // set here is replaced by the create_time block below.
                    try {
                        String stime = bean.getAccept_time();
                        if (StringUtils.isEmpty(stime)) {
                            Logger.d("接单时间有null:");
                            stime = sTime;
                        }
                        startTime = Timestamp.valueOf(stime);
                    } catch (Exception e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setAccept_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    // This block runs last, so the countdown refreshed at the end of this method
                    // uses create_time.
                    try {
                        String stime = bean.getCreate_time();
                        if (StringUtils.isEmpty(stime)) {
                            Logger.d("创建时间有null:");
                            stime = sTime;
                        }
                        startTime = Timestamp.valueOf(stime);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    // A missing or unparsable orders_time is replaced on the order with the
                    // current time.
                    try {
                        if (StringUtils.isEmpty(bean.getOrders_time())) {
                            bean.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + bean.getOrders_time());
                            endTime = Timestamp.valueOf(bean.getOrders_time());
                        } else {
                            endTime = Timestamp.valueOf(bean.getOrders_time());
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + bean.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(bean.getOrders_time());
                        e.printStackTrace();
                    }

                    myViewhelper.refreshTime(R.id.cv_countdownView, startTime.getTime());//刷新倒计时时间，参数为自定义格式的时间，单位毫秒
                    if (StringUtils.isEmpty(bean.getId() + "")) {
                        return;
                    }
                    myViewhelper.bindData(bean);
                    if (startTime == null) {
                        return;
                    }

                    // Only rows with a positive time are registered. sTime is positive, so a row
                    // using the fallback is still registered.
                    if (startTime.getTime() > 0) {
                        synchronized (mCountdownVHList) {
                            // Keyed by order id, so rebinding the same order replaces its previous
                            // helper instead of adding another.
                            mCountdownVHList.put(bean.getId(), myViewhelper);
                        }
                    }
                }

            }

            // Identity and content are both judged by serial_number alone. The old item's
            // serial_number must not be null.
            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                return oldItem.getSerial_number().equals(newItem.getSerial_number());
            }

            // Removing the recycled row keeps the timer from writing into a holder that is about
            // to show another order.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);
                Order value = (Order) helper.getBean();
                if (value != null) {
                    mCountdownVHList.remove(value.getId());
                }
            }

        };

        rvOrderList.setHasFixedSize(true);
        // 使用 NestedScrollView ，其内部 recyclerView = false
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.addItemDecoration(new RecyclerSpace(20, Color.GRAY));
        rvOrderList.setLayoutManager(mLayoutManager);
        rvOrderList.setAdapter(adapter);
        /*限制缓存池中同类型条目的数量*/
        if (rvOrderList.getRecycledViewPool() != null) {
            // Keeps at most 10 spare holders for view type 0.
            rvOrderList.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // isCancel starts true, so this call always starts the timer.
        startRefreshTime();
    }


    /**
     * Events from the detail page are handled there and ignored here.
     */
    @Subscribe
    public void getServerEvent(ChangeServerEvent event) {
        if (event.isDetail) {//详情页面自己的功能
            return;
        }
        // Reset first so the shared case below can tell which case it entered.
        clickType = -1;

        switch (event.flag) {
            // Falls through on purpose: clickType is already 1, so the next case does not change
            // it to 3.
            case 1057950963:
                clickType = 1;
            case 1057950961:
                if (clickType == -1) clickType = 3;
                if (StringUtils.isNotEmpty(event.orderId))
                    orderId = event.orderId;
                // The dialog only opens when at least one installer came with the event. It is
                // built lazily on first use.
                if (event.installers != null && event.installers.size() > 0) {
                    if (ckDialog == null) {
                        initCkLayout();
                    }
                    installers.clear();
                    selFixerAdapter.getAll().clear();
                    // The field is replaced by the event's list, and the tag adapter is cleared
                    // and refilled from it.
                    installers = event.installers;
                    selFixerAdapter.addAll(installers);
                    selInstaller = null;
                    // The listener is replaced on every event. onOk reads clickType, orderId and
                    // selInstaller when OK is pressed, not when the event arrived.
                    ckDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {//"确定"按钮的点击事件
                        @Override
                        public void onOk() {
                            Logger.d("确定");
                            if (selInstaller == null) {
                                T.showShort(_mActivity, "亲，请选择安装技师");
                                return;
                            }
                            //向服务器派单
                            reciveOrderHelper.execute(new ReciveOrderTask(clickType, orderId, String.valueOf(selInstaller.getId()), null),
                                    new ReciveOrderCallback(clickType, _mActivity, null));
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    ckDialog.show();
                }
                break;
            case 1057950962:
                EventBusUtils.post(new LoadingEvent(2));//标示刷新列表
                break;
        }
    }

    /**
     * Builds the installer picker dialog once; getServerEvent reuses it afterwards.
     */
    private void initCkLayout() {

        View ckLayout = LayoutInflater.from(_mActivity).inflate(R.layout.installer_list, null);
        tagLayout = (FlowTagLayout) ckLayout.findViewById(R.id.size_flow_layout);
        tagLayout.setTagCheckedMode(1);
        selFixerAdapter = new TagAdapter<Installer>(_mActivity, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, Installer item) {
                helper.setText(R.id.tv_tag, item.getInstall_name());
            }
        };
        tagLayout.setAdapter(selFixerAdapter);
        Logger.d("传递过来的安装技师" + StringHelper.Companion.getInstance().getString(orderId));
        selFixerAdapter.addAll(installers);
        tagLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                // If several indexes are reported, the last one becomes selInstaller. An empty
                // selection clears it, so OK then refuses to dispatch.
                for (int index : selectedList) {
                    selInstaller = (Installer) parent.getAdapter().getItem(index);
                    Logger.e("sel-->" + selInstaller.getInstall_name() + "--" + selInstaller.getId());

                }
            } else {
                selInstaller = null;
                T.showShort(_mActivity, "亲，请选择安装技师");
            }
        });
        ckDialog = new ShareBottomDialog(_mActivity, "选择技师", ckLayout);
    }


    /**
     * Loads automatically only while the list is empty. The countdown timer is restarted on every
     * visible transition.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e("aaaaaa", "刷新1" + isVisible);
        if (adapter == null)
            return;
        if (!isVisible)
            return;
        if (adapter.getAll() == null || adapter.getSize() <= 0)
            if (mRefreshLayout != null)
                mRefreshLayout.autoRefresh();//第一次 进入刷新
        startRefreshTime();
    }

    /**
     * Stops an active pull-to-refresh and the timer while hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        cancelRefreshTime();
    }

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts the runnable to mHandler. The
     * first tick runs at once, then every 500 ms.
     */
    public void startRefreshTime() {
        if (!isCancel) {
            return;
        }
        isCancel = false;
        // A cancelled Timer cannot schedule again, so a new one is created each time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0L, 500L);
    }

    /**
     * Also clears Glide's memory cache. Any runnable already posted is removed, so no tick runs
     * after this.
     */
    public void cancelRefreshTime() {//不显示的时候就要清除内存
        try {
            Glide.get(_mActivity).clearMemory();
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
     * 是否自动加载更多
     *
     * @param event
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        if (!isVisible) {
            return;
        }
        // Applies only while visible, and turns pull-up loading on or off for later pages.
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // The page advances before the request. OnLoadListEvent uses any page above 1 to append
        // and to end the load-more state.
        mPageIndex++;
        toRequest();
    }

    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新1");
        // Back to page 1, so the result replaces the list. Without user info nothing is requested.
        mPageIndex = 1;//重置list的索引
        if (adapter != null) {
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

        /*判断参数，判断所需要的是哪个标签页下的数据*/
        if (event.index != 1326383297) {
            if (mRefreshLayout.isRefreshing())
                endRefreshing(mRefreshLayout);
            if (mRefreshLayout.isLoading())
                endLoadingMore(mRefreshLayout);
        } else {
            if (!isVisible) return;
            PostUtil.postSuccessDelayed(mBaseLoadService);//展示加载成功的界面
            switch (event.code) {
                case SUCCESS:
                    // On page 1 the list is cleared before adding. With no orders the empty page
                    // is shown, or the error page on failure.
                    if (mPageIndex == 1) {
                        adapter.clear();
                        if (event.orders == null || event.orders.size() <= 0) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                    }
                    adapter.addAll(event.orders);
                    break;
                case EXCEPTION:
                    if (mPageIndex == 1) {
                        adapter.clear();
                        if (event.orders == null || event.orders.size() <= 0) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                        }
                    }
                    T.showShort(_mActivity, "数据获取失败");
                    Logger.e("请求异常");
                    break;
                case CANCEL:
                    Logger.i("请求已经取消了");
                    break;
            }
            // Finishes whichever indicator matches the page that was requested.
            if (mPageIndex == 1) {
                endRefreshing(mRefreshLayout);
            } else {
                endLoadingMore(mRefreshLayout);
            }
        }
    }


    @Subscribe
    public void onOrderChangeEvent(OrderChangeEvent event) {
        switch (event.type) {
            // Each of these three change types reloads the list.
            case 1069482177:
            case 1069482178:
            case 1069482179:
                beginRefreshing(mRefreshLayout);
                break;
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) {
            return;
        }
        switch (event.mIndex) {
            // "-1" opens the search popup for this tab. "1.1" applies the entered filters starting
            // from page 1.
            case "-1":          //打开搜索窗口
                if (event.view != null) {
                    show_searchPw("1.1", event.view);
                }
                break;
            /*按搜索选项搜索*/
            case "1.1":
                mPageIndex = 1;
                searchName = event.userNameOrNum;//按名搜索的搜索词
                searchPhone = event.phone;
                searchStartTime = event.startTime;//起始时间
                searchEndTime = event.endTime;//结束时间
                searchIndex = event.orderType;//按订单类型搜索
                toRequest();
                break;

        }

    }

    /**
     * 网络请求
     */
    private void toRequest() {
        // The tag posted here comes back in LoadListEvent. Date defaults are written into the
        // search fields, so later requests keep them. For example, an empty start becomes
        // "2016-03-01" and an empty end becomes today's date.
        mParams = new HttpParams();
        mParams.put(Order.Companion.getTYPE(), "1.1", new boolean[]{});
        mParams.put(Order.Companion.getLIMIT(), String.valueOf(mPageIndex), new boolean[]{});
        mParams.put(User.Companion.getUSERNAME(), searchName, new boolean[]{});
        mParams.put(Order.Companion.getU_PHONE(), searchPhone, new boolean[]{});
        if (StringUtils.isEmpty(searchStartTime)) searchStartTime = "2016-03-01";//设置一个最早的时间
        if (StringUtils.isEmpty(searchEndTime))
            searchEndTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
        mParams.put("selKey", searchIndex, new boolean[]{});//订单的状态搜索
        mParams.put("start_time", searchStartTime, new boolean[]{});//订单的起始时间
        mParams.put("end_time", searchEndTime, new boolean[]{});//订单的结束时间
        EventBusUtils.post(new GetOrderEvent(1326383297, mParams));
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no event handler touches views after
        // unbinding.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        unbinder.unbind();

    }
}
