/*
 * Connects AboutActivity's annotated fields and its onViewClicked handler to the views in a
 * layout. The constructor finds each required view by id and casts it to the field's type. For the
 * four clickable rows it installs a listener that forwards to onViewClicked, and keeps each row's
 * view so unbind can detach it. unbind may run only once: it clears the target, the fields and the
 * listeners.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private AboutActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131820833;

  private View view2131820835;

  private View view2131820836;

  private View view2131820837;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.versionDesc = Utils.findRequiredViewAsType(source, R.id.version_desc, "field 'versionDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onViewClicked'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", LinearLayout.class);
    view2131820833 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled. Every row forwards to the same handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.version_isNew = Utils.findRequiredViewAsType(source, R.id.version_isNew, "field 'version_isNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_center, "field 'service_center' and method 'onViewClicked'");
    target.service_center = Utils.castView(view, R.id.service_center, "field 'service_center'", LinearLayout.class);
    view2131820837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_help, "field 'use_help' and method 'onViewClicked'");
    target.use_help = Utils.castView(view, R.id.use_help, "field 'use_help'", LinearLayout.class);
    view2131820836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no field, only the click listener.
    view = Utils.findRequiredView(source, R.id.use_check_notify, "method 'onViewClicked'");
    view2131820835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Checking and clearing target first makes a second call fail before it touches views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.versionDesc = null;
    target.version = null;
    target.version_isNew = null;
    target.service_center = null;
    target.use_help = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    view2131820833.setOnClickListener(null);
    view2131820833 = null;
    view2131820837.setOnClickListener(null);
    view2131820837 = null;
    view2131820836.setOnClickListener(null);
    view2131820836 = null;
    view2131820835.setOnClickListener(null);
    view2131820835 = null;
  }
}
