/*
 * Looks up every view the installer form needs in a given root view and stores each one in a field
 * of AddInstallerActivity. It also wires two of them, the address row and the year field, to the
 * activity's onViewClicked. The constructor does all lookups and listener setup at once. unbind
 * reverses this by nulling the same fields and removing both click listeners. The two views that
 * carry listeners are also kept in fields of this object, because unbind still needs them after
 * the activity's fields are cleared.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddInstallerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private AddInstallerActivity target;

  /**
   * Address row kept here only so unbind can detach its click listener.
   */
  private View rlAddressView;

  private View mYearView;

  /**
   * Binds against the activity's window decor view, so setContentView must already have run or the
   * required lookups fail.
   */
  @UiThread
  public AddInstallerActivity_ViewBinding(AddInstallerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInstallerActivity_ViewBinding(final AddInstallerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has a different
    // type; the quoted text names the field in that error.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.m_address, "field 'mAddress'", TextView.class);
    target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.m_login_pwd, "field 'mLoginPwd'", EditText.class);
    target.mLoginPwd2 = Utils.findRequiredViewAsType(source, R.id.m_login_pwd2, "field 'mLoginPwd2'", EditText.class);
    // The address row is looked up once as a plain View so that one object can be cast into the
    // field, kept for unbind and given a listener; the description mentions both uses.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", FrameLayout.class);
    rlAddressView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been processed. It passes the clicked view on, so onViewClicked receives whichever of the
    // two bound views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.person_icon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'person_icon'", CircleImageView.class);
    target.pic_upload = Utils.findRequiredViewAsType(source, R.id.pic_upload, "field 'pic_upload'", TextView.class);
    target.m_name = Utils.findRequiredViewAsType(source, R.id.m_name, "field 'm_name'", EditText.class);
    target.m_phone = Utils.findRequiredViewAsType(source, R.id.m_phone, "field 'm_phone'", EditText.class);
    target.sel_used = Utils.findRequiredViewAsType(source, R.id.sel_used, "field 'sel_used'", ImageView.class);
    target.unSel_used = Utils.findRequiredViewAsType(source, R.id.unSel_used, "field 'unSel_used'", ImageView.class);
    target.sel_1 = Utils.findRequiredViewAsType(source, R.id.sel_1, "field 'sel_1'", LinearLayout.class);
    target.unSel_1 = Utils.findRequiredViewAsType(source, R.id.unSel_1, "field 'unSel_1'", LinearLayout.class);
    target.sel_type1 = Utils.findRequiredViewAsType(source, R.id.sel_type1, "field 'sel_type1'", LinearLayout.class);
    target.sel_type2 = Utils.findRequiredViewAsType(source, R.id.sel_type2, "field 'sel_type2'", LinearLayout.class);
    target.sel_type3 = Utils.findRequiredViewAsType(source, R.id.sel_type3, "field 'sel_type3'", LinearLayout.class);
    // Same pattern as the address row: one lookup serves the field, the kept reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.m_year, "field 'm_year' and method 'onViewClicked'");
    target.m_year = Utils.castView(view, R.id.m_year, "field 'm_year'", TextView.class);
    mYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.m_type_1 = Utils.findRequiredViewAsType(source, R.id.m_type_1, "field 'm_type_1'", ImageView.class);
    target.m_type_2 = Utils.findRequiredViewAsType(source, R.id.m_type_2, "field 'm_type_2'", ImageView.class);
    target.m_type_3 = Utils.findRequiredViewAsType(source, R.id.m_type_3, "field 'm_type_3'", ImageView.class);
    target.rl_pwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rl_pwd'", RelativeLayout.class);
    target.m_ID_card = Utils.findRequiredViewAsType(source, R.id.m_ID_card, "field 'm_ID_card'", EditText.class);
    target.m_note = Utils.findRequiredViewAsType(source, R.id.m_note, "field 'm_note'", EditText.class);
    target.m_save = Utils.findRequiredViewAsType(source, R.id.m_save, "field 'm_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInstallerActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the object counts as unbound even if a later step throws.
    this.target = null;

    target.mAddress = null;
    target.mLoginPwd = null;
    target.mLoginPwd2 = null;
    target.rlAddress = null;
    target.titleBar = null;
    target.person_icon = null;
    target.pic_upload = null;
    target.m_name = null;
    target.m_phone = null;
    target.sel_used = null;
    target.unSel_used = null;
    target.sel_1 = null;
    target.unSel_1 = null;
    target.sel_type1 = null;
    target.sel_type2 = null;
    target.sel_type3 = null;
    target.m_year = null;
    target.m_type_1 = null;
    target.m_type_2 = null;
    target.m_type_3 = null;
    target.rl_pwd = null;
    target.m_ID_card = null;
    target.m_note = null;
    target.m_save = null;

    // The listeners must be removed because each anonymous listener holds the activity, so the
    // views would otherwise keep it reachable.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    mYearView.setOnClickListener(null);
    mYearView = null;
  }
}
