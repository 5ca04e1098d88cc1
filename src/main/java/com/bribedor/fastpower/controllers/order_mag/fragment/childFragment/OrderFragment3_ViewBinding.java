/*
 * Connects OrderFragment3 to its layout by finding the photo view and its parent frame under the
 * source view. Both views take no clicks, so unbind only nulls the two fields.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.bribedor.fastpower.R;

public class OrderFragment3_ViewBinding implements Unbinder {
  private OrderFragment3 target;

  @UiThread
  public OrderFragment3_ViewBinding(OrderFragment3 target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.img, "field 'mPhotoView'", PhotoView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.img_parent, "field 'mParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment3 target = this.target;
    // A second call finds target already cleared and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mParent = null;
  }
}
