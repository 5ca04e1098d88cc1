/*
 * Shows the after-sales tab of the order list: it loads pages of orders through OrderListCallback,
 * binds each one into a recycler row, and lets the user handle a row through a centered popup.
 * Refreshes start from onSupportVisible, a matching MyRefreshEvent or a pull, and go through
 * onRefresh, which resets mPageIndex to 1 before toRequest; onLoadmore raises the page, and a "6"
 * SearchEvent stores the filters and requests again. Handling a row is split across calls: the
 * row's deal button records clickItem and clickIndex and opens the popup, a PickEvent then sends
 * the chosen appointment time, and the success button sends the content and label. The page index,
 * search filters, clickItem, day_time, label and isFragment6 are fields shared by these callbacks,
 * and resetData puts the popup's part of them back to defaults.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.adapter.order_list.tag_pop.AdapterWdPop;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadListEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.MyRefreshEvent;
import com.bribedor.fastpower.event.PickEvent;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.LabTabBean;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.MyPopWindowUtil;
import com.bribedor.fastpower.util.PickHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.brilanix.lczp.ltd.myuilib.widget.popwindow.NPopupWindow;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 称谓：售后
 */

public class OrderFragment6 extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * List handed to the adapter when it is built; the code below changes rows only through
     * adapter methods such as clear and addAllAt.
     */
    private List<Order> orderList = new ArrayList<>();
    ArrayList<LabTabBean> labTabBeans = new ArrayList<>();
    ArrayList<String> setyArray = new ArrayList<>();

    /**
     * Bundle keys under which newInstance stores the tab type and its string array.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";

    private RecyclerAdapter<Order> adapter;
    int afterDealState/*售后状态*/;
    /**
     * Trimmed text of the popup's content box, captured when the success button fires and emptied
     * again by resetData.
     */
    private String content = "";
    /**
     * Appointment time accepted by getTimePickEvent, in "yyyy-MM-dd HH:mm:00" form; while it is
     * empty the success button refuses to send.
     */
    private String day_time = "";
    DynamicConfig.Builder config/*倒计时*/;
    LoadingDialog loadingDialog;
    private View afterSalesBottomContentView;/*售后底部对话框*/
    PopupWindow afterSalesBottomDialog;/*弹窗*/
    TextView aftersalesSuccess, aftersalesCancel;/*成功、取消*/
    Button aftersalesContact, aftersalesSetout;
    TextView aftersalesTime;/*时间*/
    LinearLayout aftersalesTimeLayout;/*时间布局*/
    EditText aftersalesContent;/*处理内容*/

    /**
     * 1 sends the "contacted" label and 2 sends the "technician has set out" label in the form
     * field lable; the two popup buttons switch it and resetData restores 1.
     */
    int label = 1;/*联系、出发标志*/
    /*时间选择*/
    boolean isFragment6 = false;/*是否为售后单选择时效*/
    /**
     * Adapter position of the row whose deal button was tapped last; a successful time booking
     * writes day_time into the order at this index.
     */
    int clickIndex/*点击处理按钮项下标*/;
    /**
     * Order of that same row; the time booking and the success request read its id, serial number
     * and after_num, so both need a deal button tap first.
     */
    Order clickItem;/*点击处理按钮项数据体*/
    RecyclerView popWdRecycleview;
    NPopupWindow popupWindow;
    private RecyclerAdapterHelper curMyViewHolder;
    TextView poptime;
    AdapterWdPop popRecyclerAdapter;
    /**
     * Scratch values overwritten on every bind; they carry nothing from one row to the next.
     */
    double score1, score3, avgScore;
    EditText popWdEd;
    /*倒计时*/
    private Handler mHandler = new Handler();
    /**
     * True while no timer is scheduled; startRefreshTime returns at once while it is false, so
     * only one timer runs at a time.
     */
    private boolean isCancel = true;/*定时任务状态*/
    private Timer mTimer;
    /**
     * Shared scratch times written by both onBindViewHolder and setTime6; each caller sets both
     * before reading them.
     */
    Timestamp startTime, endTime;
    /**
     * Row holders keyed by order id that each timer tick walks; onViewRecycled removes a row's
     * entry when its view is reused.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Fallback start time used whenever an order's create_time is empty or cannot be parsed by
     * Timestamp.valueOf.
     */
    String sTime = "2016-08-01 00:00:00";
    /*分页*/
    int mPageIndex = 1;
    /**
     * Last value received from a LoadMoreEvent; it is pushed straight into the refresh layout's
     * load-more switch.
     */
    boolean isLoadMore = true;/*是否加载更多*/
    /*搜索*/
    String searchName = "";
    /**
     * The filter fields from searchName to searchIndex are sent with every request through
     * getPublicParmat; they stay empty strings until a "6" SearchEvent replaces them, and a
     * refresh keeps them.
     */
    String searchPhone = "";
    String searchStartTime = "";/*开始时间*/
    String searchEndTime = "";/*结束时间*/
    String searchIndex = "";/*下单时段*/

    /**
     * Empty public constructor, which Android needs so it can re-create the fragment from saved
     * state.
     */
    public OrderFragment6() {
    }

    /**
     * Builds the fragment and attaches the type and string array as its arguments bundle.
     */
    public static OrderFragment6 newInstance(int type, String[] DATA) {
        Bundle args = new Bundle();
        OrderFragment6 fragment = new OrderFragment6();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, DATA);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the caller, as fragment views
        // require.
        return inflater.inflate(R.layout.tab_fragment6_layout, container, false);
    }

    /**
     * 初始化fragment
     *
     * @param rootView
     */
    @Override
    protected void initFragmentView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(rootView);
    }

    /**
     * Builds the popup first and the list adapter second, then registers this fragment for refresh
     * and load-more; the popup's views must exist before any row can open it.
     */
    private void init(View v) {
        /*售后底部弹窗*/
        afterSalesBottomContentView = LayoutInflater.from(_mActivity).inflate(R.layout.aftersales_dialog_layout, null);
        // initDialog runs findViewById on afterSalesBottomContentView, so it has to come after the
        // inflate above.
        initDialog();
        afterSalesBottomDialog = new PopupWindow(afterSalesBottomContentView);
        // The window returned by setParameter replaces the one created on the previous line, and
        // that returned window is the one shown and dismissed later.
        afterSalesBottomDialog = MyPopWindowUtil.Companion.getInstance().setParameter(afterSalesBottomDialog);
        // Whatever way the popup closes, its fields are cleared, so opening it for another order
        // starts blank.
        afterSalesBottomDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetData();

            }
        });
        /*倒计时*/
        mCountdownVHList = new SparseArray<>();
        /*列表*/
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, new int[]{R.layout.fragment6_item_layout}) {

            // Fills one row from an Order; most text views are blanked before being set, so when a
            // getter throws, a reused view shows empty text instead of the previous order's
            // values.
            @Override
            protected void convert(RecyclerAdapterHelper helper, Order order) {
                /*时间*/
                config = new DynamicConfig.Builder()
                        .setShowHour(true)//显示小时
                        .setShowDay(true);//显示天
                // The countdown view first gets creates_time as plain text; the elapsed value
                // comes separately from setUpdateShow in setTime6.
                helper.setText(R.id.cv_countdownView, order.getCreates_time());
                // A product name "X" is shown as "【X】"; an empty name clears the label.
                if (StringUtils.isNotEmpty(order.getP_name())) {
                    String pname = "【" + order.getP_name() + "】";
                    helper.setText(R.id.p_name3, pname);
                } else {
                    helper.setText(R.id.p_name3, "");
                }
                /*若接口没有锁定状态，则设置默认值为1*/
                if (StringUtils.isEmpty(order.getLock())) {
                    // The default is written back into the order itself, so the click handlers
                    // below also see "1".
                    order.setLock("1");
                }
                /*锁定标志*/
                int mState = "1".equals(order.getLock()) ? View.GONE : View.VISIBLE;
                // Lock "1" hides the locking badge and any other value shows it; the phone taps
                // below are ignored only for "2".
                helper.setVisible(R.id.locking, mState);
                /*相关信息*/
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                // Shows after_num when it is set, otherwise the trimmed serial number; a null
                // serial throws before the status line, leaving both labels blank. The status text
                // is always entry 6 of the getTS2 table.
                try {
                    if (StringUtils.isEmpty(order.getAfter_num())) {
                        helper.setText(R.id.code, order.getSerial_number().trim());
                    } else {
                        helper.setText(R.id.code, order.getAfter_num());
                    }
                    helper.setText(R.id.stats, Order.Companion.getTS2()[6]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /*时段*/
                helper.setVisible(R.id.rl_order_type, View.VISIBLE);
                // The badge is made visible first because a reused view may have been hidden for
                // type 1; types 10, 15, 20, 25 and 30 load an icon, and any other value leaves it
                // visible without loading a new image.
                switch (order.getOrli_type()) {
                    case 1:
                        helper.setVisible(R.id.rl_order_type, View.GONE);
                        break;
                    case 10:
                        Glide.with(_mActivity).load(R.drawable.night_icon)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 15:
                        Glide.with(_mActivity).load(R.drawable.icon_time_40)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 20:
                        Glide.with(_mActivity).load(R.drawable.icon_time_60)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 25:
                        Glide.with(_mActivity).load(R.drawable.icon_time_90)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                    case 30:
                        Glide.with(_mActivity).load(R.drawable.icon_time_120)
                                .into((ImageView) helper.getView(R.id.order_type));
                        break;
                }

                /*联系人*/
                helper.setText(R.id.order_manage_name, "");
                helper.setText(R.id.order_manage_phone, "");
                helper.setText(R.id.order_manage_address, "");
                helper.setText(R.id.order_manage_info2, "");
                try {
                    // These calls share one try, so a null field stops the ones after it. A null
                    // phone leaves the address and goods name empty.
                    helper.setText(R.id.order_manage_name, order.getUser_name().trim());
                    helper.setText(R.id.order_manage_phone, order.getUser_phone().trim());
                    helper.setText(R.id.order_manage_address, order.getUser_address().trim());
                    helper.setText(R.id.order_manage_info2, order.getGoods_name().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The phone text is enabled so that its click listener below receives taps.
                helper.setEnabled(R.id.order_manage_phone, true);/*文本框可操作*/
                // The call icon and the phone text act the same way: locked rows ("2") ignore the
                // tap, an empty number shows a warning, and otherwise a HomeMainEvent with type 1
                // carries the number to a subscriber that dials it.
                helper.setOnClickListener(R.id.isCall, view -> {
                    if ("2".equals(order.getLock())) return;
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.warning("手机号不可为空");
                        return;
                    }
                    /*发送拨号事件*/
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });
                helper.setOnClickListener(R.id.order_manage_phone, view -> {
                    if ("2".equals(order.getLock())) return;
                    String phoneNum = order.getUser_phone();
                    if (StringUtils.isEmpty(phoneNum)) {
                        RxToast.warning("手机号不可为空");
                        return;
                    }
                    /*发送拨号事件*/
                    EventBusUtils.post(new HomeMainEvent(1, phoneNum));
                });
                // The tag keeps the position at bind time, while the listener reads
                // getAdapterPosition again at tap time, so a row that has moved reports its
                // current index.
                helper.setTag(R.id.btn_dealWith, helper.getAdapterPosition());
                // Records this row into clickItem and clickIndex for the later time booking and
                // success request. When the order has no day_time, the time label keeps its
                // current text, which resetData sets to "00:00:00".
                helper.setOnClickListener(R.id.btn_dealWith, view -> {
                    clickItem = order;
                    clickIndex = helper.getAdapterPosition();
                    /*显示时间*/
                    if (!StringUtils.isEmpty(order.getDay_time())) {
                        aftersalesTime.setText(order.getDay_time());
                    }
                    afterSalesBottomDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                });
                /*评分*/
                if (order.getScore() != null) {
                    score1 = order.getScore().getType1();
                    score3 = order.getScore().getType2();
                    // If either score is 0, the row is shown as not rated.
                    if (score1 == 0 || score3 == 0) {
                        helper.setTextSize(R.id.score_num, 12F);
                        helper.setText(R.id.score_num, "未评分");
                    } else {
                        avgScore = (score1 + score3) / 2;
                        helper.setText(R.id.score_num, String.valueOf(avgScore));
                        helper.setTextSize(R.id.score_num, 22F);
                    }
                } else {
                    /*未评分*/
                    helper.setTextSize(R.id.score_num, 12F);
                    helper.setText(R.id.score_num, "未评分");

                }
                // A row tap stores the order and the tab index 6 in Hawk under the detail keys,
                // then starts ServerDetailActivity with no extras.
                helper.getItemView().setOnClickListener(view -> {
                    /*跳转新页面*/
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 6);
                    startActivity(intent);
                });

            }

            // After the base bind, parses the order's create and orders times into startTime and
            // endTime, writing repaired values back into the order, then hands the order to the
            // helper with bindData. Rows whose id is null or empty return before bindData.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);
                RecyclerAdapterHelper holder = getAdapterHelper(viewHolder);
                viewHolder.itemView.setTag(position);
                if (getSize() > 0) {
                    /*倒计时*/
                    Order order;
                    try {
                        order = getAll().get(position);
                        // A null id throws in toString, and the catch below returns for it, just
                        // as an empty id does.
                        if (StringUtils.isEmpty(order.getId().toString())) {
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // An empty create_time falls back to sTime; an unparseable one is replaced
                        // in the order by sTime in the catch.
                        String create_time = order.getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("0接单时间有null:");
                            create_time = sTime;
                        }
                        startTime = Timestamp.valueOf(create_time);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setCreate_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    try {
                        // An empty orders_time is filled with the current time, formatted so that
                        // Timestamp.valueOf accepts it, and stored in the order, so the row's
                        // elapsed time later runs up to that fixed moment.
                        if (StringUtils.isEmpty(order.getOrders_time())) {
                            order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            Logger.d("售后2----" + order.getOrders_time());
                            endTime = Timestamp.valueOf(order.getOrders_time());
                        } else {
                            endTime = Timestamp.valueOf(order.getOrders_time());
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.d("售后3----" + order.getOrders_time());
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        endTime = Timestamp.valueOf(order.getOrders_time());
                        e.printStackTrace();
                    }
                    if (StringUtils.isEmpty(order.getId().toString())) {
                        return;
                    }
                    holder.bindData(order);

                    if (startTime == null) {
                        return;
                    }
                }

            }

            // Both comparisons use only serial_number; a row with an empty serial on either side
            // never matches, so it is always treated as a different, changed item.
            @Override
            protected boolean areItemsTheSame(Order item1, Order item2) {
                if (TextUtils.isEmpty(item1.getSerial_number()) || TextUtils.isEmpty(item2.getSerial_number())) {
                    return false;
                } else {
                    return item1.getSerial_number().equals(item2.getSerial_number());
                }
            }

            @Override
            protected boolean areContentsTheSame(Order item1, Order item2) {
                if (TextUtils.isEmpty(item1.getSerial_number()) || TextUtils.isEmpty(item2.getSerial_number())) {
                    return false;
                } else {
                    return item1.getSerial_number().equals(item2.getSerial_number());
                }
            }

            // Drops the recycled row's holder from the countdown map by order id, so the timer
            // stops writing into a view that will now show another order.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder1) {
                super.onViewRecycled(holder1);
                Order order = (Order) getAdapterHelper(holder1).getBean();
                if (order != null) {
                    mCountdownVHList.remove(order.getId());
                }
            }

        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pull and load-more gestures on the layout now call onRefresh and onLoadmore below.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }


    /*可见时加载*/
    @Override
    public void onSupportVisible() {
        // Refreshes only when the tab becomes visible with an empty list, so switching back to a
        // tab keeps the pages already loaded.
        super.onSupportVisible();
        if (adapter != null && isVisible && mRefreshLayout != null && (adapter.getAll() == null || adapter.getSize() <= 0)) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 不可见(onSupportInvisible)
     */
    @Override
    public void onSupportInvisible() {
        // Replies that arrive while the tab is hidden return before ending the indicators, so they
        // are ended here instead of being left spinning.
        super.onSupportInvisible();
        /*结束刷新*/
        endRefreshing(mRefreshLayout);
        endLoadingMore(mRefreshLayout);
    }

    /*启动计时器*/
    public void startRefreshTime() {
        // Cancels any old timer, then ticks at once and every 500 ms after; the TimerTask runs on
        // the timer's own thread and posts the runnable to mHandler to reach the views.
        if (!isCancel) return;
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

    /*取消定时器*/
    public void cancelRefreshTime() {
        // Clears Glide's memory cache, marks the timer as stopped, cancels it and removes posted
        // ticks still waiting in the handler's queue.
        try {
            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null) mTimer.cancel();
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each tick calls setTime6 for every holder in the countdown map while holding the map's lock;
     * an empty map returns before locking.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownVHList.size() == 0) return;
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewHolder = mCountdownVHList.get(key);
                    setTime6(curMyViewHolder);
                }/*for 循环结束*/
            }/*synchronized 结束*/
        }/*run*/
    };

    /**
     * Only events carrying this tab's flag value start an automatic refresh, which then runs
     * onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabRefresh(MyRefreshEvent event) {
        if (event.flag == -15793963 && mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }


    @Subscribe
    public void OnLoadListEvent(LoadListEvent event) {

    }

    /**
     * 是否支持加载更多
     *
     * @param event
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Hidden tabs ignore the event, so only the visible tab's load-more switch follows it.
        if (!isVisible) return;
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is raised before the request and is lowered again only when the reply is
        // dropped while the tab is hidden.
        mPageIndex++;
        toRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset before the user check; with no user info the refresh is ended and no
        // request is sent, and before init has built the adapter nothing happens.
        mPageIndex = 1;
        if (adapter != null) {
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }


    /*切换搜索状态*/
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        // Hidden tabs ignore search events. Index "-1" opens the search popup for tab "6" at the
        // event's view, "6" stores the filters and reloads from page 1, and any other index is
        // ignored.
        if (!isVisible) return;
        switch (event.mIndex) {
            case "-1":
                //搜索弹窗
                if (event.view != null) {
                    show_searchPw("6", event.view);
                }
                break;
            case "6":
                /*联动状态*/
                mPageIndex = 1;
                searchName = event.userNameOrNum;
                searchPhone = event.phone;
                searchStartTime = event.startTime;
                searchEndTime = event.endTime;
                searchIndex = event.orderType;
                //访问查询方法并刷新列表
                toRequest();
                break;
        }
    }

    /**
     * Requests page mPageIndex of tab "6" with the current filters; page 1 replaces the list and
     * later pages append to it, and the empty view and both indicators are updated after every
     * visible reply.
     */
    final void toRequest() {
        RequestParams params = getPublicParmat("6", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        new OrderListCallback(mContext, 1057947846, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> arrayList, String str, int code, boolean exist) {
                super.callAllResorces(arrayList, str, code, exist);
                // Responses that arrive while hidden are dropped before the list or the refresh
                // indicators are touched. A dropped later page is asked for again by the next
                // load-more.
                if (!isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }
                if (mPageIndex == 1) {/*刷新列表*/
                    // The list is cleared before the reply code is checked, so a failed refresh
                    // leaves an empty list and shows the empty view.
                    adapter.clear();
                }
                if (code == 1) {/*成功*/
                    // Appends at the current end, clamped to zero for an empty list. With
                    // 20 rows loaded, the page goes in at index 20.
                    int index = adapter.getAll().size();
                    if (index < 0) {
                        index = 0;
                    }
                    adapter.addAllAt(index, arrayList);
                }
                // The empty view is driven by what the adapter holds after the reply, not by the
                // size of the reply.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        });
    }

    /*定时任务*/
    private void setTime6(RecyclerAdapterHelper holder) {
        if (holder.getBean() != null) {
            try {
                String create_time = ((Order) holder.getBean()).getCreate_time();
                if (StringUtils.isEmpty(create_time)) {
                    Logger.d("创建时间有null:");
                    create_time = sTime;
                }
                startTime = Timestamp.valueOf(create_time);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) holder.getBean()).setCreate_time(sTime);
                startTime = Timestamp.valueOf(sTime);
                e.printStackTrace();
            }
            try {
                if (StringUtils.isEmpty(((Order) holder.getBean()).getOrders_time())) {
                    endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = Timestamp.valueOf(((Order) holder.getBean()).getOrders_time());
                }

            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                ((Order) holder.getBean()).setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                endTime = Timestamp.valueOf(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                e.printStackTrace();
            }
            // setUpdateShow receives the plain millisecond difference between the two timestamps.
            holder.setUpdateShow(R.id.cv_countdownView, (endTime.getTime() - startTime.getTime()));
        }
        //结束刷新
        cancelRefreshTime();
    }

    /*售后处理模态弹窗初始化-------------------------------------------*/
    void initDialog() {
        // Looks up every popup view once and wires its buttons; the contact and set-out buttons
        // act as a two-way toggle, highlighting one, greying the other and setting label.
        aftersalesContact = (Button) afterSalesBottomContentView.findViewById(R.id.aftersales_contact);/*售后弹窗-联系*/
        aftersalesSetout = (Button) afterSalesBottomContentView.findViewById(R.id.aftersales_setout);/*售后弹窗-出发*/
        aftersalesSuccess = (TextView) afterSalesBottomContentView.findViewById(R.id.aftersales_dialog_success);/*成功*/
        aftersalesCancel = (TextView) afterSalesBottomContentView.findViewById(R.id.aftersales_dialog_cancel);/*取消*/
        aftersalesTimeLayout = (LinearLayout) afterSalesBottomContentView.findViewById(R.id.aftersales_time_layout);
        aftersalesTime = (TextView) afterSalesBottomContentView.findViewById(R.id.aftersales_time); /*时间*/
        aftersalesContent = (EditText) afterSalesBottomContentView.findViewById(R.id.aftersales_content);
        aftersalesContact.setOnClickListener(view -> {
            aftersalesContact.setBackgroundResource(R.drawable.bg_red);
            aftersalesSetout.setBackgroundResource(R.drawable.bg_disable);
            label = 1;
        });
        aftersalesSetout.setOnClickListener(view -> {
            aftersalesSetout.setBackgroundResource(R.drawable.bg_red);
            aftersalesContact.setBackgroundResource(R.drawable.bg_disable);
            label = 2;
        });
        // isFragment6 is set before the picker opens, so this fragment acts on the next picker
        // result and ignores results opened from elsewhere.
        aftersalesTimeLayout.setOnClickListener(view -> {
            /*时间选择：预约时间*/
            isFragment6 = true;
            PickHelper.Companion.getInstance().onYearMonthDayTimePicker(_mActivity, "预约时间");
        });
        aftersalesCancel.setOnClickListener(view -> resetData());

        // throttleFirst drops taps within 800 ms of an accepted tap, so a double tap sends one
        // request. Content is checked before the time, and the request always carries after_type 1
        // with the label's text.
        RxView.clicks(aftersalesSuccess)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    /*成功处理*/
                    content = aftersalesContent.getText().toString().trim();
                    if (StringUtils.isEmpty(content)) {
                        RxToast.warning("内容不能为空");
                        return;
                    }
                    if ("".equals(day_time)) {
                        RxToast.warning("请选择预约时间");
                        return;
                    }
                    RequestParams params = new RequestParams();
                    params.addFormDataPart("order_id", clickItem.getId().toString().trim());
                    params.addFormDataPart("content", content);
                    params.addFormDataPart("after_type", 1);
                    params.addFormDataPart("lable", label == 1 ? "已联系" : "技师已出发");
                    HttpTool.getInstance(mContext).Json_Add_Message(params, new CallBack<String>() {
                        @Override
                        public void callAllResorces(String str, String msg, int code, boolean exist) {
                            super.callAllResorces(str, msg, code, exist);
                            // Any reply closes and clears the popup; code 1 also reloads from page
                            // 1, code 2 shows a failure toast, and other codes only close it.
                            afterSalesBottomDialog.dismiss();
                            resetData();
                            switch (code) {
                                case 1:
                                    RxToast.success("处理成功");
                                    mPageIndex = 1;
                                    toRequest();
                                    break;
                                case 2:
                                    RxToast.error("处理失败");
                                    resetData();
                                    break;
                            }
                        }
                    });

                });

    }

    /*恢复默认状态*/
    void resetData() {
        // Restores the popup defaults: time label, empty day_time and content, contact selected as
        // label 1, and isFragment6 cleared so later picker results are ignored; it also closes the
        // popup.
        aftersalesTime.setText("00:00:00");
        day_time = "";
        aftersalesContent.setText("");
        content = "";
        label = 1;
        aftersalesContact.setBackgroundResource(R.drawable.bg_red);
        aftersalesSetout.setBackgroundResource(R.drawable.bg_disable);
        isFragment6 = false;
        afterSalesBottomDialog.dismiss();
    }


    /*选择时间上传*/
    @Subscribe
    public void getTimePickEvent(PickEvent event) {
        // Handles picker results only for this flag and only while isFragment6 is set. The ":00"
        // adds seconds to the picked minute, and the check runs at minute precision: with the
        // clock at 14:30:45, picking 14:30 passes and 14:29 is rejected.
        if (event.flag == -1357971260) {
            if (!isFragment6) return;/*多fragment防冲突*/
            String str = event.result + ":00";
            Logger.e("return time :" + str);
            try {
                if (StringUtils.isEmpty(str)) {
                    return;
                }
                String currentTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm");
                long xz = StringUtils.parseStringToDate(str, "yyyy-MM-dd HH:mm").getTime();
                long current = StringUtils.parseStringToDate(currentTime, "yyyy-MM-dd HH:mm").getTime();
                /*判断*/
                if (xz < current) {/*选择时间早于当前时间*/

                    RxToast.error("时间设置不合理");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }

            // The label and day_time are updated before the server replies; a code 2 reply then
            // clears them through resetData.
            aftersalesTime.setText(str);
            day_time = str;
            RequestParams params = new RequestParams();
            // The booking is sent for the row recorded by the last deal button tap, with its id
            // sent as an int.
            params.addFormDataPart("after_num", clickItem.getAfter_num());
            params.addFormDataPart("id", clickItem.getId().intValue());
            params.addFormDataPart("sys_num", clickItem.getSerial_number());
            params.addFormDataPart("day_time", day_time);
            HttpTool.getInstance(mContext).Json_afterDayTime(params, new CallBack<String>() {
                @Override
                public void callAllResorces(String str, String msg, int code, boolean exist) {
                    super.callAllResorces(str, msg, code, exist);
                    switch (code) {
                        case 1:/*成功*/
                            RxToast.success("预约时间成功");
                            // On success the chosen time is stored in the order at clickIndex, so
                            // reopening the popup for that row shows it.
                            adapter.get(clickIndex).setDay_time(day_time);
                            break;
                        case 2:/*恢复默认*/
                            resetData();
                            break;
                    }
                }
            });
        }
    }


}
