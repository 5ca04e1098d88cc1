/*
 * Assigns the fragment's list and refresh-layout fields from the inflated view, and sets them back
 * to null on unbind.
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

public class PushMsgFragment1_ViewBinding implements Unbinder {
  private PushMsgFragment1 target;

  @UiThread
  public PushMsgFragment1_ViewBinding(PushMsgFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so the
    // layout must contain both ids.
    target.rvReminderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvReminderList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMsgFragment1 target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReminderList = null;
    target.mRefreshLayout = null;
  }
}
