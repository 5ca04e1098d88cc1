/*
 * Connects an AdapterWithdrawalDoc to the views of one row. The constructor looks up each required
 * view by id inside the given root view and stores it in the matching adapter field. It also
 * attaches click handlers to the two buttons that call the adapter's onViewClicked. unbind
 * reverses this by clearing the fields and removing those handlers, and it may run only once per
 * binding object. Because every bind writes to the same adapter fields, a later binding overwrites
 * the views set by an earlier one.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterWithdrawalDoc_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private AdapterWithdrawalDoc target;

    /**
     * Kept so unbind can detach the click handler from the adopt button even after the adapter
     * field is cleared.
     */
    private View adoptBtnView;
    private View rejectBtnView;

    @UiThread
    public AdapterWithdrawalDoc_ViewBinding(final AdapterWithdrawalDoc target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is absent from the
        // row or the view found has another type.
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.orderStatsTv = Utils.findRequiredViewAsType(source, R.id.order_stats_tv, "field 'orderStatsTv'", TextView.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
        target.orderGoodsnameTv = Utils.findRequiredViewAsType(source, R.id.order_goodsname_tv, "field 'orderGoodsnameTv'", TextView.class);
        target.orderInstallIcon = Utils.findRequiredViewAsType(source, R.id.order_install_icon, "field 'orderInstallIcon'", CircleImageView.class);
        target.orderInstallName = Utils.findRequiredViewAsType(source, R.id.order_install_name, "field 'orderInstallName'", TextView.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
        target.orderNotTv = Utils.findRequiredViewAsType(source, R.id.order_not_tv, "field 'orderNotTv'", TextView.class);

        // The button is first found as a plain View, so one reference serves both as the Button
        // field and as the owner of the click handler.
        View view = Utils.findRequiredView(source, R.id.order_wd_adopt_btn, "field 'orderWdAdoptBtn' and method 'onViewClicked'");
        target.orderWdAdoptBtn = Utils.castView(view, R.id.order_wd_adopt_btn, "field 'orderWdAdoptBtn'", Button.class);
        adoptBtnView = view;
        // ButterKnife's debouncing listener drops taps that arrive before the previous click has
        // been dispatched, then passes the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local variable is reused for the reject button; adoptBtnView already holds the first
        // one.
        view = Utils.findRequiredView(source, R.id.order_wd_reject_btn, "field 'orderWdRejectBtn' and method 'onViewClicked'");
        target.orderWdRejectBtn = Utils.castView(view, R.id.order_wd_reject_btn, "field 'orderWdRejectBtn'", Button.class);
        rejectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.orderWdBottomLl = Utils.findRequiredViewAsType(source, R.id.order_wd_bottom_ll, "field 'orderWdBottomLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterWithdrawalDoc target = this.target;
        // A second call throws here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderNumTv = null;
        target.orderStatsTv = null;
        target.orderNameTv = null;
        target.orderPhoneTv = null;
        target.orderAddressTv = null;
        target.orderGoodsnameTv = null;
        target.orderInstallIcon = null;
        target.orderInstallName = null;
        target.orderTimeTv = null;
        target.orderNotTv = null;
        target.orderWdAdoptBtn = null;
        target.orderWdRejectBtn = null;
        target.orderWdBottomLl = null;

        // Removing the handlers releases the anonymous listeners, which hold a reference to the
        // adapter.
        adoptBtnView.setOnClickListener(null);
        adoptBtnView = null;
        rejectBtnView.setOnClickListener(null);
        rejectBtnView = null;
    }
}
