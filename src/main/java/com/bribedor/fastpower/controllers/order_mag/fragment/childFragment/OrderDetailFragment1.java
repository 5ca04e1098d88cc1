/*
 * Shows one service order in detail: it loads the order cached in Hawk, fills five RecyclerView
 * sections (appointment and goods, recipient, car, fees, elapsed times) through initKey and
 * KeyValueAdapter, and draws a step indicator from the order's line_state. A pull-to-refresh or a
 * matching ServerEvent calls toRequest, which fetches the order from lineinfo, replaces mOrder,
 * fills the installer card and ratings, stores a timeline list in Hawk and rebuilds every section.
 * EventBus subscribers take date-picker results, installer lists for the dispatch dialog and
 * reminder flags. A 500 ms Timer posts a runnable that refreshes the countdown views the adapter
 * registers in mCountdownVHList. onDestroyView stops that timer.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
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
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.PickEvent;
import com.bribedor.fastpower.event.ReminderEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.event.ServerEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.MoneyList;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.PickHelper;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.GetInstallerCallback;
import com.bribedor.fastpower.view.task.OrderProcessing_DelayCallback;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Registered as the OnRefreshListener of mRefreshLayout in init, so each pull or autoRefresh goes
 * through onRefresh to toRequest.
 */
public class OrderDetailFragment1 extends BaseFragment implements OnRefreshListener{
    /**
     * Bundle key that newInstance uses for the string array argument.
     */
    private static final String ARG_DATA = "ARG_DATA";

    /**
     * Bundle key that newInstance uses for the integer index argument.
     */
    private static final String ARG_TYPE = "ARG_TYPE";


    @BindView(R.id.ratingBar_total)
    SimpleRatingBar ratingBarTotal;
    @BindView(R.id.ratingBar1)
    SimpleRatingBar ratingBar1;
    @BindView(R.id.ratingBar2)
    SimpleRatingBar ratingBar2;
    @BindView(R.id.ratingBar3)
    SimpleRatingBar ratingBar3;
    @BindView(R.id.score_num1)
    TextView score_num1;
    @BindView(R.id.score_num2)
    TextView score_num2;
    @BindView(R.id.score_num3)
    TextView score_num3;
    @BindView(R.id.score_num_total)
    TextView score_num_total;
    @BindView(R.id.i_name)
    TextView i_name;
    @BindView(R.id.i_year)
    TextView i_year;
    @BindView(R.id.i_phone)
    TextView i_phone;
    @BindView(R.id.i_type)
    TextView i_type;
    @BindView(R.id.fixer_rv_1)
    RecyclerView fixerRv1;
    @BindView(R.id.person_icon)
    CircleImageView person_icon;
    @BindView(R.id.fixer_rv_2)
    RecyclerView fixerRv2;
    @BindView(R.id.fixer_rv_3)
    RecyclerView fixerRv3;
    @BindView(R.id.fixer_rv_4)
    RecyclerView fixerRv4;
    @BindView(R.id.fixer_rv_5)
    RecyclerView fixerRv5;

    @BindView(R.id.tv_order_state_1)
    TextView tvOrderState1;
    @BindView(R.id.iv_order_state_2)
    ImageView ivOrderState2;
    @BindView(R.id.iv_order_state_1)
    ImageView ivOrderState1;
    @BindView(R.id.tv_order_state_2)
    TextView tvOrderState2;
    @BindView(R.id.iv_order_state_3)
    ImageView ivOrderState3;
    @BindView(R.id.iv_order_state_4)
    ImageView ivOrderState4;
    @BindView(R.id.iv_order_state_5)
    ImageView ivOrderState5;
    @BindView(R.id.tv_order_state_3)
    TextView tvOrderState3;
    @BindView(R.id.tv_order_state_4)
    TextView tvOrderState4;
    @BindView(R.id.tv_order_state_5)
    TextView tvOrderState5;
    @BindView(R.id.iv_order_line_1)
    ImageView ivOrderLine1;
    @BindView(R.id.iv_order_line_2)
    ImageView ivOrderLine2;
    @BindView(R.id.iv_order_line_3)
    ImageView ivOrderLine3;
    @BindView(R.id.iv_order_line_4)
    ImageView ivOrderLine4;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.btn_note)
    Button btnNote;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.freedBack)
    Button freedBack;



    /**
     * Only adapter1 gets a value in setRv, when key is 1. onSupportVisible checks it to decide
     * whether section 1 is still empty and needs a refresh.
     */
    private RecyclerAdapter<KVItem> adapter1;
    private RecyclerAdapter<KVItem> adapter2;
    private RecyclerAdapter<KVItem> adapter3;
    private RecyclerAdapter<KVItem> adapter4;
    private RecyclerAdapter<KVItem> adapter5;

    /**
     * Scratch reference the countdown runnable uses while it walks mCountdownVHList.
     */
    private RecyclerAdapterHelper curMyViewhelper;

    /**
     * One parameter object shared by toRequest and getTimePickEvent. Each user clears it before
     * adding fields, so fields from an earlier request never leak into the next one.
     */
    RequestParams mParams;

    /**
     * Copied from the cached order in init. It is replaced by event.orderId when a
     * ChangeServerEvent carries one.
     */
    String orderId;
    String serial_number;
    /**
     * After-sale number. It is sent only when non-empty, both in toRequest and in the after-sale
     * finish-time request.
     */
    String order_sale_number;
    /**
     * First value in section 1 for indexes 6 and 7. The appointment branch of getTimePickEvent
     * sets it to the picked minute plus ":00".
     */
    String order_sale_daytime;

    /**
     * Row lists for the five sections. initKey builds a fresh list each time it runs instead of
     * editing the old one.
     */
    private List<KVItem> rvKeyList1;
    private List<KVItem> rvKeyList2;
    private List<KVItem> rvKeyList3;
    private List<KVItem> rvKeyList4;
    private List<KVItem> rvKeyList5;
    int mPageIndex = 1;

    /**
     * Starts as an empty Order. init replaces it with the Hawk copy, which may be null, and each
     * successful lineinfo response replaces it again.
     */
    Order mOrder = new Order();
    /**
     * Fee entries shown in section 4. It is reset to an empty list when the response has none, so
     * the total falls back to "￥: 0.00".
     */
    List<MoneyList> moneyLists = new ArrayList<>();
    Order.ScoreBean scoreBean;
    /**
     * Pattern "#.00" writes no digit before the point for values under 1, e.g. 0.5 gives ".50".
     * Section 4 therefore adds a leading "0" in two places.
     */
    DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Scratch timestamps used while initKey builds each duration row of section 5.
     */
    private Timestamp startTime;
    private Timestamp endTime;

    /**
     * Set in initFragmentView when line_state is "5". When it is true the adapter skips countdown
     * binding and the appointment row refuses to open the picker.
     */
    boolean hasFinish = false;

    /**
     * Tells getTimePickEvent which request to send for indexes 6 and 7. The appointment row sets
     * it to true and the after-sale row sets it to false before the picker opens.
     */
    boolean isAfterOrderTime = false;//判断是否执行售后时间
    /**
     * Index of the order list the user came from, read from Hawk with default 1. It decides which
     * buttons show, which rows appear and which request a picked time triggers.
     */
    int index_flag = 1;

    /**
     * Compared with "显示" in initKey: only that exact value adds the error-correction row to
     * section 1.
     */
    String visible;
    /**
     * True for indexes 6 to 9. It inserts the after-sale time row right after row 0 of section 1,
     * and convert wires that row's click only when this flag is set.
     */
    boolean hasFinishPicker = false;//判断是否设置完成时间

    boolean isEmptyTime = false;
    /**
     * Hash of mParams recorded at each toRequest call.
     */
    int mHashCode = -1;

    private TagAdapter<Installer> selFixerAdapter;
    ShareBottomDialog ckDialog;
    FlowTagLayout tagLayout;
    private Installer selInstaller;
    Installer installer;

    /**
     * Makes the first visibility trigger exactly one autoRefresh, even if onSupportVisible runs
     * many times.
     */
    boolean hasRequest = false;
    /**
     * Countdown display settings with hours and days shown. It must be built before section 5 rows
     * bind, because convert calls config.build() for each row.
     */
    DynamicConfig.Builder config;
    Intent intent =null;
    /**
     * Set when the send button is pressed in index 2. The dialog's OK then turns clickType into 3
     * and clears this flag.
     */
    boolean isToOther = false;

    ArrayList<Installer> installers = new ArrayList<>();

    /**
     * Request kind passed to ReciveOrderCallback. getServerEvent resets it to -1 and sets it to 1
     * or 2 from the event flag, and the dialog's OK changes it to 3 for a transfer.
     */
    int clickType = -1;
    private Timer mTimer;
    private Handler mHandler = new Handler();
    long startTime2;
    /**
     * True while no timer is running. startRefreshTime starts a timer only when this is true, and
     * cancelRefreshTime sets it back to true.
     */
    private boolean isCancel = true;

    /**
     * Maps an adapter position to the helper showing that row's countdown. onBindViewHolder adds
     * entries, onViewRecycled removes them, and the runnable reads them. Every access that changes
     * or walks it synchronizes on the map itself.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList ;

    private TaskHelper<String> delayHelper;


    /**
     * Handles picker results carrying one particular flag and ignores all others. The result must
     * be a "yyyy-MM-dd HH:mm" string no earlier than the current minute. After that check, index 6
     * or 7 sends the after-sale finish time or the after-sale appointment time, depending on
     * isAfterOrderTime. Every other index sends an appointment delay.
     */
    @Subscribe
    public void getTimePickEvent(PickEvent event) {
        switch (event.flag) {

            case -1357971260:

                String result = event.result;

                Logger.e("return time :" + result);

                if (StringUtils.isEmpty(result)) return;

                try {
                    // The current time is formatted to minutes and parsed back, so seconds are
                    // dropped. A pick of 10:06 made at 10:06:40 then compares equal and passes,
                    // while 10:05 is rejected with an error toast.
                    String timeLimt = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm");
                    long selectTime = StringUtils.parseStringToDate(result, "yyyy-MM-dd HH:mm").getTime();
                    long currentTime = StringUtils.parseStringToDate(timeLimt, "yyyy-MM-dd HH:mm").getTime();

                    if (selectTime < currentTime) {
                        RxToast.error("时间设置不合理");
                        return;

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A result that does not parse is dropped without any message to the user.
                    return;
                }

                // The params object is shared with toRequest, so it is created lazily and cleared
                // before this request's fields are added.
                if (mParams == null)
                    mParams = new RequestParams();

                mParams.clear();

                if (index_flag == 6 || index_flag == 7) {

                    if (!isAfterOrderTime) {

                        // The order and section 1 are updated before the server answers. A failed
                        // response only shows a toast and does not undo the change on screen.
                        mOrder.setSale_finish_time(result);
                        initKey(1, fixerRv1, adapter1);

                        mParams.addFormDataPart("id", orderId);
                        // The picker gives minute precision, so ":00" is appended to form a full
                        // seconds timestamp, e.g. "… 14:30" becomes "… 14:30:00".
                        mParams.addFormDataPart("finish_time", result + ":00");

                        if (StringUtils.isNotEmpty(order_sale_number))
                            mParams.addFormDataPart("order_sale_number", order_sale_number);


                        HttpTool.getInstance(mContext).Json_finish_time(mParams, new CallBack<String>() {
                            @Override
                            public void callAllResorces(String data, String message, int code, boolean runOk) {
                                super.callAllResorces(data, message, code, runOk);

                                // Code 1 shows the success toast. Every other code shows the
                                // failure toast.
                                if (code == 1)
                                    RxToast.success("售后时间设置成功");
                                else
                                    RxToast.error("售后时间设置失败");
                            }


                        });
                    } else {

                        // Resetting the flag makes the next pick go down the finish-time branch
                        // unless the appointment row is tapped again.
                        isAfterOrderTime = false;
                        order_sale_daytime = result + ":00";
                        initKey(1, fixerRv1, adapter1);
                        mParams.addFormDataPart("after_num", order_sale_number);
                        mParams.addFormDataPart("id", orderId);
                        mParams.addFormDataPart("sys_num", mOrder.getSerial_number());
                        mParams.addFormDataPart("day_time", result + ":00");
                        HttpTool.getInstance(mContext).Json_afterDayTime(mParams, new CallBack<String>() {
                            @Override
                            public void callAllResorces(String data, String message, int code, boolean runOk) {
                                super.callAllResorces(data, message, code, runOk);

                                // Only codes 1 and 2 produce a toast. Any other code ends
                                // silently.
                                switch (code) {

                                    case 1:
                                        RxToast.success("售后时间设置成功");
                                        break;
                                    case 2:
                                        RxToast.error("售后时间设置失败");
                                        break;
                                }
                            }
                        });
                    }

                } else {
                    // Indexes other than 6 and 7 store the pick as day_time and send it as
                    // delay_time, without the ":00" suffix, through OrderProcessing_DelayCallback.
                    mOrder.setDay_time(result);
                    initKey(1, fixerRv1, adapter1);

                    mParams.addFormDataPart("order_id", orderId);
                    mParams.addFormDataPart("delay_time", result);

                    new OrderProcessing_DelayCallback(mContext, null, mParams);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Packs the index and the string array into the fragment's arguments Bundle before returning
     * the fragment.
     */
    public static OrderDetailFragment1 newInstance(int index, String[] type) {
        Bundle bundle = new Bundle();
        OrderDetailFragment1 fragment = new OrderDetailFragment1();
        bundle.putInt(ARG_TYPE, index);
        bundle.putStringArray(ARG_DATA, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_detail_fragment1_layout, container, false);
    }


    /**
     * The order of steps matters here: Hawk values are read first, then the buttons are set, then
     * init loads the cached order, which the line_state mapping and every initKey call read. When
     * the TO_REMINDER flag is set, the last step hides both buttons whatever the switch chose.
     */
    @Override
    protected void initFragmentView(View fragmentRootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        delayHelper = new TaskHelper<>();
        mCountdownVHList = new SparseArray<>();
        hasFinishPicker = false;
        index_flag = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 1);
        visible = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX_JERROR, null);

        boolean isToReminder = Hawk.get("TO_REMINDER", false);

        // Index 1 offers accept-and-dispatch and reject-and-return. Index 2 offers only transfer.
        // Indexes 6 to 9 hide both buttons and enable the after-sale row, and every other index
        // hides both buttons.
        switch (index_flag) {

            case 1:
                btnSend.setText("接单派遣");
                btnReturn.setText("拒单退回");
                break;

            case 2:
                btnReturn.setVisibility(View.GONE);
                btnSend.setText("转单派遣");
                break;

            case 6:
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


        init();

        hasFinish = false;

        int finish = 1;

        // Maps line_state "0" to "5" onto progress steps 1 to 6, e.g. "3" gives step 4. Only "5"
        // marks the order finished, and an unknown, empty or missing state gives step 1.
        if (mOrder != null && StringUtils.isNotEmpty(mOrder.getLine_state())) {
            String line_state = mOrder.getLine_state();

            switch (line_state) {
                case "0":
                    finish = 1;
                    break;
                case "1":
                    finish = 2;
                    break;
                case "2":
                    finish = 3;
                    break;
                case "3":
                    finish = 4;
                    break;
                case "4":
                    finish = 5;
                    break;
                case "5":
                    finish = 6;
                    hasFinish = true;
                    break;


                default:
                    finish = 1;
                    break;
            }
        }

        setState(finish);

        // Built here because the section 5 adapter reads config when its rows bind.
        config = new DynamicConfig.Builder()
                .setShowHour(true)  //显示小时
                .setShowDay(true);  //显示天
        initKey(1, fixerRv1, adapter1);
        initKey(2, fixerRv2, adapter2);
        initKey(3, fixerRv3, adapter3);
        initKey(4, fixerRv4, adapter4);
        initKey(5, fixerRv5, adapter5);

        if (isToReminder) {
            btnReturn.setVisibility(View.INVISIBLE);
            btnSend.setVisibility(View.INVISIBLE);
        }
    }




    /**
     * Passes the step number and all the step icons, connecting lines and labels to setOrderState
     * in the base fragment, which draws the progress row.
     */
    private void setState(int finish) {

        setOrderState(finish, ivOrderState1, ivOrderState2, ivOrderState3, ivOrderState4,
                ivOrderState5, ivOrderLine1, ivOrderLine2, ivOrderLine3, ivOrderLine4,
                tvOrderState1, tvOrderState2, tvOrderState3, tvOrderState4, tvOrderState5);
    }

    /**
     * Builds the rows for one section from the current mOrder and installs a new KeyValueAdapter
     * for it. Labels come from the MyConstants key arrays, and the inner switch picks each row's
     * value. A label index that no case handles adds no row, so rows after a skipped one move up
     * by one position.
     */
    private void initKey(int key, RecyclerView recyclerView, RecyclerAdapter<KVItem> adapter) {
        List<KVItem> list = new ArrayList<>();
        switch (key) {
            case 1:
                rvKeyList1 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key1.length; i++) {
                    switch (i) {
                        case 0:

                            // Indexes 6 and 7 show the after-sale appointment kept in
                            // order_sale_daytime. Other indexes show the order's day_time.
                            if (index_flag == 6 || index_flag == 7)
                                rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], order_sale_daytime));
                            else
                                rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getDay_time())));


                            // Inserted right after row 0 so that it sits at adapter position 1,
                            // which is where convert attaches the after-sale picker.
                            if (hasFinishPicker)
                                rvKeyList1.add(new KVItem("售后时间", StringHelper.Companion.getInstance().getString(mOrder.getSale_finish_time())));


                            break;

                        case 1:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], "换电瓶"));
                            break;

                        case 2:
                            rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], StringHelper.Companion.getInstance().getString(mOrder.getGoods_name())));
                            break;

                        case 3:
                            // When shown, an empty correction value becomes the "no correction"
                            // text. Otherwise the state is appended in brackets, e.g. goods "A"
                            // with state "B" becomes "A【B】".
                            if (visible != null && visible.equals("显示")) {

                                String goods = StringHelper.Companion.getInstance().getString(mOrder.getJerror_goods());
                                if (goods.isEmpty())
                                    goods = "暂无纠错";
                                else
                                    goods = String.format("%s【%s】", goods, mOrder.getOr_state());

                                rvKeyList1.add(new KVItem(MyConstants.fixer_order_key1[i], goods));
                            }
                            break;

                        case 4:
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
                            // Until the order is accepted (index 1), the phone row holds a
                            // placeholder. The section 2 click handler in convert looks for that
                            // text and refuses to dial.
                            if (index_flag != 1)
                                rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], StringHelper.Companion.getInstance().getString(mOrder.getShr_phone())));
                            else
                                rvKeyList2.add(new KVItem(MyConstants.fixer_order_key2[i], "接单后可见！"));

                            break;

                        case 2:
                            // The four address parts are joined with no separator before the
                            // helper's getString is applied.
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
                            // A non-empty model year gets the "款" suffix. Series, model, models
                            // and year are then joined with single spaces.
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
                list = rvKeyList3;
                break;

            case 4:
                rvKeyList4 = new ArrayList<>();
                // Sums every fee entry. An entry whose money cannot be read counts as 0 but still
                // adds a row.
                float totalPrice = 0.0f;
                for (int i = 0; i < moneyLists.size(); i++) {
                    float money = 0.0f;
                    try {
                        money = moneyLists.get(i).getMoney();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    totalPrice += money;
                    // The fee is stored as a float string such as "12.5". convert parses it back
                    // to a double to format and colour it.
                    rvKeyList4.add(new KVItem(moneyLists.get(i).getMoney_type(), money + ""));
                }

                tvTotalPrice.setTextColor(_mActivity.getResources().getColor(R.color.red));

                // Below 1 a "0" is prepended because df gives ".50" for 0.5, so the label reads
                // "￥: 0.50". A total of 12.3 reads "￥: 12.30", and a zero or negative total reads
                // "￥: 0.00".
                if (totalPrice > 0f)
                    tvTotalPrice.setText("￥: " + (totalPrice < 1f ? "0" : "") + df.format(totalPrice));
                else
                    tvTotalPrice.setText("￥: 0.00");


                list = rvKeyList4;

                break;

            case 5:
                // Row 0 holds the serial number. Rows 1 to 3 hold durations in milliseconds (end
                // minus start) plus the raw start and end. A missing or malformed timestamp falls
                // back to the current time. Timestamp.valueOf accepts only "yyyy-MM-dd
                // hh:mm:ss[.f…]" and throws IllegalArgumentException otherwise.
                rvKeyList5 = new ArrayList<>();
                for (int i = 0; i < MyConstants.fixer_order_key4.length; i++) {
                    // Reset for every row, so an empty time in one row never carries over to the
                    // next.
                    isEmptyTime = false;
                    String time = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    switch (i) {
                        case 0:
                            rvKeyList5.add(new KVItem(MyConstants.fixer_order_key4[i], mOrder.getSerial_number()));

                            break;
                        case 1:
                            try {
                                // Row 1 runs from qstime to create_time. If create_time is
                                // missing, the end is now and isEmptyTime marks the row for the
                                // 500 ms refresh. For example, qstime 10:00:00 and create_time
                                // 10:05:00 give 300000 ms.
                                if (StringUtils.isEmpty(mOrder.getCreate_time())) {

                                    endTime = Timestamp.valueOf(time);
                                    isEmptyTime = true;
                                } else
                                    endTime = Timestamp.valueOf(mOrder.getCreate_time());
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(time);
                                e.printStackTrace();

                                isEmptyTime = true;
                            }

                            try {
                                // With no qstime the start is also now, so the duration is about
                                // 0.
                                startTime = StringUtils.isEmpty(mOrder.getQstime()) ? Timestamp.valueOf(time) : Timestamp.valueOf(mOrder.getQstime());

                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(time);
                                e.printStackTrace();

                            }

                            KVItem kvItem = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            kvItem.setEmptyTime(isEmptyTime);
                            kvItem.setStartTime(startTime.getTime());
                            kvItem.setEndTime(endTime.getTime());

                            rvKeyList5.add(kvItem);
                            Logger.e("----------isEmptyTime--------------" + isEmptyTime);

                            break;

                        case 2:

                            try {
                                // Row 2 runs from create_time to order_time, with the same
                                // fallback to now when order_time is missing or malformed.
                                if (StringUtils.isEmpty(mOrder.getOrder_time())) {
                                    isEmptyTime = true;
                                    endTime = Timestamp.valueOf(time);
                                } else
                                    endTime = Timestamp.valueOf(mOrder.getOrder_time());
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(time);
                                e.printStackTrace();


                                isEmptyTime = true;
                            }

                            try {
                                startTime = StringUtils.isEmpty(mOrder.getCreate_time()) ? Timestamp.valueOf(time) : Timestamp.valueOf(mOrder.getCreate_time());
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(time);
                                e.printStackTrace();
                            }


                            kvItem = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            kvItem.setEmptyTime(isEmptyTime);

                            kvItem.setStartTime(startTime.getTime());
                            kvItem.setEndTime(endTime.getTime());
                            rvKeyList5.add(kvItem);


                            Logger.e("--------------isEmptyTime----------" + isEmptyTime);
                            break;

                        case 3:
                            // Row 3 runs from qstime to order_time.
                            try {
                                if (StringUtils.isEmpty(mOrder.getOrder_time())) {
                                    endTime = Timestamp.valueOf(time);
                                    isEmptyTime = true;
                                } else
                                    endTime = Timestamp.valueOf(mOrder.getOrder_time());
                            } catch (IllegalArgumentException e) {
                                endTime = Timestamp.valueOf(time);
                                isEmptyTime = true;
                                e.printStackTrace();
                            }

                            try {
                                startTime = StringUtils.isEmpty(mOrder.getQstime()) ? Timestamp.valueOf(time) : Timestamp.valueOf(mOrder.getQstime());
                            } catch (IllegalArgumentException e) {
                                startTime = Timestamp.valueOf(time);
                                e.printStackTrace();
                            }


                            // When both create_time and order_time are empty, the end is set equal
                            // to the start. That gives a duration of 0 and turns off the live
                            // refresh for this row.
                            if (StringUtils.isEmpty(mOrder.getCreate_time()) && StringUtils.isEmpty(mOrder.getOrder_time())) {
                                endTime = startTime;
                                isEmptyTime = false;
                            }

                            kvItem = new KVItem(MyConstants.fixer_order_key4[i], endTime.getTime() - startTime.getTime());
                            kvItem.setEmptyTime(isEmptyTime);
                            kvItem.setStartTime(startTime.getTime());
                            kvItem.setEndTime(endTime.getTime());

                            rvKeyList5.add(kvItem);

                            Logger.e("--------------isEmptyTime----------" + isEmptyTime);
                            break;
                    }
                }
                list = rvKeyList5;
                break;

        }

        // A new adapter is created on every call, so any rows bound before lose their registration
        // only when onViewRecycled runs or the map is overwritten.
        setRv(key, recyclerView, new KeyValueAdapter(this, _mActivity, list, new int[]{R.layout.fixer_order_detail_item_layout}, key));
    }

    /**
     * Configures the list as a vertical, non-nested list and attaches the adapter. Because initKey
     * runs again after each refresh on the same RecyclerView, the divider is added only while the
     * view has none; otherwise the dividers would pile up. The fee section uses a 1-pixel divider
     * and the others use 2.
     */
    private void setRv(int key, RecyclerView recyclerView, RecyclerAdapter<KVItem> adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (recyclerView.getItemDecorationCount() == 0) {
            if (key != 4)
                recyclerView.addItemDecoration(new RecyclerSpace(2, Color.DKGRAY));
            else
                recyclerView.addItemDecoration(new RecyclerSpace(1, Color.DKGRAY));
        }

        recyclerView.setAdapter(adapter);
        if (key == 1)
            adapter1 = adapter;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void startCallPhone() {
        super.startCallPhone();
        requestCallPhone();
    }

    /**
     * When called with true, this opens the dialer pre-filled with callPhone, which the section 2
     * phone row sets. An empty number shows an error toast instead.
     */
    @Override
    public void hasCallPhone(boolean hasCallPhone) {
        super.hasCallPhone(hasCallPhone);
        if (hasCallPhone) {
            if (StringUtils.isEmpty(callPhone)) {
                RxToast.error("电话号码为空");
                return;
            }

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));

            // ACTION_DIAL can fail on devices without a telephony setup. The exception is caught
            // and reported as a SIM card problem.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger.d("sim卡报错");
                RxToast.error("请检查SIM卡是否正确安装");
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the order cached by the previous screen. If Hawk returns null, orderId, serial_number
     * and the after-sale fields keep their previous values, which start as null.
     */
    private void init() {
        mOrder = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_KEY);

        if (mOrder != null) {
            orderId = mOrder.getId() + "";
            serial_number = mOrder.getSerial_number();
            order_sale_number = mOrder.getAfter_num();//售后单号
            order_sale_daytime = mOrder.getDay_time();//预约时间
        }

        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The first time the fragment becomes visible it triggers one autoRefresh. Later visibility
     * triggers another refresh only while section 1's adapter is empty.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (!hasRequest && mRefreshLayout != null) {
            hasRequest = true;
            mRefreshLayout.autoRefresh();
        }

        if (adapter1 != null && isVisible) {
            if (mRefreshLayout != null && (adapter1.getAll() == null || adapter1.getSize() <= 0))
                mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Ends the refresh animation when the fragment is hidden in the middle of a request.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            endRefreshing(mRefreshLayout);
    }

    /**
     * Resets mPageIndex to 1 and reloads the order.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        mPageIndex = 1;
        toRequest();
    }

    /**
     * Posts id, serm and, when present, order_sale_number to lineinfo. The response callback does
     * all UI updates, so this method returns before any data arrives.
     */
    private void toRequest() {
        if (mParams == null)
            mParams = new RequestParams();

        mParams.clear();
        mParams.addFormDataPart("id", orderId);
        mParams.addFormDataPart("serm", serial_number);
        if (StringUtils.isNotEmpty(order_sale_number))
            mParams.addFormDataPart("order_sale_number", order_sale_number);

        mHashCode = mParams.hashCode();

        HttpTool.getInstance(mContext).lineinfo(mParams, new CallBack<Order>() {
            @Override
            public void callAllResorces(Order order, String message, int code, boolean runOk) {

                super.callAllResorces(order, message, code, runOk);
                // The refresh animation ends for every response code, including failures.
                endRefreshing(mRefreshLayout);
                // On failure the timeline in Hawk is set to null before the same ServerEvent is
                // posted as on success, so subscribers reading that key find no data.
                if (code != 1) {
                    RxToast.error("获取失败");

                    Hawk.put("recordKey1057947875", null);
                    EventBusUtils.post(new ServerEvent(1057947874));
                    return;
                }

                if (order != null) {
                    try {
                        mOrder = order;

                        // The first bar shows type1, the second is fixed at 0, and the third shows
                        // type2. The total is their mean, e.g. type1 4 and type2 5 give 4.5.
                        scoreBean = mOrder.getScore();
                        if (scoreBean != null) {
                            ratingBar1.setRating((float) scoreBean.getType1());
                            score_num1.setText(String.valueOf(scoreBean.getType1()));

                            ratingBar2.setRating(0);
                            score_num2.setText("0");

                            ratingBar3.setRating((float) scoreBean.getType2());
                            score_num3.setText(String.valueOf(scoreBean.getType2()));

                            ratingBarTotal.setRating((float) ((scoreBean.getType1() + scoreBean.getType2()) / 2.0));

                            score_num_total.setText(String.valueOf((scoreBean.getType1() + scoreBean.getType2()) / 2.0));
                        }

                        installer = mOrder.getPerson();

                        if (installer != null) {

                            MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), person_icon,
                                    StringHelper.Companion.getInstance().getString(installer.getInstall_pic()), R.drawable.defalt_head);

                            // With no installer name, name, phone and year all show the "no
                            // information" placeholder.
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
                            // Type "1", "2" and "3" map to full-time, part-time and transfer. Any
                            // other value leaves i_type with whatever text it had before.
                            if (StringUtils.isNotEmpty(installer.getInstall_type()))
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
                            // The image is loaded a second time with the raw picture path when
                            // that path is non-empty.
                            if (StringUtils.isNotEmpty(installer.getInstall_pic())) {

                                try {
                                    MyGlideUtils.Companion.getInstance()
                                            .setImg(_mActivity.getApplicationContext(), person_icon, installer.getInstall_pic(),
                                                    R.drawable.defalt_head);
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
                        if (moneyLists == null)
                            moneyLists = new ArrayList<>();

                        // Builds six timeline entries of a time string and a duration. Each
                        // duration is end minus start when both times exist, now minus start when
                        // only the start exists, and 0 otherwise. For example, qstime 09:00:00 and
                        // create_time 09:20:00 give zxjc = 1200000 ms.
                        List<KVItem> timeList = new ArrayList<>();

                        String qstime = StringHelper.Companion.getInstance().getString(mOrder.getQstime());
                        String orderTime = StringHelper.Companion.getInstance().getString(mOrder.getDay_time());
                        String createTime = StringHelper.Companion.getInstance().getString(mOrder.getCreate_time());
                        String cftime = StringHelper.Companion.getInstance().getString(mOrder.getCftime());
                        String ddtime = StringHelper.Companion.getInstance().getString(mOrder.getDdtime());
                        String zytime = StringHelper.Companion.getInstance().getString(mOrder.getZytime());
                        String finishTime = StringHelper.Companion.getInstance().getString(mOrder.getOrder_time());

                        long currentTime = new Date().getTime();

                        long zxjc = 0;

                        long skline = 0;

                        long skxx = 0;


                        long ccsk = 0;


                        try {
                            zxjc = StringUtils.isNotEmpty(createTime) && StringUtils.isNotEmpty(qstime) ? Timestamp.valueOf(createTime).getTime()
                                    - Timestamp.valueOf(qstime).getTime()
                                    : StringUtils.isEmpty(createTime) && StringUtils.isNotEmpty(qstime) ? currentTime - Timestamp.valueOf(qstime).getTime() : 0;
                            skline = StringUtils.isNotEmpty(ddtime) && StringUtils.isNotEmpty(cftime) ? Timestamp.valueOf(ddtime).getTime()
                                    - Timestamp.valueOf(cftime).getTime()
                                    : StringUtils.isEmpty(ddtime) && StringUtils.isNotEmpty(cftime) ? currentTime - Timestamp.valueOf(cftime).getTime() : 0;
                            skxx = StringUtils.isNotEmpty(finishTime) && StringUtils.isNotEmpty(zytime) ? Timestamp.valueOf(finishTime).getTime()
                                    - Timestamp.valueOf(zytime).getTime()
                                    : StringUtils.isEmpty(finishTime) && StringUtils.isNotEmpty(zytime) ? currentTime - Timestamp.valueOf(zytime).getTime() : 0;

                            ccsk = StringUtils.isNotEmpty(finishTime) && StringUtils.isNotEmpty(qstime) ? Timestamp.valueOf(finishTime).getTime()
                                    - Timestamp.valueOf(qstime).getTime()
                                    : StringUtils.isEmpty(finishTime) && StringUtils.isNotEmpty(qstime) ? currentTime - Timestamp.valueOf(qstime).getTime() : 0;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The list order is time1, time3, time2, time4, time5, time6. Whoever
                        // reads it from Hawk gets entries in that order, not in key order.
                        timeList.add(new KVItem("time1", qstime, 0L));

                        timeList.add(new KVItem("time3", createTime, zxjc));
                        timeList.add(new KVItem("time2", orderTime, 0L));

                        timeList.add(new KVItem("time4", cftime, skline));
                        timeList.add(new KVItem("time5", ddtime, skxx));

                        timeList.add(new KVItem("time6", zytime, ccsk));


                        // The list is stored in Hawk before the event is posted, so a subscriber
                        // that reacts to the event can read the new timeline at once.
                        Hawk.put("recordKey1057947875", timeList);

                        EventBusUtils.post(new ServerEvent(1057947874));

                        // line_state plus one gives the progress step, e.g. "3" gives 4, the same
                        // mapping initFragmentView uses for valid states.
                        int finish;
                        try {
                             finish = Integer.valueOf(mOrder.getLine_state());

                        } catch (NumberFormatException e) {
                            finish = 1;
                            e.printStackTrace();

                        }

                        finish += 1;

                        setState(finish);

                        // Every section is rebuilt from the new mOrder, with new adapters and
                        // lists.
                        initKey(1, fixerRv1, adapter1);
                        initKey(2, fixerRv2, adapter2);
                        initKey(3, fixerRv3, adapter3);
                        initKey(4, fixerRv4, adapter4);
                        initKey(5, fixerRv5, adapter5);

                        // Starts the 500 ms countdown refresh if no timer is running. Later
                        // responses find isCancel false and leave the running timer alone.
                        startRefreshTime();

                        // For index 2, rejecting is allowed only within 10 minutes of create_time.
                        // At 10 min 1 s, interval minus 600000 is 1000, which is above 0, so the
                        // button hides. An unparsable create_time also hides it.
                        if (index_flag == 2) {

                            Date orderDate = null;

                            try {
                                orderDate = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(mOrder.getCreate_time()),
                                        "yyyy-MM-dd HH:mm:ss");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            Date current = new Date();

                            if (orderDate == null)
                                btnReturn.setVisibility(View.GONE);

                            if (orderDate != null) {
                                long interval = current.getTime() - orderDate.getTime();

                                Log.e("aaaaaaaaa", orderDate + "interval------" + interval + "============current:" + orderDate);
                                if (orderDate != null && (interval - 10 * 60 * 1000) > 0) {
                                    btnReturn.setVisibility(View.GONE);
                                } else
                                    btnReturn.setVisibility(View.VISIBLE);
                            }


                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }


            }
        });

    }

    /**
     * Reloads the order when a ServerEvent with this particular flag arrives.
     */
    @Subscribe
    public void onServerEvent(ServerEvent event) {
        switch (event.flag) {
            case 1057947873:
                toRequest();
                break;
        }
    }

    /**
     * One ReminderEvent flag hides the feedback button. Another shows it and wires its click to
     * post a third ReminderEvent flag.
     */
    @Subscribe
    public void showBtnReminderEvent(ReminderEvent event) {
        switch (event.flag) {
            case 1069482180:
                freedBack.setVisibility(View.GONE);
                break;
            case 1069482182:

                freedBack.setVisibility(View.VISIBLE);

                freedBack.setOnClickListener(v ->
                        EventBusUtils.post(new ReminderEvent(1069482183)));


                break;


        }
    }


    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
    }

    /**
     * Stops the timer and removes pending runnables before the views go away, because the runnable
     * touches adapter helpers bound to those views. It also destroys delayHelper.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRefreshTime();// 销毁定时器
        delayHelper.destroy();
    }

    /**
     * The send button posts a loading event and requests the installer list for this order. In
     * index 2 it also sets isToOther, so the later dialog confirmation sends clickType 3. The note
     * button opens NoteActivity with the order id, type "0" and the list index.
     */
    @OnClick({R.id.btn_send, R.id.btn_return, R.id.btn_note})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_send:
                EventBusUtils.post(new LoadingEvent(1));

                switch (index_flag) {
                    case 1://待接单

                        new GetInstallerCallback(mContext, null, orderId, null,
                                true, false).Json_Personnel();

                        break;
                    case 2://已接单


                        isToOther = true;
                        new GetInstallerCallback(mContext, null, orderId, "转单的技师",
                                true, false).Json_Personnel();

                        break;

                }
                break;
            // Only index 2 is handled here; tapping return in any other index does nothing. The
            // 10-minute window is checked again at tap time, because the button may have been
            // shown earlier when less time had passed.
            case R.id.btn_return:
                if (index_flag == 2) {

                    Date orderDate = null;

                    try {
                        orderDate = StringUtils.parseStringToDate(StringHelper.Companion.getInstance().getString(mOrder.getCreate_time()),
                                "yyyy-MM-dd HH:mm:ss");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    if (orderDate == null) {

                        // An unparsable create_time shows the "over 10 minutes" message and hides
                        // the button.
                        RxToast.info("接单时间超过10分钟了，不能拒单！");
                        btnReturn.setVisibility(View.GONE);

                    }
                    if (orderDate != null) {
                        long interval = System.currentTimeMillis() - orderDate.getTime();

                        Log.e("aaaaaaaaa", orderDate + "interval------" + interval + "============current:" + orderDate);
                        if (orderDate != null && (interval - 10 * 60 * 1000) > 0) {
                            btnReturn.setVisibility(View.GONE);


                            RxToast.error("接单时间超过10分钟了，不能拒单！");
                        } else {
                            // Within the window, the reject flow opens a WebViewActivity with a
                            // fixed type code, the detail flag and the order id.
                            Intent intent = new Intent(_mActivity, WebViewActivity.class);
                            intent.putExtra("type", -5308205);
                            intent.putExtra("isDetail", true);
                            intent.putExtra("-5308204", orderId);
                            startActivity(intent);

                        }
                    }


                }

                break;
            case R.id.btn_note:
                intent = new Intent(_mActivity, NoteActivity.class);
                intent.putExtra("code", orderId);//ID
                intent.putExtra("type", "0");
                intent.putExtra("index", index_flag);
                startActivity(intent);
                break;
        }

    }

    @OnClick(R.id.freedBack)
    public void onViewClicked() {
    }

    /**
     * Ignores events not meant for the detail screen. The first flag sets clickType 1 and falls
     * through into the second flag's branch, which sets 2 only when clickType is still -1. Both
     * then refresh and show the installer dialog. The remaining listed flags close the hosting
     * activity.
     */
    @Subscribe
    public void getServerEvent(ChangeServerEvent event) {
        if (!event.isDetail)
            return;
        clickType = -1;

        EventBusUtils.post(new LoadingEvent(2));

        switch (event.flag) {
            case 1057950963:
                clickType = 1;
                // 继续执行下一分支，弹出技师选择框

            case 1057950961:
                if (clickType == -1)
                    clickType = 2;

                //获取ID，获取技师列表
                if (StringUtils.isNotEmpty(event.orderId))
                    orderId = event.orderId;

                // The dialog is built once and reused. Each event replaces its tag contents and
                // clears the previous selection, so an old choice cannot be confirmed by mistake.
                if (event.installers != null && event.installers.size() > 0) {
                    if (ckDialog == null)
                        initCkLayout();

                    installers.clear();
                    selFixerAdapter.getAll().clear();
                    installers = event.installers;
                    selFixerAdapter.addAll(installers);
                    selInstaller = null;


                    // OK requires a selected installer. In the transfer case isToOther turns
                    // clickType into 3 once and is then cleared. The order id and installer id
                    // then go to ReciveOrderCallback.
                    ckDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                        @Override
                        public void onOk() {
                            Logger.d("确定");
                            if (selInstaller == null) {
                                RxToast.info("亲，请选择安装技师");
                            } else {
                                ckDialog.dismiss();
                                EventBusUtils.post(new LoadingEvent(1));
                                if (isToOther) {
                                    clickType = 3;
                                    isToOther = false;
                                }

                                new ReciveOrderCallback(clickType, mContext, null, orderId, selInstaller.getId() + "", null,
                                        false, true);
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
            case 1069482177:
            case 1069482178:
            case 1069482179:
                _mActivity.finish();
                break;
        }

    }

    /**
     * Builds the installer picker: a FlowTagLayout whose tags show install_name, inside a
     * ShareBottomDialog. The selection listener keeps the installer at the last selected index, or
     * null when nothing is selected.
     */
    private void initCkLayout() {
        View parent = LayoutInflater.from(_mActivity).inflate(R.layout.installer_list, null);

        tagLayout = (FlowTagLayout) parent.findViewById(R.id.size_flow_layout);
        tagLayout.setTagCheckedMode(1);
        selFixerAdapter = new TagAdapter<Installer>(_mActivity, R.layout.installer_item_tag) {

            @Override
            protected void convert(AdapterHelper helper, Installer item) {
                helper.setText(R.id.tv_tag, item.getInstall_name());
            }
        };

        tagLayout.setAdapter(selFixerAdapter);

        Logger.d("传递过来的安装技师" + StringHelper.Companion.getInstance().getString("" + mOrder.getId()));
        selFixerAdapter.addAll(installers);
        // When several indexes are reported, each one overwrites selInstaller, so the last one
        // wins.
        tagLayout.setOnTagSelectListener((parent1, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                for (Object selected : selectedList) {
                    int index = (Integer) selected;
                    selInstaller = (Installer) parent1.getAdapter().getItem(index);
                    Logger.e("sel-->" + selInstaller.getInstall_name() + "--" + selInstaller.getId());
                }
            } else {
                selInstaller = null;
                RxToast.info("亲，请选择安装技师");
            }

        });

        ckDialog = new ShareBottomDialog(_mActivity, "选择技师", parent);
    }

    /**
     * java.util.Timer runs its task on a background thread, so each 500 ms tick only posts the
     * runnable to mHandler. mHandler is bound to the looper of the thread that created the
     * fragment, so the views are updated there. The first tick fires at once (delay 0).
     */
    public void startRefreshTime() {

        if (!isCancel) return;

        // Cancels a leftover timer before creating a new one, so two timers never post at the same
        // time.
        if (mTimer != null) mTimer.cancel();
        isCancel = false;
        int scheduleTime = 500;

        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, scheduleTime);
    }

    /**
     * On each tick, skips work when the fragment is hidden or no countdown rows are registered.
     * Otherwise, under the map's lock, it passes each registered row's start time to refreshTime,
     * but only for rows whose end time was missing (isEmptyTime).
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {


            if (!isVisible) return;

            if (mCountdownVHList.size() == 0) return;

            synchronized (mCountdownVHList) {


                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int position = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(position);

                    KVItem item = (KVItem) curMyViewhelper.getBean();

                    startTime2 = item.getTime();
                    Logger.i("put--" + position + item.isEmptyTime());
                    if (item.isEmptyTime()) {
                        curMyViewhelper.refreshTime(R.id.detail_cv_countdownView, item.getStartTime());

                    }
                }

            }
        }


    };

    /**
     * Clears Glide's memory cache, stops the timer and removes already-posted runnables. It sets
     * isCancel so a later startRefreshTime can start a new timer. Any exception is printed and
     * swallowed.
     */
    public void cancelRefreshTime() {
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
     * Binds key/value rows for one section. index is the section number (1 to 5) and selects the
     * per-section behaviour in convert. The fragment reference gives it access to the order, the
     * flags, the countdown map and the dialogs.
     */
    static class KeyValueAdapter extends RecyclerAdapter<KVItem> {

        final OrderDetailFragment1 fragment;
        final int index;

        KeyValueAdapter(OrderDetailFragment1 fragment, Context _mActivity, List list, int[] i, int index) {
            super(_mActivity, list, i);
            this.fragment = fragment;
            this.index = index;
        }


        /**
         * For section 5, rows 1 to 3, when the order is not finished: binds the item, sets the
         * countdown to the row's duration and refreshes it at once for rows without an end time.
         * The helper is registered in the shared map only when the duration is above 0, so rows
         * with zero or negative durations never receive timer ticks.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (index == 5) {
                if (fragment.hasFinish) return;
                switch (position) {
                    case 1:
                    case 2:
                    case 3:

                        RecyclerAdapterHelper helper = getAdapterHelper(holder);

                        if (getSize() > 0) {

                            KVItem item = getAll().get(position);

                            fragment.startTime2 = item.getTime();
                            helper.bindData(item);

                            helper.setUpdateShow(R.id.detail_cv_countdownView, item.getTime());

                            Logger.e("--------------isEmptyTime----------" + item.isEmptyTime());
                            if (item.isEmptyTime()) {
                                helper.refreshTime(R.id.detail_cv_countdownView, item.getStartTime());

                            }

                            if (fragment.startTime2 > 0) {
                                synchronized (fragment.mCountdownVHList) {

                                    fragment.mCountdownVHList.put(position, helper);
                                    Logger.e("put--" + position);
                                }
                            }

                        }
                        break;
                }
            }
        }

        /**
         * Removes the recycled row of section 5 from the countdown map, so the runnable stops
         * updating a holder that may now show another row.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            KVItem bean = (KVItem) getAdapterHelper(holder).getBean();
            if (bean != null && index == 5) {
                fragment.mCountdownVHList.remove(holder.getLayoutPosition());
            }
        }

        /**
         * Applies per-section behaviour by row position, then sets the key text and, except in
         * section 4, the raw value text. Section 4 writes its own formatted price, and skipping
         * the raw value keeps that from being overwritten.
         */
        @Override
        protected void convert(RecyclerAdapterHelper helper, KVItem item) {

            int position = helper.getLayoutPosition();
            switch (index) {
                case 1:
                    switch (position) {
                        case 0:

                            // The appointment row refuses when line_state is "5" or hasFinish is
                            // set, and also in index 1 before the order is accepted. Otherwise it
                            // opens the picker and sets isAfterOrderTime, which steers
                            // getTimePickEvent in indexes 6 and 7.
                            helper.getItemView().setOnClickListener((View view) -> {


                                if ("5".equals(fragment.mOrder.getLine_state()) || fragment.hasFinish) {
                                    RxToast.info("订单已完结，不能预约");
                                } else {
                                    if (fragment.index_flag != 1) {
                                        PickHelper.Companion.getInstance().onYearMonthDayTimePicker(fragment._mActivity, "预约时间");
                                        fragment.isAfterOrderTime = true;
                                    } else {
                                        RxToast.info("您还未接单，不能预约");
                                    }
                                }
                            });

                            break;
                        case 1:

                            // The after-sale row opens the picker only in indexes 6 and 7. Indexes
                            // 8 and 9 show a toast saying the finish time cannot be set.
                            if (fragment.hasFinishPicker) {//是否显示售后设置时间
                                switch (fragment.index_flag) {
                                    case 6:
                                        helper.getItemView().setOnClickListener((View view) -> {
                                            fragment.isAfterOrderTime = false;
                                            PickHelper.Companion.getInstance().onYearMonthDayTimePicker(fragment._mActivity, "售后时间");
                                        });
                                        break;
                                    case 7:
                                        helper.getItemView().setOnClickListener((View view) -> {
                                            fragment.isAfterOrderTime = false;
                                            PickHelper.Companion.getInstance().onYearMonthDayTimePicker(fragment._mActivity, "售后时间");
                                        });
                                        break;
                                    default:
                                        helper.getItemView().setOnClickListener((View view) -> {
                                            RxToast.info("该订单不可设置完成时间");
                                        });
                                        break;

                                }
                            }
                            break;

                        // The correction icon shows only when jerror is 1. When the correction
                        // value is not null, tapping the row opens a web page built from the
                        // serial number, the order id and ser_type.
                        case 3:
                            Glide.with(fragment._mActivity).load(R.mipmap.jiucuo).into((ImageView) helper.getView(R.id.iv_jerror));

                            helper.setVisible(R.id.iv_jerror, fragment.mOrder.getJerror() == 1 ? View.VISIBLE : View.GONE);
                            if (fragment.mOrder.getJerror_goods() != null)
                                helper.getItemView().setOnClickListener((View view) -> {

                                    int serType = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1);
                                    if (serType != R.color.lawngreen) serType = 2;
                                    else serType = 1;
                                    String serverUrl = "http://service.example/index.php/Searchcar/index?serial_number=" + fragment.mOrder.getSerial_number() +
                                            "&id=" + fragment.mOrder.getId() + "&ser_type=" + serType;
                                    WebViewActivity.openNoticeDatailActivity(fragment.mContext, serverUrl, "速配智能查询系统");
                                });
                            break;
                    }
                    break;

                case 2:
                    // Phone row: shows the call icon. A tap with the "visible after accepting"
                    // placeholder shows a toast. Any other non-empty value is stored as callPhone,
                    // and the call dialog is created on first use and shown.
                    if (position == 1) {
                        helper.setVisible(R.id.iv_callPhone, View.VISIBLE);
                        helper.getItemView().setOnClickListener(view -> {
                            Log.e("aaaaaaaaaaaaaaaaaa", "拨打电话");
                            if (StringUtils.isNotEmpty(item.getValue())) {
                                if (item.getValue().contains("接单后可见")) {
                                    RxToast.info("接单后再拨打");
                                    return;
                                } else
                                    fragment.callPhone = StringHelper.Companion.getInstance().getString(item.getValue());

                                if (fragment.callPhoneDialog == null)
                                    fragment.initCallPhone();

                                fragment.callPhoneDialog.show();
                            }
                        });
                    }


                    break;
                // Rows 1 to 3 hide the value text and show a countdown view set to the row's
                // duration. Row 0, the serial number, switches back to plain text.
                case 5:
                    helper.setDynamicShow(R.id.detail_cv_countdownView, fragment.config.build());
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
                // Parses the stored fee. An unparsable value counts as 0 and a format failure
                // gives "0.00". Fees from 0 up to 1 get the leading zero, e.g. 0.5 gives "0.50".
                // Negative fees are drawn in green and all others in red.
                case 4:
                    double curFee = 0;

                    if (StringUtils.isNotEmpty(item.getValue())) {
                        try {
                            curFee = Double.valueOf(item.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String formatPrice;
                    try {
                        formatPrice = fragment.df.format(curFee);
                    } catch (Exception e) {
                        formatPrice = "0.00";
                        e.printStackTrace();
                    }

                    if (curFee < 1 && curFee >= 0) {
                        formatPrice = "0" + formatPrice;
                    }

                    if (curFee < 0) {
                        helper.setTextColor(R.id.tv_value, fragment.getResources().getColor(R.color.green));
                    } else {
                        helper.setTextColor(R.id.tv_value, fragment.getResources().getColor(R.color.red));
                    }

                    helper.setGravity(R.id.tv_value, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    helper.setText(R.id.tv_value, "￥: " + StringHelper.Companion.getInstance().getString(formatPrice));

                    break;
            }


            helper.setText(R.id.tv_key, item.getKey());
            if (index != 4)
                helper.setText(R.id.tv_value, item.getValue());

        }

        /**
         * Both comparisons return false, so any diff the base adapter runs treats every item as
         * changed and new.
         */
        @Override
        protected boolean areContentsTheSame(KVItem oldItem, KVItem newItem) {
            return false;
        }

        @Override
        protected boolean areItemsTheSame(KVItem oldItem, KVItem newItem) {
            return false;
        }

    }

}
