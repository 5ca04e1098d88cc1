/*
 * Connects FixerAccountManagmentActivity's annotated view fields to views found under a root view,
 * and sends clicks on person_icon and tv_p3 through tv_p6 to its onViewClicked. unbind undoes
 * both. The one-argument constructor uses the window's decor view as that root.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class FixerAccountManagmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target means the bindings are already released.
   */
  private FixerAccountManagmentActivity target;

  /**
   * Each of these fields keeps a clicked view so that unbind can detach its listener.
   */
  private View view2131821081;

  private View view2131821340;

  private View view2131821341;

  private View view2131821342;

  private View view2131821343;

  @UiThread
  public FixerAccountManagmentActivity_ViewBinding(FixerAccountManagmentActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixerAccountManagmentActivity_ViewBinding(final FixerAccountManagmentActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method if there is one, in the error raised
    // when a required view is missing.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.person_icon, "field 'personIcon' and method 'onViewClicked'");
    target.personIcon = Utils.castView(view, R.id.person_icon, "field 'personIcon'", CircleImageView.class);
    view2131821081 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then forwards the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvP2 = Utils.findRequiredViewAsType(source, R.id.tv_p2, "field 'tvP2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_p3, "field 'tvP3' and method 'onViewClicked'");
    target.tvP3 = Utils.castView(view, R.id.tv_p3, "field 'tvP3'", TextView.class);
    view2131821340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p4, "field 'tvP4' and method 'onViewClicked'");
    target.tvP4 = Utils.castView(view, R.id.tv_p4, "field 'tvP4'", TextView.class);
    view2131821341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p5, "field 'tvP5' and method 'onViewClicked'");
    target.tvP5 = Utils.castView(view, R.id.tv_p5, "field 'tvP5'", TextView.class);
    view2131821342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p6, "field 'tvP6' and method 'onViewClicked'");
    target.tvP6 = Utils.castView(view, R.id.tv_p6, "field 'tvP6'", TextView.class);
    view2131821343 = view;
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
    FixerAccountManagmentActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.titleBar = null;
    target.personIcon = null;
    target.tvP2 = null;
    target.tvP3 = null;
    target.tvP4 = null;
    target.tvP5 = null;
    target.tvP6 = null;

    // Removing the listeners stops the views from holding on to the activity.
    view2131821081.setOnClickListener(null);
    view2131821081 = null;
    view2131821340.setOnClickListener(null);
    view2131821340 = null;
    view2131821341.setOnClickListener(null);
    view2131821341 = null;
    view2131821342.setOnClickListener(null);
    view2131821342 = null;
    view2131821343.setOnClickListener(null);
    view2131821343 = null;
  }
}
