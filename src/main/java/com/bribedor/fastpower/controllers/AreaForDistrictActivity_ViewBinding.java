/*
 * Fills AreaForDistrictActivity's four bound view fields for ButterKnife.bind, looking up each id
 * under the given root and casting it; findRequiredViewAsType throws when a view is missing or of
 * another type. unbind sets those fields to null and works once only.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class AreaForDistrictActivity_ViewBinding implements Unbinder {
  private AreaForDistrictActivity target;

  @UiThread
  public AreaForDistrictActivity_ViewBinding(AreaForDistrictActivity target) {
    // With no root given, the lookup runs against the window's decor view, so setContentView must
    // come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaForDistrictActivity_ViewBinding(AreaForDistrictActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_elv_listview, "field 'listView'", ExpandableListView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeRefreshLayout.class);
    target.tvSelAll = Utils.findRequiredViewAsType(source, R.id.tv_sel_all, "field 'tvSelAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaForDistrictActivity target = this.target;
    // Clearing target first makes a second unbind fail rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.lv = null;
    target.tvSelAll = null;
  }
}
