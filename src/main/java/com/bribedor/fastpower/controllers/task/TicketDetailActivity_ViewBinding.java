/*
 * Binds TicketDetailActivity's views to its fields. The constructor looks up each required id
 * under a root view, casts it into the matching field and routes btn_submit clicks to onClick.
 * unbind clears those fields and detaches the click listener. A binding can be cleared once; a
 * second unbind throws IllegalStateException.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.MyListView;
import com.bribedor.fastpower.myViews.TitleBar;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  private TicketDetailActivity target;

  private View btnSubmitView;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvTCode = Utils.findRequiredViewAsType(source, R.id.tv_tCode, "field 'tvTCode'", TextView.class);
    target.stats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'stats'", TextView.class);
    target.tvPCode = Utils.findRequiredViewAsType(source, R.id.tv_pCode, "field 'tvPCode'", TextView.class);
    target.tvJCode = Utils.findRequiredViewAsType(source, R.id.tv_jCode, "field 'tvJCode'", TextView.class);
    target.tvJkCode = Utils.findRequiredViewAsType(source, R.id.tv_jkCode, "field 'tvJkCode'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    // The submit view is fetched uncast first so the same reference can be kept in btnSubmitView,
    // where unbind detaches its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailActivity target = this.target;
    // target is nulled on the first unbind, which makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTCode = null;
    target.stats = null;
    target.tvPCode = null;
    target.tvJCode = null;
    target.tvJkCode = null;
    target.tvMoney = null;
    target.tvCreateTime = null;
    target.tvTimer = null;
    target.btnSubmit = null;
    target.llBottom = null;
    target.listView = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
