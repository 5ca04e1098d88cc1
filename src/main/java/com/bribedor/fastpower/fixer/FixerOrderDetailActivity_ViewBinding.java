/*
 * Connects FixerOrderDetailActivity to its map, its distance and time labels, and five numbered
 * order-state rows. Each row has an icon, a label and an operation layout, and rows one to four
 * also have a connecting line. It also binds four RecyclerViews and a set of buttons. Six
 * clickable views, the buttons, the floating action button and ll_map_nav, all send their clicks
 * to the same onViewClicked(View), which receives the clicked view. Each clickable view is kept in
 * a private field so that unbind() can remove its listener after clearing the activity's fields.
 * Every lookup is required, so any absent id or mismatched type fails during construction.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class FixerOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(). A second unbind() call throws instead
   * of clearing the fields again.
   */
  private FixerOrderDetailActivity target;

  /**
   * This field and the five that follow each hold one clickable view. They exist only so unbind()
   * can remove the listeners; none of them is read anywhere else.
   */
  private View btnChangeFixerClickView;

  private View btnNoteClickView;

  private View btnGoClickView;

  private View btnPauseClickView;

  private View fabClickView;

  private View llMapNavClickView;

  @UiThread
  public FixerOrderDetailActivity_ViewBinding(FixerOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixerOrderDetailActivity_ViewBinding(final FixerOrderDetailActivity target, View source) {
    this.target = target;

    // The map view is bound like any other field here. Any setup the map itself needs is not done
    // in this binding.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvSpendTime = Utils.findRequiredViewAsType(source, R.id.tv_spend_time, "field 'tvSpendTime'", TextView.class);
    // The numbered ids follow one pattern: state icon, state label, operation layout, then a line
    // to the next row. Row 5 has no line view.
    target.ivOrderState1 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_1, "field 'ivOrderState1'", ImageView.class);
    target.tvOrderState1 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_1, "field 'tvOrderState1'", TextView.class);
    target.llOrderOp1 = Utils.findRequiredViewAsType(source, R.id.ll_order_op_1, "field 'llOrderOp1'", LinearLayout.class);
    target.ivOrderLine1 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_1, "field 'ivOrderLine1'", ImageView.class);
    target.ivOrderState2 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_2, "field 'ivOrderState2'", ImageView.class);
    target.tvOrderState2 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_2, "field 'tvOrderState2'", TextView.class);
    target.llOrderOp2 = Utils.findRequiredViewAsType(source, R.id.ll_order_op_2, "field 'llOrderOp2'", LinearLayout.class);
    target.ivOrderLine2 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_2, "field 'ivOrderLine2'", ImageView.class);
    target.ivOrderState3 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_3, "field 'ivOrderState3'", ImageView.class);
    target.tvOrderState3 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_3, "field 'tvOrderState3'", TextView.class);
    target.llOrderOp3 = Utils.findRequiredViewAsType(source, R.id.ll_order_op_3, "field 'llOrderOp3'", LinearLayout.class);
    target.ivOrderLine3 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_3, "field 'ivOrderLine3'", ImageView.class);
    target.ivOrderState4 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_4, "field 'ivOrderState4'", ImageView.class);
    target.tvOrderState4 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_4, "field 'tvOrderState4'", TextView.class);
    target.llOrderOp4 = Utils.findRequiredViewAsType(source, R.id.ll_order_op_4, "field 'llOrderOp4'", LinearLayout.class);
    target.ivOrderLine4 = Utils.findRequiredViewAsType(source, R.id.iv_order_line_4, "field 'ivOrderLine4'", ImageView.class);
    target.ivOrderState5 = Utils.findRequiredViewAsType(source, R.id.iv_order_state_5, "field 'ivOrderState5'", ImageView.class);
    target.tvOrderState5 = Utils.findRequiredViewAsType(source, R.id.tv_order_state_5, "field 'tvOrderState5'", TextView.class);
    target.llOrderOp5 = Utils.findRequiredViewAsType(source, R.id.ll_order_op_5, "field 'llOrderOp5'", LinearLayout.class);
    // Four lists are bound by the ids fixer_rv_1 to fixer_rv_4.
    target.fixerRv1 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_1, "field 'fixerRv1'", RecyclerView.class);
    target.fixerRv2 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_2, "field 'fixerRv2'", RecyclerView.class);
    target.fixerRv3 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_3, "field 'fixerRv3'", RecyclerView.class);
    target.fixerRv4 = Utils.findRequiredViewAsType(source, R.id.fixer_rv_4, "field 'fixerRv4'", RecyclerView.class);
    View view;
    // A single lookup serves both the field and the listener. The description text names both, so
    // an error message points to each place that needs the id.
    view = Utils.findRequiredView(source, R.id.btn_change_fixer, "field 'btnChangeFixer' and method 'onViewClicked'");
    // castView checks the view's type after the lookup. If the view is not a Button, binding
    // throws here even though the view was found.
    target.btnChangeFixer = Utils.castView(view, R.id.btn_change_fixer, "field 'btnChangeFixer'", Button.class);
    btnChangeFixerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked has to tell the six sources apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_note, "field 'btnNote' and method 'onViewClicked'");
    target.btnNote = Utils.castView(view, R.id.btn_note, "field 'btnNote'", Button.class);
    btnNoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    btnGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These plain field lookups sit between the click bindings. Order matters only in that every
    // lookup runs before the constructor returns.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llStartNav = Utils.findRequiredViewAsType(source, R.id.ll_start_nav, "field 'llStartNav'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onViewClicked'");
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", Button.class);
    btnPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    // Bound as a FloatingActionButton. A layout that uses a different view class under R.id.fab
    // fails the cast.
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapNsv = Utils.findRequiredViewAsType(source, R.id.map_nsv, "field 'mapNsv'", NestedScrollView.class);
    // ll_map_nav gets a listener but no field in the activity, so its private reference is the
    // only handle unbind() has.
    view = Utils.findRequiredView(source, R.id.ll_map_nav, "method 'onViewClicked'");
    llMapNavClickView = view;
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
    FixerOrderDetailActivity target = this.target;
    // The guard runs before any field is cleared, so a repeated call leaves the activity
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set is cleared. Code in the activity that runs after
    // unbind() would see null for these.
    target.mapView = null;
    target.tvDistance = null;
    target.tvSpendTime = null;
    target.ivOrderState1 = null;
    target.tvOrderState1 = null;
    target.llOrderOp1 = null;
    target.ivOrderLine1 = null;
    target.ivOrderState2 = null;
    target.tvOrderState2 = null;
    target.llOrderOp2 = null;
    target.ivOrderLine2 = null;
    target.ivOrderState3 = null;
    target.tvOrderState3 = null;
    target.llOrderOp3 = null;
    target.ivOrderLine3 = null;
    target.ivOrderState4 = null;
    target.tvOrderState4 = null;
    target.llOrderOp4 = null;
    target.ivOrderLine4 = null;
    target.ivOrderState5 = null;
    target.tvOrderState5 = null;
    target.llOrderOp5 = null;
    target.fixerRv1 = null;
    target.fixerRv2 = null;
    target.fixerRv3 = null;
    target.fixerRv4 = null;
    target.btnChangeFixer = null;
    target.btnNote = null;
    target.btnGo = null;
    target.titleBar = null;
    target.llStartNav = null;
    target.btnPause = null;
    target.fab = null;
    target.mapNsv = null;

    // Detaching the listeners breaks the link from each view back to the activity through the
    // anonymous click classes.
    btnChangeFixerClickView.setOnClickListener(null);
    btnChangeFixerClickView = null;
    btnNoteClickView.setOnClickListener(null);
    btnNoteClickView = null;
    btnGoClickView.setOnClickListener(null);
    btnGoClickView = null;
    btnPauseClickView.setOnClickListener(null);
    btnPauseClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    llMapNavClickView.setOnClickListener(null);
    llMapNavClickView = null;
  }
}
