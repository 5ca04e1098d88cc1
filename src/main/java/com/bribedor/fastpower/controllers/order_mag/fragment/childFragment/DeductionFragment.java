/*
 * Shows one filtered, paged list of deduction tickets and lets the user open a ticket's details,
 * confirm a deduction or start an appeal. The tag passed to newDeductionFragment is read back in
 * initFragmentView, and initData maps it to the tile_state filter sent with every ticketList
 * request. Pull-to-refresh, load-more, a successful TicketRefreshEvent and a confirmed deduction
 * all go through ticketList. mPageIndex is the shared page cursor, and the response callback
 * checks it before touching the adapter. The loadingDialog field is started before each request
 * and stopped from the request callbacks.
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
import com.bribedor.fastpower.adapter.order_list.AdapterDeduction;
import com.bribedor.fastpower.controllers.order_mag.activity.AppealCommitActivity;
import com.bribedor.fastpower.controllers.order_mag.activity.DeductionDesActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.event.TicketRefreshEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.NAlertDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class DeductionFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    /**
     * Tab selector taken from the fragment arguments; only the values 1, 2 and 3 change
     * tile_state.
     */
    int withdrawalTag;
    /**
     * Status filter sent with ticketList: 1, 5 or 10 for tags 1, 2 and 3, and 0 (the int default)
     * for any other tag.
     */
    int tile_state;
    /**
     * Page cursor starting at 1: onRefresh, the event handler and a confirm reset it, onLoadmore
     * advances it, and a failed later page moves it back.
     */
    int mPageIndex = 1;
    EvaluationListBean eb;

    /**
     * Stores the tag under WITHDRAWALKEY, the same key initFragmentView reads it back from.
     */
    public static DeductionFragment newDeductionFragment(int withdrawalTag) {
        Bundle args = new Bundle();
        args.putInt("WITHDRAWALKEY", withdrawalTag);
        DeductionFragment deductionFragment = new DeductionFragment();
        deductionFragment.setArguments(args);
        return deductionFragment;
    }

    @Nullable
    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deduction, null);
    }

    LoadingDialog loadingDialog;

    @Override
    protected void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before initData, which maps withdrawalTag to tile_state; without
        // arguments the tag stays 0 and so does the filter.
        if (getArguments() != null) {
            withdrawalTag = getArguments().getInt("WITHDRAWALKEY");
            RxLogTool.e("withdrawalTag==>" + withdrawalTag);
        }
        // Created before any request goes out, because ticketList and ticketDetail start this
        // dialog.
        loadingDialog = new LoadingDialog((Activity) mContext, false);
        initData();

        // The adapter starts empty and receives onClickListener for the confirm and appeal buttons
        // in each row; rows appear with the first ticketList reply.
        rvOrderList.setAdapter(adapter = new AdapterDeduction(mContext, new ArrayList<TicketListBean>(), R.layout.adapter_deduction_item, withdrawalTag, onClickListener));

        // The detail request shows the loading dialog. DeductionDesActivity opens from the
        // callback only when a ticket comes back with state 1.
        adapter.setOnItemClickListener((adapterView, view1, i, l) -> ticketDetail((TicketListBean) adapter.get(i)));
        // Refresh and load-more gestures now reach onRefresh and onLoadmore, which both request
        // pages through ticketList.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        beginRefreshing(mRefreshLayout);
    }

    /**
     * Fetches one ticket's full record by its til_id; the row bean is used only for that id.
     */
    void ticketDetail(TicketListBean tb) {
        loadingDialog.startProgressDialog();
        HttpTool.getInstance(mContext).ticketDetail(tb.getTil_id(), new CallBack<TicketListBean>() {
            @Override
            public void callAllResorces(TicketListBean aBean, String resList, int state, boolean isSuc) {
                super.callAllResorces(aBean, resList, state, isSuc);
                RxLogTool.e("state==>" + state);
                if (state == 1 && aBean != null) {
                    DeductionDesActivity.openDeductionDesActivity(mContext, aBean);
                } else {
                    RxToast.error("传送数据失败");
                }
                loadingDialog.stopProgressDialog();
            }
        });
    }

    void ticketList() {
        loadingDialog.startProgressDialog();
        // The page is captured at request time so the callback can tell whether mPageIndex moved
        // on while the request was in flight. Example: page 2 is loading, the user pulls to
        // refresh, mPageIndex becomes 1, and the late page-2 reply finds 2 != 1 and is ignored.
        final int page = mPageIndex;
        HttpTool.getInstance(mContext).ticketList(tile_state, page, new CallBack<ArrayList<TicketListBean>>() {
            @Override
            public void callAllResorces(ArrayList<TicketListBean> aBean, String resList, int state, boolean isSuc) {
                super.callAllResorces(aBean, resList, state, isSuc);
                // Page 1 replaces the adapter contents and any later page appends to them. This
                // relies on onRefresh resetting mPageIndex before the request. A response for a
                // page that is no longer current is dropped, and a failed later page steps back.
                if (page != mPageIndex) {
                    return;
                }
                if (page == 1) {
                    adapter.refresh(aBean);
                } else if (state == 1) {
                    adapter.loadMore(aBean);
                } else {
                    // Example: loading page 3 fails, mPageIndex drops back to 2, so the next
                    // load-more asks for page 3 again.
                    mPageIndex--;
                }
                RxLogTool.e("state==>" + state);
                // The empty-view check uses the adapter's whole list, not just this page. Both
                // indicators are ended because the callback cannot tell whether a refresh or a
                // load-more started the request.
                setNotDataVisibility(adapter.getmList());
                endLoadingMore(mRefreshLayout);
                endRefreshing(mRefreshLayout);
                loadingDialog.stopProgressDialog();
            }
        });
    }

    void initData() {
        // Example: tag 2 gives tile_state 5; a tag outside 1 to 3 leaves tile_state as it was.
        switch (withdrawalTag) {
            case 1:
                tile_state = 1;
                break;
            case 2:
                tile_state = 5;
                break;
            case 3:
                tile_state = 10;
                break;
        }
    }

    /**
     * A successful TicketRefreshEvent reloads the list from page 1, replacing its contents.
     */
    @Subscribe
    public void onTicketEvent(TicketRefreshEvent tre) {
        if (tre.success) {
            // Resetting first makes the reply replace the list, and any later page still in flight
            // is then dropped as stale.
            mPageIndex = 1;
            ticketList();
        }
    }

    /**
     * Shared by the confirm and appeal buttons of every row. The view tag carries the row
     * position, and a missing tag only shows an error toast.
     */
    View.OnClickListener onClickListener = v -> {
        if (v.getTag() == null) {
            RxToast.error("tag为空了");
            return;
        }
        int pos = (Integer) v.getTag();
        final TicketListBean tb = (TicketListBean) adapter.get(pos);
        switch (v.getId()) {
            case R.id.order_dd_ok_btn:
                // A new dialog replaces the field here, so later ticketList and ticketDetail calls
                // use this instance.
                loadingDialog = new LoadingDialog((Activity) mContext, false);
                NAlertDialog.getInstance(mContext).setTitle("提示").setMessage("您确认认同此项扣款吗").
                        setOnDialogBtnClick((dialog, view) -> {
                            loadingDialog.startProgressDialog();
                            HttpTool.getInstance(mContext).ticketConfirm(tb.getTil_id(), new CallBack<TicketListBean>() {
                                @Override
                                public void callAllResorces(TicketListBean aBean, String resList, int state, boolean isSuc) {
                                    super.callAllResorces(aBean, resList, state, isSuc);
                                    if (state != 1) {
                                        RxToast.error("传送数据失败");
                                    }
                                    // Whether or not the confirm succeeded, the list reloads from
                                    // page 1 so the rows reflect what the server now returns.
                                    mPageIndex = 1;
                                    ticketList();
                                    loadingDialog.stopProgressDialog();
                                }
                            });
                            // The alert closes as soon as the request is sent; the outcome shows
                            // through the reload and the error toast.
                            dialog.dismiss();
                        }, (dialog, view) -> {
                            dialog.dismiss();
                        }).show();
                break;
            case R.id.order_dd_appeal_btn:
                // Opens the appeal screen with eb, the clicked ticket and false; no request is
                // made here.
                AppealCommitActivity.openAppealCommitActivity(mContext, eb, tb, false);
                break;

        }
    };

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: with page 1 shown, load-more requests page 2.
        mPageIndex++;
        ticketList();
        // The indicator is ended right after the request goes out; the callback ends it again when
        // the reply arrives.
        endLoadingMore(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageIndex = 1;
        ticketList();
        endRefreshing(mRefreshLayout);
    }

}
