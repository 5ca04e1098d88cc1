/*
 * Connects a PushDialog to its inflated layout. It looks up the four TextViews by id and stores
 * them in the dialog's fields. Clicks on the close view and the OK view are sent to
 * PushDialog.onClick through ButterKnife's debouncing listener, which suppresses clicks that
 * arrive in quick succession. unbind undoes all of this and can run only once.
 */
package com.bribedor.fastpower.myViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class PushDialog_ViewBinding implements Unbinder {
  private PushDialog target;

  private View pushCloseView;

  private View tvOkView;

  @UiThread
  public PushDialog_ViewBinding(PushDialog target) {
    // This constructor searches the dialog window's decor view, so it works only once the window
    // holds the content. PushDialog itself binds against its inflated view through the
    // two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushDialog_ViewBinding(final PushDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.push_close, "field 'pushClose' and method 'onClick'");
    target.pushClose = Utils.castView(view, R.id.push_close, "field 'pushClose'", TextView.class);
    // The view is kept so that unbind can remove its click listener later.
    pushCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pushTitile = Utils.findRequiredViewAsType(source, R.id.push_titile, "field 'pushTitile'", TextView.class);
    target.pushContainer = Utils.findRequiredViewAsType(source, R.id.push_container, "field 'pushContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushDialog target = this.target;
    // A second call to unbind throws instead of silently doing nothing, because target has already
    // been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushClose = null;
    target.pushTitile = null;
    target.pushContainer = null;
    target.tvOk = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it reachable.
    pushCloseView.setOnClickListener(null);
    pushCloseView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
