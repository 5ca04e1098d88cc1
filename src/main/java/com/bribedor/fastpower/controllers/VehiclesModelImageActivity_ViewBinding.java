/*
 * Binds VehiclesModelImageActivity's image field and puts click listeners on the image and the
 * close button. Both listeners call onViewClicked with the tapped view, so the activity can switch
 * on its id. The two views are kept in fields so that unbind can detach their listeners after
 * nulling the image field; a second unbind throws.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class VehiclesModelImageActivity_ViewBinding implements Unbinder {
  private VehiclesModelImageActivity target;

  private View vehiclesModelImgView;

  private View closeBtnView;

  @UiThread
  public VehiclesModelImageActivity_ViewBinding(VehiclesModelImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehiclesModelImageActivity_ViewBinding(final VehiclesModelImageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vehicles_model_img, "field 'vehiclesModelImg' and method 'onViewClicked'");
    target.vehiclesModelImg = Utils.castView(view, R.id.vehicles_model_img, "field 'vehiclesModelImg'", ImageView.class);
    vehiclesModelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button has no field in the activity and is looked up only to attach the listener,
    // but the lookup still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesModelImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehiclesModelImg = null;

    // Removing the listeners drops their references to the activity.
    vehiclesModelImgView.setOnClickListener(null);
    vehiclesModelImgView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
