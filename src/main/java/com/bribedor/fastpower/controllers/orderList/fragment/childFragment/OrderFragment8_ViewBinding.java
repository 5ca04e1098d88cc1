/*
 * Binds the order list, empty-state frame and pull-to-refresh layout of OrderFragment8's view into
 * the fragment's fields, and clears them again on unbind.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment8_ViewBinding implements Unbinder {
  private OrderFragment8 target;

  @UiThread
  public OrderFragment8_ViewBinding(OrderFragment8 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment8 target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice;
    // after it the fragment holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.notData = null;
    target.mRefreshLayout = null;
  }
}
