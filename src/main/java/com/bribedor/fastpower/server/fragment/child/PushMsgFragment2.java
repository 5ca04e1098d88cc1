/*
 * Shows a paged list of reminder messages in a pull-to-refresh list and opens the service detail
 * screen when a reminder row is tapped. The refresh layout drives paging: a refresh resets the
 * page counter to 1, a load-more raises it, and both go through toRequest, which posts the type
 * and page fields and passes the reply to dataHander. dataHander clears the rows on page 1,
 * appends new rows, sets the load-state view and ends whichever refresh or load-more is running.
 * Becoming visible with an empty list starts a refresh, and becoming invisible stops a running
 * one.
 */
package com.bribedor.fastpower.server.fragment.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.ReminderEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.Reminder;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PushMsgFragment2 extends BaseFragment implements OnRefreshLoadmoreListener {

    private final static String ARG_TYPE = "ARG_TYPE";
    private final static String ARG_DATA = "ARG_DATA";
    @BindView(R.id.rv_orderList)
    RecyclerView rvReminderList;
    private List<Reminder> reminders = new ArrayList<>();
    private RecyclerAdapter<Reminder> adapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Current page number, starting at 1. onLoadmore raises it before the request, onRefresh
     * resets it, and dataHander lowers it again when a later page fails.
     */
    int mPageIndex = 1;
    /**
     * Created once and reused. toRequest clears it before each request so fields from the previous
     * page do not pile up.
     */
    RequestParams mParams;

    Unbinder unbinder;
    /**
     * Hash of the params of the last request; onResponseEvent ignores events whose hash differs.
     */
    int mHashCode = 0;

    public PushMsgFragment2() {
    }

    /**
     * Puts the type and the id array into the arguments bundle before the fragment is attached.
     */
    public static PushMsgFragment2 newInstance(int type, String[] ids) {
        Bundle args = new Bundle();
        PushMsgFragment2 fragment = new PushMsgFragment2();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, ids);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment2_layout, container, false);
    }

    @Override
    protected void initFragmentView(View fragmentRootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        // Wraps the list in a LoadSir load-state view; reloading from that view calls autoRefresh,
        // which leads into onRefresh.
        mBaseLoadService = LoadSir.getDefault().register(rvReminderList, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mRefreshLayout != null)
                    mRefreshLayout.autoRefresh();
            }
        });

    }

    private void init() {


        LinearLayoutManager laym = new LinearLayoutManager(_mActivity);

        laym.setOrientation(LinearLayoutManager.VERTICAL);
        // Both diff checks return false, so every old and new item pair is reported as different.
        adapter =
                new RecyclerAdapter<Reminder>(_mActivity, reminders, R.layout.reminder_list_layout_item) {
                    @Override
                    protected boolean areItemsTheSame(Reminder oldItem, Reminder newItem) {
                        return false;
                    }

                    @Override
                    protected boolean areContentsTheSame(Reminder oldItem, Reminder newItem) {
                        return false;
                    }

                    @Override
                    protected void convert(RecyclerAdapterHelper holder, final Reminder item) {

                        //消息创建时间
                        holder.setText(R.id.tv_time, item.getSin_creactime());

                        // The badge is hidden on every row whatever its type.
                        holder.setVisible(R.id.badge_view, View.GONE);

                        // The type string selects the layout: "1" shows the reminder title and
                        // serial with a red state, "2" shows goods and address with a green state,
                        // and any other value sets only the time.
                        switch (item.getSin_type()) {

                            case "1": //提醒
                                holder.setVisible(R.id.tv_title, View.VISIBLE);
                                holder.setVisible(R.id.ll_goodsInfo, View.GONE);
                                holder.setText(R.id.tv_order_code, "派工单号：" + item.getSin_serial());
                                holder.setText(R.id.tv_state, "催单");
                                holder.setTextColor(R.id.tv_state, (PushMsgFragment2.this.getResources().getColor(R.color.red)));
                                break;

                            case "2"://地址咨询
                                holder.setVisible(R.id.tv_title, View.GONE);
                                holder.setVisible(R.id.ll_goodsInfo, View.VISIBLE);
                                holder.setText(R.id.tv_state, "地址咨询");
                                // Comma-separated goods names are shown one per line, with no
                                // newline after the last one. For example, "A,B,C" splits into
                                // three parts and becomes "A\nB\nC". String.split drops trailing
                                // empty parts, so "A,B," gives only "A\nB".
                                String spanStr = StringHelper.Companion.getInstance().getString(item.getGoods_name());
                                String tempStr = "";
                                if (StringUtils.isNotEmpty(spanStr)) {
                                    if (spanStr.contains(",")) {
                                        int s = spanStr.split(",").length;
                                        String[] sts = new String[s];
                                        for (int k = 0; k < s; k++) {
                                            if (k == s - 1) {
                                                sts[k] = spanStr.split(",")[k];
                                            } else {
                                                sts[k] = spanStr.split(",")[k] + "\n";
                                            }
                                            tempStr += sts[k];
                                        }
                                    } else {
                                        tempStr = spanStr;
                                    }
                                }
                                holder.setText(R.id.tv_goodsInfo, tempStr);
                                holder.setText(R.id.tv_order_code, "地址信息：" + StringHelper.Companion.getInstance().getString(item.getUser_address()));
                                holder.setTextColor(R.id.tv_state, (PushMsgFragment2.this.getResources().getColor(R.color.green)));
                                break;
                            default:
                                break;
                        }
                        holder.setOnClickListener(R.id.rl_reminder, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only type "1" reacts to a tap; the other types do nothing.
                                switch (item.getSin_type()) {

                                    case "1": //提醒
                                        // Builds an Order from the reminder's id and serial.
                                        // Integer.valueOf throws NumberFormatException if sin_id
                                        // is not numeric.
                                        Order order = new Order();
                                        order.setId(Integer.valueOf(item.getSin_id()));
                                        order.setSerial_number(item.getSin_serial());
                                        order.setLine_state("1");
                                        // The Intent below carries no extras; the order and the
                                        // reminder flag are passed through Hawk storage instead.
                                        Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                                        Hawk.put("TO_REMINDER", true);
                                        Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "2"://地址咨询

                                        break;
                                    default:

                                        break;
                                }

                            }
                        });

                    }

                };


        rvReminderList.setHasFixedSize(true);
        rvReminderList.setNestedScrollingEnabled(false);
        // The divider is created with a size of 0.
        RecyclerSpace dividerItemDecoration = new RecyclerSpace(0, Color.DKGRAY);
        rvReminderList.addItemDecoration(dividerItemDecoration);
        rvReminderList.setLayoutManager(laym);
        rvReminderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // This fragment handles both pull-to-refresh and load-more.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);


    }


    // 可见且列表为空时自动刷新
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes only after init has created the adapter and only while the list is empty, so a
        // tab that already has rows keeps them when shown again.
        if (adapter != null && isVisible) {
            if (mRefreshLayout != null) {
                if (adapter.getAll() == null || adapter.getSize() <= 0) {

                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the spinner when the fragment is hidden. dataHander discards replies that arrive
        // while the fragment is not visible.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "加载更多");
        // The page is raised before the request runs; dataHander undoes this if the reply does not
        // report success.
        mPageIndex = mPageIndex + 1;
        toRequest();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        mPageIndex = 1;
        if (adapter != null) {
            // Without user info no request is sent, and the refresh is ended here so the spinner
            // does not stay up.
            if (MainActivity.getUserInfo() == null) {
                Toast.makeText(_mActivity, "用户信息已过期", Toast.LENGTH_SHORT).show();
                endRefreshing(mRefreshLayout);
                return;
            }
            toRequest();
        }
    }

    private void toRequest() {
        if (mParams == null)
            mParams = new RequestParams();
        mParams.clear();
        // TYPE is fixed to "2", and the LIMIT field carries the current page number.
        mParams.addFormDataPart(Order.Companion.getTYPE(), "2");
        mParams.addFormDataPart(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        // Stored so that onResponseEvent can match events to this request.
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).Json_Ser_infor(mParams, new CallBack<ArrayList<Reminder>>() {
            @Override
            public void callAllResorces(ArrayList<Reminder> value, String time, int mPageSize, boolean hasMore) {
                super.callAllResorces(value, time, mPageSize, hasMore);
                dataHander(mPageSize, value);
            }
        });
    }

    private void dataHander(int mPageSize, ArrayList<Reminder> value) {
        // A reply that arrives while the fragment is hidden is dropped, and any running refresh or
        // load-more is ended so its indicator stops.
        if (!isVisible) {
            if (mRefreshLayout.isRefreshing())
                endRefreshing(mRefreshLayout);
            if (mRefreshLayout.isLoading())
                endLoadingMore(mRefreshLayout);
            return;
        }
        // Shows the success state first; the branches below may replace it with the empty view.
        PostUtil.postSuccessDelayed(mBaseLoadService);
        // When mPageSize is not 1, page 1 shows the empty view, and a later page rolls back the
        // counter so the next load-more asks for the same page again. For example, if page 3
        // fails, the counter drops to 2 and the next load-more asks for page 3 again. If page 2
        // fails, the counter drops to 1, so the check below also calls endRefreshing after
        // endLoadingMore.
        if (mPageSize != 1) {

            if (mPageIndex == 1) {
                PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
            } else {
                mPageIndex--;
                endLoadingMore(mRefreshLayout);
            }
        } else {
            // On page 1 the old rows are cleared before appending, and an empty or null reply
            // shows the empty view.
            if (mPageIndex == 1) {
                adapter.getAll().clear();
                if (value == null || value.size() <= 0)
                    PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
            }
            adapter.addAll(value);
            setNotDataVisibility(adapter.getAll());
        }
        // The page number decides which indicator is ended: refresh for page 1, load-more for
        // later pages.
        if (this.mPageIndex == 1) {
            endRefreshing(mRefreshLayout);
        } else {
            endLoadingMore(mRefreshLayout);
        }
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        // Events produced for a different request's params are ignored.
        if (event.hashCode != mHashCode) {
            return;
        }


    }

    //移除通知
    @Subscribe
    public void removePushMsg(ReminderEvent event) {
        // Returns at once while the fragment is not visible.
        if (!isVisible) return;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops the @Subscribe methods from receiving events once the view is gone.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        // unbinder may never have been set, so it is checked before unbind is called.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
