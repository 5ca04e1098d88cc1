/*
 * Binds the fragment's list and refresh layout fields to views found in the given root view, and
 * clears those fields again when unbind is called.
 */
package com.bribedor.fastpower.server.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushMsgFragment2_ViewBinding implements Unbinder {
  private PushMsgFragment2 target;

  @UiThread
  public PushMsgFragment2_ViewBinding(PushMsgFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field name is used in that error.
    target.rvReminderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvReminderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMsgFragment2 target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReminderList = null;
    target.mRefreshLayout = null;
  }
}
