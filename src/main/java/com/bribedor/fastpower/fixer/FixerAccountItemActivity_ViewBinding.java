/*
 * Binds FixerAccountItemActivity's title bar and input field from the layout by id, and nulls both
 * on unbind. findRequiredViewAsType fails when an id is missing or the view has a different type,
 * so renaming either id in the layout breaks binding.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class FixerAccountItemActivity_ViewBinding implements Unbinder {
  private FixerAccountItemActivity target;

  @UiThread
  public FixerAccountItemActivity_ViewBinding(FixerAccountItemActivity target) {
    // With no root given, views are looked up in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixerAccountItemActivity_ViewBinding(FixerAccountItemActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.fixerEtInput = Utils.findRequiredViewAsType(source, R.id.fixer_et_input, "field 'fixerEtInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixerAccountItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of silently nulling fields
    // again.
    this.target = null;

    target.titleBar = null;
    target.fixerEtInput = null;
  }
}
