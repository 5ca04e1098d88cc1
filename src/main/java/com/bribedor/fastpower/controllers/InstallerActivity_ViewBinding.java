/*
 * ButterKnife.bind constructs this class for InstallerActivity: the constructor assigns addBtn
 * from the add_install view, and unbind clears that field, throwing if it is already cleared.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class InstallerActivity_ViewBinding implements Unbinder {
  private InstallerActivity target;

  @UiThread
  public InstallerActivity_ViewBinding(InstallerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallerActivity_ViewBinding(InstallerActivity target, View source) {
    this.target = target;

    // Throws if the layout has no add_install view or if that view is not a Button.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_install, "field 'addBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBtn = null;
  }
}
