/*
 * Connects LabelDialogActivity to its layout: the constructor looks up three views by id into the
 * activity's fields and routes clicks on btn_setOk through a DebouncingOnClickListener to
 * onViewClicked. unbind reverses this by nulling those fields and detaching the click listener,
 * and throws if called a second time.
 */
package com.bribedor.fastpower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.autoTag.FlowTagLayout;

public class LabelDialogActivity_ViewBinding implements Unbinder {
  private LabelDialogActivity target;

  private View view2131821516;

  @UiThread
  public LabelDialogActivity_ViewBinding(LabelDialogActivity target) {
    // Searches the whole window's decor view, so the ids may sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelDialogActivity_ViewBinding(final LabelDialogActivity target, View source) {
    this.target = target;

    View view;
    target.parentFlowLayout = Utils.findRequiredViewAsType(source, R.id.parent_flow_layout, "field 'parentFlowLayout'", FlowTagLayout.class);
    target.rvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_labelList, "field 'rvLabelList'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_setOk, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener from the same view.
    view2131821516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelDialogActivity target = this.target;
    // target is nulled on the first unbind, so this check turns a repeated call into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentFlowLayout = null;
    target.rvLabelList = null;
    target.etContent = null;

    view2131821516.setOnClickListener(null);
    view2131821516 = null;
  }
}
