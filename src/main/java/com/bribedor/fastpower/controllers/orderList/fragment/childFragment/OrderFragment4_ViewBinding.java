/*
 * Binds the views of OrderFragment4's layout to its fields and clears them again. The constructor
 * takes the fragment and its inflated root view, looks up thirteen ids and assigns each cast view
 * to the matching field. unbind later sets the same fields back to null. The two calls pair one to
 * one: one binding is built per inflated view, and it is unbound once when that view goes away.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment4_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value here marks the binding as released.
   */
  private OrderFragment4 target;

  @UiThread
  public OrderFragment4_ViewBinding(OrderFragment4 target, View source) {
    this.target = target;

    // Every lookup is required. ButterKnife throws if the id is absent or the view is not of the
    // given class, and names the field in the message. Because flFragmentContainer is cast to
    // LinearLayout, the layout must declare that id with that type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.rvPunish = Utils.findRequiredViewAsType(source, R.id.rv_punish, "field 'rvPunish'", RecyclerView.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", LinearLayout.class);
    target.rlBill = Utils.findRequiredViewAsType(source, R.id.rl_bill, "field 'rlBill'", RelativeLayout.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment4 target = this.target;
    // A second unbind fails fast here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The held reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    // Nulling each field lets the old views be collected after the fragment's view is destroyed;
    // this list mirrors the constructor's.
    target.mRefreshLayout = null;
    target.createTime = null;
    target.money2 = null;
    target.money3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.rvPunish = null;
    target.flFragmentContainer = null;
    target.rlBill = null;
    target.rvOrderList = null;
    target.notData = null;
  }
}
