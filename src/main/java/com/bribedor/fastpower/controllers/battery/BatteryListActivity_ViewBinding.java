/*
 * Wires the views of BatteryListActivity by resource id into its titleBar, rvList and
 * refreshLayout fields, failing if any id is missing or has the wrong type. unbind sets those
 * fields back to null and may run only once per binding.
 */
package com.bribedor.fastpower.controllers.battery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BatteryListActivity_ViewBinding implements Unbinder {
  private BatteryListActivity target;

  @UiThread
  public BatteryListActivity_ViewBinding(BatteryListActivity target) {
    // With only the activity given, the window's decor view is used as the root for the id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryListActivity_ViewBinding(BatteryListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryListActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    // After this, the null check on refreshLayout in the activity's retry handler skips the
    // refresh.
    target.refreshLayout = null;
  }
}
