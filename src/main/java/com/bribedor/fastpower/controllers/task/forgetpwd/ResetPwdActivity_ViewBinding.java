/*
 * Looks up the reset-password screen's views by id under a root view and stores them in a
 * ResetPwdActivity's fields: a title bar, three text fields, two image views and a button. unbind
 * sets those fields back to null. The one-argument constructor searches from the activity window's
 * decor view. The target is dropped on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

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
    // The decor view is the window's top-level view, so every id in the activity's content view
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source, and the quoted field text
    // goes into the message; it also fails if the view is not of the given class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes a repeated unbind fail at the check
    // above instead of clearing twice.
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
