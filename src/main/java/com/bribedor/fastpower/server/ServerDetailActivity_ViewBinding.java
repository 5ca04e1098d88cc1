/*
 * Attaches the title bar and tab layout of a server detail activity to that activity's fields, and
 * detaches them again on unbind. The constructors look up both views by ID under a root view and
 * assign them directly to the activity's fields.
 */
package com.bribedor.fastpower.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class ServerDetailActivity_ViewBinding implements Unbinder {
  private ServerDetailActivity target;

  @UiThread
  public ServerDetailActivity_ViewBinding(ServerDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set; a
    // missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerDetailActivity_ViewBinding(ServerDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerDetailActivity target = this.target;
    // A second unbind call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
  }
}
