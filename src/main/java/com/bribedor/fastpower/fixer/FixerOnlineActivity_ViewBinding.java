/*
 * Connects FixerOnlineActivity to its title bar and switch, and routes clicks on tv_toggle to
 * onViewClicked(). The toggle view is kept in a field so that unbind() can detach the listener.
 * unbind() clears the activity's fields and that listener, and throws if it has already run.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class FixerOnlineActivity_ViewBinding implements Unbinder {
  private FixerOnlineActivity target;

  /**
   * The toggle has no field in the activity, so this reference is the only way unbind() can reach
   * it.
   */
  private View tvToggleClickView;

  @UiThread
  public FixerOnlineActivity_ViewBinding(FixerOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixerOnlineActivity_ViewBinding(final FixerOnlineActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.swDefault = Utils.findRequiredViewAsType(source, R.id.sw_default, "field 'swDefault'", SwitchButton.class);
    View view;
    // The description text names the method, so a missing tv_toggle produces an error that points
    // at onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_toggle, "method 'onViewClicked'");
    tvToggleClickView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first one's
    // dispatch has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FixerOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.swDefault = null;

    // Removing the listener stops the anonymous class, which holds the activity, from being
    // referenced by the view.
    tvToggleClickView.setOnClickListener(null);
    tvToggleClickView = null;
  }
}
