/*
 * Shows a paged list of withdrawal records filtered by review state, and lets a reviewer adopt or
 * reject an entry through a popup. The integer passed to the factory picks the state sent with
 * each list request. Pull-to-refresh resets to page 1 and load-more advances mPageIndex; a
 * response is applied only if its page is still current. Tapping a row's adopt or reject button
 * stores the action and row in popTag and popPosition, then fetches that action's labels and opens
 * the popup once they arrive. Confirming sends the row id, the typed text and the chosen label's
 * id, then reloads page 1.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.AdapterWithdrawalDoc;
import com.bribedor.fastpower.adapter.order_list.tag_pop.AdapterWdPop;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.LabTabBean;
import com.bribedor.fastpower.models.bean.RefundListBean;
import com.brilanix.lczp.ltd.myuilib.widget.popwindow.NPopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

/**
 *
 * 类描述：提现单界面
 */
public class WithdrawalDocFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    /**
     * Tab key read from the arguments; initData maps keys 1 and 2 to review states 0 and 1.
     */
    int withdrawalTag;
    int state;//审核状态
    LoadingDialog loadingDialog;
    /**
     * Labels from the last label response. The confirm button matches the selected text against
     * these to find the id it sends.
     */
    ArrayList<LabTabBean> labTabBeans = new ArrayList<>();
    /**
     * Label names in the same order as labTabBeans, shared with each new popup adapter.
     */
    ArrayList<String> setyArray = new ArrayList<>();

    /**
     * Empty list the adapter is created with before the first response arrives.
     */
    ArrayList<RefundListBean> refundListBeans = new ArrayList<>();

    /**
     * Built on the first button tap and reused afterwards; the three views below are looked up
     * inside it at that time.
     */
    NPopupWindow popupWindow;
    AdapterWdPop popRecyclerAdapter;
    RecyclerView popWdRecycleview;
    EditText popWdEd;

    //当前弹窗对应的操作类型和列表位置
    int popTag;
    int popPosition;

    //默认pageIndex=1
    int mPageIndex = 1;

    /**
     * Stores wkey under the argument key that initFragmentView reads back; for example, wkey 2
     * ends up as review state 1.
     */
    public static WithdrawalDocFragment newWithdrawalDocFragment(int wkey) {
        Bundle bundle = new Bundle();
        bundle.putInt("WITHDRAWALKEY", wkey);
        WithdrawalDocFragment fg = new WithdrawalDocFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_withdrawal_doc, null);
        return layout;
    }

    @Override
    protected void initFragmentView(View v, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog((Activity) mContext,false);

        //  获取从上一个页面传递过来的withdrawalTag
        if (getArguments() != null) {
            withdrawalTag = getArguments().getInt("WITHDRAWALKEY");
        }
        // state has to be set here, before refreshing begins, because refundList sends it with
        // every request.
        initData();
        adapter = new AdapterWithdrawalDoc(mContext, refundListBeans, R.layout.adapter_withdrawaldoc_item,withdrawalTag,onClickListener);
        rvOrderList.setAdapter(adapter);

        setNotDataVisibility(refundListBeans);

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        beginRefreshing(mRefreshLayout);
    }

    /**
     * Maps the tab key to a review state. Any other key leaves state at its default of 0, the same
     * as key 1.
     */
    void initData() {
        switch (withdrawalTag) {
            case 1:
                state = 0;
                break;
            case 2:
                state = 1;
                break;
        }
    }

    /**
     * Requests page mPageIndex for the current state. page is captured at call time so the
     * callback can spot a stale reply: if a page-3 load-more is in flight and the user refreshes,
     * mPageIndex becomes 1 and the page-3 result is ignored.
     */
    void refundList() {
        loadingDialog.startProgressDialog();
        final int page = mPageIndex;
        HttpTool.getInstance(mContext).refundList(state,page,new CallBack<ArrayList<RefundListBean>>(){
            @Override
            public void callAllResorces(ArrayList<RefundListBean> data, String message, int statusCode, boolean success) {
                super.callAllResorces(data, message, statusCode, success);
                // A response for a page that is no longer current is dropped, and a failed later
                // page steps back.
                if (page != mPageIndex) {
                    return;
                }
                // Page 1 replaces the list whatever the status code.
                if (page == 1) {
                    adapter.refresh(data);
                } else if (statusCode == 1) {
                    //加载更多
                    adapter.loadMore(data);
                } else {
                    // The next onLoadmore then asks for the same page again: a failed page 3
                    // leaves mPageIndex at 2, and the next load-more requests 3.
                    mPageIndex--;
                }
                // The empty view follows the whole list, so an empty later page keeps the items
                // already loaded.
                setNotDataVisibility(adapter.getmList());
                endLoadingMore(mRefreshLayout);
                endRefreshing(mRefreshLayout);
                loadingDialog.stopProgressDialog();
            }
        });
    }


    /**
     * Advances the index before requesting so refundList reads the new page. The footer is closed
     * here at once and again when the response arrives.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mPageIndex++;
        refundList();
        endLoadingMore(mRefreshLayout);
    }

    /**
     * Resets to page 1 so the response replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageIndex = 1;
        refundList();
        endRefreshing(mRefreshLayout);
    }

    /**
     * Each row button carries its row position as an Integer tag. The button id picks the action:
     * 1 for adopt, 2 for reject.
     */
    View.OnClickListener onClickListener = view -> {
        if (view.getTag() == null) {
            RxToast.error("tag为空了");
            return;
        }
        int position = (Integer) view.getTag();
        int tag = 0;
        switch (view.getId()) {
            case R.id.order_wd_adopt_btn:
                tag = 1;
                break;
            case R.id.order_wd_reject_btn:
                tag = 2;
                break;
            default:
                RxToast.error("操作有误");
                return;
        }
        initPopWindow(tag, position);
    };

    /**
     * Stores the action and row in fields because the confirm listener is created only once, with
     * the first popup, and must read the latest tap's values. A new label adapter is bound on
     * every call, then labels are fetched; the popup is shown only from that response.
     */
    void initPopWindow(int tag, int position) {
        // Replaces the dialog object held in the field that every request in this class starts and
        // stops.
        loadingDialog = new LoadingDialog((Activity) mContext,false);
        popTag = tag;
        popPosition = position;
        if (popupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LinearLayout.inflate(mContext, R.layout.pop_withdrawal_layout, null);
            ButterKnife.bind(this, contentView);

            //控件初始化
            popWdRecycleview = contentView.findViewById(R.id.pop_wd_recycleview);
            popWdEd = contentView.findViewById(R.id.pop_wd_ed);

            // Confirm needs non-empty trimmed text and a selected label, then sends the stored
            // action for the stored row.
            contentView.findViewById(R.id.dialog_sour_btn).setOnClickListener(view -> {
                String content = popWdEd.getText().toString().trim();
                RxToast.info(content);
                if (TextUtils.isEmpty(content)) {
                    RxToast.error("请输入内容");
                    return;
                }

                LabTabBean clickLabTag = null;
                //取出点击选中的标签
                if (popRecyclerAdapter.getSelectTextView() != null) {
                    // Takes the first label whose name equals the selected text, so if names
                    // repeat, the earliest label's id is sent.
                    for (LabTabBean bean : labTabBeans) {
                        if (bean.getSety_name().equals(popRecyclerAdapter.getSelectTextView().getText().toString())) {
                            clickLabTag = bean;
                            break;
                        }
                    }
                }
                if (clickLabTag == null) {
                    RxToast.error("请至少选择一个标签");
                    return;
                }

                // Reads the row from the adapter's current contents, using the position stored at
                // tap time.
                RefundListBean clickBean = (RefundListBean) adapter.get(popPosition);
                //区分采纳/驳回
                switch (popTag) {
                    case 1://采纳
                        loadingDialog.startProgressDialog();
                        HttpTool.getInstance(mContext).refundAdopt(clickBean.getId(), content, clickLabTag.getSety_id(), new CallBack<RefundListBean>() {
                            @Override
                            public void callAllResorces(RefundListBean data, String message, int statusCode, boolean success) {
                                super.callAllResorces(data, message, statusCode, success);
                                // Reloads the list from the first page.
                                mPageIndex = 1;
                                refundList();
                                loadingDialog.stopProgressDialog();
                            }
                        });
                        break;
                    case 2://驳回
                        loadingDialog.startProgressDialog();
                        HttpTool.getInstance(mContext).refundReject(clickBean.getId(), content, clickLabTag.getSety_id(), new CallBack<RefundListBean>() {
                            @Override
                            public void callAllResorces(RefundListBean data, String message, int statusCode, boolean success) {
                                super.callAllResorces(data, message, statusCode, success);
                                mPageIndex = 1;
                                refundList();
                                loadingDialog.stopProgressDialog();
                            }
                        });
                        break;
                }

                // Clears the text and closes the popup as soon as the request is sent, without
                // waiting for its response.
                popWdEd.setText("");
                popupWindow.dismissPopupwindow();
            });
            // Cancel only closes the popup, so typed text stays for the next opening.
            contentView.findViewById(R.id.dialog_clean_btn).setOnClickListener(view -> popupWindow.dismissPopupwindow());

            popupWindow = NPopupWindow.getInstance(mContext).createView(contentView);

        }
        popRecyclerAdapter = new AdapterWdPop(mContext, setyArray, R.layout.adapter_pod_wd_item);
        popWdRecycleview.setAdapter(popRecyclerAdapter);

        //数据请求
        getRefundLabArray(tag);
    }

    //获取标签数据
    void getRefundLabArray(int tag) {
        // Fetches labels for the action (1 adopt, 2 reject) and fills both label lists.
        loadingDialog.startProgressDialog();
        HttpTool.getInstance(mContext).getRefundLab(tag, new CallBack<ArrayList<LabTabBean>>() {
            @Override
            public void callAllResorces(ArrayList<LabTabBean> data, String message, int statusCode, boolean success) {
                super.callAllResorces(data, message, statusCode, success);
                // labTabBeans is replaced even by an empty response, while setyArray keeps its old
                // names in that case.
                labTabBeans.clear();
                labTabBeans.addAll(data);
                if (data.size() != 0) {
                    setyArray.clear();
                    for (LabTabBean bean : data) {
                        setyArray.add(bean.getSety_name());
                    }

                    //设置adpter的总控件数量
                    popRecyclerAdapter.setAllTextViewLeng(data.size());
                    popRecyclerAdapter.refresh(setyArray);

                    // The popup opens only after labels arrive. With no labels it stays closed,
                    // and the tap shows only the error toast.
                    popupWindow.showPopupwindow();
                } else {
                    RxToast.error("未获取到标签数据");
                }

                loadingDialog.stopProgressDialog();
            }
        });
    }

}
