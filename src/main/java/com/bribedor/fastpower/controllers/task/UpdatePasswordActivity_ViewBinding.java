/*
 * Binds the eight views of the password-change screen onto UpdatePasswordActivity's fields and
 * releases them. Lookup starts from the given root, or from the window's decor view in the
 * one-argument form, and each id must resolve to a view of the declared type. unbind nulls the
 * same eight fields and refuses a second call.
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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // The decor view is the window's top view, so ids anywhere in the content layout are found;
    // the activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // so a layout lacking any of these ids fails at bind time rather than later.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_user_old_password = Utils.findRequiredViewAsType(source, R.id.et_user_old_password, "field 'et_user_old_password'", EditText.class);
    target.et_user_password = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'et_user_password'", EditText.class);
    target.et_user_password2 = Utils.findRequiredViewAsType(source, R.id.et_user_password2, "field 'et_user_password2'", EditText.class);
    // The three eye icons are bound as ImageView because the activity loads drawables into them
    // with Glide.
    target.is_show_password = Utils.findRequiredViewAsType(source, R.id.is_show_password, "field 'is_show_password'", ImageView.class);
    target.is_show_password1 = Utils.findRequiredViewAsType(source, R.id.is_show_password1, "field 'is_show_password1'", ImageView.class);
    target.is_show_password2 = Utils.findRequiredViewAsType(source, R.id.is_show_password2, "field 'is_show_password2'", ImageView.class);
    target.btn_setOk = Utils.findRequiredViewAsType(source, R.id.btn_setOk, "field 'btn_setOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // Checking target before nulling it makes repeated unbind calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.et_user_old_password = null;
    target.et_user_password = null;
    target.et_user_password2 = null;
    target.is_show_password = null;
    target.is_show_password1 = null;
    target.is_show_password2 = null;
    target.btn_setOk = null;
  }
}
