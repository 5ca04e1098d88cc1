/*
 * Looks up each view of OrderDetailFragment1's layout by id within a root view and stores it in
 * the matching fragment field. It also attaches click listeners that forward four buttons to the
 * fragment's onViewClicked. The constructor must run once per root view before the fragment uses
 * those fields. unbind then clears every field and listener and may be called only once. Each
 * lookup throws an exception naming the field when the id is absent or the view has the wrong
 * type, so a layout change that drops or retypes one of these views fails here.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailFragment1_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderDetailFragment1 target;

  /**
   * The four clickable views are kept so that unbind can remove the listeners attached to them.
   */
  private View btnNoteView;
  private View btnReturnView;
  private View btnSendView;
  private View freedBackView;

  /**
   * Assigns the fragment's fields directly, so they must be accessible from this class.
   */
  @UiThread
  public OrderDetailFragment1_ViewBinding(final OrderDetailFragment1 target, View source) {
    this.target = target;

    // The quoted text only appears in the error raised when the id is missing or the view is of
    // another type.
    target.ivOrderState1 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_1, "field 'ivOrderState1'", ImageView.class);
    target.tvOrderState1 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_1, "field 'tvOrderState1'", TextView.class);
    target.ivOrderLine1 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_1, "field 'ivOrderLine1'", ImageView.class);
    target.ivOrderState2 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_2, "field 'ivOrderState2'", ImageView.class);
    target.tvOrderState2 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_2, "field 'tvOrderState2'", TextView.class);
    target.ivOrderLine2 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_2, "field 'ivOrderLine2'", ImageView.class);
    target.ivOrderState3 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_3, "field 'ivOrderState3'", ImageView.class);
    target.tvOrderState3 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_3, "field 'tvOrderState3'", TextView.class);
    target.ivOrderLine3 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_3, "field 'ivOrderLine3'", ImageView.class);
    target.ivOrderState4 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_4, "field 'ivOrderState4'", ImageView.class);
    target.tvOrderState4 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_4, "field 'tvOrderState4'", TextView.class);
    target.ivOrderLine4 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_4, "field 'ivOrderLine4'", ImageView.class);
    target.ivOrderState5 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_5, "field 'ivOrderState5'", ImageView.class);
    target.tvOrderState5 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_5, "field 'tvOrderState5'", TextView.class);
    target.fixerRv1 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_1, "field 'fixerRv1'", RecyclerView.class);
    target.fixerRv2 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_2, "field 'fixerRv2'", RecyclerView.class);
    target.fixerRv3 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_3, "field 'fixerRv3'", RecyclerView.class);
    target.person_icon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'person_icon'", CircleImageView.class);
    target.i_name = Utils.findRequiredViewAsType(source, R.id.i_name, "field 'i_name'", TextView.class);
    target.i_phone = Utils.findRequiredViewAsType(source, R.id.i_phone, "field 'i_phone'", TextView.class);
    target.i_year = Utils.findRequiredViewAsType(source, R.id.i_year, "field 'i_year'", TextView.class);
    target.i_type = Utils.findRequiredViewAsType(source, R.id.i_type, "field 'i_type'", TextView.class);
    target.ratingBarTotal = Utils.findRequiredViewAsType(source, R.id.ratingBar_total, "field 'ratingBarTotal'", SimpleRatingBar.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", SimpleRatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", SimpleRatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar3'", SimpleRatingBar.class);
    target.score_num1 = Utils.findRequiredViewAsType(source, R.id.score_num1, "field 'score_num1'", TextView.class);
    target.score_num2 = Utils.findRequiredViewAsType(source, R.id.score_num2, "field 'score_num2'", TextView.class);
    target.score_num3 = Utils.findRequiredViewAsType(source, R.id.score_num3, "field 'score_num3'", TextView.class);
    target.score_num_total = Utils.findRequiredViewAsType(source, R.id.score_num_total, "field 'score_num_total'", TextView.class);
    target.fixerRv4 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_4, "field 'fixerRv4'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.fixerRv5 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_5, "field 'fixerRv5'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_order_detail_refreshLayout_4, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This local is reused for each button: the view is found without a type check, cast for the
    // field, kept in its *View field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_note, "field 'btnNote' and method 'onViewClicked'");
    target.btnNote = Utils.castView(view, R.id.btn_note, "field 'btnNote'", Button.class);
    btnNoteView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.freedBack, "field 'freedBack' and method 'onViewClicked'");
    target.freedBack = Utils.castView(view, R.id.freedBack, "field 'freedBack'", Button.class);
    freedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three buttons, freedBack calls the no-argument onViewClicked overload,
        // so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment1 target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding stops referring to the fragment.
    this.target = null;

    // Dropping the view references lets the views be released while the fragment lives on; any use
    // of these fields after this point sees null.
    target.ivOrderState1 = null;
    target.tvOrderState1 = null;
    target.ivOrderLine1 = null;
    target.ivOrderState2 = null;
    target.tvOrderState2 = null;
    target.ivOrderLine2 = null;
    target.ivOrderState3 = null;
    target.tvOrderState3 = null;
    target.ivOrderLine3 = null;
    target.ivOrderState4 = null;
    target.tvOrderState4 = null;
    target.ivOrderLine4 = null;
    target.ivOrderState5 = null;
    target.tvOrderState5 = null;
    target.fixerRv1 = null;
    target.fixerRv2 = null;
    target.fixerRv3 = null;
    target.person_icon = null;
    target.i_name = null;
    target.i_phone = null;
    target.i_year = null;
    target.i_type = null;
    target.ratingBarTotal = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.score_num1 = null;
    target.score_num2 = null;
    target.score_num3 = null;
    target.score_num_total = null;
    target.fixerRv4 = null;
    target.tvTotalPrice = null;
    target.fixerRv5 = null;
    target.mRefreshLayout = null;
    target.btnNote = null;
    target.btnReturn = null;
    target.btnSend = null;
    target.freedBack = null;

    // Each listener holds the fragment through its captured target, so removing it stops the view
    // from keeping the fragment reachable; then the view reference is dropped as well.
    btnNoteView.setOnClickListener(null);
    btnNoteView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    freedBackView.setOnClickListener(null);
    freedBackView = null;
  }
}
