/*
 * Connects a LoginActivity to its views. It finds each required view by id and assigns it to the
 * activity's fields. It sends clicks on the back control to onViewClicked. unbind clears every
 * field and the listener, and it may be called only once.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.processbutton.iml.ActionProcessButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the back control's click listener; it has no matching field.
   */
  private View view2131821196;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // When no root is given, the window's decor view is used as the root, so every id is looked up
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is absent or of the wrong type, with the quoted
    // text naming the field.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", ActionProcessButton.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.ed_account = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'ed_account'", AppCompatEditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'ed_password'", EditText.class);
    target.img_photo_me = Utils.findRequiredViewAsType(source, R.id.img_photo_me, "field 'img_photo_me'", CircleImageView.class);
    target.is_show_password = Utils.findRequiredViewAsType(source, R.id.is_show_password, "field 'is_show_password'", ImageView.class);
    target.forPassword = Utils.findRequiredViewAsType(source, R.id.forPassword, "field 'forPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131821196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.version = null;
    target.ed_account = null;
    target.ed_password = null;
    target.img_photo_me = null;
    target.is_show_password = null;
    target.forPassword = null;

    // Detaching the listener stops the back control from calling into the activity after unbind.
    view2131821196.setOnClickListener(null);
    view2131821196 = null;
  }
}
