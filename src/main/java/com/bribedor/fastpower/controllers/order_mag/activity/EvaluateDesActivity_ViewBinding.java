/*
 * Connects the layout views and button clicks to the fields and handler of `EvaluateDesActivity`,
 * and later disconnects them. The constructor looks up each annotated view id under a root view
 * and assigns it to the matching field of the target. It gives both buttons click listeners that
 * forward to `onViewClicked`. `unbind` nulls those fields and removes the listeners, and it may be
 * called only once.
 */
package com.bribedor.fastpower.controllers.order_mag.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateDesActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which is how a second `unbind` call is detected.
     */
    private EvaluateDesActivity target;

    /**
     * The two button views are kept only so `unbind` can remove their click listeners.
     */
    private View evaluateAppealView;
    private View evaluateHandleView;

    @UiThread
    public EvaluateDesActivity_ViewBinding(EvaluateDesActivity target) {
        // Uses the window's decor view as the root, so lookups cover the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateDesActivity_ViewBinding(final EvaluateDesActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an `IllegalStateException` when the id is absent or the view has
        // another type. The description string names the field in that message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.orderStatsTv = Utils.findRequiredViewAsType(source, R.id.order_stats_tv, "field 'orderStatsTv'", TextView.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
        target.orderGoodsnameTv = Utils.findRequiredViewAsType(source, R.id.order_goodsname_tv, "field 'orderGoodsnameTv'", TextView.class);
        target.orderInstallIcon = Utils.findRequiredViewAsType(source, R.id.order_install_icon, "field 'orderInstallIcon'", CircleImageView.class);
        target.orderInstallName = Utils.findRequiredViewAsType(source, R.id.order_install_name, "field 'orderInstallName'", TextView.class);
        target.orderEvaluateDesContentTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_des_content_tv, "field 'orderEvaluateDesContentTv'", TextView.class);
        // The view is looked up and cast in separate steps because the same view also gets a click
        // listener below.
        view = Utils.findRequiredView(source, R.id.evaluate_appeal_btn, "field 'evaluateAppealBtn' and method 'onViewClicked'");
        target.evaluateAppealBtn = Utils.castView(view, R.id.evaluate_appeal_btn, "field 'evaluateAppealBtn'", Button.class);
        evaluateAppealView = view;
        // `DebouncingOnClickListener` drops rapid repeated clicks before forwarding to
        // `onViewClicked`, which tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.evaluate_handle_btn, "field 'evaluateHandleBtn' and method 'onViewClicked'");
        target.evaluateHandleBtn = Utils.castView(view, R.id.evaluate_handle_btn, "field 'evaluateHandleBtn'", Button.class);
        evaluateHandleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds `target` already null and throws instead of clearing anything twice.
        EvaluateDesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.orderTimeTv = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.orderNumTv = null;
        target.orderStatsTv = null;
        target.orderNameTv = null;
        target.orderPhoneTv = null;
        target.orderAddressTv = null;
        target.orderGoodsnameTv = null;
        target.orderInstallIcon = null;
        target.orderInstallName = null;
        target.orderEvaluateDesContentTv = null;
        target.evaluateAppealBtn = null;
        target.evaluateHandleBtn = null;

        // The anonymous listeners capture the final `target` parameter, so removing them stops
        // these views from keeping the activity alive after `unbind`.
        evaluateAppealView.setOnClickListener(null);
        evaluateAppealView = null;
        evaluateHandleView.setOnClickListener(null);
        evaluateHandleView = null;
    }
}
