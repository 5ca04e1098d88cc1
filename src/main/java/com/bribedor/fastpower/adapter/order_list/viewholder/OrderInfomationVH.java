/*
 * Fills the basic order fields of a row. setOrderData copies the number, receiver name, phone and
 * address from an Order into a small OrderInfoModel, and setView writes those four values into the
 * bound text views. The constructor binds all annotated fields through ButterKnife, so it must
 * finish before any setter is called.
 */
package com.bribedor.fastpower.adapter.order_list.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.RefundListBean;
import com.bribedor.fastpower.models.bean.TicketListBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 订单详情物品信息
 */
public class OrderInfomationVH {
    View view;
    Context mContext;
    @BindView(R.id.order_num_tv) TextView orderNumTv;
    @BindView(R.id.order_stats_tv) TextView orderStatsTv;
    @BindView(R.id.order_name_tv) TextView orderNameTv;
    @BindView(R.id.order_phone_tv) TextView orderPhoneTv;
    @BindView(R.id.order_address_tv) TextView orderAddressTv;
    @BindView(R.id.order_goodsname_tv) TextView orderGoodsnameTv;
    @BindView(R.id.order_install_icon) CircleImageView orderInstallIcon;
    @BindView(R.id.order_install_name) TextView orderInstallName;
    @BindView(R.id.find_order_installer) LinearLayout findOrderInstaller;

    public OrderInfomationVH(View view,Context context) {
        ButterKnife.bind(this, view);
        this.view = view;
        this.mContext = context;
    }

    /**
     * The order id becomes text through String.valueOf, so an id of 1024 shows as "1024"; the
     * order itself must not be null.
     */
    public void setOrderData(Order order) {
        setView(new OrderInfoModel(String.valueOf(order.getId()),
                order.getShr_name(),
                order.getShr_phone(),
                order.getUser_address()
        ));

    }

    /**
     * Only these four views are written; the status, goods name and installer views keep whatever
     * they showed before.
     */
    private void setView(OrderInfoModel orderInfoModel) {
        orderNumTv.setText(orderInfoModel.num);
        orderNameTv.setText(orderInfoModel.shr_name);
        orderPhoneTv.setText(orderInfoModel.shr_phone);
        orderAddressTv.setText(orderInfoModel.shr_address);
    }

    public void setTicketData(TicketListBean ticketListBean) {

    }

    public void setRefundData(RefundListBean refundListBean) {
    }

    /**
     * A value holder that only carries the four strings from setOrderData to setView.
     */
    class OrderInfoModel {
        public OrderInfoModel(String num, String shr_name, String shr_phone, String shr_address) {
            this.num = num;
            this.shr_name = shr_name;
            this.shr_phone = shr_phone;
            this.shr_address = shr_address;
        }

        String num;//订单编号
        String shr_name;//收货人
        String shr_phone;//收货手机
        String shr_address;//收货地址
    }
}
