/*
 * Binding that fills the dialog's two LinearLayout fields from a view tree and clears them again
 * on unbind. The one-argument constructor searches the dialog window's decor view. unbind may run
 * only once, because it nulls target, and a second call finds it null and throws.
 */
package com.bribedor.fastpower.myViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class UploadBottomDialog_ViewBinding implements Unbinder {
  private UploadBottomDialog target;

  @UiThread
  public UploadBottomDialog_ViewBinding(UploadBottomDialog target) {
    // The dialog must already have its window content set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadBottomDialog_ViewBinding(UploadBottomDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a LinearLayout; the quoted string
    // names the field in that error.
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.llCamera = null;
    target.llFile = null;
  }
}
