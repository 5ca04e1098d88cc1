/*
 * Shows one service order's detail: a five-step progress bar, five key/value lists (appointment,
 * recipient, vehicle, charges, elapsed times), the assigned installer with scores, and actions to
 * accept, transfer, refuse or set times on the order. onCreateView loads the order cached in Hawk,
 * picks the buttons from the stored entry mode and builds the lists. The first time the page shows
 * it auto-refreshes: toRequest sends the detail request and onResponseEvent, matched by the params
 * hash code, replaces the order and rebuilds everything. A 500 ms timer keeps running-duration
 * rows ticking, and picker, installer and server results arrive as EventBus events.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.webview.NoticeDatailActivity;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.bribedor.fastpower.event.ChangeServerEvent;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.PickEvent;
import com.bribedor.fastpower.event.ReminderEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.event.ServerEvent;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.MoneyList;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.task.GetInstallerTask;
import com.bribedor.fastpower.models.task.OrderProcessing_DelayTask;
import com.bribedor.fastpower.models.task.ReciveOrderTask;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myokgo.MyRequestHelper;
import com.bribedor.fastpower.myokgo.mode.IResponse;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.PickHelper;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.OrderProcessing_DelayCallback;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.task.TaskHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * 工单详情
 */

public class OrderDetailFragment1 extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Bundle keys used by newInstance; onCreateView takes its order and mode from Hawk rather than
     * from these arguments.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    @BindView(R.id.iv_order_line_1)
    ImageView ivOrderLine1;
    @BindView(R.id.iv_order_state_1)
    ImageView ivOrderState1;
    @BindView(R.id.tv_order_state_1)
    TextView tvOrderState1;
    @BindView(R.id.iv_order_line_2)
    ImageView ivOrderLine2;
    @BindView(R.id.iv_order_state_2)
    ImageView ivOrderState2;
    @BindView(R.id.tv_order_state_2)
    TextView tvOrderState2;
    @BindView(R.id.iv_order_line_3)
    ImageView ivOrderLine3;
    @BindView(R.id.iv_order_state_3)
    ImageView ivOrderState3;
    @BindView(R.id.tv_order_state_3)
    TextView tvOrderState3;
    @BindView(R.id.iv_order_line_4)
    ImageView ivOrderLine4;
    @BindView(R.id.iv_order_state_4)
    ImageView ivOrderState4;
    @BindView(R.id.tv_order_state_4)
    TextView tvOrderState4;

    @BindView(R.id.iv_order_state_5)
    ImageView ivOrderState5;
    @BindView(R.id.tv_order_state_5)
    TextView tvOrderState5;
    @BindView(R.id.fixer_rv_1)
    RecyclerView fixerRv1;
    @BindView(R.id.fixer_rv_2)
    RecyclerView fixerRv2;
    @BindView(R.id.fixer_rv_3)
    RecyclerView fixerRv3;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.fixer_rv_4)
    RecyclerView fixerRv4;
    Unbinder unbinder;
    @BindView(R.id.person_icon)
    CircleImageView person_icon;
    @BindView(R.id.i_name)
    TextView i_name;
    @BindView(R.id.i_phone)
    TextView i_phone;
    @BindView(R.id.i_year)
    TextView i_year;
    @BindView(R.id.btn_note)
    Button btnNote;
    /**
     * Placeholder until init replaces it with the order cached in Hawk, which can be null when
     * nothing is stored under that key.
     */
    Order mOrder = new Order();
    /**
     * Copied from the order in init and sent with every detail, time and dispatch request; orderId
     * can later be overwritten by a ChangeServerEvent that carries its own id.
     */
    String orderId, serial_number, order_sale_number;
    List<MoneyList> moneyLists = new ArrayList<>();
    /**
     * The "#.00" pattern prints at least two decimals but no leading zero, so 0.5 formats as
     * ".50"; callers prepend "0" for amounts below one.
     */
    DecimalFormat df = new DecimalFormat("#.00");
    @BindView(R.id.ratingBar_total)
    SimpleRatingBar ratingBarTotal;
    @BindView(R.id.score_num_total)
    TextView score_num_total;
    @BindView(R.id.score_num1)
    TextView score_num1;
    @BindView(R.id.ratingBar1)
    SimpleRatingBar ratingBar1;
    @BindView(R.id.score_num2)
    TextView score_num2;
    @BindView(R.id.ratingBar2)
    SimpleRatingBar ratingBar2;
    @BindView(R.id.score_num3)
    TextView score_num3;
    @BindView(R.id.ratingBar3)
    SimpleRatingBar ratingBar3;
    @BindView(R.id.i_type)
    TextView i_type;
    @BindView(R.id.fixer_rv_5)
    RecyclerView fixerRv5;
    /**
     * Scores of the last loaded order; the total shown is the mean of getType1 and getType2.
     */
    Order.ScoreBean scoreBean;
    /**
     * True when line_state is "5"; blocks new appointment times and stops countdown rows from
     * being bound or registered for ticking.
     */
    boolean hasFinish = false;
    int index_flag = 1;//来自哪个页面 1订单维修2转单补单3投诉单
    /**
     * Set for entry modes 6 to 9; adds the extra finish-time row to the first list and enables its
     * click handler.
     */
    boolean hasFinishPicker = false;
    /**
     * Guards onSupportVisible so only the first visible moment triggers the automatic refresh.
     */
    boolean hasRequest = false;
    Intent intent = null;
    /**
     * Set when the transfer button starts the installer lookup; consumed on dialog confirm to
     * switch clickType to 3 and then cleared.
     */
    boolean isToOther = false;
    /**
     * Dispatch kind passed to ReciveOrderTask and ReciveOrderCallback: 1 or 2 from the
     * ChangeServerEvent flag, 3 for a transfer; reset to -1 for every event.
     */
    int clickType = -1;
    /**
     * Installers offered in the selection dialog; replaced by the list carried in each
     * ChangeServerEvent.
     */
    ArrayList<Installer> installers = new ArrayList<>();
    ShareBottomDialog ckDialog;
    /**
     * The installer last tapped in the dialog; null until a tag is chosen, and reset to null each
     * time the dialog is reopened.
     */
    private Installer selInstaller;
    private TagAdapter<Installer> selFixerAdapter;
    FlowTagLayout tagLayout;
    @BindView(R.id.freedBack)
    Button freedBack;
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Holders of time rows that must tick, keyed by adapter position; written by onBindViewHolder,
     * removed in onViewRecycled and read by the timer runnable, all under a lock on this array.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Countdown view style shared by every time row; built in onCreateView with day and hour units
     * shown.
     */
    DynamicConfig.Builder config;

    /**
     * Builds the fragment with the mode and string array placed in its arguments bundle.
     */
    public static OrderDetailFragment1 newInstance(int type, String[] date) {

        Bundle args = new Bundle();
        OrderDetailFragment1 fragment = new OrderDetailFragment1();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, date);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One row list and adapter per section: 1 appointment, 2 recipient, 3 vehicle and category, 4
     * charges, 5 elapsed times.
     */
    private List<KVItem> rvKeyList1, rvKeyList2, rvKeyList3, rvKeyList4, rvKeyList5;
    private RecyclerAdapter<KVItem> adapter1, adapter2, adapter3, adapter4, adapter5;
    /**
     * Scratch timestamps reused by each time row in initKey section 5; only their values copied
     * into the KVItem matter afterwards.
     */
    private Timestamp startTime, endTime;
    private TaskHelper<String> delayHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be bound before anything touches a @BindView field, including init, which
        // sets the refresh listener.
        View view = inflater.inflate(R.layout.tab_detail_fragment1_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers for the picker, response, server and reminder events handled below; undone
        // first thing in onDestroyView.
        EventBusUtils.register(this);
        delayHelper = new TaskHelper<>();
        mCountdownVHList = new SparseArray<>();
        getInstallerHelper = new TaskHelper<>();
        reciveOrderHelper = new TaskHelper<>();
        hasFinishPicker = false;
        // Entry mode stored by the list screen that opened this page; it decides which buttons
        // show here and which clicks and requests are allowed later.
        index_flag = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 1);
        // When set, both action buttons are hidden after the switch runs, overriding whatever the
        // mode showed; INVISIBLE keeps their layout space.
        boolean isToReminder = Hawk.get("TO_REMINDER", false);
        // Mode 1 offers accept and refuse, mode 2 only transfer (refuse returns later if within
        // ten minutes), modes 6 to 9 enable the finish-time picker with no buttons, and any other
        // mode hides both buttons.
        switch (index_flag) {
            case 1://接单派遣
                btnSend.setText("接单派遣");
                btnReturn.setText("拒单退回");
                break;
            case 2://转单补单
                btnReturn.setVisibility(View.GONE);
                btnSend.setText("转单派遣");
                break;
            case 6://预计完成时间
            case 7:
            case 8:
            case 9:
                hasFinishPicker = true;
                btnSend.setVisibility(View.GONE);
                btnReturn.setVisibility(View.GONE);
                break;
            default:
                btnSend.setVisibility(View.GONE);
                btnReturn.setVisibility(View.GONE);
                break;
        }

        // Must run before setState and initKey because it loads mOrder from Hawk, which both read.
        init();
        hasFinish = false;
        // Progress step shown when no order or line_state is available; step 1 is the first node.
        int state = 1;
        // Maps line_state text to a step one higher: "0" gives 1, "3" gives 4, "5" gives 6 and
        // marks the order finished; any other text falls to -1 and then step 1.
        if (mOrder != null && StringUtils.isNotEmpty(mOrder.getLine_state())) {
            int s = 0;
            String line_state = mOrder.getLine_state();
            switch (line_state) {
                case "0":
                    break;
                case "1":
                    s = 1;
                    break;
                case "2":
                    s = 2;
                    break;
                case "3":
                    s = 3;
                    break;
                case "4":
                    s = 4;
                    break;
                case "5":
                    s = 5;
                    break;
                default:
                    s = -1;
                    break;
            }
            switch (s) {
                case 5:
                    hasFinish = true;
                    state = 6;
                    break;
                case 4:
                    state = 5;
                    break;
                case 3:
                    state = 4;
                    break;
                case 2:
                    state = 3;
                    break;
                case 1:
                    state = 2;
                    break;
                default:
                    state = 1;
                    break;
            }
        }
        setState(state);
        config = new DynamicConfig.Builder()
                .setShowHour(true)
                .setShowDay(true);

        // Builds each section's list and adapter from the cached order before the network refresh;
        // the same calls are repeated after each successful response.
        initKey(1, fixerRv1, adapter1);
        initKey(2, fixerRv2, adapter2);
        initKey(3, fixerRv3, adapter3);
        initKey(4, fixerRv4, adapter4);
        initKey(5, fixerRv5, adapter5);
        if (isToReminder) {
            btnReturn.setVisibility(View.INVISIBLE);
            btnSend.setVisibility(View.INVISIBLE);
        }
        return view;

    }

    /**
     * Passes the step with the five node icons, four connector lines and five labels to the base
     * class, which draws how far the order has progressed.
     */
    private void setState(int state) {
        setOrderState(state, ivOrderState1, ivOrderState2, ivOrderState3, ivOrderState4, ivOrderState5,
                ivOrderLine1, ivOrderLine2, ivOrderLine3, ivOrderLine4, tvOrderState1, tvOrderState2, tvOrderState3, tvOrderState4, tvOrderState5);
    }

    /**
     * Tick interval in milliseconds for the countdown refresh timer.
     */
    private static final int REFRESH_PERIOD = 500;
    private Handler mHandler = new Handler();
    /**
     * Runs on the main thread through mHandler; skips work while hidden or when no time row is
     * registered, and redraws only rows flagged as having an empty end time, counting from their
     * start time.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isVisible)
                return;

            if (mCountdownVHList.size() == 0)
                return;
            // Locks the same array that onBindViewHolder locks, so holders are not added while the
            // loop walks the keys.
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(key);
                    KVItem t = (KVItem) curMyViewhelper.getBean();
                    startTime2 = t.getTime();
                    Logger.i("put--" + key + t.isEmptyTime());
                    if (t.isEmptyTime())
                        curMyViewhelper.refreshTime(R.id.detail_cv_countdownView, t.getStartTime());
                }
            }
        }
    };

    /**
     * Duration of the time row most recently bound or ticked; onBindViewHolder registers a row for
     * ticking only when this is above zero.
     */
    long startTime2;

    /**
     * Builds the rows for one section from mOrder, moneyLists and the mode flags, then wraps them
     * in a new adapter and attaches it through setRv; calling it again rebuilds the section from
     * scratch.
     */
    private void initKey(int index, RecyclerView v, RecyclerAdapter<KVItem> adapter) {
        List<KVItem> list = new ArrayList<>();
        switch (index) {
            case 1:
                rvKeyList1 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key1.length; i++) {
                    switch (i) {
                        case 0:
                            // The appointment row comes first; in finish-picker modes the
                            // finish-time row is inserted right after it, so it sits at position 1
                            // where convert attaches its picker.
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getDay_time())));
                            if (hasFinishPicker) {
                                rvKeyList1.add(new KVItem("预计完成时间", StringHelper.Companion.getInstance().getString(mOrder.getSale_finish_time())));
                            }
                            break;
                        case 1:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], "换电瓶"));
                            break;
                        case 2:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getGoods_name())));
                            break;
                        case 3:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getP_name())));
                            break;
                    }

                }
                list = rvKeyList1;
                break;
            case 2:
                rvKeyList2 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key2.length; i++) {
                    switch (i) {
                        case 0:
                            rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_name())));
                            break;
                        case 1:
                            // In mode 1 the order is not yet accepted, so a placeholder replaces
                            // the phone number; the phone row's click handler recognises this text
                            // and refuses to dial.
                            if (index_flag != 1)
                                rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_phone())));
                            else
                                rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], "接单后可见！"));
                            break;
                        case 2:
                            rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_sheng() + mOrder.getShr_shi() + mOrder.getShr_xian() + mOrder.getShr_adress())));
                            break;

                    }
                }
                list = rvKeyList2;
                break;
            case 3:
                rvKeyList3 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key3.length; i++) {
                    switch (i) {
                        case 0:
                            rvKeyList3.add(new KVItem(MyConstants.fixer_order_key3[i], StringHelper.Companion.getInstance().getString(mOrder.getCar_brand())));
                            break;
                        case 1:
                            // Appends the model-year suffix to the order itself, so each rebuild
                            // of this section from the same order adds it again.
                            if (!StringUtils.isEmpty(mOrder.getCar_year())) {
                                mOrder.setCar_year(mOrder.getCar_year() + "款");
                            }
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
                list = rvKeyList3;
                break;
            case 4:
                rvKeyList4 = new ArrayList<>();
                // Sums every charge; a getMoney failure counts that item as 0 but its row is still
                // added.
                float total = 0;
                for (int i = 0; i < moneyLists.size(); i++) {
                    float unit = 0;
                    try {
                        unit = moneyLists.get(i).getMoney();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    total += unit;
                    rvKeyList4.add(new KVItem(moneyLists.get(i).getMoney_type(), "" + unit));
                }
                tvTotalPrice.setTextColor(_mActivity.getResources().getColor(R.color.red));
                list = rvKeyList4;
                // Totals below one get a leading zero, so 0.5 shows "￥: 0.50" and 12.3 shows "￥:
                // 12.30"; a zero or negative total shows "￥: 0.00".
                if (total > 0) {
                    tvTotalPrice.setText("￥: " + (total < 1 ? "0" : "") + df.format(total));
                } else {
                    tvTotalPrice.setText("￥: " + "0.00");
                }
                break;
            case 5:
                rvKeyList5 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key4.length; i++) {
                    // Reset for each row; set only when the row's end time is missing or
                    // unparsable, which marks it to keep ticking against the current time.
                    isEmptyTime = false;
                    // Current time at second precision in the format Timestamp.valueOf accepts,
                    // used as the fallback for empty or unparsable times.
                    String nowText = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    switch (i) {
                        case 0:
                            rvKeyList5.add(new KVItem(MyConstants.fixer_order_key4[i], mOrder.getSerial_number()));
                            break;
                        case 1:
                            // Row 1 measures create_time minus qstime; with qstime 10:00:00 and
                            // create_time 10:25:00 on the same day it holds 1,500,000 ms, and an
                            // empty create_time uses now and keeps counting.
                            try {
                                if (StringUtils.isEmpty(mOrder.getCreate_time())) {
                                    endTime = Timestamp.valueOf(nowText);
                                    isEmptyTime = true;
                                } else
                                    endTime = Timestamp.valueOf(mOrder.getCreate_time());
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(nowText);
                                e.printStackTrace();
                                isEmptyTime = true;
                            }
                            try {
                                if (StringUtils.isEmpty(mOrder.getQstime()))
                                    startTime = Timestamp.valueOf(nowText);
                                else
                                    startTime = Timestamp.valueOf(mOrder.getQstime());
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(nowText);
                                e.printStackTrace();
                            }
                            KVItem k = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            k.setEmptyTime(isEmptyTime);
                            k.setStartTime(startTime.getTime());
                            k.setEndTime(endTime.getTime());
                            rvKeyList5.add(k);
                            Logger.e("----------isEmptyTime--------------" + isEmptyTime);
                            break;
                        case 2:
                            // Row 2 measures order_time minus create_time, using now and running
                            // when order_time is empty or unparsable.
                            try {
                                if (StringUtils.isEmpty(mOrder.getOrder_time())) {
                                    endTime = Timestamp.valueOf(nowText);
                                    isEmptyTime = true;
                                } else
                                    endTime = Timestamp.valueOf(mOrder.getOrder_time());
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(nowText);
                                e.printStackTrace();
                                isEmptyTime = true;
                            }

                            try {
                                if (StringUtils.isEmpty(mOrder.getCreate_time()))
                                    startTime = Timestamp.valueOf(nowText);
                                else
                                    startTime = Timestamp.valueOf(mOrder.getCreate_time());
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(nowText);
                                e.printStackTrace();
                            }
                            k = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            k.setEmptyTime(isEmptyTime);
                            k.setStartTime(startTime.getTime());
                            k.setEndTime(endTime.getTime());
                            rvKeyList5.add(k);
                            Logger.e("--------------isEmptyTime----------" + isEmptyTime);
                            break;
                        case 3:
                            // Row 3 measures order_time minus qstime, the whole span, running from
                            // qstime while order_time is missing.
                            try {
                                if (StringUtils.isEmpty(mOrder.getOrder_time())) {
                                    endTime = Timestamp.valueOf(nowText);
                                    isEmptyTime = true;
                                } else
                                    endTime = Timestamp.valueOf(mOrder.getOrder_time());
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(nowText);
                                isEmptyTime = true;
                                e.printStackTrace();
                            }
                            try {
                                if (StringUtils.isEmpty(mOrder.getQstime()))
                                    startTime = Timestamp.valueOf(nowText);
                                else
                                    startTime = Timestamp.valueOf(mOrder.getQstime());
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(nowText);
                                e.printStackTrace();
                            }
                            // When both later times are missing the whole-span row is frozen at
                            // zero instead of running.
                            if (StringUtils.isEmpty(mOrder.getCreate_time()) && StringUtils.isEmpty(mOrder.getOrder_time())) {
                                isEmptyTime = false;
                                endTime = startTime;
                            }
                            k = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            k.setEmptyTime(isEmptyTime);
                            k.setStartTime(startTime.getTime());
                            k.setEndTime(endTime.getTime());
                            rvKeyList5.add(k);
                            Logger.e("--------------isEmptyTime----------" + isEmptyTime);
                            break;
                    }

                }
                list = rvKeyList5;
                break;
        }

        // Anonymous adapter whose behaviour branches on the section index captured from this call.
        adapter = new RecyclerAdapter<KVItem>(_mActivity, list, new int[]{R.layout.fixer_order_detail_item_layout}) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Only the time section needs the extra binding; finished orders skip it, so their
                // rows are never registered for ticking.
                if (index == 5) {
                    if (hasFinish)
                        return;
                    final RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
                    switch (position) {
                        case 1:
                        case 2:
                        case 3:
                            // Binds the row, shows its stored duration, and if its end time was
                            // missing starts counting from the start time; rows with a positive
                            // duration are then registered so the timer keeps them current.
                            if (getSize() > 0) {
                                KVItem t = (KVItem) getAll().get(position);
                                startTime2 = t.getTime();
                                adapterHelper.bindData(t);// 绑定数据

                                adapterHelper.setUpdateShow(R.id.detail_cv_countdownView, t.getTime());

                                Logger.e("--------------isEmptyTime----------" + t.isEmptyTime());
                                if (t.isEmptyTime()) {//数据库为空时，需要一直计时
                                    adapterHelper.refreshTime(R.id.detail_cv_countdownView, t.getStartTime());
                                }
                                if (startTime2 > 0) {
                                    synchronized (mCountdownVHList) {
                                        mCountdownVHList.put(position, adapterHelper);
                                        Logger.e("put--" + position);
                                    }
                                }
                            }
                            break;
                    }

                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                if (getAdapterHelper(holder).getBean() != null)
                    mCountdownVHList.remove(holder.getLayoutPosition());

            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, KVItem item) {
                // Position within the section picks the behaviour; for example section 1 position
                // 0 is the appointment row and position 1 the optional finish-time row.
                int position = helper.getLayoutPosition();
                switch (index) {
                    case 1:
                        switch (position) {
                            case 0:
                                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Appointment times can be set only on unfinished orders
                                        // that have already been accepted, meaning any mode other
                                        // than 1.
                                        if ("5".equals(mOrder.getLine_state()) || hasFinish) {//说明已经完结，不能再次设置时间
                                            T.showShort(_mActivity, "订单已完结，不能预约");
                                        } else {
                                            if (index_flag != 1) {
                                                // The chosen time comes back through
                                                // getTimePickEvent. That handler tells this picker
                                                // apart from the finish-time picker by
                                                // isFinishPick, set by the row that opened it.
                                                isFinishPick = false;
                                                PickHelper.Companion.getInstance().onYearMonthDayTimePicker(_mActivity, "预约时间");
                                            } else {
                                                T.showShort(_mActivity, "您还未接单，不能预约");
                                            }
                                        }
                                    }
                                });
                                break;
                            case 1:     //预计完成时间
                                // The finish-time row exists only when hasFinishPicker is set, and
                                // only mode 6 may actually pick; modes 7 to 9 just show a toast.
                                if (hasFinishPicker) {
                                    if (index_flag != 6) {
                                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                T.showShort(_mActivity, "该订单不可设置完成时间");
                                            }
                                        });
                                    } else {
                                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                isFinishPick = true;
                                                PickHelper.Companion.getInstance().onYearMonthDayTimePicker(_mActivity, "预计完成时间");
                                            }
                                        });
                                    }
                                }
                                break;
                            default:
                        }
                        break;
                    case 2:
                        switch (position) {
                            case 1://电话
                                // Phone row: shows the call icon and opens the call dialog, whose
                                // number in callPhone is then dialled in hasCallPhone; callPhone
                                // and callPhoneDialog are inherited.
                                helper.setVisible(R.id.iv_callPhone, View.VISIBLE);
                                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("aaaaaaaaaaaaaaaaaa", "拨打电话");
                                        if (StringUtils.isNotEmpty(item.getValue())) {

                                            if (item.getValue().contains("接单后可见")) {
                                                T.showShort(_mActivity, "接单后再拨打");
                                                return;
                                            }
                                            callPhone = StringHelper.Companion.getInstance().getString(item.getValue());
                                            if (callPhoneDialog == null)
                                                initCallPhone();
                                            callPhoneDialog.show();
                                        }
                                    }
                                });
                                break;
                        }
                        break;
                    case 4:
                        // Charge rows reparse their text so they can colour by sign: negative
                        // amounts green, others red, e.g. "-3.5" shows "￥: -3.50" in green.
                        double money;
                        if (StringUtils.isNotEmpty(item.getValue())) {
                            try {
                                money = Double.valueOf(item.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                                money = 0;
                            }
                        } else {
                            money = 0;
                        }
                        String moneyText;
                        try {
                            moneyText = df.format(money);
                        } catch (Exception e) {
                            e.printStackTrace();
                            moneyText = "0.00";
                        }
                        //"#.00" drops the leading zero of amounts below one
                        if (money < 1 && money >= 0) {
                            moneyText = "0" + moneyText;
                        }
                        if (money < 0) {
                            helper.setTextColor(R.id.tv_value, getResources().getColor(R.color.green));
                        } else {
                            helper.setTextColor(R.id.tv_value, getResources().getColor(R.color.red));
                        }
                        helper.setGravity(R.id.tv_value, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        helper.setText(R.id.tv_value, "￥: " + StringHelper.Companion.getInstance().getString(moneyText));
                        break;
                    case 5:
                        // Time rows 1 to 3 swap the text value for a countdown view showing their
                        // stored duration; row 0, the serial number, keeps plain text.
                        helper.setDynamicShow(R.id.detail_cv_countdownView, config.build());
                        helper.setVisible(R.id.tv_value, View.GONE);
                        helper.setVisible(R.id.detail_cv_countdownView, View.VISIBLE);
                        switch (position) {
                            case 1:
                            case 2:
                            case 3:
                                helper.setUpdateShow(R.id.detail_cv_countdownView, item.getTime());
                                break;
                            default:
                                helper.setVisible(R.id.tv_value, View.VISIBLE);
                                helper.setVisible(R.id.detail_cv_countdownView, View.GONE);
                                break;

                        }
                        break;
                }
                helper.setText(R.id.tv_key, item.getKey());
                // Charge rows already set their formatted amount above, so the raw value must not
                // overwrite it.
                if (index != 4)
                    helper.setText(R.id.tv_value, item.getValue());
            }

            // Returning false makes any two rows count as different wherever the adapter compares
            // them, so each rebuild rebinds every row.
            @Override
            protected boolean areContentsTheSame(KVItem item, KVItem newItem) {
                return false;
            }

            @Override
            protected boolean areItemsTheSame(KVItem item, KVItem newItem) {
                return false;
            }
        };
        setRv(index, v, adapter);
    }

    /**
     * Scratch flag shared by the time rows in initKey section 5; its value is copied into each
     * KVItem.
     */
    boolean isEmptyTime = false;
    /**
     * Tells getTimePickEvent which picker produced the result: true for the finish-time row, false
     * for the appointment row.
     */
    boolean isFinishPick = false;
    /**
     * Decoration currently attached to each section's list, keyed by section index, so a rebuild
     * can remove the old one before adding a new one.
     */
    private final SparseArray<RecyclerView.ItemDecoration> mDecorations = new SparseArray<>();

    @Subscribe
    public void getTimePickEvent(PickEvent event) {
        if (event.flag == -1357971260) {
            String time = event.result;
            Logger.e("return time :" + time);
            if (StringUtils.isEmpty(time)) {
                return;
            }
            try {
                // Both sides are compared at minute precision, so picking the current minute still
                // passes while one minute earlier is refused.
                String nowStr = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm");
                Date result = StringUtils.parseStringToDate(time, "yyyy-MM-dd HH:mm");
                Date now = StringUtils.parseStringToDate(nowStr, "yyyy-MM-dd HH:mm");
                if (result.getTime() < now.getTime()) {
                    T.showShort(_mActivity, "时间设置不合理");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            // mParams is the inherited shared params object, replaced here so no keys from an
            // earlier request remain.
            mParams = new HttpParams();
            if (index_flag == 6 && isFinishPick) {
                mOrder.setSale_finish_time(time);
                initKey(1, fixerRv1, adapter1);
                mParams.put("id", orderId);
                // The picker returns minutes only, so seconds are appended: "…14:30" is sent as
                // "…14:30:00".
                mParams.put("finish_time", time + ":00");
                if (StringUtils.isNotEmpty(order_sale_number))
                    mParams.put("order_sale_number", order_sale_number);
                MyRequestHelper.Companion.getInstance()
                        .getRequest(_mActivity, HttpHelper.finish_sale_order_time(), mParams, new StringCallback() {
                            @Override
                            public void onError(Response<IResponse> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onResponse(Response<IResponse> response) {
                                super.onResponse(response);
                                if (response.body().state == 1) {
                                    T.showShort(_mActivity, "预计完成时间设置成功");
                                } else {
                                    T.showShort(_mActivity, "预计完成时间设置失败");
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            } else {
                mOrder.setDay_time(time);
                initKey(1, fixerRv1, adapter1);

                mParams.put("order_id", orderId);
                mParams.put("delay_time", time);
                // The appointment time is sent at minute precision through the delay task; its
                // callback gets the activity and a null second argument.
                delayHelper.execute(new OrderProcessing_DelayTask(mParams), new OrderProcessing_DelayCallback(_mActivity, null));
            }
        }
    }

    /**
     * Configures a vertical non-scrolling list inside the page; removing the stored decoration
     * first keeps repeated initKey calls from stacking dividers, and the charges list uses
     * RecyclerSpace(1) while the others use RecyclerSpace(2).
     */
    private void setRv(int index, RecyclerView v, RecyclerAdapter<KVItem> adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        v.setHasFixedSize(true);
        v.setNestedScrollingEnabled(false);
        if (mDecorations.get(index) != null)
            v.removeItemDecoration(mDecorations.get(index));
        if (index != 4) {
            mDecorations.put(index, new RecyclerSpace(2, Color.DKGRAY));
        } else
            mDecorations.put(index, new RecyclerSpace(1, Color.DKGRAY));
        v.addItemDecoration(mDecorations.get(index));
        v.setLayoutManager(manager);
        v.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void startCallPhone() {
        super.startCallPhone();
        requestCallPhone();
    }

    @Override
    public void hasCallPhone(boolean hasPermission) {
        super.hasCallPhone(hasPermission);
        if (hasPermission) {
            if (StringUtils.isEmpty(callPhone)) {
                T.showShort(_mActivity, "电话号码为空");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger.d("sim卡报错");
                T.showShort(_mActivity, "请检查SIM卡是否正确安装");
                e.printStackTrace();
            }
        }
    }

    Installer installer;

    /**
     * Reads the order cached by the list screen and copies the ids used by requests; when nothing
     * is cached the ids stay null. Must run after binding because it sets the refresh listener on
     * a bound view.
     */
    private void init() {
        mOrder = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_KEY);
        if (mOrder != null) {
            orderId = mOrder.getId() + "";
            serial_number = mOrder.getSerial_number();
            order_sale_number = mOrder.getAfter_num();
        }
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!hasRequest && mRefreshLayout != null) {
            hasRequest = true;
            mRefreshLayout.autoRefresh();
        }
        if (adapter1 != null && isVisible && mRefreshLayout != null && (adapter1.getAll() == null || adapter1.getSize() <= 0)) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            endRefreshing(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        mPageIndex = 1;
        toRequest();
    }

    /**
     * Sends the detail request without a callback; the reply comes back as a ResponseEvent, and
     * storing this params object's hash code lets onResponseEvent ignore replies to other
     * requests.
     */
    private void toRequest() {
        mParams = new HttpParams();
        mParams.put("id", orderId);
        mParams.put("serm", serial_number);
        if (StringUtils.isNotEmpty(order_sale_number))
            mParams.put("order_sale_number", order_sale_number);
        mHashCode = mParams.hashCode();
        MyRequestHelper.Companion.getInstance().getRequest(_mActivity, HttpHelper.getOrder_detail(), mParams);
    }

    @Subscribe
    public void onServerEvent(ServerEvent event) {
        switch (event.flag) {
            case 1057947873:
                toRequest();
                break;

        }
    }

    @Subscribe
    public void showBtnReminderEvent(ReminderEvent event) {
        switch (event.flag) {
            case 1069482182:
                freedBack.setVisibility(View.VISIBLE);
                freedBack.setOnClickListener(v -> {
                    EventBusUtils.post(new ReminderEvent(1069482183));
                });
                break;
            case 1069482180:
                freedBack.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        if (event.hashCode == mHashCode) {//唯一标识符，防止多次请求无法判断
            endRefreshing(mRefreshLayout);
            if (event.mResponse.body().state != 1) {
                T.showShort(_mActivity, "获取失败");
                Hawk.put("recordKey1057947875", null);
                EventBusUtils.post(new ServerEvent(1057947874));
            } else {
                if (event.mResponse.body().data != null) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Order>() {
                        }.getType();
                        // The body data is an untyped object, so it is turned back into JSON and
                        // parsed as Order; a JsonSyntaxException leaves the current order and
                        // views unchanged.
                        Order o = gson.fromJson(new Gson().toJson(event.mResponse.body().data), type);
                        if (o != null) {
                            mOrder = o;
                            scoreBean = mOrder.getScore();
                            if (scoreBean != null) {
                                ratingBar1.setRating((float) scoreBean.getType1());
                                score_num1.setText(String.valueOf(scoreBean.getType1()));
                                ratingBar2.setRating(0);
                                score_num2.setText("0");
                                ratingBar3.setRating((float) scoreBean.getType2());
                                score_num3.setText(String.valueOf(scoreBean.getType2()));
                                // The total is the mean of the two scores, e.g. 4 and 5 give a
                                // rating and text of 4.5; ratingBar2 is always reset to 0.
                                ratingBarTotal.setRating((float) (((scoreBean.getType1() + scoreBean.getType2()) / 2D)));
                                score_num_total.setText(String.valueOf(((scoreBean.getType1() + scoreBean.getType2()) / 2D)));
                            }
                            installer = mOrder.getPerson();
                            if (installer != null) {
                                // The avatar is set with the default head image first; a second
                                // load below runs only when the picture URL is not empty.
                                MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), person_icon, StringHelper.Companion.getInstance().getString(installer.getInstall_pic()), R.drawable.defalt_head);

                                // An installer without a name counts as having no details, so
                                // name, phone and year all show the no-information text.
                                if (StringUtils.isEmpty(installer.getInstall_name())) {
                                    i_name.setText("暂无信息");
                                    i_phone.setText("暂无信息");
                                    i_year.setText("暂无信息");
                                } else {
                                    i_name.setText(installer.getInstall_name());
                                    i_phone.setText(installer.getInstall_phone());
                                    if ("未登记".equals(installer.getInstall_year())) {
                                        i_year.setText("未登记");
                                    } else {
                                        try {
                                            i_year.setText(installer.getInstall_year());
                                        } catch (Exception e) {
                                            Logger.i("异常");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (StringUtils.isNotEmpty(installer.getInstall_type())) {
                                    //1是全职2是兼职,3是转单
                                    switch (installer.getInstall_type()) {
                                        case "1":
                                            i_type.setText("全职");
                                            break;
                                        case "2":
                                            i_type.setText("兼职");
                                            break;
                                        case "3":
                                            i_type.setText("转单");
                                            break;
                                    }
                                }
                                if (StringUtils.isNotEmpty(installer.getInstall_pic())) {
                                    try {
                                        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), person_icon, installer.getInstall_pic(), R.drawable.defalt_head);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                i_name.setText("暂无信息");
                                i_phone.setText("暂无信息");
                                i_year.setText("暂无信息");
                            }
                            moneyLists = mOrder.getMoney();
                            if (moneyLists == null) {
                                moneyLists = new ArrayList<>();
                            }
                            // Collects six timestamps with the spans between them and hands them
                            // to other listeners through Hawk and a ServerEvent.
                            List<KVItem> timeDetail = new ArrayList<>();
                            String timeText1 = StringHelper.Companion.getInstance().getString(mOrder.getQstime());
                            String timeText2 = StringHelper.Companion.getInstance().getString(mOrder.getDay_time());
                            String timeText3 = StringHelper.Companion.getInstance().getString(mOrder.getCreate_time());
                            String timeText4 = StringHelper.Companion.getInstance().getString(mOrder.getCftime());
                            String timeText5 = StringHelper.Companion.getInstance().getString(mOrder.getDdtime());
                            String timeText6 = StringHelper.Companion.getInstance().getString(mOrder.getZytime());
                            String timeText7 = StringHelper.Companion.getInstance().getString(mOrder.getOrder_time());
                            Date now = new Date();
                            long duration1 = 0, duration2 = 0, duration3 = 0, duration4 = 0;
                            try {
                                // Each span is end minus start when both are present, now minus
                                // start when only the end is missing, else 0; e.g. qstime set and
                                // create_time empty makes duration1 the age of the order so far.
                                duration1 = StringUtils.isNotEmpty(timeText3) && StringUtils.isNotEmpty(timeText1) ? Timestamp.valueOf(timeText3).getTime() - Timestamp.valueOf(timeText1).getTime() : StringUtils.isEmpty(timeText3) && StringUtils.isNotEmpty(timeText1) ? now.getTime() - Timestamp.valueOf(timeText1).getTime() : 0;
                                duration2 = StringUtils.isNotEmpty(timeText5) && StringUtils.isNotEmpty(timeText4) ? Timestamp.valueOf(timeText5).getTime() - Timestamp.valueOf(timeText4).getTime() : StringUtils.isEmpty(timeText5) && StringUtils.isNotEmpty(timeText4) ? now.getTime() - Timestamp.valueOf(timeText4).getTime() : 0;
                                duration3 = StringUtils.isNotEmpty(timeText7) && StringUtils.isNotEmpty(timeText6) ? Timestamp.valueOf(timeText7).getTime() - Timestamp.valueOf(timeText6).getTime() : StringUtils.isEmpty(timeText7) && StringUtils.isNotEmpty(timeText6) ? now.getTime() - Timestamp.valueOf(timeText6).getTime() : 0;
                                duration4 = StringUtils.isNotEmpty(timeText7) && StringUtils.isNotEmpty(timeText1) ? Timestamp.valueOf(timeText7).getTime() - Timestamp.valueOf(timeText1).getTime() : StringUtils.isEmpty(timeText7) && StringUtils.isNotEmpty(timeText1) ? now.getTime() - Timestamp.valueOf(timeText1).getTime() : 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The item order is time1, time3, time2, time4, time5, time6, not
                            // numeric; any reader of the stored list sees them in this order.
                            timeDetail.add(new KVItem("time1", timeText1, 0));
                            timeDetail.add(new KVItem("time3", timeText3, duration1));
                            timeDetail.add(new KVItem("time2", timeText2, 0));

                            timeDetail.add(new KVItem("time4", timeText4, duration2));
                            timeDetail.add(new KVItem("time5", timeText5, duration3));
                            timeDetail.add(new KVItem("time6", timeText6, duration4));

                            Hawk.put("recordKey1057947875", timeDetail);
                            EventBusUtils.post(new ServerEvent(1057947874));
                            // A numeric line_state n moves the progress to step n + 1, e.g. "3"
                            // gives 4; a non-numeric value leaves index at 1 and gives step 2.
                            int index = 1;
                            try {
                                index = Integer.valueOf(mOrder.getLine_state());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            setState(index + 1);
                            initKey(1, fixerRv1, adapter1);
                            initKey(2, fixerRv2, adapter2);
                            initKey(3, fixerRv3, adapter3);
                            initKey(4, fixerRv4, adapter4);
                            initKey(5, fixerRv5, adapter5);
                            // Starts the countdown timer only if it is not already running, so
                            // repeated refreshes do not stack timers.
                            startRefreshTime();
                            // In transfer mode the refuse button is offered only within ten
                            // minutes of create_time, e.g. 599,000 ms after it stays visible and
                            // 601,000 ms after it hides; an unparsable time hides it.
                            if (index_flag == 2) {
                                Date sendOrderTime = null;
                                try {
                                    sendOrderTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(mOrder.getCreate_time()), "yyyy-MM-dd HH:mm:ss");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date current = new Date();
                                if (sendOrderTime == null) {
                                    btnReturn.setVisibility(View.GONE);
                                }
                                if (sendOrderTime != null) {
                                    long interval = current.getTime() - sendOrderTime.getTime();

                                    Log.e("aaaaaaaaa", sendOrderTime + "interval------" + interval+"============current:"+current);

                                    //超过10分钟不能拒单
                                    if (interval - 1000 * 60 * 10 > 0) {
                                        btnReturn.setVisibility(View.GONE);
                                    } else {
                                        btnReturn.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();

        unbinder.unbind();
        cancelRefreshTime();
        delayHelper.destroy();
        getInstallerHelper.destroy();
        reciveOrderHelper.destroy();
    }

    /**
     * Reset on each pull-to-refresh; the request itself sends no page number.
     */
    int mPageIndex = 1;
    /**
     * Hash code of the last detail request's params; -1 before any request is sent.
     */
    int mHashCode = -1;
    private TaskHelper<Object> getInstallerHelper;
    private TaskHelper<Object> reciveOrderHelper;

    @OnClick({R.id.btn_return, R.id.btn_send, R.id.btn_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_note:
                intent = new Intent(_mActivity, NoteActivity.class);
                intent.putExtra("code", orderId);
                intent.putExtra("type", "0");
                intent.putExtra("index", index_flag);
                startActivity(intent);
                break;
            case R.id.btn_return:
                switch (index_flag) {
                    case 2:
                        Date sendOrderTime = null;
                        try {
                            sendOrderTime = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(mOrder.getCreate_time()), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // An unparsable create_time is treated as past the window: the toast says
                        // so and the button hides.
                        if (sendOrderTime == null) {
                            T.showShort(_mActivity, "接单时间超过10分钟了，不能拒单！");
                            btnReturn.setVisibility(View.GONE);
                        }
                        if (sendOrderTime != null) {
                            long interval = System.currentTimeMillis() - sendOrderTime.getTime();
                            Log.e("aaaaaaaaa", sendOrderTime + "interval------" + interval+"============current:"+System.currentTimeMillis());

                            if (interval - 1000 * 60 * 10 > 0) {
                                btnReturn.setVisibility(View.GONE);
                                T.showShort(_mActivity, "接单时间超过10分钟了，不能拒单！");
                                break;
                            }
                            Intent intent = new Intent(_mActivity, NoticeDatailActivity.class);
                            intent.putExtra("type", -5308205);
                            intent.putExtra("isDetail", true);
                            intent.putExtra("-5308204", orderId);
                            startActivity(intent);
                        }
                        break;
                }
                break;
            case R.id.btn_send:
                EventBusUtils.post(new LoadingEvent(1));
                switch (index_flag) {
                    case 1:
                        getInstallerHelper.execute(new GetInstallerTask(orderId), new GetInstallerCallback(_mActivity, null, orderId, null, true));
                        break;
                    case 2:
                        // Marks this lookup as a transfer so confirming the installer dialog sends
                        // clickType 3.
                        isToOther = true;
                        getInstallerHelper.execute(new GetInstallerTask(StringHelper.Companion.getInstance().getString(orderId)), new GetInstallerCallback(_mActivity, null, orderId, "转单的技师", true));
                        break;
                }

                break;
        }
    }

    @Subscribe
    public void getServerEvent(ChangeServerEvent event) {
        if (!event.isDetail) {
            return;
        }
        clickType = -1;
        EventBusUtils.post(new LoadingEvent(2));
        switch (event.flag) {
            // The first flag sets clickType 1 and falls through into the shared handling; the
            // second reaches it with clickType still -1 and sets 2.
            case 1057950963:
                clickType = 1;
            case 1057950961:
                if (clickType == -1) {
                    clickType = 2;
                }

                if (StringUtils.isNotEmpty(event.orderId))
                    orderId = event.orderId;
                // The dialog is built on first use and refilled with this event's installers; the
                // previous choice is cleared so a stale installer cannot be submitted.
                if (event.installers != null && event.installers.size() > 0) {
                    if (ckDialog == null) {
                        initCkLayout();
                    }
                    installers.clear();
                    selFixerAdapter.getAll().clear();
                    installers = event.installers;
                    selFixerAdapter.addAll(installers);
                    selInstaller = null;
                    ckDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                        @Override
                        public void onOk() {
                            Logger.d("确定");
                            if (selInstaller == null) {
                                T.showShort(_mActivity, "亲，请选择安装技师");
                                return;
                            }
                            ckDialog.dismiss();
                            EventBusUtils.post(new LoadingEvent(1));
                            if (isToOther) {
                                clickType = 3;
                                isToOther = false;
                            }
                            reciveOrderHelper.execute(new ReciveOrderTask(clickType, orderId, String.valueOf(selInstaller.getId()), null), new ReciveOrderCallback(clickType, _mActivity, null, true));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    ckDialog.show();
                }
                break;
            case 1057950964:
                break;
            case 1057950962:
            case 1069482177:
            case 1069482178:
            case 1069482179:
                _mActivity.finish();
                break;
        }
    }

    /**
     * Builds the installer selection dialog once: a tag layout whose tags show installer names,
     * filled with the current installers list.
     */
    private void initCkLayout() {
        View myView = LayoutInflater.from(_mActivity).inflate(R.layout.installer_list, null);
        tagLayout = myView.findViewById(R.id.size_flow_layout);
        tagLayout.setTagCheckedMode(1);
        selFixerAdapter = new TagAdapter<Installer>(_mActivity, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, Installer item) {
                helper.setText(R.id.tv_tag, item.getInstall_name());
            }
        };
        tagLayout.setAdapter(selFixerAdapter);
        //直接加载出来安装技师
        Logger.d("传递过来的安装技师" + StringHelper.Companion.getInstance().getString("" + mOrder.getId()));
        selFixerAdapter.addAll(installers);
        // The selection listener keeps the installer at the last selected index; an empty
        // selection clears it and prompts to choose one.
        tagLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {

                for (int i : selectedList) {
                    selInstaller = (Installer) parent.getAdapter().getItem(i);
                    Logger.e("sel-->" + selInstaller.getInstall_name() + "--" + selInstaller.getId());
                }

            } else {
                selInstaller = null;
                T.showShort(_mActivity, "亲，请选择安装技师");
            }

        });
        ckDialog = new ShareBottomDialog(_mActivity, "选择技师", myView);
    }

    private Timer mTimer;
    /**
     * True while no timer runs; startRefreshTime uses it to avoid starting a second timer.
     */
    private boolean isCancel = true;

    /**
     * Starts a timer that fires immediately and then every 500 ms, posting the tick runnable to
     * the main thread because it updates views; it does nothing if already running.
     */
    public void startRefreshTime() {
        if (!isCancel)
            return;

        if (mTimer != null)
            mTimer.cancel();

        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, REFRESH_PERIOD);
    }

    /**
     * Clears Glide's memory cache, marks the timer stopped, cancels it and removes any queued
     * tick; exceptions are caught and only printed.
     */
    public void cancelRefreshTime() {
        try {

            Glide.get(_mActivity).clearMemory();
            isCancel = true;
            if (mTimer != null)
                mTimer.cancel();

            mHandler.removeCallbacks(mRefreshTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_sms)
    public void onViewClicked() {
    }
}
