/*
 * Binds the activity's title bar and tab strip to their views by ID and clears both fields again
 * on unbind, in ButterKnife's Unbinder form.
 */
package com.bribedor.fastpower.controllers.orderList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class OrderManagerActivity2_ViewBinding implements Unbinder {
  private OrderManagerActivity2 target;

  @UiThread
  public OrderManagerActivity2_ViewBinding(OrderManagerActivity2 target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerActivity2_ViewBinding(OrderManagerActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerActivity2 target = this.target;
    // A second unbind throws, since target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
  }
}
