/*
 * Looks up OrderFragment1's order list and refresh layout in its inflated view, casting each to
 * its field type and failing with the field's name if the view is missing or of another type.
 * unbind nulls both fields and then refuses a second call by throwing IllegalStateException, since
 * target has been cleared.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment1_ViewBinding implements Unbinder {
  private OrderFragment1 target;

  @UiThread
  public OrderFragment1_ViewBinding(OrderFragment1 target, View source) {
    this.target = target;

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.mRefreshLayout = null;
  }
}
