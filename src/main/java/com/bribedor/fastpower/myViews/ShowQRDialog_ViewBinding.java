/*
 * Finds the dialog's title, QR image and OK views by id inside a root view, assigns them to the
 * dialog's fields, and clears those fields again on unbind. Each binding can be unbound once; a
 * second unbind call throws IllegalStateException.
 */
package com.bribedor.fastpower.myViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class ShowQRDialog_ViewBinding implements Unbinder {
  private ShowQRDialog target;

  @UiThread
  public ShowQRDialog_ViewBinding(ShowQRDialog target) {
    // Without an explicit root, the views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowQRDialog_ViewBinding(ShowQRDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQRDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.iv_qr = null;
    target.tvOk = null;
  }
}
