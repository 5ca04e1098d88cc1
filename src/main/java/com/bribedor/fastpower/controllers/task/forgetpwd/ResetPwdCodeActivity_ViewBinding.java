/*
 * Looks up the six views of the reset-code screen by id and assigns them to a
 * ResetPwdCodeActivity's fields: title bar, phone and code fields, get-code text, countdown view
 * and next button. unbind sets those fields to null again. The one-argument constructor searches
 * from the activity window's decor view. The target is dropped on the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class ResetPwdCodeActivity_ViewBinding implements Unbinder {
  private ResetPwdCodeActivity target;

  @UiThread
  public ResetPwdCodeActivity_ViewBinding(ResetPwdCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdCodeActivity_ViewBinding(ResetPwdCodeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    // The view under this id must be a CountdownView from the countdownview library; a view of any
    // other class fails the lookup.
    target.countTime = Utils.findRequiredViewAsType(source, R.id.countTime, "field 'countTime'", CountdownView.class);
    target.btn_setNext = Utils.findRequiredViewAsType(source, R.id.btn_setNext, "field 'btn_setNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the null check above reject a repeated unbind.
    this.target = null;

    target.titleBar = null;
    target.et_user_phone = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.countTime = null;
    target.btn_setNext = null;
  }
}
