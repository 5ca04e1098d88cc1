/*
 * Connects a KeyboardViewHolder to its layout. The constructor finds each required view by id and
 * stores it in the holder's public fields. It routes clicks on the OK button and on the flashlight
 * control to the holder's onViewClicked, which then tells them apart by view id. unbind reverses
 * this by clearing the fields and removing both listeners, and it may be called only once.
 */
package com.bribedor.fastpower.controllers.task;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class KeyboardViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks that the bindings are gone.
   */
  private KeyboardViewHolder target;

  /**
   * Kept so that unbind can detach the OK button's click listener.
   */
  private View view2131820886;

  /**
   * Kept so that unbind can detach the flashlight control's listener; it has no matching field in
   * the holder.
   */
  private View view2131820990;

  @UiThread
  public KeyboardViewHolder_ViewBinding(final KeyboardViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type, with the quoted text
    // naming the field in the error.
    target.mRbCode01 = Utils.findRequiredViewAsType(source, R.id.rb_code_01, "field 'mRbCode01'", RadioButton.class);
    target.mRbCode02 = Utils.findRequiredViewAsType(source, R.id.rb_code_02, "field 'mRbCode02'", RadioButton.class);
    target.mRbCode03 = Utils.findRequiredViewAsType(source, R.id.rb_code_03, "field 'mRbCode03'", RadioButton.class);
    target.mRbCode04 = Utils.findRequiredViewAsType(source, R.id.rb_code_04, "field 'mRbCode04'", RadioButton.class);
    target.mRbCode05 = Utils.findRequiredViewAsType(source, R.id.rb_code_05, "field 'mRbCode05'", RadioButton.class);
    target.mRbCode06 = Utils.findRequiredViewAsType(source, R.id.rb_code_06, "field 'mRbCode06'", RadioButton.class);
    target.mRbCode07 = Utils.findRequiredViewAsType(source, R.id.rb_code_07, "field 'mRbCode07'", RadioButton.class);
    target.mRbCode08 = Utils.findRequiredViewAsType(source, R.id.rb_code_08, "field 'mRbCode08'", RadioButton.class);
    target.mRgCode = Utils.findRequiredViewAsType(source, R.id.rg_code, "field 'mRgCode'", RadioGroup.class);
    // The OK button is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131820886 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.kbv_keyboard, "field 'mKeyboardView'", KeyboardView.class);
    view = Utils.findRequiredView(source, R.id.open_flashlight_ll, "method 'onViewClicked'");
    view2131820990 = view;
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
    KeyboardViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbCode01 = null;
    target.mRbCode02 = null;
    target.mRbCode03 = null;
    target.mRbCode04 = null;
    target.mRbCode05 = null;
    target.mRbCode06 = null;
    target.mRbCode07 = null;
    target.mRbCode08 = null;
    target.mRgCode = null;
    target.btnOk = null;
    target.mKeyboardView = null;

    // Removing listeners stops the cleared views from calling back into the holder.
    view2131820886.setOnClickListener(null);
    view2131820886 = null;
    view2131820990.setOnClickListener(null);
    view2131820990 = null;
  }
}
