/*
 * Shows the message list: initView binds views, sets the title, creates the loading dialog, wires
 * the adapter and starts the first load. messageRecord fetches records through HttpTool, replaces
 * each entry's content with a fixed text chosen by its name, and refills the shared messageList
 * that the adapter displays. Pull-to-refresh and load-more both rerun the same full fetch. Tapping
 * an entry opens a screen picked by that same name.
 */
package com.bribedor.fastpower.controllers;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.AdapterMessageList;
import com.bribedor.fastpower.controllers.order_mag.OrderManagerActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.MessageBean;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.BaseUIActivity;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.RxLogTool;

import java.util.ArrayList;

public class MessageListActivity extends BaseUIActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    BaseRecyclerAdapter recyclerAdapter;
    /**
     * Backing list handed to the adapter. messageRecord clears and refills it, so it only changes
     * when a response has at least one entry.
     */
    ArrayList<MessageBean> messageList=new ArrayList<>();
    LoadingDialog loadingDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(mContext,titleBar,"消息记录",0);
        // Created here, before messageRecord runs, because messageRecord shows this dialog at
        // once.
        loadingDialog=new LoadingDialog((Activity) mContext,false);
        // initAdapter must run before messageRecord, because the response callback calls
        // recyclerAdapter.refresh and needs the adapter to exist.
        initAdapter();
        messageRecord();
    }

    @Override
    protected void onNodataViewClickListen(View noDataView) {

    }

    void initAdapter(){
        recyclerView.setAdapter(recyclerAdapter=new AdapterMessageList(mContext,messageList,R.layout.adapter_messagelist_item));
        // Load-more does not page: it refetches the whole record list just like refresh.
        // finishLoadmore and finishRefresh run right after the request is sent, not when it
        // returns.
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                messageRecord();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                messageRecord();
                smartRefreshLayout.finishRefresh();
            }
        });

        // Reads the tapped entry back from the adapter and picks a target by its name. 催单 goes to
        // ReminderActivity, while 售后, 退款 and 扣款 open OrderManagerActivity with the Order TYPE
        // extra set to 4, 5 or 6.
        recyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
            MessageBean messageBean= (MessageBean) recyclerAdapter.get(position);
            Intent intent=new Intent();
            switch (messageBean.getName()){
                case "催单":
                    intent.setClass(MessageListActivity.this, ReminderActivity.class);
                    break;
                case "售后":
                    intent.setClass(MessageListActivity.this,OrderManagerActivity.class);
                    intent.putExtra(Order.Companion.getTYPE(),4);
                    break;
                case "退款":
                    intent.setClass(MessageListActivity.this,OrderManagerActivity.class);
                    intent.putExtra(Order.Companion.getTYPE(),5);
                    break;
                case "扣款":
                    intent.setClass(MessageListActivity.this,OrderManagerActivity.class);
                    intent.putExtra(Order.Companion.getTYPE(),6);
                    break;
            }

            // A name outside the four cases leaves the intent without a component, so the tap does
            // nothing.
            if (intent.getComponent()!=null){
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading dialog and requests the records; every path through the callback hides it
     * again.
     */
    void messageRecord() {
        loadingDialog.startProgressDialog();

        HttpTool.getInstance(mContext).messageRecord(new CallBack<ArrayList<MessageBean>>() {
            @Override
            public void callAllResorces(ArrayList<MessageBean> list, String msg, int error_code, boolean isok) {
                super.callAllResorces(list, msg, error_code, isok);
                // A null list means the response could not be parsed. The dialog is closed and the
                // current list is left as it was.
                if (list==null){
                    RxLogTool.e("解析失败");
                    loadingDialog.stopProgressDialog();
                    return;
                }
                // An empty result skips the clear, so the previous entries stay on screen. For
                // example, a refresh returning zero items still shows the three loaded before.
                if (list.size()!=0){
                    messageList.clear();
                    for ( MessageBean messageBean:list){
                        // Overwrites the server content with a fixed message per name. Entries
                        // with other names keep their own content but are still added. A null name
                        // would make the string switch throw NullPointerException.
                        switch (messageBean.getName()){
                            case "催单":
                                messageBean.setContent("您的工单中有客户已经催单，请及时前往处理");
                                break;
                            case "售后":
                                messageBean.setContent("您的工单出现了新的售后订单及时前往售后列表进行处理");
                                break;
                            case "退款":
                                messageBean.setContent("您的工单中，存在工单已被客户申请退单请及时处理");
                                break;
                            case "扣款":
                                messageBean.setContent("您有新的扣款单请及时前往处理");
                                break;
                        }

                        messageList.add(messageBean);
                    }

                }

                recyclerAdapter.refresh(messageList);
                // Runs after the adapter has the new list, passing the refresh layout and adapter
                // to the base class's setRvDataStyle.
                setRvDataStyle(smartRefreshLayout,recyclerAdapter);
                loadingDialog.stopProgressDialog();
            }
        });
    }

    /**
     * Same reload as the anonymous listener in initAdapter, implemented for the activity's own
     * OnRefreshLoadmoreListener interface.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        messageRecord();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        messageRecord();
        smartRefreshLayout.finishRefresh();
    }
}
