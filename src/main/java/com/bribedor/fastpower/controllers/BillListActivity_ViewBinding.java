/*
 * ButterKnife.bind constructs this class for BillListActivity: the constructor looks up each of
 * the six annotated views by id in the activity's window and assigns it to the matching field, and
 * unbind sets those fields back to null.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillListActivity_ViewBinding implements Unbinder {
  private BillListActivity target;

  @UiThread
  public BillListActivity_ViewBinding(BillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillListActivity_ViewBinding(BillListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.notDataImg = Utils.findRequiredViewAsType(source, R.id.notdata_img, "field 'notDataImg'", ImageView.class);
    target.rv_common = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv_common'", RecyclerView.class);
    target.rv_punish = Utils.findRequiredViewAsType(source, R.id.rv_punish, "field 'rv_punish'", RecyclerView.class);
    target.to_next = Utils.findRequiredViewAsType(source, R.id.to_next, "field 'to_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillListActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.titleBar = null;
    target.notDataImg = null;
    target.rv_common = null;
    target.rv_punish = null;
    target.to_next = null;
  }
}
