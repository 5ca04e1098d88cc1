/*
 * Finds CheckBatteryModeActivity's views under a root view, assigns them to the activity's fields,
 * and sends clicks on four of those views to the activity's one onViewClicked handler. Each lookup
 * is required, so the layout holding every id must already be in place when the constructor runs.
 * The four clicked views are also kept in this object. That lets unbind, which may run only once,
 * remove their listeners after it nulls the activity's fields.
 */
package com.bribedor.fastpower.controllers.battery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class CheckBatteryModeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private CheckBatteryModeActivity target;

  /**
   * Holds the clicked view so unbind can detach its listener; the numeric suffix is used as it
   * stands.
   */
  private View view2131821162;

  private View view2131821164;

  private View view2131821165;

  private View view2131821166;

  @UiThread
  public CheckBatteryModeActivity_ViewBinding(CheckBatteryModeActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBatteryModeActivity_ViewBinding(final CheckBatteryModeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    // A required lookup fails when the id is absent; the message names both the field and the
    // handler so the failure points at each.
    view = Utils.findRequiredView(source, R.id.fl_check_type, "field 'flCheckType' and method 'onViewClicked'");
    target.flCheckType = Utils.castView(view, R.id.fl_check_type, "field 'flCheckType'", FrameLayout.class);
    view2131821162 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the handler tells the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_default, "field 'swDefault' and method 'onViewClicked'");
    target.swDefault = Utils.castView(view, R.id.sw_default, "field 'swDefault'", SwitchButton.class);
    view2131821164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_go_scan, "field 'flGoScan' and method 'onViewClicked'");
    target.flGoScan = Utils.castView(view, R.id.fl_go_scan, "field 'flGoScan'", FrameLayout.class);
    view2131821165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    // This button only gets a click handler and no activity field, but it is still kept so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_go_scan, "method 'onViewClicked'");
    view2131821166 = view;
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
    CheckBatteryModeActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et1 = null;
    target.et2 = null;
    target.flCheckType = null;
    target.swDefault = null;
    target.flGoScan = null;
    target.tvType = null;
    target.tvMode = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from still
    // referring to it.
    view2131821162.setOnClickListener(null);
    view2131821162 = null;
    view2131821164.setOnClickListener(null);
    view2131821164 = null;
    view2131821165.setOnClickListener(null);
    view2131821165 = null;
    view2131821166.setOnClickListener(null);
    view2131821166 = null;
  }
}
