/*
 * Shows a paged list of reminder messages in a RecyclerView, reloaded or extended through a
 * pull-to-refresh layout, and lets the user open an urging reminder's order or answer an address
 * inquiry through a bottom dialog of selectable feedback tags. onRefresh and onLoadmore set
 * mPageIndex and call toRequest. The tag fetch and the feedback submit send their own requests.
 * Every one of these three responses lands in dataHander, which picks its branch from the
 * isGetAddressLabel and isSubmitAddressLabel flags. All requests share the single mParams object,
 * which each caller clears before adding fields.
 */
package com.bribedor.fastpower.server.fragment.child;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;

import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.event.ReminderEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.Reminder;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyCallback;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.DisplayUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 派单提醒 1
 */

public class PushMsgFragment1 extends BaseFragment implements OnRefreshLoadmoreListener {


    /**
     * Filled by PushMsgFragment1_ViewBinding from the inflated layout, so it is only usable
     * between binding and unbind.
     */
    @BindView(R.id.rv_orderList)
    RecyclerView rvReminderList;
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    private RecyclerAdapter<Reminder> adapter;
    /**
     * Handed to the adapter in init; later reads in this class go through adapter.getAll() rather
     * than this field.
     */
    private List<Reminder> reminders = new ArrayList<>();
    Unbinder unbinder;
    //下拉刷新
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    ShareBottomDialog pushMsgDialog;
    FlowTagLayout pushMsgLayout;
    List<KVItem> pushMsgList = new ArrayList<>();
    private TagAdapter<KVItem> selPushMsgAdapter;
    /**
     * Holds the sin_id of the address inquiry tapped last; the feedback submit sends it as sin_id,
     * so it must be set before the dialog is shown.
     */
    String orderId = "";
    /**
     * Comma-joined values of the selected tags, each followed by a comma, so picking two tags
     * gives "A,B,"; reset to empty when nothing is selected.
     */
    private String selPushMsg;
    /**
     * Keys of the selected tags in the same order and format as selPushMsg, sent as sin_bid.
     */
    private String selPushMsgId;
    //获取列表是 获取地址反馈标签
    boolean isGetAddressLabel = false;
    //提交反馈标签
    boolean isSubmitAddressLabel = false;
    /**
     * Shared by the read-mark, list, tag-fetch and feedback requests; each caller creates it
     * lazily and clears it first, so fields from an earlier request never carry over.
     */
    RequestParams mParams;
    // 分页加载 当前是第几页
    int mPageIndex = 1;
    //是否允许加载更多
    boolean isLoadMore = true;
    //判断是不是同一个请求
    int mHashCode = 0;
    // 是否需要重新刷新
    boolean isRequireRefresh = false;

    /**
     * Packs type and data into the argument bundle under ARG_TYPE and ARG_DATA.
     */
    public static PushMsgFragment1 newInstance(int type, String[] data) {
        final PushMsgFragment1 fragment = new PushMsgFragment1();
        final Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment1_layout, container, false);
    }

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化 recyclerView
        init();
        // Builds the feedback dialog content and the dialog itself once, up front, so a later tap
        // on an address inquiry only has to fill and show it.
        initMsgBack();

        PushMsgFragment1 fragment = this;
        // Wraps the list in a LoadSir load service; tapping its callback view starts autoRefresh,
        // which reaches onRefresh. The null check covers a tap after the bound view was cleared.
        mBaseLoadService = LoadSir.getDefault().register(rvReminderList, v -> {
            if (fragment.mRefreshLayout != null) {
                fragment.mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RecyclerAdapter<Reminder>(_mActivity, reminders, R.layout.reminder_list_layout_item) {
            @Override
            protected boolean areItemsTheSame(Reminder newItem, Reminder oldItem) {
                // Both comparisons always return false, so any diff the adapter runs treats every
                // item as changed.
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Reminder newItem, Reminder oldItem) {
                return false;
            }

            @Override
            protected void convert(RecyclerAdapterHelper holder, Reminder data) {
                holder.setText(R.id.tv_time, data.getSin_creactime());//推送时间
                // Hidden first and then set again from the read state below, so each binding ends
                // with the badge matching isRead.
                holder.setVisible(R.id.badge_view, View.GONE);
                // Type "1" is an urging reminder and "2" an address inquiry; any other value
                // leaves title and goods views as the previous binding left them.
                switch (data.getSin_type()) {
                    case "1":
                        holder.setVisible(R.id.tv_title, View.VISIBLE);
                        holder.setVisible(R.id.ll_goodsInfo, View.GONE);
                        holder.setText(R.id.tv_order_code, "派工单号：" + data.getSin_serial());
                        holder.setText(R.id.tv_state, "催单");
                        holder.setTextColor(R.id.tv_state, getResources().getColor(R.color.red));
                        break;
                    case "2":
                        holder.setVisible(R.id.tv_title, View.GONE);
                        holder.setVisible(R.id.ll_goodsInfo, View.VISIBLE);
                        holder.setText(R.id.tv_state, "地址咨询");
                        String str = StringHelper.Companion.getInstance().getString(data.getGoods_name());
                        String label = "";
                        // Turns a comma list into one entry per line: "A,B,C" becomes "A\nB\nC",
                        // with no newline after the last. Because split drops trailing empty
                        // strings, "A,B," also gives "A\nB".
                        if (StringUtils.isNotEmpty(str)) {
                            if (str.contains(",")) {
                                String[] labels = str.split(",");
                                String[] terminal = new String[labels.length];
                                for (int i = 0; i < labels.length; i++) {
                                    if (i == (labels.length - 1)) {
                                        terminal[i] = str.split(",")[i];
                                    } else {
                                        terminal[i] = str.split(",")[i] + "\n";
                                    }
                                    label = label + terminal[i];
                                }
                            } else {
                                label = str;
                            }
                        }

                        holder.setText(R.id.tv_goodsInfo, label);
                        holder.setText(R.id.tv_order_code, "地址信息：" + StringHelper.Companion.getInstance().getString(data.getUser_address()));
                        holder.setTextColor(R.id.tv_state, getResources().getColor(R.color.green));
                        break;
                }
                if (data.isRead()) {
                    holder.setVisible(R.id.badge_view, View.GONE);
                } else {
                    holder.setVisible(R.id.badge_view, View.VISIBLE);
                }

                holder.setOnClickListener(R.id.rl_reminder, v -> {
                    // The row is marked read and redrawn at once, before the server answers; the
                    // read-mark reply does not undo it on failure.
                    if (!data.isRead()) {
                        //修改 状态
                        data.setRead(true);
                        notifyDataSetChanged();
                        //提交服务器
                        if (mParams == null) {
                            mParams = new RequestParams();
                        }
                        mParams.clear();
                        mParams.addFormDataPart("sin_id", data.getSin_id());

                        mParams.addFormDataPart("sin_serial", data.getSin_serial());
                        // Sends sin_id and sin_serial; whatever the reply code, the callback posts
                        // the current list size as the reminder count.
                        HttpTool.getInstance(mContext).Json_isRead(mParams, new CallBack<String>() {
                            @Override
                            public void callAllResorces(String object, String msg, int code, boolean isJson) {
                                super.callAllResorces(object, msg, code, isJson);
                                // The read-mark response only posts the reminder count and leaves
                                // the list untouched.
                                EventBusUtils.post(new ReminderEvent(1069482181, adapter.getAll().size()));

                            }
                        });
                    }
                    // Order navigation runs on every tap, read or not; only the read-mark request
                    // is skipped for rows already read.
                    Order order = new Order();
                    switch (data.getSin_type()) {
                        case "1":
                            // sin_id must parse as an int, or Integer.valueOf throws
                            // NumberFormatException. The order, the label and a TO_REMINDER marker
                            // are passed through Hawk, and isPush_msg is passed through the
                            // intent.
                            order.setId(Integer.valueOf(data.getSin_id()));
                            order.setSerial_number(data.getSin_serial());
                            order.setLine_state("1");
                            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
                            Hawk.put(MyConstants.SERVER_pushMsg_KEY, data.getLable());
                            Hawk.put("TO_REMINDER", true);
                            Intent intent = new Intent(_mActivity, ServerDetailActivity.class);
                            intent.putExtra("isPush_msg", true);
                            startActivity(intent);
                            break;
                        case "2":
                            // Stored before the fetch because the dialog's submit reads orderId,
                            // not the row.
                            orderId = String.valueOf(data.getSin_id());
                            //获取地址反馈选项
                            getAddressLabel();
                            break;
                    }
                });
            }
        };
        rvReminderList.setHasFixedSize(true);
        rvReminderList.setNestedScrollingEnabled(false);
        //创建代码设置 间隙
        rvReminderList.addItemDecoration(new RecyclerSpace(0, Color.DKGRAY));
        rvReminderList.setLayoutManager(manager);
        rvReminderList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The fragment itself receives both pull-to-refresh and load-more callbacks.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * Fetches the address feedback options with empty parameters. The flag is set only inside the
     * callback, just before dataHander runs, so dataHander takes the tag branch for this response.
     */
    final void getAddressLabel() {
        if (mParams == null) {
            mParams = new RequestParams();
        }
        mParams.clear();
        // Records the request's hash as the latest one; onResponseEvent compares against it.
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).Json_dress_acquiring(mParams, new CallBack<ArrayList<KVItem>>() {
            @Override
            public void callAllResorces(ArrayList<KVItem> object, String msg, int code, boolean isJson) {
                super.callAllResorces(object, msg, code, isJson);
                isGetAddressLabel = true;
                dataHander(code, object, null);
            }
        });
    }


    /**
     * Refreshes on becoming visible when the list is empty or a ReminderEvent with flag 1069482180
     * has set isRequireRefresh; the flag is cleared first so the refresh happens once.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null) {
            if (isVisible) {
                if (adapter.getAll() == null || adapter.getSize() <= 0 || isRequireRefresh) {
                    isRequireRefresh = false;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops a running refresh animation when the fragment is hidden, since dataHander applies
        // no data while hidden.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }

    }

    /**
     * 设置是否允许加载更多
     *
     * @param event
     */
    @Subscribe
    public void OnLoadMoreEvent(LoadMoreEvent event) {
        // Load-more is switched on or off by a LoadMoreEvent posted elsewhere; this handler
        // assumes the refresh layout is still bound.
        isLoadMore = event.isMore;
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "加载更多");
        // The page advances before the request; a failed reply steps it back in dataHander so the
        // next load-more asks for the same page again.
        mPageIndex++;
        toRequest();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // Page 1 tells dataHander to clear the list before adding; with no user info the refresh
        // is stopped and no request is sent.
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

    private void toRequest() {
        if (mParams == null) {
            mParams = new RequestParams();
        }
        mParams.clear();
        // TYPE is fixed to "1", and the LIMIT field carries the page number, e.g. the third load
        // asks with "3".
        mParams.addFormDataPart(Order.Companion.getTYPE(), "1");
        mParams.addFormDataPart(Order.Companion.getLIMIT(), String.valueOf(mPageIndex));
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).Json_Ser_infor(mParams, new CallBack<ArrayList<Reminder>>() {
            @Override
            public void callAllResorces(ArrayList<Reminder> object, String msg, int code, boolean isJson) {
                super.callAllResorces(object, msg, code, isJson);
                dataHander(code, null, object);
            }
        });

    }

    /**
     * This one handler serves the list, option-fetch and submit responses. The
     * isGetAddressLabel and isSubmitAddressLabel flags decide the branch, checked in that order.
     * The response data does not.
     */
    final void dataHander(int code, ArrayList<KVItem> pushMsg, ArrayList<Reminder> reminders) {
        // While hidden, a response only stops the animations: no data is applied, the flags stay
        // as they are and no reminder count is posted.
        if (!isVisible) {
            endRefreshing(mRefreshLayout);
            endLoadingMore(mRefreshLayout);
            return;
        }
        switch (code) {
            case 1:
                // Tag-fetch branch: when pushMsgDialog is null, the options are dropped and the
                // flag is still cleared.
                if (isGetAddressLabel) {
                    isGetAddressLabel = false;
                    if (pushMsgDialog != null) {
                        pushMsgDialog.setTextEmpty();
                        pushMsgList = pushMsg;
                        // A null or empty option list hides the dialog's nav_view and is replaced
                        // by an empty list, so the tag adapter never receives null.
                        if (pushMsgList == null || pushMsgList.size() <= 0) {
                            //无反馈项 时 隐藏 控件
                            pushMsgLayout.getRootView().findViewById(R.id.nav_view).setVisibility(View.GONE);
                            pushMsgList = new ArrayList<>();
                        } else {
                            pushMsgLayout.getRootView().findViewById(R.id.nav_view).setVisibility(View.VISIBLE);
                        }
                        // The old options are cleared before adding, so reopening the dialog does
                        // not duplicate tags.
                        selPushMsgAdapter.getAll().clear();
                        selPushMsgAdapter.addAll(pushMsgList);
                        pushMsgDialog.show();
                    }
                } else if (isSubmitAddressLabel) {
                    // Submit branch: on success it starts a refresh through beginRefreshing so the
                    // list reloads.
                    isSubmitAddressLabel = false;
                    if (code != 1) {
                        RxToast.error("提交失败");

                    } else {
                        RxToast.success("提交成功");
                        beginRefreshing(mRefreshLayout);
                    }
                } else {
                    // List branch: page 1 replaces the list, and an empty page 1 also shows the
                    // empty view. Later pages append, e.g. page 2 with 10 items on top of 10 gives
                    // 20.
                    PostUtil.postSuccessDelayed(mBaseLoadService);
                    if (mPageIndex == 1) {
                        adapter.getAll().clear();
                        if (reminders == null || reminders.size() <= 0) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                    }
                    adapter.addAll(reminders);
                    setNotDataVisibility(adapter.getAll());
                }
                break;
            default:
                // Failure branch. A failed submit only shows an error. A failed page 1 clears the
                // list and shows the empty view. A failed later page moves mPageIndex back one,
                // e.g. 3 to 2.
                if (isSubmitAddressLabel) {
                    isSubmitAddressLabel = false;
                    RxToast.error("提交失败");
                } else if (mPageIndex == 1) {
                    adapter.clear();
                    PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                } else {
                    mPageIndex--;
                    endLoadingMore(mRefreshLayout);
                }
                break;
        }

        //通知提醒数量
        EventBusUtils.post(new ReminderEvent(1069482181, adapter.getAll().size()));
        // Ends whichever animation matches the page, checked after any step back made above.
        if (mPageIndex == 1) {
            endRefreshing(mRefreshLayout);
        } else {
            endLoadingMore(mRefreshLayout);
        }
    }


    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        if (event.hashCode == mHashCode) {
            //请求是一样的
        }
    }

    @Subscribe
    public void removePushMsg(ReminderEvent event) {
        switch (event.flag) {
            case 1069482176:
                if (!isVisible) {
                    return;
                }
                break;
            // Only marks the list for reload; the reload happens in onSupportVisible.
            case 1069482180:
                isRequireRefresh = true;
                break;
            default:
                break;

        }
    }

    private void initMsgBack() {
        // Tag width is the screen width less a 10dp gap and two 15dp margins, and each tag gets
        // half. At 1080px and density 3: 1080 - 30 - 45 - 45 = 960, so each tag is 480px.
        int screenWidth = DisplayUtils.getScreenResolution(_mActivity).x;
        int dividerWidth = DisplayUtils.dp2px(_mActivity, 10);
        final int tagWidth = (screenWidth - dividerWidth - DisplayUtils.dp2px(_mActivity, 15) - DisplayUtils.dp2px(_mActivity, 15));

        // Inflated without a parent; this view becomes the dialog's content in initDialog.
        mPushLayou = LayoutInflater.from(_mActivity).inflate(R.layout.installer_list, null);
        et_push_msg = (EditText) mPushLayou.findViewById(R.id.et_content);
        et_push_msg.setVisibility(View.VISIBLE);
        et_push_msg.setHint("其他地址信息反馈");
        pushMsgLayout = (FlowTagLayout) mPushLayou.findViewById(R.id.size_flow_layout);
        // 多选模式
        pushMsgLayout.setTagCheckedMode(2);
        selPushMsgAdapter = new TagAdapter<KVItem>(_mActivity, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper holder, KVItem data) {

                //设置tag宽度
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.getItemView().findViewById(R.id.tv_push_msg_tag).getLayoutParams();
                // Even positions get the gap as right margin and odd ones none, laying the
                // half-width tags out in two columns.
                if (holder.getPosition() % 2 == 0) {
                    lp.rightMargin = dividerWidth;
                } else {
                    lp.rightMargin = 0;
                }
                lp.width = tagWidth / 2;
                holder.getItemView().findViewById(R.id.tv_push_msg_tag).setLayoutParams(lp);

                holder.setVisible(R.id.tv_push_msg_tag, View.VISIBLE);
                holder.setVisible(R.id.tv_tag, View.GONE);
                holder.setText(R.id.tv_push_msg_tag, data.getValue());
            }
        };

        pushMsgLayout.setAdapter(selPushMsgAdapter);

        // pushMsgList is empty at this point, so the adapter starts empty and is filled by the
        // tag-fetch branch of dataHander.
        selPushMsgAdapter.addAll(pushMsgList);

        // Both strings are rebuilt from the selected positions on each change, so they always
        // match the current selection.
        pushMsgLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (int i : selectedList) {
                    KVItem item = ((KVItem) parent.getAdapter().getItem(i));
                    sb.append(item.getValue());
                    sb.append(",");
                    sb2.append(item.getKey());
                    sb2.append(",");
                }
                selPushMsg = sb.toString();
                selPushMsgId = sb2.toString();
            } else {
                selPushMsg = "";
                selPushMsgId = "";
            }
        });

        // Must follow the inflation above, since initDialog returns without a dialog when
        // mPushLayou is null.
        initDialog();

    }

    private void initDialog() {
        // Builds the dialog only once; later calls are no-ops.
        if (pushMsgDialog == null) {
            if (mPushLayou == null) return;
            pushMsgDialog = new ShareBottomDialog(_mActivity, "提交地址信息反馈", mPushLayou);
            pushMsgDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
                @Override
                public void onOk() {
                    String etContent = et_push_msg.getText().toString();
                    // At least one tag or some typed text is required; otherwise a warning is
                    // shown and the dialog stays open.
                    if ((selPushMsg == null || selPushMsg.isEmpty()) && StringUtils.isEmpty(etContent)) {
                        RxToast.warning("请选择反馈项");
                        return;
                    }
                    pushMsgDialog.dismiss();
                    if (mParams == null) {
                        mParams = new RequestParams();
                    }
                    mParams.clear();
                    mParams.addFormDataPart("sin_bid", selPushMsgId);
                    mParams.addFormDataPart("sin_bcentent", selPushMsg);
                    mParams.addFormDataPart("sin_id", orderId);
                    mParams.addFormDataPart("content", etContent);
                    // Set before the request goes out, so dataHander routes this reply to the
                    // submit branch and clears the flag there.
                    isSubmitAddressLabel = true;
                    mHashCode = mParams.hashCode();
                    HttpTool.getInstance(mContext).Json_dress_feedback(mParams, new CallBack<String>() {
                        @Override
                        public void callAllResorces(String object, String msg, int code, boolean isJson) {
                            super.callAllResorces(object, msg, code, isJson);
                            dataHander(code, null, null);
                        }
                    });

                }

                @Override
                public void cancel() {
                    pushMsgDialog.dismiss();
                }
            });
        }
    }

    //地址反馈
    EditText et_push_msg = null;
    /**
     * Root of the dialog content inflated in initMsgBack; the feedback text field and the tag
     * layout are looked up inside it.
     */
    View mPushLayou = null;

    @Override
    public void onDestroyView() {
        // Unregisters from the event bus before the view is torn down, then releases the
        // ButterKnife bindings if any were made.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
