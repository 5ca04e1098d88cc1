/*
 * Lists the replies to one evaluation, each row showing its kind, time and content. ButterKnife
 * points the adapter's three text fields at the current row's views before they are written.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;

import java.util.Collection;

public class AdapterEvaluateDes extends BaseRecyclerAdapter<EvaluationListBean> {


    @BindView(R.id.order_evaluate_des_type_tv)
    TextView orderEvaluateDesTypeTv;
    @BindView(R.id.order_evaluate_des_time_tv)
    TextView orderEvaluateDesTimeTv;
    @BindView(R.id.order_evaluate_des_reply_content_tv)
    TextView orderEvaluateDesReplyContentTv;

    public AdapterEvaluateDes(Context context, Collection<EvaluationListBean> collection, int layoutItemId) {
        super(context, collection, layoutItemId);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, EvaluationListBean model, int position) {
        ButterKnife.bind(this, holder.itemView);
        // A null model leaves the row unchanged, so a recycled row keeps its earlier text.
        if (model != null) {
            String evldTypeStr = "";
            // Type 1 shows as "解释", 5 as "申诉", and anything else as empty text, while time and
            // content are still written.
            switch (model.getEvld_type()) {
                case 1:
                    evldTypeStr = "解释";
                    break;
                case 5:
                    evldTypeStr = "申诉";
                    break;
            }
            orderEvaluateDesTypeTv.setText(evldTypeStr);
            orderEvaluateDesTimeTv.setText(model.getEvld_creactime());
            orderEvaluateDesReplyContentTv.setText(model.getEvld_content());
        }
    }
}
