/*
 * Connects an EvaluateInfomationVH to the views inside one row. The constructor looks up each
 * required view by id within the source view and stores it in the holder's matching field. unbind
 * later sets all those fields back to null. No click handlers are attached, so releasing the
 * binding only needs the field references cleared. A binding can be released once; a second unbind
 * call throws.
 */
package com.bribedor.fastpower.adapter.order_list.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateInfomationVH_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a repeated
     * call.
     */
    private EvaluateInfomationVH target;

    /**
     * Must run on the main thread, as the annotation marks, since it reads the view tree.
     */
    @UiThread
    public EvaluateInfomationVH_ViewBinding(EvaluateInfomationVH target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the source view
        // or the view found has another type; fields assigned before that point stay set.
        target.orderEvaluateNameTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_name_tv, "field 'orderEvaluateNameTv'", TextView.class);
        target.orderEvaluatePhoneTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_phone_tv, "field 'orderEvaluatePhoneTv'", TextView.class);
        target.orderEvaluatePlatTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_plat_tv, "field 'orderEvaluatePlatTv'", TextView.class);
        target.orderEvaluateNeverTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_never_tv, "field 'orderEvaluateNeverTv'", TextView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.orderEvaluateCountTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_count_tv, "field 'orderEvaluateCountTv'", TextView.class);
        target.orderEvaluateBetrryTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_betrry_tv, "field 'orderEvaluateBetrryTv'", TextView.class);
        target.orderEvaluateTime = Utils.findRequiredViewAsType(source, R.id.order_evaluate_time, "field 'orderEvaluateTime'", TextView.class);
        target.orderEvaluateNote = Utils.findRequiredViewAsType(source, R.id.order_evaluate_note, "field 'orderEvaluateNote'", TextView.class);
        target.orderEvaluateHeadTv = Utils.findRequiredViewAsType(source, R.id.order_evaluate_head_tv, "field 'orderEvaluateHeadTv'", CircleImageView.class);
        // The lookups do not depend on one another, so their order does not matter.
        target.findOrderInstaller = Utils.findRequiredViewAsType(source, R.id.find_order_installer, "field 'findOrderInstaller'", LinearLayout.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
        target.orderEvealuateHandleBtn = Utils.findRequiredViewAsType(source, R.id.order_evealuate_handle_btn, "field 'orderEvealuateHandleBtn'", Button.class);
        target.orderEvealuateAppealBtn = Utils.findRequiredViewAsType(source, R.id.order_evealuate_appeal_btn, "field 'orderEvealuateAppealBtn'", Button.class);
        target.orderWdBottomLl = Utils.findRequiredViewAsType(source, R.id.order_wd_bottom_ll, "field 'orderWdBottomLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateInfomationVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        // Every field set by the constructor is cleared here, so the holder must not touch its
        // views after unbind.
        target.orderEvaluateNameTv = null;
        target.orderEvaluatePhoneTv = null;
        target.orderEvaluatePlatTv = null;
        target.orderEvaluateNeverTv = null;
        target.ll1 = null;
        target.orderEvaluateCountTv = null;
        target.orderEvaluateBetrryTv = null;
        target.orderEvaluateTime = null;
        target.orderEvaluateNote = null;
        target.orderEvaluateHeadTv = null;
        target.findOrderInstaller = null;
        target.rlBase = null;
        target.orderEvealuateHandleBtn = null;
        target.orderEvealuateAppealBtn = null;
        target.orderWdBottomLl = null;
    }
}
