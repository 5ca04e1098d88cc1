/*
 * Shows the details of one evaluation passed in through the launching intent and lets the user
 * handle it or appeal it. `initView` reads the evaluation from the intent extras and fills the
 * header views from it. It also copies its detail rows into `orderArrayList` and then gives that
 * list to `AdapterEvaluateDes`. Pull-to-refresh and load-more both call `evaluationDetail`, which
 * fetches the evaluation again by its id and replaces the adapter rows. The handle and appeal
 * buttons pass the evaluation to `BaseEvaluate`. An `EvaFinishEvent` whose flag is set closes the
 * screen.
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
import com.bribedor.fastpower.adapter.order_list.AdapterEvaluateDes;
import com.bribedor.fastpower.controllers.order_mag.BaseEvaluate;
import com.bribedor.fastpower.event.EvaFinishEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.BaseUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh and load-more listener, so both gestures lead to the same network
 * reload.
 */
public class EvaluateDesActivity extends BaseUIActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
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
    @BindView(R.id.order_install_icon)
    CircleImageView orderInstallIcon;
    @BindView(R.id.order_install_name)
    TextView orderInstallName;
    @BindView(R.id.order_evaluate_des_content_tv)
    TextView orderEvaluateDesContentTv;
    @BindView(R.id.evaluate_appeal_btn)
    Button evaluateAppealBtn;
    @BindView(R.id.evaluate_handle_btn)
    Button evaluateHandleBtn;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Set only by `initData` from the intent extras; null when the activity was started without
     * them.
     */
    EvaluationListBean evaluationListBean;
    BaseEvaluate baseEvaluate;
    /**
     * Filled once by `initEvalContent` before `initAdapter` hands this same list to the adapter.
     * After that, rows change only through `recyclerAdapter.refresh`.
     */
    ArrayList<EvaluationListBean> orderArrayList = new ArrayList<>();
    TicketListBean tb;
    LoadingDialog loadingDialog;

    /**
     * Stores the evaluation under "MODELORDERKEY", the same key `initData` reads back, so the two
     * strings must stay equal.
     */
    public static void newEvaluateDesActivity(Context context, EvaluationListBean evaluationListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MODELORDERKEY", evaluationListBean);
        RxActivityTool.skipActivity(context, EvaluateDesActivity.class, bundle);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_evaluate_des;
    }


    @Override
    protected void onNodataViewClickListen(View v) {
    }

    @Override
    protected void initView() {
        // The order of the calls below matters. `initData` must set `evaluationListBean` before
        // `initEvalContent` reads it, and `initEvalContent` must fill `orderArrayList` before
        // `initAdapter` passes that list to the adapter.
        ButterKnife.bind(this);
        baseEvaluate = new BaseEvaluate(mContext, view);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "评分详情", 0);
        loadingDialog = new LoadingDialog(this, false);
        initData();
        initEvalContent();
        initAdapter();
        loadingDialog.stopProgressDialog();
    }

    /**
     * Copies the evaluation's fields into the views, sets the status label and button visibility,
     * and collects its detail rows.
     */
    void initEvalContent() {
        if (evaluationListBean != null) {
            orderNumTv.setText(evaluationListBean.getPlat_number());
            String status = "";
            // A switch on a String dereferences it, so `getEva_status()` must not be null here.
            // Code "2" hides both buttons and "5" hides only the handle button. Any other code
            // leaves the label empty and leaves the buttons as they are.
            switch (evaluationListBean.getEva_status()) {
                case "3":
                    status = "未处理";
                    break;
                case "2":
                    status = "已处理";
                    evaluateHandleBtn.setVisibility(View.GONE);
                    evaluateAppealBtn.setVisibility(View.GONE);
                    break;
                case "5":
                    status = "申诉中";
                    evaluateHandleBtn.setVisibility(View.GONE);
                    break;
            }
            orderStatsTv.setText(status);
            orderNameTv.setText(evaluationListBean.getShr_name());
            orderPhoneTv.setText(evaluationListBean.getShr_phone());
            orderAddressTv.setText(evaluationListBean.getShr_address());
            orderGoodsnameTv.setText(evaluationListBean.getGoods_name());
            // The installer picture is loaded only when a value is present; otherwise the view
            // keeps whatever image the layout gives it.
            if (evaluationListBean.getInstall_pic() != null) {
                Glide.with(mContext)
                        .load(evaluationListBean.getInstall_pic())
                        .into(orderInstallIcon);
            }
            orderInstallName.setText(evaluationListBean.getInstall_name());
            orderTimeTv.setText(evaluationListBean.getEval_time());
            // Text is shown only for a non-null content; an empty string still makes the view
            // visible.
            if (evaluationListBean.getEval_content() != null) {
                orderEvaluateDesContentTv.setVisibility(View.VISIBLE);
                orderEvaluateDesContentTv.setText(evaluationListBean.getEval_content());
            } else {
                orderEvaluateDesContentTv.setVisibility(View.GONE);
            }
            // With no detail list, `orderArrayList` stays empty and the list starts blank until a
            // refresh.
            if (evaluationListBean.getDetail() != null) {
                for (EvaluationListBean bean : evaluationListBean.getDetail()) {
                    orderArrayList.add(bean);
                }
            }
        } else {
            // Without an evaluation no views are filled and no rows are added.
            RxToast.info("无数据");
        }
    }

    /**
     * With no extras, `evaluationListBean` stays null. `initEvalContent` then only shows a toast,
     * and `evaluationDetail` returns at once.
     */
    void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            evaluationListBean = (EvaluationListBean) bundle.getSerializable("MODELORDERKEY");
        }
    }

    void initAdapter() {
        // The adapter is stored in `recyclerAdapter`, which the refresh callback in
        // `evaluationDetail` later updates.
        recyclerAdapter = new AdapterEvaluateDes(mContext, orderArrayList, R.layout.adapter_evaluate_des_item);
        recyclerView.setAdapter(recyclerAdapter);
        setRvDataStyle(smartRefreshLayout, recyclerAdapter);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * Both buttons hand the current evaluation and `tb` to `BaseEvaluate`, which decides what the
     * handle dialog or the appeal screen does with them.
     */
    @OnClick({R.id.evaluate_handle_btn, R.id.evaluate_appeal_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.evaluate_handle_btn:
                baseEvaluate.showHandleDialog(evaluationListBean, tb);
                break;
            case R.id.evaluate_appeal_btn:
                baseEvaluate.openAppealCommitActivity(evaluationListBean, tb);
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The layout's load-more state ends right after the request starts, not when the response
        // comes back. Only the loading dialog stays up until the callback.
        evaluationDetail();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        evaluationDetail();
        smartRefreshLayout.finishRefresh();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Casts `mContext` to `Activity`, so `mContext` must be this activity or another `Activity`
     * for the finish to work.
     */
    @Subscribe
    public void onTicketEvent(EvaFinishEvent evaFinishEvent) {
        if (evaFinishEvent.finish) {
            RxActivityTool.finishActivity((Activity) mContext);
        }
    }

    /**
     * Does nothing without an evaluationListBean, since its id is read here. The dialog is stopped only
     * inside the result callback.
     */
    protected void evaluationDetail(){
        if (evaluationListBean == null) {
            return;
        }
        loadingDialog.startProgressDialog();
        HttpTool
                .getInstance(mContext)
                .evaluationDetail(evaluationListBean.getEva_id(),new CallBack<EvaluationListBean>(){
                    @Override
                    public void callAllResorces(EvaluationListBean data, String message, int currPage, boolean hasNext) {
                        super.callAllResorces(data, message, currPage, hasNext);
                        // Replaces the rows with the fetched detail list, so `data` must be
                        // non-null when this callback runs.
                        recyclerAdapter.refresh(data.getDetail());
                        loadingDialog.stopProgressDialog();
                    }
                });
    }
}
