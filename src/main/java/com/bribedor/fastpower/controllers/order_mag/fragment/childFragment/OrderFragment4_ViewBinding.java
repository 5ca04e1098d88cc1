/*
 * Connects the fragment's annotated fields to views in its inflated layout, and clears those
 * fields again on unbind. The constructor fills each field from the source view, and unbind nulls
 * them. Unbind can run only once per binding.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment4_ViewBinding implements Unbinder {
  private OrderFragment4 target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view has a different type. The quoted
   * field name is used in that error message.
   */
  @UiThread
  public OrderFragment4_ViewBinding(OrderFragment4 target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.rvPunish = Utils.findRequiredViewAsType(source, R.id.rv_punish, "field 'rvPunish'", RecyclerView.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", LinearLayout.class);
  }

  /**
   * Throws if called twice. target is cleared first, so a second call fails on the null check
   * instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderFragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding views after its layout is gone.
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
  }
}
