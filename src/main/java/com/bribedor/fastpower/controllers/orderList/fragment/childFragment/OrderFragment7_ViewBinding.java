/*
 * Looks up three views by id in the given root view and assigns them to the fragment's fields, and
 * clears those fields again in unbind. Utils.findRequiredViewAsType throws if a view is missing or
 * has the wrong type, and the field name passed in goes into the error message.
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

public class OrderFragment7_ViewBinding implements Unbinder {
  private OrderFragment7 target;

  @UiThread
  public OrderFragment7_ViewBinding(OrderFragment7 target, View source) {
    this.target = target;

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment7 target = this.target;
    // unbind may run only once. A second call finds target already null and throws, so callers
    // must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to views that are being torn
    // down.
    target.rvOrderList = null;
    target.notData = null;
    target.mRefreshLayout = null;
  }
}
