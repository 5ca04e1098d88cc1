/*
 * Connects DeductionDesActivity's view fields to views in its layout and sends clicks on both
 * action buttons to onViewClicked. unbind reverses this work. The one-argument constructor
 * searches the window's decor view. The two-argument constructor searches a given root. The
 * description strings passed to each lookup name the field, and the method where there is one, for
 * the error raised when a required view is missing or has the wrong type.
 */
package com.bribedor.fastpower.controllers.order_mag.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeductionDesActivity_ViewBinding implements Unbinder {
  private DeductionDesActivity target;

  /**
   * Holds the confirm button view so that unbind can detach its click listener after the field is
   * cleared.
   */
  private View view2131821235;

  /**
   * Holds the appeal button view for the same listener cleanup in unbind.
   */
  private View view2131821236;

  @UiThread
  public DeductionDesActivity_ViewBinding(DeductionDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductionDesActivity_ViewBinding(final DeductionDesActivity target, View source) {
    this.target = target;

    View view;
    target.orderAppealPriceTv = Utils.findRequiredViewAsType(source, R.id.order_appeal_price_tv, "field 'orderAppealPriceTv'", TextView.class);
    target.orderAppealTimeTv = Utils.findRequiredViewAsType(source, R.id.order_appeal_time_tv, "field 'orderAppealTimeTv'", TextView.class);
    // findRequiredView and castView run as two steps here because the same view also gets a click
    // listener, which needs the plain View reference.
    view = Utils.findRequiredView(source, R.id.dialog_sour_btn, "field 'dialogSourBtn' and method 'onViewClicked'");
    target.dialogSourBtn = Utils.castView(view, R.id.dialog_sour_btn, "field 'dialogSourBtn'", Button.class);
    view2131821235 = view;
    // A debouncing listener drops a second click that arrives before the first is handled, so one
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_clean_btn, "field 'dialogCleanBtn' and method 'onViewClicked'");
    target.dialogCleanBtn = Utils.castView(view, R.id.dialog_clean_btn, "field 'dialogCleanBtn'", Button.class);
    view2131821236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.orderStatsTv = Utils.findRequiredViewAsType(source, R.id.order_stats_tv, "field 'orderStatsTv'", TextView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.orderGoodsnameTv = Utils.findRequiredViewAsType(source, R.id.order_goodsname_tv, "field 'orderGoodsnameTv'", TextView.class);
    target.orderInstallName = Utils.findRequiredViewAsType(source, R.id.order_install_name, "field 'orderInstallName'", TextView.class);
    target.orderInstallIcon = Utils.findRequiredViewAsType(source, R.id.order_install_icon, "field 'orderInstallIcon'", CircleImageView.class);
    target.deduction_des_cause = Utils.findRequiredViewAsType(source, R.id.deduction_des_cause, "field 'deduction_des_cause'", TextView.class);
  }

  /**
   * target is cleared first, so a second unbind call throws instead of nulling fields twice. After
   * that, every bound field is set to null and both click listeners are removed, so the views no
   * longer point back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeductionDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderAppealPriceTv = null;
    target.orderAppealTimeTv = null;
    target.dialogSourBtn = null;
    target.dialogCleanBtn = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.titleBar = null;
    target.orderNumTv = null;
    target.orderStatsTv = null;
    target.orderNameTv = null;
    target.orderPhoneTv = null;
    target.orderAddressTv = null;
    target.orderGoodsnameTv = null;
    target.orderInstallName = null;
    target.orderInstallIcon = null;
    target.deduction_des_cause = null;

    view2131821235.setOnClickListener(null);
    view2131821235 = null;
    view2131821236.setOnClickListener(null);
    view2131821236 = null;
  }
}
