/*
 * Shows a dialog with a title, a QR image and an OK button. onCreateView inflates the layout and
 * binds the three views through ButterKnife. setQRPath then loads the image into the bound
 * ImageView, and setUiBeforShow sends OK clicks to the listener from setMyClickListener. OK does
 * not dismiss the dialog, so closing it is left to the listener.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringUtils;

public class ShowQRDialog extends BaseDialog<ShowQRDialog>{

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private onKeyClickListener myClickListener;

    /**
     * Empty by default, which keeps the title text from the layout.
     */
    public String mTitle = "";
    public String mQRPath = "";

    public ShowQRDialog(Context context,String qrPath) {
        super(context);
        mQRPath = qrPath;
    }

    public ShowQRDialog(Context context,String title,String qrPath) {
        super(context);
        mTitle = title;
        mQRPath = qrPath;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
        View inflate = View.inflate(mContext, R.layout.show_qr_dialog_layout, null);
        ButterKnife.bind(this, inflate);
        if (StringUtils.isNotEmpty(mTitle)){
            dialogTitle.setText(mTitle);
        }
        return inflate;
    }


    /**
     * iv_qr is bound in onCreateView, so call this after the view exists. A null path is ignored
     * and keeps the previous path and image.
     */
    public void setQRPath(String qrPath) {
        if (qrPath != null){
            mQRPath = qrPath;
            MyGlideUtils.Companion.getInstance().setImg(getContext(),iv_qr, mQRPath,0);
        }
    }

    @Override
    public void setUiBeforShow() {
        // The listener is read at click time, so one set after showing still gets clicks. With
        // none set, the click does nothing.
        tvOk.setOnClickListener(view -> {
            if (myClickListener != null){
                myClickListener.onOk();
            }
        });
    }

    public void setMyClickListener(onKeyClickListener clickListener) {
        myClickListener = clickListener;
    }

    public interface onKeyClickListener {
        void onOk();
    }
}
