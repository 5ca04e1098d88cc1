/*
 * Wires AdapterEvaluate's handle and appeal buttons: it finds each button under the root, stores
 * it both in the adapter and in a private field, and sets a debounced listener that calls
 * onViewClicked. Unbind nulls the adapter's fields first, then removes the listeners through the
 * private fields and drops them.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class AdapterEvaluate_ViewBinding implements Unbinder {
  private AdapterEvaluate target;

  /**
   * Kept so unbind can still reach the handle button after the adapter's field is nulled.
   */
  private View view2131821071;

  /**
   * Kept for the appeal button for the same reason.
   */
  private View view2131821072;

  @UiThread
  public AdapterEvaluate_ViewBinding(final AdapterEvaluate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_evealuate_handle_btn, "field 'order_evealuate_handle_btn' and method 'onViewClicked'");
    target.order_evealuate_handle_btn = Utils.castView(view, R.id.order_evealuate_handle_btn, "field 'order_evealuate_handle_btn'", Button.class);
    view2131821071 = view;
    // The listener passes the tapped view itself, so the adapter can read the position tag and the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_evealuate_appeal_btn, "field 'order_evealuate_appeal_btn' and method 'onViewClicked'");
    target.order_evealuate_appeal_btn = Utils.castView(view, R.id.order_evealuate_appeal_btn, "field 'order_evealuate_appeal_btn'", Button.class);
    view2131821072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterEvaluate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_evealuate_handle_btn = null;
    target.order_evealuate_appeal_btn = null;

    // Removing the listeners cuts the path from these views back to the adapter held by each
    // listener.
    view2131821071.setOnClickListener(null);
    view2131821071 = null;
    view2131821072.setOnClickListener(null);
    view2131821072 = null;
  }
}
