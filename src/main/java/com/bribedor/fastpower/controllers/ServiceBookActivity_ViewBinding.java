/*
 * Connects ServiceBookActivity's view fields to views in its layout and later disconnects them.
 * Construction looks up five views by id under the given root, which is the window's decor view by
 * default, and assigns them to the activity's fields; unbind nulls those fields again and may run
 * only once.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class ServiceBookActivity_ViewBinding implements Unbinder {
  private ServiceBookActivity target;

  @UiThread
  public ServiceBookActivity_ViewBinding(ServiceBookActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceBookActivity_ViewBinding(ServiceBookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    target.ok_btn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'ok_btn'", Button.class);
    target.close_btn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'close_btn'", Button.class);
    target.service_ll = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'service_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
    target.ok_btn = null;
    target.close_btn = null;
    target.service_ll = null;
  }
}
