/*
 * Binds a ShareBottomDialog to its layout. It fills its four TextView fields and its LinearLayout
 * container by id, throwing if any id is missing or the type does not match. unbind clears those
 * five fields and refuses a second call. No click listeners are set here, because the dialog sets
 * them in setUiBeforShow.
 */
package com.bribedor.fastpower.myViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class ShareBottomDialog_ViewBinding implements Unbinder {
  private ShareBottomDialog target;

  @UiThread
  public ShareBottomDialog_ViewBinding(ShareBottomDialog target) {
    // Uses the window's decor view as the search root, which needs the dialog content to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBottomDialog_ViewBinding(ShareBottomDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBottomDialog target = this.target;
    // Guards against unbinding twice by checking the target cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogContent = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.llContainer = null;
  }
}
