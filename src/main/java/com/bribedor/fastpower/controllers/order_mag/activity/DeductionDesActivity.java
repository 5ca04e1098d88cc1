/*
 * Shows one deduction ticket that arrives in the launching intent, and lets the user accept the
 * deduction or open an appeal. openDeductionDesActivity puts the TicketListBean in a Bundle.
 * initView reads it back, fills the header text views and hides action buttons according to the
 * ticket state. The ticket's detail list feeds an AdapterDeductionHandle in the RecyclerView, and
 * pull-to-refresh calls ticketDetail, which posts a request and then reloads the adapter.
 * ticketListBean is the state that the display, refresh, confirm and appeal paths all read.
 */
package com.bribedor.fastpower.controllers.order_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.AdapterDeductionHandle;
import com.bribedor.fastpower.adapter.order_list.viewholder.OrderInfomationVH;
import com.bribedor.fastpower.event.TicketFinishEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.BaseUIActivity;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.NAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:扣款详情
 */
public class DeductionDesActivity extends BaseUIActivity implements OnRefreshListener {

    /**
     * Confirm button: it asks for agreement and then sends ticketConfirm. initView hides it when
     * the ticket state is 5 or 10.
     */
    @BindView(R.id.dialog_sour_btn)
    Button dialogSourBtn;
    /**
     * Second action button: initView relabels it as the appeal button and hides it only when the
     * state is 10.
     */
    @BindView(R.id.dialog_clean_btn)
    Button dialogCleanBtn;

    @BindView(R.id.order_appeal_price_tv)
    TextView orderAppealPriceTv;
    @BindView(R.id.order_appeal_time_tv)
    TextView orderAppealTimeTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    OrderInfomationVH orderInfomationVH;
    ArrayList<TicketListBean> tb = new ArrayList<>();
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.order_stats_tv)
    TextView orderStatsTv;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.order_goodsname_tv)
    TextView orderGoodsnameTv;
    @BindView(R.id.order_install_name)
    TextView orderInstallName;
    @BindView(R.id.order_install_icon)
    CircleImageView orderInstallIcon;
    @BindView(R.id.deduction_des_cause)
    TextView deduction_des_cause;
    TicketListBean mOrder;
    BaseRecyclerAdapter recyclerAdapter;
    /**
     * Ticket read from the intent in initView. initView dereferences it straight away, so the
     * activity must be started with the "TICKETLISTBEANKEY" extra, as openDeductionDesActivity
     * does.
     */
    TicketListBean ticketListBean;
    /**
     * Progress dialog shown while the confirm and detail requests run, and stopped in their
     * callbacks.
     */
    LoadingDialog loadingDialog;
    EvaluationListBean eb;

    /**
     * The Bundle key used here must match the key initView reads, or ticketListBean stays null.
     */
    public static void openDeductionDesActivity(Context context, TicketListBean order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TICKETLISTBEANKEY", order);
        RxActivityTool.skipActivity(context, DeductionDesActivity.class, bundle);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_deduction_des;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog((Activity) mContext, false);
        orderInfomationVH = new OrderInfomationVH(view, mContext);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "扣款详情", 0);
        // The button text is set in code, so the layout's own label for this button is replaced,
        // here with the word for appeal.
        dialogCleanBtn.setText("申诉");
        // getExtras can be null when no Bundle was attached, and then the cast read is skipped.
        if (getIntent().getExtras() != null) {
            ticketListBean = (TicketListBean) getIntent().getExtras().getSerializable("TICKETLISTBEANKEY");
        }
        orderNumTv.setText(ticketListBean.getTil_ticnum());
        String state = "";
        // Maps the state code to a label and trims the buttons. 1 (unhandled) keeps both buttons.
        // 5 (under appeal) hides confirm. 10 (confirmed) hides both. Any other code leaves the
        // label empty and the buttons as laid out.
        switch (ticketListBean.getTil_state()) {
            case 1:
                state = "未处理";
                break;
            case 5:
                state = "申诉中";
                dialogSourBtn.setVisibility(View.GONE);
                break;
            case 10:
                state = "已确认";
                dialogSourBtn.setVisibility(View.GONE);
                dialogCleanBtn.setVisibility(View.GONE);
                break;
        }
        orderStatsTv.setText(state);
        orderNameTv.setText(ticketListBean.getShr_name());
        orderPhoneTv.setText(ticketListBean.getShr_phone());
        orderAddressTv.setText(ticketListBean.getShr_address());
        orderGoodsnameTv.setText(ticketListBean.getGoods_name());
        orderInstallName.setText(ticketListBean.getInstall_name());
        // With no installer picture, Glide is not called and the icon keeps its layout default.
        if (ticketListBean.getInstall_pic() != null)
            Glide.with(mContext).load(ticketListBean.getInstall_pic()).into(orderInstallIcon);
        // The price is shown after a yuan sign and a space, e.g. a price of 12.5 gives "¥ 12.5".
        orderAppealPriceTv.setText("¥ " + ticketListBean.getTil_price());
        orderAppealTimeTv.setText(ticketListBean.getTil_creactime());
        deduction_des_cause.setText(ticketListBean.getTil_cause());
        // The ticket's nested detail list becomes the RecyclerView's rows.
        initAdapter(ticketListBean.getDetail());
    }

    void initAdapter(ArrayList<TicketListBean> tb) {
        // The adapter is kept in recyclerAdapter so that ticketDetail can refresh the same
        // instance later.
        recyclerView.setAdapter(recyclerAdapter = new AdapterDeductionHandle(mContext, tb, R.layout.adapter_deduction_handle_item));
        // This activity is the refresh listener, so a pull gesture lands in onRefresh.
        smartRefreshLayout.setOnRefreshListener(this);
        recyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
        });
        setRvDataStyle(smartRefreshLayout, recyclerAdapter);
    }


    ArrayList<String> imageList() {
        ArrayList<String> list = new ArrayList<>();
        String[] url = {
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338286&di=40508f4945f77208bd86be9d3b6925ae&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201710%2F16%2F20171016164003_5caMs.png",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338286&di=05492d72cb838b14f017608b9a8a289e&imgtype=0&src=http%3A%2F%2Fspider.nosdn.127.net%2Fbe5cd840fb52bc97871256b115bcdc29.jpeg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338285&di=f85ecb4e4089e3b257cf2b8d0d41d949&imgtype=0&src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2F9ca89911cca35ff4b332309cc23a0f9abe5b3cd610867-qiPv6p_fw658",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338285&di=5c9563bd302791310f6454f05cd763e6&imgtype=0&src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2F1b182e5f2a804f961cb2d07a9fde5a17d64facf311fc8-LS81Sg_fw658",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338284&di=a3db7e30f89378bb9831871766d038ca&imgtype=0&src=http%3A%2F%2Fimg2018.cnblogs.com%2Fblog%2F1082520%2F201810%2F1082520-20181012234031707-615368833.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338284&di=4ea553cad56dc0b113b984da7568d2bb&imgtype=0&src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2F348b4159c8390438e8a45b73a1fd4deeec0a8daf20041-4gmLCH_fw658",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917338331&di=0c650b5ea998cc63516f34f493e2eeb1&imgtype=0&src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2Faa409be156bf3623ddb9e163e43894a558fa3f4d2a473-HZNlOr_fw658",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=849934099,3524229915&fm=26&gp=0.jpg",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1578917428790&di=6dd55ea7922fe6e62a76d50f6c3fe1ba&imgtype=0&src=http%3A%2F%2Fam.zdmimg.com%2F201804%2F22%2F5adc26f2db1642792.jpg_e600.jpg"
        };
        for (String s : url) {
            list.add(s);
        }
        return list;
    }

    @Override
    protected void onNodataViewClickListen(View view) {

    }

    /**
     * Click target for both buttons. The generated binding class attaches it and passes the
     * clicked view, whose id picks the branch.
     */
    @OnClick({R.id.dialog_sour_btn, R.id.dialog_clean_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_sour_btn:
                // The first lambda handles the confirm choice and the second handles cancel, which
                // only closes the dialog.
                NAlertDialog.getInstance(mContext).
                        setTitle("提示").setMessage("您确认认同此项扣款吗").
                        setOnDialogBtnClick((dialog, v) -> {
                            // The progress dialog opens before the request, and the callback
                            // closes it whatever the result.
                            loadingDialog.startProgressDialog();
                            HttpTool.getInstance(mContext).ticketConfirm(ticketListBean.getTil_id(), new CallBack<TicketListBean>() {
                                @Override
                                public void callAllResorces(TicketListBean ticket, String type_text, int state, boolean isSuccess) {
                                    super.callAllResorces(ticket, type_text, state, isSuccess);
                                    // Only a state of 1 counts as success and closes this page.
                                    // Any other state shows a failure toast and keeps the page
                                    // open.
                                    if (state != 1)
                                        RxToast.error("传送数据失败");
                                    else {
                                        RxToast.error(state + "");
                                        ((Activity) mContext).finish();
                                    }
                                    loadingDialog.stopProgressDialog();
                                }
                            });
                            // The dialog closes right after the request is sent, and the callback
                            // runs later on its own.
                            dialog.dismiss();
                        }, (dialog, v) -> {
                            dialog.dismiss();
                        }).show();
                break;
            case R.id.dialog_clean_btn:
                /**
                 *进入申诉页面
                 */
                AppealCommitActivity.openAppealCommitActivity(mContext, eb, ticketListBean, false);
                break;
        }
    }


    /**
     * finishRefresh runs as soon as the request is posted, not when it returns. The loading dialog
     * covers the wait.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ticketDetail(ticketListBean);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 收到结束事件时关闭页面
     *
     * @param event 结束事件
     */
    @Subscribe
    public void onEvaActivityEvent(TicketFinishEvent event) {
        // The page closes only when the event's finish flag is true. Other events of this type are
        // ignored.
        if (event.finish)
            RxActivityTool.finishActivity((Activity) mContext);
    }

    /**
     * 请求工单详情
     *
     * @param mOrder 当前工单
     */
    void ticketDetail(TicketListBean mOrder) {
        // The ticket is looked up by its til_id. The callback logs the returned state and then
        // reloads the adapter from ticketListBean's detail list whatever isSuccess is.
        loadingDialog.startProgressDialog();
        HttpTool.getInstance(mContext).ticketDetail(mOrder.getTil_id(), new CallBack<TicketListBean>() {
            @Override
            public void callAllResorces(TicketListBean ticket, String type_text, int state, boolean isSuccess) {
                super.callAllResorces(ticket, type_text, state, isSuccess);
                RxLogTool.e("state==" + ">" + state);
                recyclerAdapter.refresh(ticketListBean.getDetail());
                loadingDialog.stopProgressDialog();
            }
        });
    }
}
