/*
 * Binds OrderFragment5's flContainer field to the fl_container view found in the given source
 * view, and unbind sets that field back to null. Each binding can be unbound only once; a second
 * unbind call throws IllegalStateException, because target is already null.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class OrderFragment5_ViewBinding implements Unbinder {
  private OrderFragment5 target;

  @UiThread
  public OrderFragment5_ViewBinding(OrderFragment5 target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
