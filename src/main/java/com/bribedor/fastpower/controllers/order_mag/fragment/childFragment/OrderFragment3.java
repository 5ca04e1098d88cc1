/*
 * Shows one tab of an order list: a pull-to-refresh RecyclerView of orders in which each row shows
 * the serial number, status, customer details, note count, average score, two elapsed-time
 * countdowns and a collapsible strip of up to three photos. Refresh and load-more both go through
 * toRequest, which sends paged query parameters for list type "3" and, on success, replaces the
 * rows for page 1 or appends them for later pages, then ends both indicators. Search events reset
 * paging to page 1 and request again with the stored filters. Tapping a row photo opens a
 * full-screen zoomable PhotoView overlay that animates out of the tapped thumbnail, and a tap or
 * the back key animates it away again. A Timer started by startRefreshTime and stopped by
 * cancelRefreshTime posts a Runnable to the main-thread Handler every 500 ms, which refreshes the
 * countdowns of the helpers held in mCountdownVHList.
 */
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.iwgang.countdownview.DynamicConfig;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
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
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.OrderListCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as the refresh layout's listener in init, so pull-down calls onRefresh and pull-up
 * calls onLoadmore.
 */
public class OrderFragment3 extends BaseFragment implements OnRefreshLoadmoreListener {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * Overlay container for the zoomed photo; its visibility tells onBackPressedSupport whether
     * back should close the overlay or go to the default handling.
     */
    @BindView(R.id.img_parent)
    FrameLayout mParent;
    @BindView(R.id.img)
    PhotoView mPhotoView;
    Unbinder unbinder;
    /**
     * score1, score3 and avgScore are shared by every row and overwritten on each bind, so they
     * only hold the values of the order bound most recently.
     */
    double score1;
    double score3;
    double avgScore;
    private List<Order> orderList = new ArrayList<>();
    private RecyclerAdapter<Order> adapter;
    private Handler mHandler = new Handler();
    private Timer mTimer;
    /**
     * True while no timer is running; startRefreshTime returns at once when it is false, so
     * repeated calls do not stack timers.
     */
    private boolean isCancel = true;
    private RecyclerAdapterHelper curMyViewhelper;
    /**
     * Fallback time in the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf accepts, used whenever
     * an order time is empty or fails to parse.
     */
    String sTime = "2016-08-01 00:00:00";
    /**
     * startTime and endTime are shared by all binds and by the timer Runnable, and each of them
     * overwrites both values.
     */
    Timestamp startTime;
    Timestamp endTime;
    DynamicConfig.Builder config;
    /**
     * Helpers keyed by order id whose countdown views the timer Runnable refreshes; onViewRecycled
     * removes a row's entry when its view is recycled.
     */
    SparseArray<RecyclerAdapterHelper> mCountdownVHList;
    /**
     * Page number sent with each request, starting at 1: refresh and search set it back to 1,
     * load-more increments it, and a result dropped while the tab is hidden rolls it back by one.
     */
    int mPageIndex = 1;
    /**
     * Holds the last LoadMoreEvent flag, which also enables or disables load-more on the refresh
     * layout.
     */
    boolean isLoadMore = true;

    /**
     * Puts type and data into the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static OrderFragment3 newInstance(int type, String[] data) {
        Bundle bundle = new Bundle();
        OrderFragment3 fragment = new OrderFragment3();
        bundle.putInt(ARG_TYPE, type);
        bundle.putStringArray(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tab_fragment3_layout, container, false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
    }

    /**
     * Sets up the photo overlay, builds the adapter over orderList and registers the refresh
     * listener; it must run after the views are bound because it uses mPhotoView, mParent,
     * rvOrderList and mRefreshLayout.
     */
    private void init() {

        // 初始化
        in.setDuration(300);
        out.setDuration(400);
        // 开始使用
        mPhotoView.enable();

        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do the anim and then...
                mParent.startAnimation(out);
                // With no recorded thumbnail Info there is nothing to shrink back to, so the
                // overlay hides at once; otherwise it hides only when animaTo finishes.
                if (mInfo == null) {
                    mParent.setVisibility(View.GONE);
                } else {
                    mPhotoView.animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });
        // Created before the adapter because the adapter's onViewRecycled removes entries from it.
        mCountdownVHList = new SparseArray<>();
        // The adapter is built over orderList with the fragment3_item_layout row layout; convert
        // fills one row from one order and is called again whenever a recycled row is rebound.
        adapter = new RecyclerAdapter<Order>(_mActivity, orderList, R.layout.fragment3_item_layout) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final Order order) {
                // A new config is built on every bind and shows days and hours, so durations
                // longer than a day still fit in the countdown view.
                config = new DynamicConfig.Builder()
                        .setShowHour(true)
                        .setShowDay(true);
                helper.setDynamicShow(R.id.cv_countdownView, config.build());
                String s = "";
                if (StringUtils.isNotEmpty(order.getP_name())) {
                    s = "【" + order.getP_name() + "】";
                }
                helper.setText(R.id.p_name3, s);
                Log.e("getP_name---->", "----" + s);
                // An empty lock value is written back into the order as "1". Lock "1" hides the
                // locking badge and any other value shows it; the call handlers below ignore taps
                // only when lock is "2".
                if (StringUtils.isEmpty(order.getLock())) {
                    order.setLock("1");
                }
                if ("1".equals(order.getLock())) {
                    helper.setVisible(R.id.locking, View.GONE);

                } else {
                    helper.setVisible(R.id.locking, View.VISIBLE);
                }
                // Code and status are cleared first, so a recycled row does not keep the previous
                // order's text when the lines in the try throw.
                helper.setText(R.id.code, "");
                helper.setText(R.id.stats, "");
                try {
                    helper.setText(R.id.code, order.getSerial_number().toString().trim());
                    // A null serial number, or an order_action outside the TS2 array, throws here.
                    // The exception is swallowed and, for such an action, the status text is left
                    // empty.
                    helper.setText(R.id.stats, Order.Companion.getTS2()[order.getOrder_action()]);  // 订单状态
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the six listed orli_type values load an icon; any other value leaves the
                // image view as it is.
                switch (order.getOrli_type()) {
                    case 10:
                        Glide.with(_mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 1:
                        Glide.with(_mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 15:
                        Glide.with(_mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 20:
                        Glide.with(_mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 25:
                        Glide.with(_mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                    case 30:
                        Glide.with(_mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                        break;
                }
                // If one getter or lookup throws, the setText calls after it in this block are
                // skipped for that row.
                try {
                    helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getUser_name()));
                    helper.setText(R.id.order_manage_phone, StringHelper.Companion.getInstance().getString(order.getUser_phone()));
                    helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(order.getUser_address()));
                    helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(order.getGoods_name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 判断纠错图标显示
                order.setJerror_visible("显示");
                Glide.with(OrderFragment3.this._mActivity).load(R.mipmap.jiucuo).into((ImageView) helper.getView(R.id.order_correction_info3));
                // The correction icon is shown only when jerror is 1.
                helper.setVisible(R.id.order_correction_info3, order.getJerror() == 1 ? View.VISIBLE : View.GONE);
                // The correction layout is made visible again on every bind because the branch
                // below may have hidden it for an earlier order shown in the same recycled row.
                helper.setVisible(R.id.order_correction_layout_info3, View.VISIBLE);
                // When jerror_goods gives empty text the correction layout is hidden. The
                // goods and state texts are filled only when that text is non-empty.
                if (order.getJerror_goods() != null) {
                    if (StringHelper.Companion.getInstance().getString(order.getJerror_goods()).isEmpty()) {
                        helper.setVisible(R.id.order_correction_layout_info3, View.GONE);
                    } else {
                        helper.setText(R.id.order_jerror_goods_info3, order.getJerror_goods());
                        helper.setText(R.id.order_or_state_info3, "【" + order.getOr_state() + "】");
                    }
                } else {
                    // With a null jerror_goods the layout stays visible and shows placeholder text
                    // instead.
                    helper.setText(R.id.order_jerror_goods_info3, "暂无纠错");
                }

                // The call button and the phone text behave the same way: lock "2" ignores the
                // tap, an empty phone shows a toast, otherwise a HomeMainEvent with code 1 carries
                // the phone to whichever subscriber handles it.
                helper.setOnClickListener(R.id.isCall, v -> {
                    if ("2".equals(order.getLock())) {
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.warning("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });
                helper.setOnClickListener(R.id.order_manage_phone, v -> {
                    if ("2".equals(order.getLock())) {
                        return;
                    }
                    String phone = order.getUser_phone();
                    if (StringUtils.isEmpty(phone)) {
                        RxToast.info("手机号不可为空");
                        return;
                    }
                    EventBusUtils.post(new HomeMainEvent(1, phone));
                });
                // The note count is capped for display: 150 shows as "(99+)" and 5 as "(5)". With
                // lock "1" the number is wrapped in red HTML font, otherwise it is plain text; a
                // null count shows "(0)".
                if (order.getComm_num() != null) {
                    int num = Integer.valueOf(order.getComm_num().toString().trim());
                    if ("1".equals(order.getLock())) {
                        if (num > 99) {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>99+</font>)"));
                        } else {
                            helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + num + "</font>)"));
                        }
                    } else {
                        if (num > 99) {
                            helper.setText(R.id.notes, "订单备注" + "(99+)");
                        } else {
                            helper.setText(R.id.notes, "订单备注" + "(" + num + ")");
                        }
                    }
                } else {
                    helper.setText(R.id.notes, "订单备注" + "(0)");
                }

                //  score
                if (order.getScore() != null) {
                    score1 = order.getScore().getType1();
                    score3 = order.getScore().getType2();
                    if (score1 != 0 && score3 != 0) {
                        avgScore = (score1 + score3) / 2.0;
                        helper.setText(R.id.score_num, String.valueOf(avgScore));
                        helper.setTextSize(R.id.score_num, 22);
                    } else {
                        helper.setTextSize(R.id.score_num, 12);
                        helper.setText(R.id.score_num, "未评分");
                    }
                } else {
                    helper.setTextSize(R.id.score_num, 12);
                    helper.setText(R.id.score_num, "未评分");
                }

// 跳转到 订单备注页  单点击时间 到详情页
                helper.setOnClickListener(R.id.notes, v -> {
                    // The notes screen receives the order id as "code", the row's layout position,
                    // a fixed type "0", tab index 3 and the current user's id under the key given
                    // by Order.
                    Intent intent = new Intent(_mActivity, NoteActivity.class);
                    intent.putExtra("code", order.getId().toString().trim());
                    intent.putExtra("position", helper.getLayoutPosition());
                    intent.putExtra("type", "0");
                    intent.putExtra("index", 3);
                    intent.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
                    _mActivity.startActivity(intent);
                });
                helper.getItemView().setOnClickListener(v -> {
                    // The order reaches the detail screen through Hawk storage under fixed keys
                    // rather than as intent extras, together with tab index 3 and the
                    // jerror-visibility value.
                    Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 3);
                    Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX_JERROR, "显示");
                    startActivity(intent);
                });
                helper.getItemView().setOnLongClickListener(v -> {
                    // Builds a four-line summary of serial number, customer name and phone,
                    // address and goods; the confirmation dialog is shown only when
                    // StringUtils.copy reports success, and the long press is consumed either way.
                    String sb = "单号：" + StringHelper.Companion.getInstance().getString(order.getSerial_number()) +
                            "\n客户信息：" + StringHelper.Companion.getInstance().getString(order.getUser_name() + " " + order.getUser_phone()) +
                            "\n地址：" + StringHelper.Companion.getInstance().getString(order.getUser_address()) +
                            "\n商品信息：" + StringHelper.Companion.getInstance().getString(order.getGoods_name());
                    boolean isCoped = StringUtils.copy(sb, _mActivity);
                    copyDialog = new CustomBaseDialog(_mActivity, "客户信息复制成功");
                    if (isCoped) {
                        copyDialog.show();
                    }
                    // Returning true consumes the long press.
                    return true;
                });
// btn 处理图片
                helper.setTag(R.id.btn_dealWith, order.getId());
                // Toggles the photo strip. Opening it splits images on "F1" and loads the first
                // three parts; for "aF1b" the parts are a and b, so loading the third slot throws,
                // the catch absorbs it, and that slot is not loaded for this order.
                helper.setOnClickListener(R.id.btn_dealWith, v -> {
                    if (StringUtils.isNotEmpty(order.getImages())) {
                        if (helper.getView(R.id.sv).getVisibility() == View.VISIBLE) {
                            helper.setVisible(R.id.sv, View.GONE);
                        } else {
                            helper.setVisible(R.id.sv, View.VISIBLE);
                            // 遍历所有view的图片
                            String[] urls = order.getImages().split("F1");
                            Logger.d("url--->" + order.getImages());
                            try {
                                helper.setImageUrlForPhotoView(R.id.one, urls[0], R.drawable.photo_not);
                                helper.setImageUrlForPhotoView(R.id.two, urls[1], R.drawable.photo_not);
                                helper.setImageUrlForPhotoView(R.id.three, urls[2], R.drawable.photo_not);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The second and third thumbnails check the part count before opening
                            // the overlay, so a tap on a slot with no matching URL does nothing.
                            helper.setOnClickListener(R.id.one, v1 -> setViewPagerAndZoom(helper.getView(R.id.one), urls[0]));
                            helper.setOnClickListener(R.id.two, v2 -> {
                                if (urls.length > 1) setViewPagerAndZoom(helper.getView(R.id.two), urls[1]);
                            });
                            helper.setOnClickListener(R.id.three, v3 -> {
                                if (urls.length > 2) setViewPagerAndZoom(helper.getView(R.id.three), urls[2]);
                            });
                        }
                    } else {
                        RxToast.error("没有图片");
                    }

                });
                helper.setOnClickListener(R.id.order_correction_info3, v -> {
                    String urlNum;
                    // ser_type is "1" when the stored login type equals the lawngreen color
                    // resource id and "2" otherwise; when nothing is stored the default 1 is
                    // compared.
                    if (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1) == R.color.lawngreen) {
                        urlNum = "1";
                    } else {
                        urlNum = "2";
                    }
                    // The query URL carries the order's serial number, its id and ser_type.
                    String details_url = "http://query.example/index.php/Searchcar/index?serial_number=" + order.getSerial_number() + "&id=" + order.getId() + "&ser_type=" + urlNum;
                    // Opens the query page in the in-app WebViewActivity with a fixed title.
                    WebViewActivity.openNoticeDatailActivity(OrderFragment3.this.mContext, details_url, "速配智能查询系统");

                });
            }

            // Orders count as the same item only when both serial numbers are non-empty and equal,
            // so two orders without a serial are always treated as different items.
            @Override
            protected boolean areItemsTheSame(Order oldItem, Order newItem) {
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }

                return false;
            }

            // Uses the same serial-number test as areItemsTheSame, so any pair judged to be the
            // same item is also judged unchanged.
            @Override
            protected boolean areContentsTheSame(Order oldItem, Order newItem) {
                if (!TextUtils.isEmpty(oldItem.getSerial_number()) && !TextUtils.isEmpty(newItem.getSerial_number())) {
                    return oldItem.getSerial_number().equals(newItem.getSerial_number());
                }

                return false;
            }

            // Drops the row's countdown entry, keyed by order id, when its view is recycled, so
            // the timer stops updating a view that may next show a different order.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                final RecyclerAdapterHelper mMyViewhelper = getAdapterHelper(holder);
                Order mOrder = mMyViewhelper.getBean();
                if (mOrder != null)
                    mCountdownVHList.remove(mOrder.getId());
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
                if (getSize() > 0) {
                    Order order;
                    try {
                        // An out-of-range position or a null id throws here; the row then returns
                        // without its countdowns or bound data being updated.
                        order = getAll().get(position);
                        if (StringUtils.isEmpty(order.getId().toString())) return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        String create_time = order.getCreate_time();
                        // An empty create_time falls back to sTime without changing the order,
                        // while an unparsable one also writes sTime back into the order.
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("创建时间有null:");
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
                        String orders_time = order.getOrders_time();
                        if (StringUtils.isEmpty(orders_time)) {
                            Logger.d("3接单时间有null:");
                            orders_time = sTime;
                        }
                        // orders_time gets the same handling: an empty value is replaced by sTime
                        // and a parse failure also stores sTime in the order.
                        endTime = Timestamp.valueOf(orders_time);
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        order.setOrders_time(sTime);
                        endTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }
                    // Both times come from the parsing above, so a row with both values missing
                    // shows zero.
                    adapterHelper.setUpdateShow(R.id.cv_countdownView, endTime.getTime() - startTime.getTime());
                    try {
                        long skName;
                        // An empty accept_time is replaced by sTime, so the difference is zero
                        // when create_time also fell back, and negative when the creation time is
                        // later than sTime.
                        if (StringUtils.isNotEmpty(order.getAccept_time())) {
                            skName = Timestamp.valueOf(order.getAccept_time()).getTime() - startTime.getTime();
                        } else {
                            skName = Timestamp.valueOf(sTime).getTime() - startTime.getTime();

                        }
                        adapterHelper.setUpdateShow(R.id.cv_countdownView2, skName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A second empty-id check stops the data bind for such an order after its
                    // countdowns are set.
                    if (StringUtils.isEmpty(order.getId().toString())) return;

                    adapterHelper.bindData(order);
                    if (startTime == null) return;
                }
            }

        };
        rvOrderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

// 刷新事件
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * Refreshes automatically only when the tab becomes visible with an empty list, so returning
     * to a tab that is already loaded keeps its rows.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null && isVisible && mRefreshLayout != null) {
            if (adapter.getAll() == null || adapter.getSize() <= 0) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ends an active refresh or load-more when the tab is hidden, so the indicator does not
        // keep spinning.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            endRefreshing(mRefreshLayout);
        // Load-more is ended on every hide, whether or not a refresh was running.
        endLoadingMore(mRefreshLayout);
    }


    /**
     * While the overlay is open, back closes it and returns true to consume the event; otherwise
     * the default back handling runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mParent.getVisibility() == View.VISIBLE) {
            mParent.startAnimation(out);
            if (mInfo == null) {
                mParent.setVisibility(View.GONE);
            } else {
                mPhotoView.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                        mParent.setVisibility(View.GONE);
                    }
                });
            }
            return true;
        }

        return super.onBackPressedSupport();
    }

    // ANIM
    Info mInfo;

    /**
     * Records the tapped thumbnail's Info so the overlay can grow out of it and later shrink back
     * into it through animaTo; founded must be a PhotoView for the cast to succeed. The full image
     * loads into the overlay with a placeholder.
     */
    public void setViewPagerAndZoom(View founded, String url) {
        mInfo = ((PhotoView) founded).getInfo();

        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(),
                mPhotoView, url, R.drawable.imageselector_photo);
        mParent.startAnimation(in);
        mParent.setVisibility(View.VISIBLE);
        // 把ImageView的Info传入，开始动画
        mPhotoView.animaFrom(mInfo);
    }

    // ANIM end

    // 倒计时
    public void startRefreshTime() {
        if (!isCancel) return;
        // Any earlier timer is cancelled before a new one is created.
        if (mTimer != null) mTimer.cancel();
        isCancel = false;
        mTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only posts the Runnable to mHandler;
        // the first run is immediate and later ones follow every 500 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 500);
    }

    /**
     * Clears Glide's memory cache, marks the timer as cancelled so startRefreshTime may start it
     * again, stops the timer and removes pending posts; any exception is printed and swallowed.
     */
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

    /**
     * On each tick, recomputes orders_time minus create_time for every tracked helper and writes
     * it into that row's first countdown view.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns early when no helper is tracked.
            if (mCountdownVHList.size() == 0) return;
            synchronized (mCountdownVHList) {
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    curMyViewhelper = mCountdownVHList.get(key);
                    try {
                        Timestamp temp;

                        // A bad orders_time is caught here, stored back in the order as sTime and
                        // replaced by sTime for this tick.
                        try {
                            String orders_time = curMyViewhelper.<Order>getBean().getOrders_time();
                            if (StringUtils.isEmpty(orders_time)) {
                                Logger.d("完成时间有null:");
                                orders_time = sTime;
                            }
                            temp = Timestamp.valueOf(orders_time);
                        } catch (IllegalArgumentException e) {
                            Logger.d("时间转换异常:" + e.getMessage());
                            curMyViewhelper.<Order>getBean().setOrders_time(sTime);
                            temp = Timestamp.valueOf(sTime);
                            e.printStackTrace();
                        }

                        // a failure here skips the countdown update and is handled below
                        String create_time = curMyViewhelper.<Order>getBean().getCreate_time();
                        if (StringUtils.isEmpty(create_time)) {
                            Logger.d("create 时间有null:");
                            create_time = sTime;
                        }
                        startTime = Timestamp.valueOf(create_time);
                        curMyViewhelper.setUpdateShow(R.id.cv_countdownView, (temp.getTime() - startTime.getTime()));
                    } catch (IllegalArgumentException e) {
                        Logger.d("时间转换异常:" + e.getMessage());
                        curMyViewhelper.<Order>getBean().setAccept_time(sTime);
                        startTime = Timestamp.valueOf(sTime);
                        e.printStackTrace();
                    }

                }
            }

        }
    };

    @Subscribe
    public void OnLoadListEvent(LoadListEvent loadListEvent) {
    }

// 上拉到达底部监听

    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent loadMoreEvent) {
        // Only the visible tab reacts, so several tabs that receive the same event do not all
        // change their load-more state.
        if (!isVisible) return;
        isLoadMore = loadMoreEvent.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // The page number is raised before the request.
        mPageIndex++;
        toRequest();
    }

// 下拉刷新监听
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // Paging restarts at 1, and the toRequest callback then clears the adapter. A missing user
        // shows a toast and ends the refresh without sending any request.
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

// 查询监听
    @Subscribe
    public void onSearchEvent(SearchEvent searchEvent) {
        if (!isVisible) return;
        // Index "3" applies new filters for this tab, "-1" opens the search popup anchored to the
        // event's view, and any other index is ignored.
        switch (searchEvent.mIndex) {
            default:
                break;
            case "3":
                mPageIndex = 1;
                // The filters are kept in fields that toRequest reads, so later load-more pages
                // keep using the same search.
                searchName = searchEvent.userNameOrNum;
                searchPhone = searchEvent.phone;
                searchStartTime = searchEvent.startTime;
                searchEndTime = searchEvent.endTime;
                searchIndex = searchEvent.orderType;
                toRequest();
                break;
            case "-1":
                if (searchEvent.view != null) {
                    show_searchPw("3", searchEvent.view);
                }
                break;
        }

    }

    private void toRequest() {
        // The list type "3", the current page and the stored search filters make up the request
        // parameters.
        RequestParams rp = getPublicParmat("3", String.valueOf(mPageIndex), searchName, searchPhone, searchStartTime, searchEndTime, searchIndex);
        // The request goes through OrderListCallback, and its callAllResorces override receives
        // the parsed orders.
        new OrderListCallback(mContext, 1057947843, rp, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> resorce, String nextPage, int listCount, boolean isLoading) {
                super.callAllResorces(resorce, nextPage, listCount, isLoading);
                // Results arriving while the tab is hidden are dropped, and the indicators are not
                // ended. A dropped later page is asked for again by the next load-more.
                if (!OrderFragment3.this.isVisible) {
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    return;
                }

                // Page 1 replaces the existing rows, while later pages keep them.
                if (mPageIndex == 1) {
                    adapter.clear();
                }
                // New rows are added only when listCount is 1. They are appended after the
                // existing rows: with 10 rows already shown, the page goes in at index 10. An
                // empty list gives index 0.
                if (listCount == 1) {
                    int start = adapter.getAll().size();
                    // size() is never negative, so the start index is simply the current row
                    // count.
                    if (start < 0) start = 0;
                    adapter.addAllAt(start, resorce);
                }
                // The empty-state view follows the current row list, and then both the refresh and
                // load-more indicators are ended.
                setNotDataVisibility(adapter.getAll());
                endRefreshing(mRefreshLayout);
                endLoadingMore(mRefreshLayout);
            }
        }

        );
    }


}
