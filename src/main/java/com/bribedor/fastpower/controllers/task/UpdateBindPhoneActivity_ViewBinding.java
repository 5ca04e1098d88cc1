/*
 * Binds eight views of the phone-rebinding screen onto fields of UpdateBindPhoneActivity and
 * clears them again. The one-argument constructor uses the activity's decor view as the search
 * root. The two-argument constructor looks up each id under that root and casts it to the field's
 * type. unbind later nulls the same fields so the activity no longer holds the views, and it may
 * run only once per binding object.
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

public class UpdateBindPhoneActivity_ViewBinding implements Unbinder {
  private UpdateBindPhoneActivity target;

  @UiThread
  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target) {
    // Searching from the decor view covers the whole window content, so every id in the activity's
    // layout can be reached; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or
    // belongs to another view type, so the layout must contain all eight ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.bind_tv_phone = Utils.findRequiredViewAsType(source, R.id.bind_tv_phone, "field 'bind_tv_phone'", TextView.class);
    target.bind_ed_phone = Utils.findRequiredViewAsType(source, R.id.bind_ed_phone, "field 'bind_ed_phone'", LinearLayout.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.countTime = Utils.findRequiredViewAsType(source, R.id.countTime, "field 'countTime'", CountdownView.class);
    // The field name differs from its id: btn_Next is filled from btn_setNext.
    target.btn_Next = Utils.findRequiredViewAsType(source, R.id.btn_setNext, "field 'btn_Next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBindPhoneActivity target = this.target;
    // A second call throws instead of silently repeating, since the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_user_phone = null;
    target.et_code = null;
    target.bind_tv_phone = null;
    target.bind_ed_phone = null;
    target.tv_get_code = null;
    target.countTime = null;
    target.btn_Next = null;
  }
}
