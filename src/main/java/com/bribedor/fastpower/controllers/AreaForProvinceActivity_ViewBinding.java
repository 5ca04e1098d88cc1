/*
 * Fills AreaForProvinceActivity's title bar, list and add button for ButterKnife.bind, throwing if
 * an id is missing or has the wrong type. The swipe layout is not bound here; the activity looks
 * it up itself. unbind sets the three fields to null and throws IllegalStateException if called a
 * second time.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class AreaForProvinceActivity_ViewBinding implements Unbinder {
  private AreaForProvinceActivity target;

  @UiThread
  public AreaForProvinceActivity_ViewBinding(AreaForProvinceActivity target) {
    // The lookup root defaults to the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaForProvinceActivity_ViewBinding(AreaForProvinceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ListView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaForProvinceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.btnAdd = null;
  }
}
