/*
 * Binds the fragment's list, empty-data view and refresh layout to their layout views, failing at
 * construction if a required view is missing, and clears them again on unbind.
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

public class OrderFragment6_ViewBinding implements Unbinder {
  private OrderFragment6 target;

  @UiThread
  public OrderFragment6_ViewBinding(OrderFragment6 target, View source) {
    this.target = target;

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment6 target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.notData = null;
    target.mRefreshLayout = null;
  }
}
