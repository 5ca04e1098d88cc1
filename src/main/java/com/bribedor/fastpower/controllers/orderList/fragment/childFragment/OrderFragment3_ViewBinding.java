/*
 * Looks up the five views of an OrderFragment3 under a given root view and stores each one in the
 * fragment's field of the same role, then clears all five again on unbind. Every lookup is
 * required, so a layout lacking any of these ids makes the constructor fail at once instead of
 * leaving a field null for later code to trip over.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment3_ViewBinding implements Unbinder {
  private OrderFragment3 target;

  @UiThread
  public OrderFragment3_ViewBinding(OrderFragment3 target, View source) {
    this.target = target;

    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_orderList, "field 'rvOrderList'", RecyclerView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", FrameLayout.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.img_parent, "field 'mParent'", FrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.img, "field 'mPhotoView'", PhotoView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment3 target = this.target;
    // A second call finds target already null and throws, so the bindings can be released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // counts as done.
    this.target = null;

    target.rvOrderList = null;
    target.notData = null;
    target.mParent = null;
    target.mPhotoView = null;
    target.mRefreshLayout = null;
  }
}
