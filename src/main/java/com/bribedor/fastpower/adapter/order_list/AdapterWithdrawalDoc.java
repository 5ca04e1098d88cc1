/*
 * Shows one refund or withdrawal request per list row and passes clicks on its two action buttons
 * to a listener supplied by the caller. For each row, onBindViewHolder first binds the adapter's
 * own view fields to that row through ButterKnife, so those fields point at the row bound most
 * recently. It then fills them from the RefundListBean. Each button carries its row position as a
 * tag, and onViewClicked hands the clicked view to the caller's listener, which can read that tag
 * to find the row.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.order_list.viewholder.OrderInfomationVH;
import com.bribedor.fastpower.models.bean.RefundListBean;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;
import com.vondear.rxtool.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collection;

public class AdapterWithdrawalDoc extends BaseRecyclerAdapter<RefundListBean> {

    /**
     * Only the value 1 shows the bottom button bar; any other value hides it on every row.
     */
    int withdrawalTag;
    @BindView(R.id.order_wd_adopt_btn)
    Button orderWdAdoptBtn;
    @BindView(R.id.order_wd_reject_btn)
    Button orderWdRejectBtn;
    /**
     * Receives both button clicks; when null, clicks are ignored.
     */
    View.OnClickListener onClickListener;

    public AdapterWithdrawalDoc(Context context, Collection<RefundListBean> list, int layoutId, int tag,View.OnClickListener onClickListener) {
        super(context, list, layoutId);
        this.onClickListener = onClickListener;
        this.withdrawalTag = tag;
    }

    @BindView(R.id.order_num_tv) TextView orderNumTv;
    @BindView(R.id.order_stats_tv) TextView orderStatsTv;
    @BindView(R.id.order_name_tv) TextView orderNameTv;
    @BindView(R.id.order_phone_tv) TextView orderPhoneTv;
    @BindView(R.id.order_address_tv) TextView orderAddressTv;
    @BindView(R.id.order_goodsname_tv) TextView orderGoodsnameTv;
    @BindView(R.id.order_install_icon) CircleImageView orderInstallIcon;
    @BindView(R.id.order_install_name) TextView orderInstallName;
    @BindView(R.id.order_time_tv) TextView orderTimeTv;
    @BindView(R.id.order_not_tv) TextView orderNotTv;
    @BindView(R.id.order_wd_bottom_ll) LinearLayout orderWdBottomLl;

    OrderInfomationVH orderInfomationVH;
    @Override
    protected void onBindViewHolder(SmartViewHolder holder, RefundListBean model, final int position) {
        // Must run before any field below is used, because it points every bound field at this
        // row's views and attaches the button click handlers.
        ButterKnife.bind(this, holder.itemView);
        // Storing the position as the tag lets the shared listener tell which row's button was
        // pressed, for example tag 3 for the fourth row.
        orderWdAdoptBtn.setTag(position);
        orderWdRejectBtn.setTag(position);
        orderInfomationVH = new OrderInfomationVH(holder.itemView,mContext);

        //区分处理状态
        orderWdBottomLl.setVisibility(withdrawalTag == 1 ? View.VISIBLE : View.GONE);

        if(model != null){
            String statusStr = "";
            orderNumTv.setText(model.getOrder_num());

            // States 0 and 1 each pick a fixed label; any other value leaves statusStr empty, so
            // the status view shows nothing.
            switch (model.getState()){
                case 0:
                    statusStr = "未处理";
                    break;
                case 1:
                    statusStr = "已处理";
                    break;
            }
            orderStatsTv.setText(statusStr);

            orderNameTv.setText(model.getShr_name());
            orderPhoneTv.setText(model. getShr_phone());
            orderAddressTv.setText(model.getUser_dress());
            orderGoodsnameTv.setText(model.getGoods_name());
            // With no picture URL the icon is cleared, so a recycled row does not keep the image
            // it showed before.
            if(model.getInstall_pic() != null)
                Glide.with(mContext).load(model.getInstall_pic()).into(orderInstallIcon);
            else
                Glide.with(mContext).load((String) null).into(orderInstallIcon);
            orderInstallName.setText(model.getInstall_name());
            orderTimeTv.setText(model.getCreated_at());
            // A null refund reason hides the note view; any non-null one, even an empty string,
            // makes it visible.
            if(model.getRefund_reason() != null){
                orderNotTv.setVisibility(View.VISIBLE);
                orderNotTv.setText(model.getRefund_reason());
            }else {
                orderNotTv.setVisibility(View.GONE);
            }

        }else {
            // With no model, the row's views are left as they were and only a short toast is
            // shown.
            RxToast.info("无数据");
        }

    }


    /**
     * AdapterWithdrawalDoc_ViewBinding routes clicks on both buttons here; the caller tells the
     * buttons apart by view id and the row by tag.
     */
    @OnClick({R.id.order_wd_adopt_btn, R.id.order_wd_reject_btn})
    public void onViewClicked(View view) {
        if (onClickListener != null)
            onClickListener.onClick(view);
    }
}
