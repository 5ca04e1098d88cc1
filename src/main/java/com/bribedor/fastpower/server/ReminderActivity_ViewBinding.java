/*
 * Finds the two views ReminderActivity needs, titleBar and tabLayout, under a given root view and
 * assigns them to its fields; unbind clears them again. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.bribedor.fastpower.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  @UiThread
  public ReminderActivity_ViewBinding(ReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReminderActivity_ViewBinding(ReminderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderActivity target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
  }
}
