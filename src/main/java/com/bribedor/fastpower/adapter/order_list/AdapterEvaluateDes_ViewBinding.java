/*
 * Fills AdapterEvaluateDes's three text fields from views under a given root and nulls them on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.bribedor.fastpower.adapter.order_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class AdapterEvaluateDes_ViewBinding implements Unbinder {
  private AdapterEvaluateDes target;

  @UiThread
  public AdapterEvaluateDes_ViewBinding(AdapterEvaluateDes target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.orderEvaluateDesTypeTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_des_type_tv, "field 'orderEvaluateDesTypeTv'", TextView.class);
    target.orderEvaluateDesTimeTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_des_time_tv, "field 'orderEvaluateDesTimeTv'", TextView.class);
    target.orderEvaluateDesReplyContentTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_des_reply_content_tv, "field 'orderEvaluateDesReplyContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterEvaluateDes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.orderEvaluateDesTypeTv = null;
    target.orderEvaluateDesTimeTv = null;
    target.orderEvaluateDesReplyContentTv = null;
  }
}
