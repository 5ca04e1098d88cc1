/*
 * Shows one filtered, paged list of evaluations and lets the user open an evaluation's details or
 * handle or appeal it. initTestData maps the tag from newEvaluateFragment to the eva_status filter
 * sent with each evaluationList request. Refresh, load-more and a successful EvaRefreshEvent all
 * call evaluationList. mPageIndex is the shared page cursor that the callback checks before it
 * updates the adapter. Row buttons reach onClick, which passes the row bean to BaseEvaluate.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.AdapterEvaluate;
import com.bribedor.fastpower.controllers.order_mag.BaseEvaluate;
import com.bribedor.fastpower.controllers.order_mag.activity.EvaluateDesActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.EvaRefreshEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class EvaluateFragment extends BaseFragment implements OnRefreshLoadmoreListener, View.OnClickListener {
    int withdrawalTag;
    /**
     * Set to 2 by the handle button and to 1 by the appeal button in onClick.
     */
    int Type = 0;
    /**
     * After each accepted page-1 reply, refers to that page's list.
     */
    ArrayList<EvaluationListBean> mOrder = new ArrayList<>();
    /**
     * Initial, empty list given to the adapter and to the first empty-view check.
     */
    ArrayList<EvaluationListBean> evaluationListBeans = new ArrayList<>();
    TicketListBean tb;
    /**
     * Status filter; stays "0" unless the tag is 1, 2 or 3.
     */
    String eva_status = "0";
    int mPageIndex = 1;
    BaseEvaluate baseEvaluate;

    public static EvaluateFragment newEvaluateFragment(int withdrawalTag) {
        Bundle args = new Bundle();
        args.putInt("WITHDRAWALKEY", withdrawalTag);
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        evaluateFragment.setArguments(args);
        return evaluateFragment;
    }

    @Nullable
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluates, null);
    }

    LoadingDialog loadingDialog;

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseEvaluate gets the context and root view; onClick later passes the handle dialog and
        // the appeal screen to it.
        baseEvaluate = new BaseEvaluate(mContext, view);
        // Created before beginRefreshing so that the first evaluationList call can show it.
        loadingDialog = new LoadingDialog((Activity) mContext, false);
        if (getArguments() != null) {
            withdrawalTag = getArguments().getInt("WITHDRAWALKEY");
        }
        // Must run after the arguments are read, since it maps withdrawalTag to eva_status.
        initTestData();
        rvOrderList.setAdapter(adapter = new AdapterEvaluate(mContext, evaluationListBeans, R.layout.adapter_evaluate_item, withdrawalTag, this));
        adapter.setOnItemClickListener((adapterView, view1, i, l) -> {
            // Rows are read from the adapter, which holds the items of every loaded page.
            EvaluationListBean eb = (EvaluationListBean) adapter.get(i);
            loadingDialog.startProgressDialog();
            HttpTool.getInstance(mContext).evaluationDetail(eb.getEva_id(), new CallBack<EvaluationListBean>() {
                @Override
                public void callAllResorces(EvaluationListBean evaluationListBean, String resList, int state, boolean isSuc) {
                    super.callAllResorces(evaluationListBean, resList, state, isSuc);
                    // Opens EvaluateDesActivity with whatever bean the callback received, whatever
                    // the state, then hides the dialog.
                    EvaluateDesActivity.newEvaluateDesActivity(mContext, evaluationListBean);
                    loadingDialog.stopProgressDialog();
                }
            });
        });
        // Sets the empty-view state for the still-empty starting list before any reply.
        setNotDataVisibility(evaluationListBeans);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        beginRefreshing(mRefreshLayout);
    }

    void initTestData() {
        // Example: tag 3 gives eva_status "2"; a tag outside 1 to 3 keeps the default "0".
        switch (withdrawalTag) {
            case 1:
                eva_status = "3";
                break;
            case 2:
                eva_status = "5";
                break;
            case 3:
                eva_status = "2";
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPageIndex++;
        evaluationList();
        // Ends the indicator right after sending; the callback ends it again when the reply
        // arrives.
        endLoadingMore(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageIndex = 1;
        evaluationList();
        endRefreshing(mRefreshLayout);
    }

    void evaluationList() {
        loadingDialog.startProgressDialog();
        // Captured so that a reply for a page mPageIndex has since left is ignored. Example: page
        // 2 is in flight, a refresh sets the cursor to 1, and the late page-2 reply is dropped.
        final int page = mPageIndex;
        HttpTool.getInstance(mContext).evaluationList(eva_status, page, new CallBack<ArrayList<EvaluationListBean>>() {
            @Override
            public void callAllResorces(ArrayList<EvaluationListBean> eb, String resList, int state, boolean isSuc) {
                super.callAllResorces(eb, resList, state, isSuc);
                // Page 1 replaces both the adapter contents and mOrder, while later pages are
                // appended to the adapter only. A response for a page that is no longer current
                // is dropped, and a failed later page steps back.
                if (page != mPageIndex) {
                    return;
                }
                if (page == 1) {
                    adapter.refresh(eb);
                    mOrder = eb;
                } else if (state == 1) {
                    adapter.loadMore(eb);
                } else {
                    // Example: page 4 fails, the cursor goes back to 3, and the next load-more
                    // requests page 4 again.
                    mPageIndex--;
                }
                loadingDialog.stopProgressDialog();
                setNotDataVisibility(adapter.getmList());
                endLoadingMore(mRefreshLayout);
                endRefreshing(mRefreshLayout);
            }
        });
    }

    /**
     * A successful EvaRefreshEvent reloads the list from page 1.
     */
    @Subscribe
    public void onEvaFragEvent(EvaRefreshEvent ere) {
        if (ere.success) {
            // Reset first so that the reply replaces the list and is not treated as a later page.
            mPageIndex = 1;
            evaluationList();
        }
    }

    @Override
    public void onClick(View v) {
        // Row position comes from the view tag; without one an error toast is shown and nothing
        // else happens.
        if (v.getTag() == null) {
            RxToast.error("tag为空了");
            return;
        }
        int pos = (Integer) v.getTag();
        EvaluationListBean eb = (EvaluationListBean) adapter.get(pos);
        switch (v.getId()) {
            case R.id.order_evealuate_handle_btn:
                Type = 2;
                // Passes the row bean and the tb field to BaseEvaluate; Type records which button
                // was used.
                baseEvaluate.showHandleDialog(eb, tb);
                break;
            case R.id.order_evealuate_appeal_btn:
                Type = 1;
                baseEvaluate.openAppealCommitActivity(eb, tb);
                break;
        }
    }
}
