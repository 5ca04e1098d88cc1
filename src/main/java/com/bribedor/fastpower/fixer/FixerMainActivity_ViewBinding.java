/*
 * Connects a FixerMainActivity to five views of its layout: the title bar, tab layout, container
 * frame, navigation view and drawer layout. The constructor looks each one up by id inside a
 * source view and stores it in the activity's field. Every lookup is required, so a missing id or
 * a view of the wrong type throws while binding. unbind() clears the same five fields and may run
 * only once per binding.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class FixerMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses this field to tell a first call from
   * a repeated one.
   */
  private FixerMainActivity target;

  @UiThread
  public FixerMainActivity_ViewBinding(FixerMainActivity target) {
    // The decor view is the window's root, so the lookups search every view the activity has set
    // as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixerMainActivity_ViewBinding(FixerMainActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixerMainActivity target = this.target;
    // A second unbind() fails here before touching any field, so the activity is never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.flContainer = null;
    target.navigationView = null;
    target.drawerLayout = null;
  }
}
