package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;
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
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.ChangeServerEvent;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order list for tab "1.1". It loads pages of orders, refreshes the per-row countdowns and refuse
 * buttons from a 500 ms timer, and handles installer-selection events.
 */
public class OrderFragment1_1 extends BaseFragment implements OnRefreshLoadmoreListener {


    public static OrderFragment1_1 newInstance(int type, String[] data) {
        Bundle args = new Bundle();
        OrderFragment1_1 fragment = new OrderFragment1_1();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    DynamicConfig.Builder config;

    private RecyclerAdapter<Order> adapter;
    ShareBottomDialog ckDialog;
    FlowTagLayout tagLayout;
    Unbinder unbinder;

    Timestamp startTime;
    Timestamp endTime;
    Timestamp startTime2;
    Timestamp endTime2;
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    private List<Order> orderList = new ArrayList<>();
    Date acceptTime = null;
    Date currentTime = null;
    String orderId = "";
    ArrayList<Installer> installers = new ArrayList<>();
    private TagAdapter<Installer> selFixerAdapter;
    private Installer selInstaller;
    int clickType = -1;
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When "isOther" is stored as true, the list starts filtered by the stored phone.
        if (Hawk.get("isOther", false)) {
            searchPhone = Hawk.get("phone");
        }

    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment1_layout, container, false);
    }

    @Override
    protected void initFragmentView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        init();

        // A reload from the LoadSir state view runs the same pull-to-refresh path.
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, (Callback.OnReloadListener) v -> mRefreshLayout.autoRefresh());
    }

    private void init() {

        mCountdownVHList = new SparseArray<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment2_item_layout) {

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Orders with an empty serial number never match, so the diff treats them as
                // different items even when compared with themselves.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                // Only the serial number is compared, so an order whose other fields changed
                // counts as unchanged content.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }
                return false;
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, final Order order) {
                // Built fresh on each bind so every row's countdown shows days and hours.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());

                acceptTime = null;
                try {
                    acceptTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(order.getAccept_time()), "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                currentTime = new Date();

                if (acceptTime == null) {
                    helper.setVisible(R.id.refuse_Track, View.GONE);
                }
                if (acceptTime != null) {
                    long interval = currentTime.getTime() - acceptTime.getTime();
                    Log.e("aaaaaaaaa", acceptTime + "interval------" + interval + "============current:" + acceptTime);
                    // The refusal window is 600000 ms after accept_time. The timer runnable
                    // repeats this check every tick, so the button disappears without a rebind.
                    if ((interval - 10 * 60 * 1000) > 0) {
                        helper.setVisible(R.id.refuse_Track, View.GONE);
                    } else {
                        helper.setVisible(R.id.refuse_Track, View.VISIBLE);
                    }
                }


                String insType = "";
                if (StringUtils.isNotEmpty(order.getP_name())) {
                    insType = "【" + order.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, insType);
                Log.e("getP_name---->", "----" + insType);

                // A missing lock is written back into the order as "1", so the click handlers
                // below see the same value. "1" enables the row and the refuse button; any other
                // value disables both and shows the locking mark.
                if (StringUtils.isEmpty(order.getLock())) {
                    order.setLock("1");
                }
                if ("1".equals(order.getLock())) {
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


                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    helper.setText(R.id.code, order.getSerial_number().toString().trim());
                    RxLogTool.e("aaaa", order.getOrder_action());
                    helper.setText(R.id.stats, Order.Companion.getTS2()[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int orliType = order.getOrli_type();
                if (orliType == 1) {
                    Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                } else if (orliType == 10) {
                    Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                } else if (orliType == 15) {
                    Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                } else if (orliType == 20) {
                    Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                } else if (orliType == 25) {
                    Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                } else if (orliType == 30) {
                    Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                }
                try {
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getUser_name()));
                    helper.setText(R.id.order_manage_phone, StringHelper.Companion.getInstance().getString(order.getUser_phone()));

                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(order.getUser_address()));
                    helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(order.getGoods_name()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                helper.setOnClickListener(R.id.isCall, v -> {
                    // Calls are blocked only for lock "2".
                    if ("2".equals(order.getLock())) {
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.error("手机号是空的！");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone.toString().trim()));

                });
                helper.setOnClickListener(R.id.order_manage_phone, v -> {
                    if ("2".equals(order.getLock())) {
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.warning("手机号是空的！");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));

                });
                // Counts above 99 are shown as "99+". Unlocked rows get the count in red through
                // HTML; locked rows get plain text.
                if (order.getComm_num() != null) {
                    int user_note = Integer.valueOf(order.getComm_num());
                    if ("1".equals(order.getLock())) {
                        if (user_note > 99) {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>99+</font>)"));
                        } else {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + user_note + "</font>)"));
                        }
                    } else {
                        if (user_note > 99) {
                            helper.setText(R.id.notes, "订单备注(99+)");
                        } else {
                            helper.setText(R.id.notes, "订单备注(" + user_note + ")");
                        }
                    }


                } else {
                    helper.setText(R.id.notes, "订单备注(" + 0 + ")");
                }

                try {
                    // A missing create or accept time falls back to sTime; if both are missing,
                    // the second countdown shows 0.
                    String create_time = sTime;
                    String accept_time = sTime;
                    if (StringUtils.isNotEmpty(order.getCreate_time())) {
                        create_time = order.getCreate_time();
                    }
                    if (StringUtils.isNotEmpty(order.getAccept_time())) {
                        accept_time = order.getAccept_time();
                    }

                    // Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...]. Any other format
                    // throws IllegalArgumentException, which is caught below, and the view is then
                    // left unchanged.
                    startTime2 = Timestamp.valueOf(create_time);
                    endTime2 = Timestamp.valueOf(accept_time);

                    // Shows the time between creation and acceptance, e.g. created 10:00:00 and
                    // accepted 10:05:30 gives 330000 ms.
                    helper.setUpdateShow(R.id.cv_countdownView2, endTime2.getTime() - startTime2.getTime());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order.getPerson() != null) {

                    helper.setText(R.id.install_name, StringHelper.Companion.getInstance().getString(order.getPerson().getInstall_name()));
                    helper.setImageUrl(R.id.person_icon, StringHelper.Companion.getInstance().getString(order.getPerson().getInstall_pic()), R.drawable.defalt_head);

                }
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    // The order goes to the detail screen through Hawk, not through the Intent, so
                    // the detail screen reads these three keys.
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 2);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX_JERROR, "不显示");
                    startActivity(intent);
                });

                helper.getItemView().setOnLongClickListener(v -> {

                    boolean isCopy = StringUtils.copy(
                            "单号："+StringHelper.Companion.getInstance().getString(order.getSerial_number())
                            + "\n"+"客户信息："+StringHelper.Companion.getInstance().getString(order.getUser_name()+" "+order.getUser_phone())
                            + "\n"+"地址："+StringHelper.Companion.getInstance().getString(order.getUser_address())
                            + "\n"+"商品信息："+StringHelper.Companion.getInstance().getString(order.getGoods_name()), _mActivity);
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCopy) {
                        copyDialog.show();
                    }
                    // Returns true, consuming the long press so no click follows.
                    return true;
                });

                helper.setOnClickListener(R.id.notes, v -> {
                    Intent intent1 = new Intent(_mActivity, NoteActivity.class);
                    intent1.putExtra("code", order.getId().toString().trim());
                    intent1.putExtra("position", helper.getLayoutPosition());
                    intent1.putExtra("type", "0");
                    intent1.putExtra("index", 2);
                    intent1.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
                    _mActivity.startActivity(intent1);
                });

                helper.setOnClickListener(R.id.to_out, v -> {

                    orderId = order.getId() + "";
                    new GetInstallerCallback(mContext, (TextView) v, orderId, "待再派遣订单技师", false, false).Json_Personnel();
                });
                helper.setOnClickListener(R.id.refuse_Track, v -> {

                    acceptTime = null;
                    try {
                        acceptTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(order.getAccept_time()), "yyyy-MM-dd HH:mm:ss");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (acceptTime == null) {
                        helper.setVisible(R.id.refuse_Track, View.GONE);
                    }
                    currentTime = new Date();

                    if (acceptTime != null) {
                        // Checked again at click time because the row may have been bound minutes
                        // earlier; past the window the button is hidden and the refuse page is not
                        // opened.
                        if ((currentTime.getTime() - acceptTime.getTime()) > 10 * 60 * 1000) {
                            helper.setVisible(R.id.refuse_Track, View.GONE);
                            RxToast.info("接单时间超过10分钟了，不能拒单！");
                        } else {

                            orderId = StringHelper.Companion.getInstance().getString(order.getId() + "");
                            Intent intent1 = new Intent(_mActivity, WebViewActivity.class);
                            intent1.putExtra("type", -5308205);
                            intent1.putExtra("-5308204", orderId);
                            startActivity(intent1);
                        }
                    }

                });

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order bean;
                    try {
                        // An order whose id is missing, or whose lookup throws, is still bound by
                        // super but never registered for countdown updates.
                        bean = getAll().get(position);
                        if (StringUtils.isEmpty(bean.getId().toString())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;

                    }
                    try {
                        String accept_time = bean.getAccept_time();
                        if (StringUtils.isEmpty(accept_time)) {
                            Logger.d("接单时间有null:");
                            accept_time = sTime;
                        }
                        startTime = Timestamp.valueOf(accept_time);
                    } catch (Exception e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        // The order's accept_time is rewritten to sTime, so later timer ticks
                        // parse it without failing.
                        bean.setAccept_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();

                    }

                    try {
                        String create_time = bean.getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("创建时间有null:");
                            create_time = sTime;
                        }
                        // This overwrites the value taken from accept_time above, so refreshTime
                        // below and the positive-time check at the end both use the create time.
                        startTime = Timestamp.valueOf(create_time);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();

                    }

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
                    helper.refreshTime(R.id.cv_countdownView, startTime.getTime());

                    // Rows are tracked by order id only after bindData, so the timer runnable can
                    // read the Order back through getBean.
                    if (StringUtils.isEmpty(bean.getId() + "")) return;
                    helper.bindData(bean);
                    if (startTime == null) return;
                    if (startTime.getTime() > 0) {
                        // Same lock the timer runnable holds while iterating the map.
                        synchronized (mCountdownVHList) {
                            mCountdownVHList.put(bean.getId(), helper);
                        }
                    }
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);

                Order bean = (Order) getAdapterHelper(holder).getBean();
                if (bean != null) {
                    // Untracks the order when its holder is recycled, so the timer stops writing
                    // into a view that may next show another order.
                    mCountdownVHList.remove(bean.getId());
                }

            }
        };

        rvOrderList.setAdapter(adapter);
        if (rvOrderList.getRecycledViewPool() != null) {
            // Keeps up to 10 spare holders for view type 0.
            rvOrderList.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        adapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        /** 加载全部数据，然后倒计时，更新 */
        startRefreshTime();//进入直接开始计时

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServerEvent(ChangeServerEvent event) {
        if (event.isDetail) {
            return;
        }
        // Reset before the switch so the fall-through can tell which case was entered; any other
        // flag leaves it at -1.
        clickType = -1;
        switch (event.flag) {
            // Falls through into the next case: this flag sets clickType to 1 and then shares the
            // installer-dialog handling below, where the -1 check keeps that 1 instead of
            // replacing it with 3.
            case 1057950963:
                clickType = 1;
            case 1057950961:
                if (clickType == -1) {
                    clickType = 3;
                }
                if (StringUtils.isNotEmpty(event.orderId)) {
                    orderId = event.orderId;
                }

                if (event.installers != null && event.installers.size() > 0) {
                    // The dialog and selFixerAdapter are built together on the first event that
                    // carries installers; the clear below relies on selFixerAdapter existing by
                    // then.
                    if (ckDialog == null) {
                        initCkLayout();
                    }
                    // Both the old list and the adapter's items are cleared before the event's
                    // list replaces the field, so the dialog shows only the current installers.
                    installers.clear();
                    selFixerAdapter.getAll().clear();
                    installers = event.installers;
                    selFixerAdapter.addAll(installers);
                    selInstaller = null;

                    // The listener is replaced on each event, so onOk uses the clickType and
                    // orderId from the latest event. Nothing is sent until an installer is
                    // selected.
                    ckDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                        @Override
                        public void onOk() {
                            Logger.d("确定");
                            if (selInstaller == null) {
                                RxToast.info("亲，请选择安装技师");
                            } else {
                                new ReciveOrderCallback(clickType, mContext, (TextView) null, orderId, String.valueOf(selInstaller.getId()), null, false, false);
                            }

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    ckDialog.show();

                }
                break;

            case 1057950962:
                EventBusUtils.post(new LoadingEvent(2));
                break;
        }
    }

    private void initCkLayout() {
        View skuView = LayoutInflater.from(_mActivity).inflate(R.layout.installer_list, null);
        tagLayout = (FlowTagLayout) skuView.findViewById(R.id.size_flow_layout);
        tagLayout.setTagCheckedMode(1);
        selFixerAdapter = new TagAdapter<Installer>(_mActivity, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, Installer bean) {
                helper.setText(R.id.tv_tag, bean.getInstall_name());
            }
        };
        tagLayout.setAdapter(selFixerAdapter);

        Logger.d("传递过来的安装技师" + StringHelper.Companion.getInstance().getString(orderId));

        selFixerAdapter.addAll(installers);

        tagLayout.setOnTagSelectListener((FlowTagLayout parent, List<Integer> selectedList) -> {
            // An empty selection clears selInstaller, so onOk refuses to send.
            if (selectedList == null || selectedList.size() <= 0) {
                selInstaller = null;
                RxToast.info("亲，请选择安装技师");
                return;
            }

            // With several indexes the last one wins; selInstaller holds a single installer.
            for (int index : selectedList) {
                selInstaller = (Installer) parent.getAdapter().getItem(index);
                RxLogTool.e("aaaa", selInstaller.getInstall_name() + "--" + selInstaller.getId());
            }
        });


        ckDialog = new ShareBottomDialog(_mActivity, "选择技师", skuView);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e("aaaaaa", "刷新1" + isVisible);
        // Only an empty list is fetched again on becoming visible. The timer is restarted either
        // way, and the call does nothing if it is already running.
        if (adapter != null && isVisible) {
            if (adapter.getAll() == null || adapter.getSize() <= 0) {
                if (mRefreshLayout != null)
                    mRefreshLayout.autoRefresh();
            }
            startRefreshTime();
        }
    }

    @Override
    public void onSupportInvisible() {
        // Stops the refresh and load-more indicators and the countdown timer when the fragment
        // is hidden; cancelRefreshTime also clears Glide's memory cache.
        super.onSupportInvisible();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        endLoadingMore(mRefreshLayout);
        cancelRefreshTime();
    }

    private Timer mTimer;

    /**
     * isCancel starts true and only cancelRefreshTime sets it back, so repeated calls from init
     * and every onSupportVisible start at most one timer.
     */
    public void startRefreshTime() {
        if (!isCancel) return;
        isCancel = false;
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new Timer();
        // The Timer thread only posts; the runnable itself runs on the thread whose Looper
        // mHandler was created with. The first tick is immediate, then every 500 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    public void cancelRefreshTime() {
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

    private RecyclerAdapterHelper curMyViewhelper;
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {

            // Stops future ticks and removes pending posts, but does not return, so this tick
            // still updates the rows below.
            if (!isVisible) {//不可见不刷新
                cancelRefreshTime();
            }

            // Read outside the lock; an empty map means no bound row was registered with a
            // positive start time, so there is nothing to update.
            if (mCountdownVHList.size() == 0) {
                return;
            }

            synchronized (mCountdownVHList) {

                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(key);
                    try {
                        String accept_time = ((Order) curMyViewhelper.getBean()).getAccept_time();
                        if (StringUtils.isEmpty(accept_time)) {
                            Logger.d("接单时间有null:");
                            accept_time = sTime;
                        }
                        startTime = Timestamp.valueOf(accept_time);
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

                    if (acceptTime == null) {
                        curMyViewhelper.setVisible(R.id.refuse_Track, View.GONE);
                    }
                    if (acceptTime != null) {
                        // Same ten-minute rule as in convert: 10 * 60 * 1000 = 600000 ms. An order
                        // accepted 9 minutes ago gives 540000 - 600000 < 0 and keeps the refuse
                        // button; at exactly 600000 ms it still shows, one millisecond later it
                        // hides.
                        if ((currentTime.getTime() - acceptTime.getTime() - 10 * 60 * 1000) > 0) {
                            curMyViewhelper.setVisible(R.id.refuse_Track, View.GONE);
                        } else {
                            curMyViewhelper.setVisible(R.id.refuse_Track, View.VISIBLE);
                        }
                    }
                }
            }

        }
    };
    private boolean isCancel = true;

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {

    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Ignored while hidden, so only the visible tab changes its load-more state.
        if (!isVisible) {
            return;
        }
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    String sTime = "2016-08-01 00:00:00";
    int mPageIndex = 1;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // Advanced before the request; onRefresh and a new search reset it to 1.
        mPageIndex++;
        toRequest();
    }

    boolean isLoadMore = true;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新1");
        mPageIndex = 1;
        if (adapter != null) {
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
            } else {
                toRequest();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeEvent(OrderChangeEvent event) {
        // Only these three change types reload the list.
        switch (event.type) {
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
            // This fragment's own tab key, the same one passed to getPublicParmat. The search
            // fields are kept, so later pages and refreshes stay filtered.
            case "1.1":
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
                    show_searchPw("1.1", event.view);
                }
                break;

        }
    }

    private void toRequest() {
        RequestParams params = getPublicParmat("1.1", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1326383297, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> data, @Nullable String msg, int code, boolean hasNext) {
                super.callAllResorces(data, msg, code, hasNext);
                // Responses that arrive while the fragment is hidden are dropped, including the
                // loading-state update and the end of the refresh indicator. A dropped later page
                // is asked for again by the next load-more.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                //数据请求成功,调用BaseLoadService的该方法，回到SUCCESS页面
                PostUtil.postSuccessDelayed(mBaseLoadService);

                // The first page replaces the list; later pages add to it.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                if (code == 1) {
                    // Only an empty first page switches to the empty state; an empty later page
                    // adds nothing.
                    if (mPageIndex == 1 && (data == null || data.size() <= 0)) {
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                    // The insertion index is the current size, clamped to 0. After a
                    // page-1 clear it is 0; with 20 rows it is 20, after the current last row.
                    int meassage = adapter.getAll().size();
                    if (meassage < 0) {
                        meassage = 0;
                    }
                    adapter.addAllAt(meassage, data);

                }

                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }

        });

    }

}
