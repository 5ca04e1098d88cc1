/*
 * Shows an order's details under three tabs. When started with the isPush_msg extra set, it also
 * builds and opens a reminder-feedback dialog. In that dialog the user picks a parent and a child
 * feedback tag from two flow layouts, or types text. On OK it sends a form with the stored order's
 * id and serial to the server, and the result, like a cancel, is reported as a ReminderEvent.
 * Later ReminderEvents with one flag reopen the dialog, LoadingEvents start or stop a loading
 * dialog, and tab changes are posted as TabSelectedEvents.
 */
package com.bribedor.fastpower.server;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.OrderMainFragment;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.ReminderEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.DisplayUtils;
import com.bribedor.fastpower.util.MyTabLayout;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ServerDetailActivity extends BaseActivity {

    /**
     * Static reference to the current instance. It is set in onCreate and cleared in onDestroy
     * only if it still points to this activity, so a newer instance's value is not wiped.
     */
    public static Context mContext;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.tabs)
    CommonTabLayout tabLayout;

    /**
     * Index of the shown tab, reported as the previous index in each TabSelectedEvent.
     */
    public int hidePosition;

    LoadingDialog loadingDialog;
    private String[] mTitles = {"订单信息", "订单记录", "订单资料"};

    String title = "订单详情";

    //催单提交类型列表所依赖的视图
    ShareBottomDialog pushMsgDialog;

    //催单类型的流式布局
    FlowTagLayout parent_pushMsgLayout;
    FlowTagLayout child_pushMsgLayout;
    //流式布局的适配器
    private TagAdapter<KVItem> parent_selPushMsgAdapter;
    private TagAdapter<KVItem> child_selPushMsgAdapter;
    //当前选择的反馈项
    private KVItem parent_selPushMsg;
    /**
     * Together with parent_selPushMsg above, this holds the last tag picked in each flow layout,
     * or null when nothing is selected. Both are read when OK is pressed.
     */
    private KVItem child_selPushMsg;

    //主页类型
    private int mType = R.color.light_black;

    ArrayList<KVItem> parent_pushMsgList = new ArrayList<>();
    ArrayList<KVItem> child_pushMsgList = new ArrayList<>();

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Hash of the params of the most recent feedback request; it stays -1 until one is sent.
     */
    int mHashCode = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_order_manager_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        mContext = this;
        //请求权限
        initPermission();
        // The feedback dialog is built only in this launch mode; otherwise pushMsgDialog stays
        // null.
        if (getIntent().getBooleanExtra("isPush_msg", false)) {
            //读取本地保存的催单反馈类型
            parent_pushMsgList = Hawk.get(MyConstants.SERVER_pushMsg_KEY);
            // A null result from storage is replaced with an empty list, so the parent layout then
            // shows no tags.
            if (parent_pushMsgList == null) {
                parent_pushMsgList = new ArrayList<>();
            }
            if (child_pushMsgList == null) {
                child_pushMsgList = new ArrayList<>();
            }
            initMsgBack();
        }
        MyTabLayout.Companion.getInstance().initTab(tabLayout, mTitles);
        hidePosition = 0;
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (hidePosition != position) {
                    // Posted only when the selected tab changes, carrying the new and the previous
                    // index.
                    EventBusUtils.post(new TabSelectedEvent(-4259628, position, hidePosition));
                    hidePosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        loadingDialog = new LoadingDialog(this, false);
        TitleUtils.INSTANCE.initTitle(this, titleBar, title, 0);
        loadRootFragment(R.id.fl_container, OrderMainFragment.newInstance(mType, mTitles));
    }

    /***
     * 请求权限
     */
    @Override
    public void onResume() {
        // Permissions are requested again on every resume, in addition to the request in onCreate.
        super.onResume();
        initPermission();
    }

    /***
     * 初始化催单信息反馈类型列表
     */
    private void initMsgBack() {
        // Each tag is half of the screen width minus one 10dp gap and two 15dp side margins.
        // Example: a 1080px-wide screen at 3x density gives 1080 - 30 - 45 - 45 = 960, so each tag
        // is 480px wide.
        int screenWidth = DisplayUtils.getScreenResolution(this).x;
        final int dividerWidth = DisplayUtils.dp2px(this, 10.0F);
        final int tagWidth = screenWidth - dividerWidth - DisplayUtils.dp2px(this, 15.0F) - DisplayUtils.dp2px(this, 15.0F);
        View view = LayoutInflater.from(mContext).inflate(R.layout.reminder_tag_list, null);
        //可见
        EditText et_push_msg = (EditText) view.findViewById(R.id.et_content);
        et_push_msg.setVisibility(View.VISIBLE);
        parent_pushMsgLayout = (FlowTagLayout) view.findViewById(R.id.parent_flow_layout);
        // The selection listeners below keep only the last index in the selection list, so at most
        // one item per layout is used.
        parent_pushMsgLayout.setTagCheckedMode(1);
        parent_selPushMsgAdapter = new TagAdapter<KVItem>(mContext, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, KVItem item) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getItemView().findViewById(R.id.tv_push_msg_tag).getLayoutParams();
                // Even positions get a right margin of dividerWidth and odd ones get none, so two
                // tags of width tagWidth/2 sit side by side with one gap between them.
                if (helper.getPosition() % 2 == 0) {
                    params.rightMargin = dividerWidth;
                } else {
                    params.rightMargin = 0;
                }
                params.width = tagWidth / 2;
                helper.getItemView().findViewById(R.id.tv_push_msg_tag).setLayoutParams(params);
                helper.setVisible(R.id.tv_push_msg_tag, View.VISIBLE);
                helper.setVisible(R.id.tv_tag, View.GONE);
                helper.setText(R.id.tv_push_msg_tag, item.getValue());
            }
        };
        parent_pushMsgLayout.setAdapter(parent_selPushMsgAdapter);
        parent_selPushMsgAdapter.addAll(parent_pushMsgList);
        Logger.e("parent-->" + parent_pushMsgList.size());
        // If several indexes are selected, the loop leaves the last one in parent_selPushMsg. A
        // null or empty selection clears it.
        parent_pushMsgLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                for (int index : selectedList) {
                    parent_selPushMsg = (KVItem) parent.getAdapter().getItem(index);
                }
            } else {
                parent_selPushMsg = null;
            }
        });

        child_pushMsgLayout = (FlowTagLayout) view.findViewById(R.id.child_flow_layout);
        child_pushMsgLayout.setTagCheckedMode(1);
        child_selPushMsgAdapter = new TagAdapter<KVItem>(mContext, R.layout.installer_item_tag) {
            @Override
            protected void convert(AdapterHelper helper, KVItem item) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getItemView().findViewById(R.id.tv_push_msg_tag).getLayoutParams();
                if (helper.getPosition() % 2 == 0) {
                    params.rightMargin = dividerWidth;
                } else {
                    params.rightMargin = 0;
                }
                params.width = tagWidth / 2;
                helper.getItemView().findViewById(R.id.tv_push_msg_tag).setLayoutParams(params);
                helper.setVisible(R.id.tv_push_msg_tag, View.VISIBLE);
                helper.setVisible(R.id.tv_tag, View.GONE);
                helper.setText(R.id.tv_push_msg_tag, item.getValue());
            }
        };
        child_pushMsgLayout.setAdapter(child_selPushMsgAdapter);
        child_selPushMsgAdapter.addAll(child_pushMsgList);
        Logger.e("parent-->" + parent_pushMsgList.size());
        child_pushMsgLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                for (int index : selectedList) {
                    child_selPushMsg = (KVItem) parent.getAdapter().getItem(index);
                }
            } else {
                child_selPushMsg = null;
            }
        });

        pushMsgDialog = new ShareBottomDialog(this, "提交催单反馈", view, false);

        pushMsgDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
            @Override
            public void onOk() {
                String content = et_push_msg.getText().toString();
                // Text alone is enough. The dialog stays open with a hint toast only when there is
                // neither a parent tag nor any text; a child tag alone does not count.
                if (parent_selPushMsg == null && StringUtils.isEmpty(content)) {
                    RxToast.info("请选择反馈项");
                    return;
                }

                // The dialog is closed before the request is sent, so a failed request leaves it
                // closed; a later ReminderEvent with the reopen flag shows it again.
                pushMsgDialog.dismiss();

                // The order is read from Hawk storage under a fixed key, not from this activity's
                // intent.
                Order order = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_KEY);
                RequestParams params = new RequestParams();
                params.addFormDataPart("sin_id", StringHelper.Companion.getInstance().getString(order.getId() + ""));
                params.addFormDataPart("sin_serial", StringHelper.Companion.getInstance().getString(order.getSerial_number()));
                // 只填写了文字内容时没有选中的反馈项
                if (parent_selPushMsg != null) {
                    params.addFormDataPart("sin_bid", StringHelper.Companion.getInstance().getString(parent_selPushMsg.getKey()));
                    params.addFormDataPart("sin_bcentent", StringHelper.Companion.getInstance().getString(parent_selPushMsg.getValue()));
                }
                if (child_selPushMsg != null) {
                    params.addFormDataPart("sin_child_bid", StringHelper.Companion.getInstance().getString(child_selPushMsg.getKey()));
                    params.addFormDataPart("sin_child_bcentent", StringHelper.Companion.getInstance().getString(child_selPushMsg.getValue()));
                }
                // The typed text is always sent, even when it is empty.
                params.addFormDataPart("sin_centent", content);
                mHashCode = params.hashCode();
                HttpTool.getInstance(mContext).Json_urge_feedback(params, new CallBack<String>() {
                    @Override
                    public void callAllResorces(String result, String msg, int code, boolean state) {
                        super.callAllResorces(result, msg, code, state);
                        // Any code other than 1 counts as a failure. Both outcomes post a
                        // ReminderEvent, each with its own flag.
                        if (code != 1) {
                            EventBusUtils.post(new ReminderEvent(1069482182));
                            RxToast.error("反馈失败");
                        } else {
                            RxToast.success("反馈成功");
                            EventBusUtils.post(new ReminderEvent(1069482180));
                        }
                    }
                });
            }

            @Override
            public void cancel() {
                // Cancel posts the same flag as a failed submission.
                pushMsgDialog.dismiss();
                EventBusUtils.post(new ReminderEvent(1069482182));
            }
        });

        pushMsgDialog.show();
    }

    /***
     * 当事件为显示提交催单反馈列表时，显示反馈弹框
     */
    @Subscribe
    public void showBtnReminderEvent(ReminderEvent event) {
        // Only one flag value reopens the dialog built in initMsgBack; other ReminderEvents are
        // ignored here.
        if (event.flag == 1069482183)
            pushMsgDialog.show();
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        int hashCode = event.hashCode;
        int mHashCode = this.mHashCode;
    }

    @Subscribe
    public void onLoadEvent(LoadingEvent event) {
        // Flag 1 shows the loading dialog and flag 2 hides it if it is showing; any other value
        // does nothing.
        switch (event.loadingFlag) {
            case 1:
                loadingDialog.startProgressDialog();
                break;
            case 2:
                if (loadingDialog.isShowing())
                    loadingDialog.stopProgressDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this destroyed activity.
        EventBusUtils.unregister(this);
        if (mContext == this) {
            mContext = null;
        }
    }
}
