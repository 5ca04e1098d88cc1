/*
 * Connects an OrderInfomationVH to the views of one row. It looks up each required view by id in
 * the source view and stores it in the holder's field, and unbind clears those fields again. No
 * click handlers are involved, so unbind has nothing else to release. A binding may be unbound
 * only once.
 */
package com.bribedor.fastpower.adapter.order_list.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderInfomationVH_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null makes a second unbind throw.
     */
    private OrderInfomationVH target;

    @UiThread
    public OrderInfomationVH_ViewBinding(OrderInfomationVH target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if the id is absent from the source view or the view
        // found has a different type.
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.orderStatsTv = Utils.findRequiredViewAsType(source, R.id.order_stats_tv, "field 'orderStatsTv'", TextView.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
        target.orderGoodsnameTv = Utils.findRequiredViewAsType(source, R.id.order_goodsname_tv, "field 'orderGoodsnameTv'", TextView.class);
        target.orderInstallIcon = Utils.findRequiredViewAsType(source, R.id.order_install_icon, "field 'orderInstallIcon'", CircleImageView.class);
        target.orderInstallName = Utils.findRequiredViewAsType(source, R.id.order_install_name, "field 'orderInstallName'", TextView.class);
        target.findOrderInstaller = Utils.findRequiredViewAsType(source, R.id.find_order_installer, "field 'findOrderInstaller'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInfomationVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fields set by the constructor are cleared, so the holder must not use them
        // afterwards.
        target.orderNumTv = null;
        target.orderStatsTv = null;
        target.orderNameTv = null;
        target.orderPhoneTv = null;
        target.orderAddressTv = null;
        target.orderGoodsnameTv = null;
        target.orderInstallIcon = null;
        target.orderInstallName = null;
        target.findOrderInstaller = null;
    }
}
