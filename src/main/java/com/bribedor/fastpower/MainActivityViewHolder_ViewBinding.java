/*
 * Binds MainActivityViewHolder's annotated fields to views found by id in a source view, and
 * clears them on unbind. The constructor fills every field at once. unbind nulls them all and may
 * succeed only once, because it throws if the bindings are already cleared.
 */
package com.bribedor.fastpower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.myViews.MyGridView;
import com.bribedor.fastpower.myViews.VerticalSwitchTextView;

public class MainActivityViewHolder_ViewBinding implements Unbinder {
  private MainActivityViewHolder target;

  @UiThread
  public MainActivityViewHolder_ViewBinding(MainActivityViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type. The quoted field
    // name is used in that error message.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.g_count = Utils.findRequiredViewAsType(source, R.id.g_count, "field 'g_count'", MyGridView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", VerticalSwitchTextView.class);
    target.show_tips = Utils.findRequiredViewAsType(source, R.id.show_tips, "field 'show_tips'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the null check above
    // and throws.
    this.target = null;

    target.swipeContainer = null;
    target.navigationView = null;
    target.gridview = null;
    target.g_count = null;
    target.tips = null;
    target.show_tips = null;
    target.nsv = null;
  }
}
