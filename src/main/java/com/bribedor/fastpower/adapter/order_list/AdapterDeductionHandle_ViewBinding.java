/*
 * Connects AdapterDeductionHandle's four view fields to views found under a given root, and clears
 * them again on unbind. ButterKnife.bind builds one of these per call; each instance can be
 * unbound only once.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class AdapterDeductionHandle_ViewBinding implements Unbinder {
  private AdapterDeductionHandle target;

  @UiThread
  public AdapterDeductionHandle_ViewBinding(AdapterDeductionHandle target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the layout lacks the id or the view
    // has a different type.
    target.deductionHandleTypeTv = Utils.findRequiredViewAsType(source, R.id.deduction_handle_type_tv, "field 'deductionHandleTypeTv'", TextView.class);
    target.deductionHandleTimeTv = Utils.findRequiredViewAsType(source, R.id.deduction_handle_time_tv, "field 'deductionHandleTimeTv'", TextView.class);
    target.deductionHandleContentTv = Utils.findRequiredViewAsType(source, R.id.deduction_handle_content_tv, "field 'deductionHandleContentTv'", TextView.class);
    target.deductionHandleRightIcon = Utils.findRequiredViewAsType(source, R.id.deduction_handle_right_icon, "field 'deductionHandleRightIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDeductionHandle target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deductionHandleTypeTv = null;
    target.deductionHandleTimeTv = null;
    target.deductionHandleContentTv = null;
    target.deductionHandleRightIcon = null;
  }
}
