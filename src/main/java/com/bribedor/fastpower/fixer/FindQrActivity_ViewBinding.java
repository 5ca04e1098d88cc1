/*
 * Binds FindQrActivity's title bar and scanner view from the layout by id, and clears both again
 * on unbind. findRequiredViewAsType fails when an id is missing or the view has a different type,
 * so a layout change here stops binding.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class FindQrActivity_ViewBinding implements Unbinder {
  private FindQrActivity target;

  @UiThread
  public FindQrActivity_ViewBinding(FindQrActivity target) {
    // With no root given, views are looked up in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindQrActivity_ViewBinding(FindQrActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.myQrView = Utils.findRequiredViewAsType(source, R.id.myQrView, "field 'myQrView'", QRCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindQrActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.myQrView = null;
  }
}
