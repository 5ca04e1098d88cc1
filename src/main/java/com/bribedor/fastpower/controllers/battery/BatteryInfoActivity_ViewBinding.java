/*
 * Wires the views of BatteryInfoActivity by resource id into its titleBar, rvList and tvState
 * fields, failing if any id is missing or has the wrong type. unbind sets those fields back to
 * null and may run only once per binding.
 */
package com.bribedor.fastpower.controllers.battery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class BatteryInfoActivity_ViewBinding implements Unbinder {
  private BatteryInfoActivity target;

  @UiThread
  public BatteryInfoActivity_ViewBinding(BatteryInfoActivity target) {
    // With only the activity given, the window's decor view is used as the root for the id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryInfoActivity_ViewBinding(BatteryInfoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryInfoActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views once it is unbound.
    target.titleBar = null;
    target.rvList = null;
    target.tvState = null;
  }
}
