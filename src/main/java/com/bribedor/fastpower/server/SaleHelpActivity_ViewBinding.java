/*
 * Finds SaleHelpActivity's views under a root view and assigns them to the activity's fields.
 * Clicks on five of these views go to the activity's onViewClicked method through debouncing
 * listeners. This binding also keeps each clicked view in its own field so unbind can detach its
 * listener; sel_1 is kept only for that and gets no activity field. unbind can run at most once,
 * and afterwards the activity's bound fields are null.
 */
package com.bribedor.fastpower.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class SaleHelpActivity_ViewBinding implements Unbinder {
  private SaleHelpActivity target;

  /**
   * Clicked views are held only so unbind can remove their listeners; each one is set once in the
   * constructor.
   */
  private View view2131820977;

  private View view2131821089;

  private View view2131821640;

  private View view2131821641;

  private View view2131821087;

  @UiThread
  public SaleHelpActivity_ViewBinding(SaleHelpActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view has to be
    // set first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleHelpActivity_ViewBinding(final SaleHelpActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // findRequiredView throws if the view is absent, and castView then checks its type. A layout
    // without zoom_img, or with a view of another type there, fails here rather than later.
    view = Utils.findRequiredView(source, R.id.zoom_img, "field 'zoomImg' and method 'onViewClicked'");
    target.zoomImg = Utils.castView(view, R.id.zoom_img, "field 'zoomImg'", PhotoView.class);
    view2131820977 = view;
    // The debouncing listener filters out repeated clicks in quick succession, so rapid repeat
    // taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zoomFl = Utils.findRequiredViewAsType(source, R.id.zoom_fl, "field 'zoomFl'", FrameLayout.class);
    // The recyclerView field is bound to the main_view id, not to an id named after the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'recyclerView'", RecyclerView.class);
    target.selUsed = Utils.findRequiredViewAsType(source, R.id.sel_used, "field 'selUsed'", ImageView.class);
    target.unSelUsed = Utils.findRequiredViewAsType(source, R.id.unSel_used, "field 'unSelUsed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unSel_1, "field 'unSel1' and method 'onViewClicked'");
    target.unSel1 = Utils.castView(view, R.id.unSel_1, "field 'unSel1'", LinearLayout.class);
    view2131821089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked_type, "field 'llChecked'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", AppCompatButton.class);
    view2131821640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_battery, "field 'btnFindBattery' and method 'onViewClicked'");
    target.btnFindBattery = Utils.castView(view, R.id.btn_find_battery, "field 'btnFindBattery'", AppCompatButton.class);
    view2131821641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sel_1 is looked up only for its click handler, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.sel_1, "method 'onViewClicked'");
    view2131821087 = view;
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
    SaleHelpActivity target = this.target;
    // A repeated unbind throws instead of doing nothing, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etContent = null;
    target.zoomImg = null;
    target.zoomFl = null;
    target.recyclerView = null;
    target.selUsed = null;
    target.unSelUsed = null;
    target.unSel1 = null;
    target.llChecked = null;
    target.btnTest = null;
    target.btnFindBattery = null;

    // The listeners are removed as well as the fields cleared, so the views no longer hold
    // listeners that point back at the activity.
    view2131820977.setOnClickListener(null);
    view2131820977 = null;
    view2131821089.setOnClickListener(null);
    view2131821089 = null;
    view2131821640.setOnClickListener(null);
    view2131821640 = null;
    view2131821641.setOnClickListener(null);
    view2131821641 = null;
    view2131821087.setOnClickListener(null);
    view2131821087 = null;
  }
}
