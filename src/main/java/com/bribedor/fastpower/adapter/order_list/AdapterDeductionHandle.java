/*
 * Lists the review steps of a deduction ticket, each row showing the step type, time and content
 * with the right-hand icon hidden. Each bind points the adapter's ButterKnife fields at the
 * current row before writing to them.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;

import java.util.Collection;

/**
 * 扣款单审核详情
 */

public class AdapterDeductionHandle extends BaseRecyclerAdapter<TicketListBean> {


    @BindView(R.id.deduction_handle_type_tv)
    TextView deductionHandleTypeTv;
    @BindView(R.id.deduction_handle_time_tv)
    TextView deductionHandleTimeTv;
    @BindView(R.id.deduction_handle_content_tv)
    TextView deductionHandleContentTv;
    @BindView(R.id.deduction_handle_right_icon)
    ImageView deductionHandleRightIcon;

    public AdapterDeductionHandle(Context context, Collection<TicketListBean> collection, int layoutItemId) {
        super(context, collection, layoutItemId);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TicketListBean model, int position) {
        ButterKnife.bind(this, holder.itemView);

        // A null model, or one whose type is null, leaves the row untouched, so a recycled row
        // keeps the text it showed before.
        if (model != null) {
            String tilTypeStr = "";
            if (model.getTil_type() != null) {
                // The type is a string: "1" shows as "审核", "5" as "申诉", and any other value as
                // empty text, while time and content are still shown.
                switch (model.getTil_type()) {
                    case "1":
                        tilTypeStr = "审核";
                        break;
                    case "5":
                        tilTypeStr = "申诉";
                        break;
                }
                deductionHandleTypeTv.setText(tilTypeStr);
                deductionHandleTimeTv.setText(model.getTil_creactime());
                deductionHandleContentTv.setText(model.getTil_content());
                // INVISIBLE rather than GONE keeps the icon's space, so the row's layout stays the
                // same as in lists that show it.
                deductionHandleRightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
