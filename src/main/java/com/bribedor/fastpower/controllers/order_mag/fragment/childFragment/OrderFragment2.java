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
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.shizhefei.task.TaskHelper;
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
 * Order list tab: each row shows an order with a live timer and a refuse button that is only
 * offered within ten minutes of acceptance. Pull-to-refresh and load-more page through the list.
 */
public class OrderFragment2 extends BaseFragment implements OnRefreshLoadmoreListener {
    private final static String ARG_TYPE = "ARG_TYPE";
    private final static String ARG_DATA = "ARG_DATA";


    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;

    private RecyclerAdapterHelper curMyViewhelper;
    Unbinder unbinder;
    DynamicConfig.Builder config;
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;

    Timestamp startTime;//开始时间和结束时间.
    Timestamp endTime;
    Timestamp startTime2;//开始时间和结束时间.
    Timestamp endTime2;
    Date acceptTime=null;
    Date currentTime=null;
    String orderId="";
    int mHashCode = -1;
    private Handler mHandler = new Handler();
    private boolean isCancel = true;
    private Timer mTimer;
    String sTime="2016-08-01 00:00:00";

    int mPageIndex = 1;
    boolean isLoadMore = true;

    /**
     * 任务执行器
     */
    private TaskHelper<Object> getInstallerHelper;

    /**
     * Puts the tab index and the string array into the arguments under ARG_TYPE and ARG_DATA, so
     * they are restored when the fragment is recreated.
     */
    public static OrderFragment2 newInstance(int index, String[] strBuilder) {
        Bundle args = new Bundle();
        OrderFragment2 fragment = new OrderFragment2();
        args.putInt(ARG_TYPE, index);
        args.putStringArray(ARG_DATA, strBuilder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored phone becomes the search filter only when the "isOther" flag is set.
        // Otherwise searchPhone keeps whatever value BaseFragment gave it.
        if ((boolean) Hawk.get("isOther", false)) {
            searchPhone = Hawk.get("phone");
        }
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment2_layout, container, false);
    }

    @Override
    protected void initFragmentView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        // LoadSir wraps the list. Tapping a status page such as the empty view calls autoRefresh,
        // which goes through onRefresh and starts again at page 1.
        mBaseLoadService = LoadSir.getDefault().register(rvOrderList, (Callback.OnReloadListener) v -> mRefreshLayout.autoRefresh());
    }

    private void init() {
        mCountdownVHList = new SparseArray<>();
        getInstallerHelper = new TaskHelper<>();
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment2_item_layout) {
            /**
             * 刷新UI
             */
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order item) {
                // A fresh countdown config is built on every bind, with days and hours shown.
                config = new DynamicConfig.Builder()
                        .setShowHour(true).setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());

                acceptTime=null;
                try {
                    acceptTime= StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(item.getAccept_time()),"yyyy-MM-dd HH:mm:ss");//拒单时间
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                        // The refuse button depends on the accept time. With no accept time it is
                        // hidden, and it is visible only while less than 10 minutes have passed.
                        if(acceptTime==null){
                            helper.setVisible(R.id.refuse_Track, View.GONE);
                        }
                        currentTime=new Date();
                        if(acceptTime!=null) {
                            long time = (currentTime.getTime() - acceptTime.getTime());
                            // The limit is 1000 * 60 * 10 = 600000 ms. Because the test is strict,
                            // at exactly 600000 ms the button is still shown.
                            if (time > 1000* 60 * 10) {  //在10分钟以内可以拒单
                                helper.setVisible(R.id.refuse_Track, View.GONE);
                            } else {
                                helper.setVisible(R.id.refuse_Track, View.VISIBLE);
                            }
                        }

                String p_name = "";
                 if(StringUtils.isNotEmpty(item.getP_name())){
                     p_name =  "【" + item.getP_name() + "】";
                 }

                helper.setText(R.id.p_name3, p_name + "");
                Log.e("getP_name---->", "----"+ p_name + "");
                // An empty lock value is written back onto the item as "1". "1" hides the lock
                // icon, and any other value shows it.
                if (StringUtils.isEmpty(item.getLock())) item.setLock("1");//为空时默认为"1"
                if ("1".equals(item.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);
                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }

                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    helper.setText(R.id.code, item.getSerial_number().toString().trim());
                    // order_action is used as an index into the getTS2 array. An index out of
                    // range is caught here and leaves the status empty; a null serial number
                    // leaves both views empty.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[item.getOrder_action()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only these order types set an icon. Any other value leaves the ImageView as it
                // was.
                switch (item.getOrli_type()) {
                    case 1://普通
                        Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 10://夜间
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 15://急单40
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 20://急单60
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 25://急单90
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 30://急单120
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                }

                try {
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(item.getUser_name()));
                    helper.setText(R.id.order_manage_phone, StringHelper.Companion.getInstance().getString(item.getUser_phone()));
                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(item.getUser_address()));
                    helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(item.getGoods_name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                helper.setOnClickListener(R.id.isCall, v -> {//帮他拨打电话
                    // A lock of "2" turns off both call actions. Both post HomeMainEvent with type
                    // 1 and the phone number; only this one trims it.
                    if ("2".equals(item.getLock())) {
                        return;
                    }

                    /** 处理电话 */
                    String phone = item.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.warning("手机号是空的！");
                        return;
                    }

                    EventBusUtils.post(new HomeMainEvent(1, phone.toString().trim()));
                });

                helper.setOnClickListener(R.id.order_manage_phone, v -> {//拨打电话
                    if ("2".equals(item.getLock())) {
                        return;
                    }
                    /** 处理电话 */
                    String phone = item.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.error("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });
                if (item.getComm_num() != null) {//备注
                    // The note count is capped in the label. For example, 150 shows as "99+" and 7
                    // shows as "7". The count is red only when lock is "1".
                    int number = Integer.valueOf(item.getComm_num());
                    if ("1".equals(item.getLock())) {
                        if (number > 99) {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注" + "(<font color='red'>" + "99+" + "</font>)"));
                        } else {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注" + "(<font color='red'>" + number + "</font>)"));
                        }
                    } else {
                        if (number > 99) {
                            helper.setText(R.id.notes, "订单备注" + "(99+)");
                        } else {
                            helper.setText(R.id.notes, "订单备注" + "(" + Integer.valueOf(number) + ")");
                        }

                    }
                } else {
                    helper.setText(R.id.notes, "订单备注" + "(" + "0" + ")");
                }
                Glide.with(_mActivity).load(R.mipmap.jiucuo).into((ImageView) helper.getView(R.id.order_correction_info2));//纠错
                helper.setVisible(R.id.order_correction_info2, item.getJerror() == 1 ? View.VISIBLE : View.GONE);//是否纠错
                // The correction block is made visible on every bind, so a recycled row that was
                // hidden for another order shows again. It is hidden below when the correction
                // goods text is empty.
                helper.setVisible(R.id.order_correction_layout, View.VISIBLE);//是否显示订单纠错内容
                /** 是否显示订单纠错内容 */
                if (item.getJerror_goods() != null) {
                    String jerror_goods1 = StringHelper.Companion.getInstance().getString(item.getJerror_goods());//纠错商品
                    if (jerror_goods1.isEmpty()) {
                        helper.setVisible(R.id.order_correction_layout, View.GONE);//隐藏订单纠错内容
                    } else {
                        helper.setText(R.id.order_jerror_goods, item.getJerror_goods());
                        helper.setText(R.id.order_or_state, "【" + item.getOr_state() + "】");
                    }
                } else {
                    helper.setText(R.id.order_jerror_goods, "暂无纠错");
                }

                if (item.getPerson() != null) {
                    helper.setText(R.id.install_name, StringHelper.Companion.getInstance().getString(item.getPerson().getInstall_name()));
                    helper.setImageUrl(R.id.person_icon, StringHelper.Companion.getInstance().getString(item.getPerson().getInstall_pic()), R.drawable.defalt_head);
                }

                try {
                    // A missing create or accept time falls back to sTime. If both are missing the
                    // difference is 0. Timestamp.valueOf needs the "yyyy-mm-dd hh:mm:ss" form, and
                    // anything else throws; the catch leaves the view without an update.
                    String start1=StringUtils.isNotEmpty(item.getCreate_time())?item.getCreate_time():sTime;
                    String end1=StringUtils.isNotEmpty(item.getAccept_time())?item.getAccept_time():sTime;
                    startTime2 = Timestamp.valueOf(start1);
                    endTime2= Timestamp.valueOf(end1);

                    helper.setUpdateShow(R.id.cv_countdownView2, endTime2.getTime()-startTime2.getTime());//接单时间到下单时间的时间差

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //整个item的点击
                helper.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    // The detail screen gets the order through Hawk rather than intent extras.
                    // Index 2 and the "显示" flag are stored together with it.
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 2);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX_JERROR, "显示");
                    startActivity(intent);
                });
                helper.getItemView().setOnLongClickListener(v -> {
                    /** 复制客户的信息 长按事件----------------------*/
                    boolean isCopy = StringUtils.copy(
                            "单号：" + StringHelper.Companion.getInstance().getString(item.getSerial_number()) + "\n" +
                                    "客户信息：" + StringHelper.Companion.getInstance().getString(item.getUser_name() + " " + item.getUser_phone()) + "\n" +
                                    "地址：" + StringHelper.Companion.getInstance().getString(item.getUser_address()) + "\n" +
                                    "商品信息：" + StringHelper.Companion.getInstance().getString(item.getGoods_name()), _mActivity);
                    // A new dialog is created on every long press, but it is shown only when the
                    // copy succeeded.
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCopy) {
                        copyDialog.show();
                    }
                    return true;
                });

                helper.setOnClickListener(R.id.notes, v -> {
                    Intent order_notes = new Intent(_mActivity, NoteActivity.class);
                    order_notes.putExtra("code", item.getId().toString().trim());//注意取值的key
                    // The position is read when the note button is clicked, not when the row was
                    // bound.
                    order_notes.putExtra("position", helper.getLayoutPosition());
                    order_notes.putExtra("type", "0");
                    order_notes.putExtra("index", 2);
                    order_notes.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
                    _mActivity.startActivity(order_notes);
                });

                helper.setOnClickListener(R.id.to_out, v -> {
                    GetInstallerCallback callback = new GetInstallerCallback(mContext, (TextView) v, item.getId().toString(), "转单的技师", false, false);
                    callback.Json_Personnel();
                });

                helper.setOnClickListener(R.id.refuse_Track, v -> {  //拒单
                    // The 10-minute window is checked again at click time, because the button's
                    // visibility is only updated on bind and on timer ticks. If the window has
                    // passed, the button is hidden and a toast is shown instead of opening the
                    // page.
                    acceptTime=null;
                    try {
                        acceptTime= StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(item.getAccept_time()),"yyyy-MM-dd HH:mm:ss");//拒单时间
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(acceptTime==null){
                        helper.setVisible(R.id.refuse_Track, View.GONE);
                    }
                    currentTime=new Date();
                    if(acceptTime!=null){//10分钟的时间.
                        long time = (currentTime.getTime() - acceptTime.getTime());
                        if(time>1000* 60 * 10){  //在10分钟以内可以拒单
                            helper.setVisible(R.id.refuse_Track, View.GONE);
                            RxToast.warning("接单时间超过10分钟了，不能拒单！");
                        }else {
                            orderId= StringHelper.Companion.getInstance().getString(item.getId() + "");//订单ID
                            Intent refuseTracking = new Intent(_mActivity, WebViewActivity.class);
                            refuseTracking.putExtra("type", -5308205);
                            refuseTracking.putExtra(""+(-5308204), orderId);
                            startActivity(refuseTracking);
                        }
                    }

                });
                helper.setOnClickListener(R.id.order_correction_info2, v -> {  //查询
                    int i = 1;
                    // ser_type is 1 when the stored login type equals this color resource id, and
                    // 2 for any other value.
                    if ((int) Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1) != R.color.lawngreen) {
                        i = 2;
                    }
                    String url = "http://mobile.service.example/index.php/Searchcar/index?serial_number=" + item.getSerial_number() + "&id=" + item.getId() + "&ser_type=" + i;
                    WebViewActivity.openNoticeDatailActivity(mContext, url, "速配智能查询系统");
                });
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder vH, final int position) {
                super.onBindViewHolder(vH, position);
                final RecyclerAdapterHelper adapterHelper = getAdapterHelper(vH);

                if (getSize() > 0) {
                    Order bean = null;
                    try {
                        // Rows whose bean cannot be read, or whose id is empty, are left as
                        // convert drew them and are not added to the timer list.
                        bean = getAll().get(position);
                        if (StringUtils.isEmpty(bean.getId().toString())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    /* 接单到下单的倒计时 */
                    try {
                        String aTime=bean.getAccept_time();//接单时间到下单时间的时间差
                        if(StringUtils.isEmpty(aTime)){
                            Logger.d("接单时间有null:");
                            aTime=sTime;
                        }
                        // startTime is a fragment field shared by all rows.
                        startTime = Timestamp.valueOf(aTime);
                    } catch (Exception e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setAccept_time(sTime);//接单时间
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    // This block runs after the accept-time block and overwrites startTime. So
                    // refreshTime below receives the create time, not the accept time.
                    try {//创建到接单的时间差
                        String cTime=bean.getCreate_time();//创建到接单的时间差
                        if(StringUtils.isEmpty(cTime)){
                            Logger.d("创建时间有null:");
                            cTime=sTime;
                        }
                        startTime = Timestamp.valueOf(cTime);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setCreate_time(sTime);//创建时间
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {//售后到下单时间的时间差
                        // An empty or unparseable orders_time is replaced with the current time,
                        // and that value is stored back onto the bean.
                        if(StringUtils.isEmpty(bean.getOrders_time())){
                            bean.setOrders_time(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + bean.getOrders_time());
                            endTime= Timestamp.valueOf(bean.getOrders_time());
                        }else{
                            endTime= Timestamp.valueOf(bean.getOrders_time());
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + bean.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setOrders_time(StringUtils.formatDateToString(new Date(),"yyyy-MM-dd HH:mm:ss"));
                        endTime= Timestamp.valueOf(bean.getOrders_time());
                        e.printStackTrace();
                    }

                    adapterHelper.refreshTime(R.id.cv_countdownView, startTime.getTime());//接单到下单的倒计时
                    if (StringUtils.isEmpty(bean.getId().toString())) {//单号为空时不加入计时列表
                        return;
                    }
                    adapterHelper.bindData(bean);

                    // Only rows with a positive start time are added. The sTime fallback is in
                    // 2016, so it always qualifies.
                    if(startTime == null) return;
                    if(startTime.getTime() > 0) {
                        // This lock is shared with mRefreshTimeRunnable, which walks the same
                        // SparseArray.
                        synchronized (mCountdownVHList) {
                            // Entries are keyed by order id. A holder rebound to the same order
                            // replaces the earlier entry instead of adding a second one.
                            mCountdownVHList.put(bean.getId(), adapterHelper);
                        }
                    }

                }


            }

            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                // Both identity and content are compared by serial number only. If either side has
                // an empty serial number, the items count as different, so the diff replaces the
                // row.
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                } else {
                    return false;
                }
            }

            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                } else {
                    return false;
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                RecyclerAdapterHelper helper = getAdapterHelper(holder);
                // The holder is dropped from the timer list when it is recycled, so the next tick
                // does not update a view that now shows another order. This depends on bindData
                // having stored the bean.
                Order bean = (Order) helper.getBean();
                if (bean != null)
                    mCountdownVHList.remove(bean.getId());
            }
        };
        rvOrderList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // isCancel starts as true, so this first call always starts the timer.
        startRefreshTime();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.e("aaaaaa", "刷新2" + isVisible);
        if (adapter != null) {
            // When the fragment is not marked visible, this returns before restarting the timer.
            // An automatic refresh happens only when the list is empty.
            if (!isVisible) return;
            if ((adapter.getAll() == null) ||
                    adapter.getSize() <= 0) {
                if (mRefreshLayout != null)
                    mRefreshLayout.autoRefresh();
            }
            startRefreshTime();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
        endLoadingMore(mRefreshLayout);
        // Leaving the tab stops the timer. cancelRefreshTime also clears Glide's memory cache.
        cancelRefreshTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeEvent(OrderChangeEvent event) {
        switch (event.type) {
            // Only these event types reload the list; all other types are ignored.
            case 1069482177:
            case 1069482178:
            case 1069482179:
                //订单变化后 重新刷新数据
                beginRefreshing(mRefreshLayout);
                break;
            default:
                break;
        }
    }

    //倒计时的开始
    public void startRefreshTime() {
        // The isCancel flag keeps a second Timer from being started while one is running. It is
        // set back only by cancelRefreshTime.
        if(!isCancel) return;
        if(mTimer != null) mTimer.cancel();
        isCancel = false;
        mTimer = new Timer();
        // The Timer fires every 500 ms on its own thread. Posting to mHandler makes the row
        // updates run on the thread that created the fragment, which is the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }


    //倒计时停止
    public void cancelRefreshTime() {
        try {
            // Any exception during stopping is swallowed, so a stop that fails leaves isCancel as
            // it was when the exception happened.
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if(mTimer != null) mTimer.cancel();
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 接单到下单的计时
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // When the fragment is not visible, the timer is cancelled, but this tick still runs
            // to the end.
            if (!isVisible) cancelRefreshTime();
            if(mCountdownVHList.size() == 0) return;
            synchronized (mCountdownVHList) {
                // Each tick redraws the countdown and re-applies the 10-minute refuse rule for
                // every registered row. That is why the button disappears by itself once the
                // window passes.
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int keyAt = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(keyAt);
                    Order bean = (Order)(curMyViewhelper.getBean());
                    /* 接单到下单的倒计时 */
                    try {
                        String acceptTime = bean.getAccept_time();
                        if (StringUtils.isEmpty(acceptTime)) {
                            Logger.d("接单时间有null:");
                            acceptTime = sTime;
                        }
                        startTime = Timestamp.valueOf(acceptTime);
                        curMyViewhelper.refreshTime(R.id.cv_countdownView, startTime.getTime());//接单到下单的倒计时
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        bean.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    acceptTime=null;
                    try {
                        acceptTime= StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(bean.getAccept_time()),"yyyy-MM-dd HH:mm:ss");//拒单时间
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(acceptTime==null){
                        curMyViewhelper.setVisible(R.id.refuse_Track, View.GONE);
                    }
                    currentTime=new Date();



                    if(acceptTime!=null){
                        //时间差
                        long time=(currentTime.getTime() - acceptTime.getTime());
                        // This is the same 600000 ms limit as in convert, written as a
                        // subtraction.
                        if(time-1000* 60 * 10>0){  //在10分钟以内可以拒单
                            curMyViewhelper.setVisible(R.id.refuse_Track, View.GONE);
                        }else {
                            curMyViewhelper.setVisible(R.id.refuse_Track, View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    private void toRequest() {
        // "2" selects this tab's order list on the server. mPageIndex is the page, starting at 1.
        RequestParams params = getPublicParmat("2", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947842, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> t, String throwable, int resT, boolean isFinish) {
                super.callAllResorces(t, throwable, resT, isFinish);
                // Results that arrive after the tab is hidden are dropped without touching the
                // list. A dropped later page is asked for again by the next load-more.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                // Page 1 replaces the list, and later pages append to it.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                // The success state is posted first. On page 1 with no rows, the empty state is
                // posted after it and shown instead.
                PostUtil.postSuccessDelayed(mBaseLoadService);
                if (resT == 1) {
                    if (mPageIndex == 1 && (t == null || t.size() <= 0)) {
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                    // The insert position is the current size, so the page is appended. For
                    // example, with 10 rows the new page is inserted at index 10.
                    int startPos = adapter.getAll().size();
                    if (startPos < 0) {
                        startPos = 0;
                    }
                    adapter.addAllAt(startPos, t);
                }
                setNotDataVisibility(adapter.getAll());
                // Only the indicator for the running action is ended: refresh for page 1,
                // load-more for later pages.
                if (mPageIndex == 1) {
                    endRefreshing(mRefreshLayout);
                } else {
                    endLoadingMore(mRefreshLayout);
                }
            }
        });
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (!isVisible) return;
        switch (event.mIndex) {
            // A search aimed at this tab resets to page 1 and replaces all filter fields before
            // reloading.
            case "2":
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                toRequest();
                break;

            case "-1":
                // "-1" opens the search popup, anchored to the event's view, and only when one is
                // given.
                if (event.view != null)
                    show_searchPw("2", event.view);
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        if (!isVisible) return;
        // The load-more switch follows the event, so the server side decides whether more pages
        // exist.
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // The page is advanced before the request. The response handler uses the new value to
        // decide between appending and replacing.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新2");
        mPageIndex = 1;
        if (adapter != null) {
            // Without user info no request is sent, and a toast tells the user their info has
            // expired.
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }
}
