/*
 * Shows deduction tickets, filling each row's number, state, receiver, goods, installer, time,
 * price and cause, plus OK and appeal buttons. Each bind first re-points the adapter's ButterKnife
 * fields at the current row's views, then tags both buttons with the row position. Clicks go
 * through onViewClicked to the listener given at construction, which must read that tag to know
 * which ticket was pressed. Both buttons are hidden on every row when withdrawalTag is 3, and on a
 * single row when its ticket state is 5.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.viewholder.OrderInfomationVH;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collection;

/**
 * 扣款单列表
 */


public class AdapterDeduction extends BaseRecyclerAdapter<TicketListBean> {

    /**
     * Set once in the constructor and read on every bind; only the value 3 changes anything,
     * hiding both buttons on all rows.
     */
    int withdrawalTag;  //扣款状态的标记
    OrderInfomationVH orderInfomationVH;

    //使得自己控制点击事件
    View.OnClickListener onClickListener;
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
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.order_price_tv)
    TextView orderPriceTv;
    @BindView(R.id.order_not_tv)
    TextView orderNotTv;
    @BindView(R.id.order_dd_ok_btn)
    Button okButton;
    @BindView(R.id.order_dd_appeal_btn)
    Button appealButton;
    Unbinder unbinder;

    public AdapterDeduction(Context context, Collection<TicketListBean> collection, int layoutItemId, int withdrawalTag, View.OnClickListener onClickListener) {
        super(context, collection, layoutItemId);
        this.onClickListener = onClickListener;
        this.withdrawalTag = withdrawalTag;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TicketListBean model, int position) {
        // Must run before any set call, since it points every bound field at this row's item view;
        // the fields always refer to the row bound most recently.
        ButterKnife.bind(this, holder.itemView);
        // The position tag is the only data a click carries back, because onViewClicked passes on
        // just the view.
        okButton.setTag(position);
        appealButton.setTag(position);
        // Reset to VISIBLE first because a recycled row may still carry GONE from an earlier bind
        // with state 5 or tag 3.
        okButton.setVisibility(View.VISIBLE);
        appealButton.setVisibility(View.VISIBLE);

        if (withdrawalTag == 3) {
            okButton.setVisibility(View.GONE);
            appealButton.setVisibility(View.GONE);
        }

        // A new OrderInfomationVH is built on each bind, and only the last one stays in the field.
        orderInfomationVH = new OrderInfomationVH(holder.itemView, mContext);
        orderNumTv.setText(model.getTil_ticnum());
        String whichState = "";
        // Unknown states leave the text empty and keep the buttons as set above; with
        // withdrawalTag 1, state 5 shows "申诉中" and no buttons, while state 10 shows both.
        switch (model.getTil_state()) {
            case 1:
                whichState = "未处理";
                break;
            case 5:
                whichState = "申诉中";
                okButton.setVisibility(View.GONE);
                appealButton.setVisibility(View.GONE);
                break;
            case 10:
                whichState = "已确认";
                break;
        }
        orderStatsTv.setText(whichState);
        orderNameTv.setText(model.getShr_name());
        orderPhoneTv.setText(model.getShr_phone());
        orderAddressTv.setText(model.getShr_address());
        orderGoodsnameTv.setText(model.getGoods_name());
        // With no picture URL a null load cancels any pending request and clears the icon for this row.
        if (model.getInstall_pic() != null) {
            Glide.with(mContext).load(model.getInstall_pic()).into(orderInstallIcon);
        } else {
            Glide.with(mContext).load(model.getInstall_pic()).into(orderInstallIcon);
        }
        orderInstallName.setText(model.getInstall_name());
        orderTimeTv.setText(model.getTil_creactime());
        // The price is prefixed with the yen sign and a space, so a price of 12.5 shows as "¥
        // 12.5".
        orderPriceTv.setText("¥ " + model.getTil_price());
        orderNotTv.setText(model.getTil_cause());
    }

    /**
     * Both buttons reach this method through the debounced listeners set by the binding class;
     * with a null listener taps do nothing.
     */
    @OnClick({R.id.order_dd_ok_btn, R.id.order_dd_appeal_btn})
    public void onViewClicked(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
