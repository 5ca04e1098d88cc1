/*
 * Copies the eight views of the phone binding screen from a root view into BindPhoneActivity's
 * fields, and unbind sets the same fields back to null. No listeners are attached here; the
 * activity installs its own in initClick.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.bind_tv_phone = Utils.findRequiredViewAsType(source, R.id.bind_tv_phone, "field 'bind_tv_phone'", TextView.class);
    target.bind_ed_phone = Utils.findRequiredViewAsType(source, R.id.bind_ed_phone, "field 'bind_ed_phone'", LinearLayout.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.countTime = Utils.findRequiredViewAsType(source, R.id.countTime, "field 'countTime'", CountdownView.class);
    target.btn_setNext = Utils.findRequiredViewAsType(source, R.id.btn_setNext, "field 'btn_setNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // unbind can run only once; the null target marks a finished unbind, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_user_phone = null;
    target.et_code = null;
    target.bind_tv_phone = null;
    target.bind_ed_phone = null;
    target.tv_get_code = null;
    target.countTime = null;
    target.btn_setNext = null;
  }
}
