/*
 * Shows evaluations with handle and appeal buttons on each row. Each bind points the two button
 * fields at the current row and tags both with the row position, then hands the model to
 * EvaluateInfomationVH to fill the rest of the row. Taps go through onViewClicked to the listener
 * given at construction, which reads the tag to find the row.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.viewholder.EvaluateInfomationVH;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;

import java.util.Collection;

/**
 * 评价列表
 * 带有处理和申诉按钮
 */

public class AdapterEvaluate extends BaseRecyclerAdapter<EvaluationListBean> {


    EvaluateInfomationVH evaluateInfomationVH;
    int withdrawalTag;
    EvaluationListBean evaluationListBean;
    //使得自己控制点击事件
    View.OnClickListener onClickListener;
    @BindView(R.id.order_evealuate_handle_btn)
    Button order_evealuate_handle_btn;
    @BindView(R.id.order_evealuate_appeal_btn)
    Button order_evealuate_appeal_btn;

    public AdapterEvaluate(Context context, Collection<EvaluationListBean> collection, int layoutItemId, int withdrawalTag, View.OnClickListener onClickListener) {
        super(context, collection, layoutItemId);
        this.onClickListener = onClickListener;
        this.withdrawalTag = withdrawalTag;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, EvaluationListBean model, int position) {
        ButterKnife.bind(this, holder.itemView);
        // The position tag is the only link from a tapped button back to its row's model.
        order_evealuate_handle_btn.setTag(position);
        order_evealuate_appeal_btn.setTag(position);

        // A new EvaluateInfomationVH wraps the row view on each bind, and only the last one stays
        // in the field.
        evaluateInfomationVH = new EvaluateInfomationVH(holder.itemView, mContext);
        evaluateInfomationVH.setEvaluateData(model);
    }

    /**
     * Both buttons share this method, so the listener tells them apart by the view's id.
     */
    @OnClick({R.id.order_evealuate_handle_btn, R.id.order_evealuate_appeal_btn})
    public void onViewClicked(View view) {
        // 事件回调方法
        if (null != onClickListener) {
            onClickListener.onClick(view);
        }
    }
}
