/*
 * Finds the seven views ResetPwdActivity uses by id and assigns them to its fields. The binding
 * nulls those fields again when unbind is called. The one-argument constructor searches the
 * window's decor view. That view only holds these ids after the activity's layout is set, which is
 * why ResetPwdActivity calls setContentView before binding.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // The decor view is the window's root, so any view set through setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception naming the quoted field, at bind
    // time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_password = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'et_user_password'", EditText.class);
    target.et_user_password2 = Utils.findRequiredViewAsType(source, R.id.et_user_password2, "field 'et_user_password2'", EditText.class);
    target.is_show_password = Utils.findRequiredViewAsType(source, R.id.is_show_password, "field 'is_show_password'", ImageView.class);
    target.is_show_password2 = Utils.findRequiredViewAsType(source, R.id.is_show_password2, "field 'is_show_password2'", ImageView.class);
    target.btn_setOk = Utils.findRequiredViewAsType(source, R.id.btn_setOk, "field 'btn_setOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // target is cleared first, so a repeated unbind finds null here and throws, not clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_user_name = null;
    target.et_user_password = null;
    target.et_user_password2 = null;
    target.is_show_password = null;
    target.is_show_password2 = null;
    target.btn_setOk = null;
  }
}
