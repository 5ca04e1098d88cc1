/*
 * Binds the views of OrderDetailFragment1's layout into the fragment's fields and connects its
 * four buttons to the fragment's onViewClicked handlers, then undoes all of it in unbind. The
 * constructor runs on the UI thread against the inflated root view. Every lookup is required, so a
 * layout that lacks one of the ids, or holds a view of another type, fails at binding time instead
 * of leaving a null field. The target reference and the four held button views are the state
 * shared between the constructor and unbind, and unbind may be called only once per instance.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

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

/**
 * Implements Unbinder so the fragment can keep the returned object and release every binding when
 * its view goes away.
 */
public class OrderDetailFragment1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released, which is why a second unbind call throws.
   */
  private OrderDetailFragment1 target;

  /**
   * This field and the next three each keep one button view (btn_note, btn_return, btn_send,
   * freedBack). unbind uses them to remove the click listeners after the fragment's own fields
   * have been set to null.
   */
  private View view2131755279;

  private View view2131756023;

  private View view2131756024;

  private View view2131756022;

  @UiThread
  public OrderDetailFragment1_ViewBinding(final OrderDetailFragment1 target, View source) {
    this.target = target;

    // Reused for each of the four buttons. The button is found as a plain View first, so the same
    // reference can be cast into the fragment field, stored for unbind and given a listener.
    View view;
    // The description string names the field and is used in the error thrown when the id is
    // missing or the view has the wrong class.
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
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The description names both the field and the click method, so a lookup failure reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.btn_note, "field 'btnNote' and method 'onViewClicked'");
    target.btnNote = Utils.castView(view, R.id.btn_note, "field 'btnNote'", Button.class);
    view2131755279 = view;
    // DebouncingOnClickListener suppresses further clicks until the current one has been handed
    // off, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view, so one handler in the fragment can tell btn_note, btn_return
        // and btn_send apart by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onViewClicked'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    view2131756023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131756024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.freedBack, "field 'freedBack' and method 'onViewClicked'");
    target.freedBack = Utils.castView(view, R.id.freedBack, "field 'freedBack'", Button.class);
    view2131756022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // freedBack calls the no-argument onViewClicked overload, so its click is handled apart
        // from the view-taking handler shared by the other three buttons.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment1 target = this.target;
    // Guards against a double unbind. The target is read into a local first so its fields can
    // still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree, so the views are
    // not kept alive after unbind, and any later access fails at once with a NullPointerException.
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

    // Listeners are removed through the held views rather than the fragment fields, which were
    // nulled above; each held field is then cleared as well.
    view2131755279.setOnClickListener(null);
    view2131755279 = null;
    view2131756023.setOnClickListener(null);
    view2131756023 = null;
    view2131756024.setOnClickListener(null);
    view2131756024 = null;
    view2131756022.setOnClickListener(null);
    view2131756022 = null;
  }
}
