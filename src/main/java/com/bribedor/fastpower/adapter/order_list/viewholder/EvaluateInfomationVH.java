/*
 * Fills one evaluation row from an EvaluationListBean. The constructor binds the annotated fields
 * to the given view through ButterKnife and keeps the view and the context. setEvaluateData then
 * writes the bean's text into the views and loads the installer picture as a circle. It also picks
 * the status label and the bottom bar's visibility from the evaluation status. The label lives in
 * a field, so it carries over between calls on the same holder.
 */
package com.bribedor.fastpower.adapter.order_list.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.EvaluationListBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 评价item
 */
public class EvaluateInfomationVH {
    @BindView(R.id.find_order_installer) LinearLayout findOrderInstaller;
    @BindView(R.id.order_evaluate_name_tv) TextView orderEvaluateNameTv;
    @BindView(R.id.order_evaluate_phone_tv) TextView orderEvaluatePhoneTv;
    @BindView(R.id.order_evaluate_plat_tv) TextView orderEvaluatePlatTv;
    @BindView(R.id.order_evaluate_never_tv) TextView orderEvaluateNeverTv;
    @BindView(R.id.order_evaluate_count_tv)
    TextView orderEvaluateCountTv;
    @BindView(R.id.order_evaluate_betrry_tv) TextView orderEvaluateBetrryTv;
    @BindView(R.id.order_evaluate_time) TextView orderEvaluateTime;
    @BindView(R.id.order_evaluate_note) TextView orderEvaluateNote;
    @BindView(R.id.order_evaluate_head_tv) CircleImageView orderEvaluateHeadTv;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.order_evealuate_handle_btn)
    Button orderEvealuateHandleBtn;
    @BindView(R.id.order_evealuate_appeal_btn)
    Button orderEvealuateAppealBtn;
    @BindView(R.id.order_wd_bottom_ll)
    LinearLayout orderWdBottomLl;

    /**
     * Glide crops every loaded head picture to a circle with these options.
     */
    RequestOptions options = new RequestOptions().circleCrop();
    View view;
    Context mContext;
    /**
     * The view must contain every id bound by EvaluateInfomationVH_ViewBinding, or binding fails.
     */
    public EvaluateInfomationVH(View view, Context context){
        ButterKnife.bind(this,view);
        this.view = view;
        this.mContext = context;
    }
    /**
     * Only the status switch writes this; a status other than "2", "3" or "5" leaves the label
     * from the previous call, or null on the first call.
     */
    String status_text;
    public void setEvaluateData(EvaluationListBean bean){
        orderWdBottomLl.setVisibility(View.VISIBLE);

        // A switch on a String needs a non-null status; a null value throws NullPointerException.
        switch (bean.getEva_status()){
            case "2":
                status_text = "已处理";
                break;
            case "3":
                status_text = "未处理";
                break;
            case "5":
                status_text = "申诉中";
                // Only status "5" hides the bottom bar. Every other status shows it again, so a
                // reused holder does not keep it hidden.
                orderWdBottomLl.setVisibility(View.GONE);
                break;
        }

        orderEvaluatePlatTv.setText(bean.getPlat_number());
        orderEvaluateNeverTv.setText(status_text);
        orderEvaluateCountTv.setText(bean.getEval_leval());
        orderEvaluateBetrryTv.setText(bean.getGoods_name());
        orderEvaluateTime.setText(bean.getEval_time());
        orderEvaluateNote.setText(bean.getEval_content());
        Glide.with(mContext).load(bean.getInstall_pic()).apply(options).into(orderEvaluateHeadTv);
        orderEvaluateNameTv.setText(bean.getInstall_name());
        orderEvaluatePhoneTv.setText(bean.getInstall_phone());


    }


}
