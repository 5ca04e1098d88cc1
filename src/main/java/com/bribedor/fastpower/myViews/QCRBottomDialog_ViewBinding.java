/*
 * Binds a QCRBottomDialog to its layout by looking up its four views by id and casting each to the
 * declared type. No click listeners are bound here, because the dialog attaches its own in
 * setUiBeforShow. unbind nulls the fields and works only once.
 */
package com.bribedor.fastpower.myViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class QCRBottomDialog_ViewBinding implements Unbinder {
  private QCRBottomDialog target;

  @UiThread
  public QCRBottomDialog_ViewBinding(QCRBottomDialog target) {
    // Searches the dialog window's decor view, so the window must already contain the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QCRBottomDialog_ViewBinding(QCRBottomDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QCRBottomDialog target = this.target;
    // Throws on a repeated unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.etInput = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
