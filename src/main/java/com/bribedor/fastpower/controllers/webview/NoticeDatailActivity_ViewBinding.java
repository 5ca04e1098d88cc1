/*
 * Looks up the activity's title bar and web view by id in its view tree, assigns them to its
 * fields, and clears both fields when unbound.
 */
package com.bribedor.fastpower.controllers.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class NoticeDatailActivity_ViewBinding implements Unbinder {
  private NoticeDatailActivity target;

  @UiThread
  public NoticeDatailActivity_ViewBinding(NoticeDatailActivity target) {
    // The window's decor view is the default search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDatailActivity_ViewBinding(NoticeDatailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDatailActivity target = this.target;
    // The target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
