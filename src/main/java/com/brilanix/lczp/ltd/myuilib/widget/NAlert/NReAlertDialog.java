/*
 * Builds a review dialog whose layout holds a title, a text input, a RecyclerView inside a
 * SmartRefreshLayout fed by the caller's adapter, an empty-state label and two buttons.
 * getInstance inflates the layout, caches the views, shows the dialog and wires the list in one
 * step, so the adapter must be non-null when passed. The buttons never dismiss the dialog. A click
 * only forwards the dialog and view to the given OnClickListener, which must call dismiss itself
 * because outside taps and the back key are disabled.
 */
package com.brilanix.lczp.ltd.myuilib.widget.NAlert;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilanix.lczp.ltd.myuilib.R;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NReAlertDialog {
    private ViewHolder viewHolder;
    AlertDialog alertDialog;
    private Context mContext;
    private View view;
    private BaseRecyclerAdapter recyclerAdapter;

    private NReAlertDialog() {
    }

    //每次调用都会创建新对象
    public static NReAlertDialog getInstance(Context context, BaseRecyclerAdapter recyclerAdapter) {
        NReAlertDialog instance = new NReAlertDialog();
        instance.mContext = context;
        instance.recyclerAdapter = recyclerAdapter;
        instance.initView();
        return instance;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }


    void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_review, null);
        // The holder is filled before the dialog is built because initRecyclerView, run at the
        // end, reads its views.
        viewHolder = new ViewHolder(view);
        alertDialog = new AlertDialog.Builder(mContext).setView(view).show();
        alertDialog.setCanceledOnTouchOutside(false);//弹出窗口后,点击弹窗外部不会消失
        alertDialog.setCancelable(false);//返回键无效
        // Runs after show(), so the list and the empty-state switch are applied to a dialog
        // already on screen.
        initRecyclerView();

    }

    //todo 初始化RecyclerView
    void initRecyclerView() {
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setAdapter(recyclerAdapter);

        viewHolder.smartRefreshLayout.setEnableAutoLoadmore(false);//todo 不自动加载更多
        // Sets the first list or empty-state visibility from the adapter's count at construction
        // time.
        setRvDataStyle();
    }

    public EditText getDialogReviewEd() {
        return viewHolder.dialogReviewEd;
    }

    /**
     * Only swaps the reference in the holder. getDialogReviewEd then returns the new EditText,
     * while the view inflated into the dialog stays in place.
     */
    public void setDialogReviewEd(EditText dialogReviewEd) {
        this.viewHolder.dialogReviewEd = dialogReviewEd;
    }

    public RecyclerView getRecyclerView() {
        return viewHolder.recyclerView;
    }

    /**
     * Runs once at construction and then only when called. After the adapter's data changes, call
     * it again, or the visibility keeps reflecting the old count.
     */
    public NReAlertDialog setRvDataStyle() {
        // Example: a count of 0 hides the refresh layout and shows rvNotdataTv, and a count of 3
        // shows the list and hides the label.
        boolean notdata = recyclerAdapter.getCount() <= 0;
        viewHolder.smartRefreshLayout.setVisibility(notdata ? View.GONE : View.VISIBLE);
        viewHolder.rvNotdataTv.setVisibility(notdata ? View.VISIBLE : View.GONE);

        return this;
    }

    //todo 设置标题
    public NReAlertDialog setTitle(String title) {
        // Null or empty hides the title and clears its text.
        viewHolder.dialogMsgTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        viewHolder.dialogMsgTitleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    //todo 传递第一个按钮的文字
    public NReAlertDialog setFirstBtnTxt(String firstBtnTxt) {
        // An empty label is logged and ignored, so the button keeps its layout text.
        if (TextUtils.isEmpty(firstBtnTxt)) {
            Log.e("aaaaa", "firstBtnTxt 的值不能为空");
            return this;
        }
        viewHolder.dialogReviewSourBtn.setText(firstBtnTxt);
        return this;
    }

    //todo 传递第二个按钮的文字
    public NReAlertDialog setOtherBtnTxt(String otherBtnTxt) {
        if (TextUtils.isEmpty(otherBtnTxt)) {
            Log.e("aaaaa", "otherBtnTxt 的值不能为空");
            return this;
        }
        viewHolder.dialogReviewCleanBtn.setText(otherBtnTxt);
        return this;
    }

    //todo 设置第二个按钮的显示隐藏
    public NReAlertDialog setOtherVisibility(int visibility) {
        viewHolder.dialogReviewCleanBtn.setVisibility(visibility);
        return this;
    }

    //todo 设置按钮监听
    public NReAlertDialog setOnDialogBtnClick(OnClickListener sourBtnOnClickListener, OnClickListener cleanBtnOnClickListener) {
        // There is no dismiss here, so with a null listener the button does nothing when clicked.
        viewHolder.dialogReviewSourBtn.setOnClickListener((View v) -> {
            if (sourBtnOnClickListener != null) {
                sourBtnOnClickListener.onClick(alertDialog, v);
            }
        });

        viewHolder.dialogReviewCleanBtn.setOnClickListener((View v) -> {
            if (cleanBtnOnClickListener != null) {
                cleanBtnOnClickListener.onClick(alertDialog, v);
            }
        });
        return this;
    }

    public NReAlertDialog show() {
        alertDialog.show();
        return this;
    }


    /**
     * Caches each view from dialog_review by id, so the setters and getters reach them without new
     * lookups.
     */
    static class ViewHolder {
        //todo 基础配置
        TextView dialogMsgTitleTv;

        //todo 发表评论
        EditText dialogReviewEd;
        RecyclerView recyclerView;
        SmartRefreshLayout smartRefreshLayout;
        IconTextView rvNotdataTv;

        //todo 公用按钮
        Button dialogReviewSourBtn;
        Button dialogReviewCleanBtn;

        ViewHolder(View view) {
            dialogMsgTitleTv = view.findViewById(R.id.dialog_msg_title_tv);

            dialogReviewEd = view.findViewById(R.id.dialog_review_ed);
            recyclerView = view.findViewById(R.id.recyclerView);
            smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
            rvNotdataTv = view.findViewById(R.id.rv_notdata_tv);


            dialogReviewSourBtn = view.findViewById(R.id.dialog_sour_btn);
            dialogReviewCleanBtn = view.findViewById(R.id.dialog_clean_btn);
        }
    }

}
