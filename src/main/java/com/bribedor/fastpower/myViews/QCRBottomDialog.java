/*
 * Shows a bottom sheet with a title and an editable text field, sliding in and out from the
 * bottom. The constructor only stores the title and initial text, and onCreateView applies them
 * after binding the views. setUiBeforShow then attaches a text watcher and the button handlers. OK
 * passes the input field to the listener and leaves the dialog open, while cancel dismisses it and
 * calls reUpload.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.util.EditChangedListener;
import com.bribedor.fastpower.util.StringUtils;

public class QCRBottomDialog extends BottomBaseDialog<QCRBottomDialog> {

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.et_input)
    ClearEditText etInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    public String mTitle = "";
    public String mInput = "";
    private onKeyClickListener myClickListener;


    public QCRBottomDialog(Context context, String mTitle, String mInput) {
        super(context);
        // These values are read only in onCreateView. A title or input that StringUtils.isNotEmpty
        // rejects leaves the layout's own text in place.
        this.mTitle = mTitle;
        this.mInput = mInput;
    }

    @Override
    public View onCreateView() {
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
        View inflate = View.inflate(mContext, R.layout.qcr_dialog_layout, null);
        ButterKnife.bind(this, inflate);
        if (StringUtils.isNotEmpty(mTitle)) {
            dialogTitle.setText(mTitle);
        }
        if (StringUtils.isNotEmpty(mInput)) {
            etInput.setText(mInput);
        }
        return inflate;
    }

    /**
     * Before onCreateView has bound etInput, this call is silently ignored. It also does not
     * update mInput.
     */
    public void setInput(String input) {
        if (etInput != null) {
            etInput.setText(input);
        }
    }

    @Override
    public void setUiBeforShow() {
        // Relies on the views bound in onCreateView; the watcher is built around etInput itself.
        etInput.addTextChangedListener(new EditChangedListener(etInput));
        // OK does not dismiss, so the listener decides whether to close the dialog after reading
        // etInput.
        tvOk.setOnClickListener(view -> {
            if (myClickListener != null) {
                myClickListener.onOk(etInput);
            }
        });
        // Cancel always dismisses first, then notifies the listener, if one is set, through
        // reUpload.
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (myClickListener != null) {
                myClickListener.reUpload();
            }
        });
    }

    public void setMyClickListener(onKeyClickListener listener) {
        this.myClickListener = listener;
    }

    /**
     * 所有需要回调的监听 统统写在内部接口里面
     */
    public interface onKeyClickListener {
        void onOk(ClearEditText etInput);

        void reUpload();
    }


}
