/*
 * Wires the activity's layout to its fields: it looks up the edit text, both RecyclerViews and the
 * submit button from the source view. It routes button taps through a debouncing listener to
 * onViewClicked. unbind reverses this, nulling the fields and the listener.
 */
package com.bribedor.fastpower.controllers.order_mag.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class AppealCommitActivity_ViewBinding implements Unbinder {
  private AppealCommitActivity target;

  private View appealCommitBtnView;

  @UiThread
  public AppealCommitActivity_ViewBinding(AppealCommitActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the layout set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealCommitActivity_ViewBinding(final AppealCommitActivity target, View source) {
    this.target = target;

    View view;
    target.appealCommitEd = Utils.findRequiredViewAsType(source, R.id.appeal_commit_ed, "field 'appealCommitEd'", EditText.class);
    target.appealCommitRecyclerview = Utils.findRequiredViewAsType(source, R.id.appeal_commit_imgs_recyclerview, "field 'appealCommitRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.appeal_commit_btn, "field 'appealCommitBtn' and method 'onViewClicked'");
    target.appealCommitBtn = Utils.castView(view, R.id.appeal_commit_btn, "field 'appealCommitBtn'", Button.class);
    appealCommitBtnView = view;
    // The debouncing listener drops rapid repeat taps, which helps guard against duplicate appeal
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tagRecycleview = Utils.findRequiredViewAsType(source, R.id.appeal_commit_tag_recyclerview, "field 'tagRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealCommitActivity target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appealCommitEd = null;
    target.appealCommitRecyclerview = null;
    target.appealCommitBtn = null;
    target.tagRecycleview = null;

    // Removes the listener so the released button no longer holds a reference to the activity.
    appealCommitBtnView.setOnClickListener(null);
    appealCommitBtnView = null;
  }
}
