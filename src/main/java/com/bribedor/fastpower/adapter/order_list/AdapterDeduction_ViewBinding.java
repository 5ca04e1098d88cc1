/*
 * Wires AdapterDeduction to one row view: it finds the eleven text and image views and the two
 * buttons, and gives both buttons debounced listeners that call onViewClicked. The button views
 * are also kept in private fields, so unbind can detach their listeners after it has nulled the
 * adapter's fields. Build one per root view and unbind it at most once.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterDeduction_ViewBinding implements Unbinder {
  private AdapterDeduction target;

  /**
   * Holds the OK button so unbind can remove its listener after the adapter's okButton field is
   * nulled.
   */
  private View view2131821054;

  /**
   * Holds the appeal button for the same reason, for appealButton.
   */
  private View view2131821055;

  @UiThread
  public AdapterDeduction_ViewBinding(final AdapterDeduction target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done as two steps so the raw view can also be stored and given a
    // listener; the message names both the field and the click method for a missing id.
    view = Utils.findRequiredView(source, R.id.order_dd_ok_btn, "field 'okButton' and method 'onViewClicked'");
    target.okButton = Utils.castView(view, R.id.order_dd_ok_btn, "field 'okButton'", Button.class);
    view2131821054 = view;
    // The debouncing listener drops taps that follow an earlier one too quickly, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on unchanged so the adapter's listener can read the position
        // tag set in onBindViewHolder.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_dd_appeal_btn, "field 'appealButton' and method 'onViewClicked'");
    target.appealButton = Utils.castView(view, R.id.order_dd_appeal_btn, "field 'appealButton'", Button.class);
    view2131821055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The plain views need no listener, so one typed lookup each is enough, and each one throws if
    // its id is missing.
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.orderStatsTv = Utils.findRequiredViewAsType(source, R.id.order_stats_tv, "field 'orderStatsTv'", TextView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.orderGoodsnameTv = Utils.findRequiredViewAsType(source, R.id.order_goodsname_tv, "field 'orderGoodsnameTv'", TextView.class);
    target.orderInstallIcon = Utils.findRequiredViewAsType(source, R.id.order_install_icon, "field 'orderInstallIcon'", CircleImageView.class);
    target.orderInstallName = Utils.findRequiredViewAsType(source, R.id.order_install_name, "field 'orderInstallName'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.orderNotTv = Utils.findRequiredViewAsType(source, R.id.order_not_tv, "field 'orderNotTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDeduction target = this.target;
    // Fails on a second call, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;
    target.appealButton = null;
    target.orderNumTv = null;
    target.orderStatsTv = null;
    target.orderNameTv = null;
    target.orderPhoneTv = null;
    target.orderAddressTv = null;
    target.orderGoodsnameTv = null;
    target.orderInstallIcon = null;
    target.orderInstallName = null;
    target.orderTimeTv = null;
    target.orderPriceTv = null;
    target.orderNotTv = null;

    // The listeners are removed through the private fields, because the adapter's button fields
    // were nulled just above.
    view2131821054.setOnClickListener(null);
    view2131821054 = null;
    view2131821055.setOnClickListener(null);
    view2131821055 = null;
  }
}
