/*
 * Shows a dialog where the user types text for an evaluation and sends it through
 * HttpTool.evaluationDeal. The response is broadcast as an EvaRefreshEvent, so subscribers can
 * refresh. It can also open AppealCommitActivity for an evaluation. mContext must be an Activity,
 * because the loading dialog is built from it by a cast. Each showHandleDialog call replaces the
 * cAlertDialog and loadingDialog fields.
 */
package com.bribedor.fastpower.controllers.order_mag;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.order_mag.activity.AppealCommitActivity;
import com.bribedor.fastpower.event.EvaRefreshEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.EvaluationListBean;
import com.bribedor.fastpower.models.bean.TicketListBean;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.brilanix.lczp.ltd.myuilib.widget.NAlert.CAlertDialog;
import com.vondear.rxtool.view.RxToast;

public class BaseEvaluate {
    Context mContext;
    View view;
    public BaseEvaluate(Context mContext, View view) {
        this.mContext = mContext;
        this.view = view;
    }
    public CAlertDialog cAlertDialog;
    LoadingDialog loadingDialog;
    public void showHandleDialog(EvaluationListBean eBean, TicketListBean tBean) {
        View dialogView = LinearLayout.inflate(mContext, R.layout.layout_dialog_handle, null);

        //noinspection ConstantConditions
        cAlertDialog = CAlertDialog.getInstance(mContext).setView(dialogView);
        // Throws ClassCastException if mContext is not an Activity.
        loadingDialog = new LoadingDialog((Activity) mContext,false);
        EditText editText = dialogView.findViewById(R.id.dialog_handle_ed);
        dialogView.findViewById(R.id.dialog_sour_btn).setOnClickListener(v -> {
            // Empty input only shows a toast and leaves the dialog open; text made only of spaces
            // counts as non-empty and is sent.
            if (editText.getText().toString().length() == 0) {
                RxToast.info("请输入申诉理由");
            } else {
                loadingDialog.startProgressDialog();
                // In the callback, EvaRefreshEvent carries true only when flag is 1, and the
                // loading dialog stops after the event is posted; the steps below it do not depend
                // on the callback.
                HttpTool.getInstance(mContext).evaluationDeal(eBean.getEva_id(), editText.getText().toString(), new CallBack<EvaluationListBean>() {
                    @Override
                    public void callAllResorces(EvaluationListBean bean, String message, int flag, boolean isHasData) {
                        super.callAllResorces(bean, message, flag, isHasData);
                        EventBusUtils.post(new EvaRefreshEvent(flag == 1));
                        loadingDialog.stopProgressDialog();
                    }
                });
                RxToast.info(editText.getText().toString()+ eBean.getEva_id());
                // The text is cleared before dismissing, so if this dialog view is shown again it
                // starts empty.
                editText.setText("");
                cAlertDialog.dismiss();
            }
        });
        // Cancel closes the dialog but keeps any typed text.
        dialogView.findViewById(R.id.dialog_clean_btn).setOnClickListener(v -> cAlertDialog.dismiss());

        cAlertDialog.show();
    }
    public void openAppealCommitActivity(EvaluationListBean eBean, TicketListBean tBean) {
        AppealCommitActivity.openAppealCommitActivity(mContext, eBean, tBean, true);
        RxToast.info(eBean.getEva_id());
    }
}
