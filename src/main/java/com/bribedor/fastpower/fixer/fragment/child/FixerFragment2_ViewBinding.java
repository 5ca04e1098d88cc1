/*
 * Binds FixerFragment2's order-list RecyclerView and SmartRefreshLayout fields to views looked up
 * by id in a source view, and nulls them again on unbind. The constructor must run on the UI
 * thread before the fragment uses either field.
 */
package com.bribedor.fastpower.fixer.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FixerFragment2_ViewBinding implements Unbinder {
  private FixerFragment2 target;

  @UiThread
  public FixerFragment2_ViewBinding(FixerFragment2 target, View source) {
    this.target = target;

    // Lookup fails with an exception naming the field when the id is missing or the view has a
    // different type.
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixerFragment2 target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderList = null;
    target.mRefreshLayout = null;
  }
}
