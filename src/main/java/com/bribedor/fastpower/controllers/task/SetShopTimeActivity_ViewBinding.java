/*
 * Binds SetShopTimeActivity's eight views from its layout into the activity's fields, without
 * attaching any click handlers. unbind clears them again and may run only once.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class SetShopTimeActivity_ViewBinding implements Unbinder {
  private SetShopTimeActivity target;

  @UiThread
  public SetShopTimeActivity_ViewBinding(SetShopTimeActivity target) {
    // Uses the window's decor view as the root, so setContentView must be called before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetShopTimeActivity_ViewBinding(SetShopTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all eight activity
    // fields are non-null once construction finishes.
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.set_shop_ok = Utils.findRequiredViewAsType(source, R.id.set_shop_ok, "field 'set_shop_ok'", Button.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_night = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tv_night'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw. Afterwards every bound field is null, so
    // activity code must not touch these views once unbinding has happened.
    SetShopTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_1 = null;
    target.ll_2 = null;
    target.set_shop_ok = null;
    target.titleBar = null;
    target.time1 = null;
    target.time2 = null;
    target.tv_hour = null;
    target.tv_night = null;
  }
}
