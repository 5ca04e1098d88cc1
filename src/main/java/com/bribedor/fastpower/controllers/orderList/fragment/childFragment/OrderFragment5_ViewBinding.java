/*
 * Binds the four views that OrderFragment5 declares with @BindView and clears them on unbind.
 * ButterKnife.bind in the fragment's onCreateView creates this binding, and onDestroyView calls
 * unbind once when the view goes away.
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

public class OrderFragment5_ViewBinding implements Unbinder {
  private OrderFragment5 target;

  @UiThread
  public OrderFragment5_ViewBinding(OrderFragment5 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class; fl_container is the
    // anchor the voucher popup is shown over.
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment5 target = this.target;
    // Guards against a second unbind; the reference is cleared before the fields, so any later
    // call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.notData = null;
    target.mRefreshLayout = null;
    target.flContainer = null;
  }
}
