/*
 * Offers a bottom sheet with a camera choice and a file choice. onCreateView inflates the layout
 * and binds both rows. setUiBeforShow then attaches click handlers that report the choice through
 * the listener given to setMyClickListener.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.bribedor.fastpower.R;

public class UploadBottomDialog extends BottomBaseDialog<UploadBottomDialog> {

    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_file)
    LinearLayout llFile;

    private onKeyClickListener myClickListener;

    public UploadBottomDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
        View inflate = View.inflate(mContext, R.layout.base_dialog_upload_layout, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Each handler dismisses the sheet before calling the listener, so the sheet closes even
        // when no listener is set. The listener is read at click time.
        llCamera.setOnClickListener(view -> {
            dismiss();
            if (myClickListener != null){
                myClickListener.onCamera();
            }
        });
        llFile.setOnClickListener(view -> {
            dismiss();
            if (myClickListener != null){
                myClickListener.onPickFromGallery();
            }
        });
    }

    public void setMyClickListener(onKeyClickListener clickListener) {
        myClickListener = clickListener;
    }

    /**
     * onCamera answers the camera row and onPickFromGallery the file row.
     */
    public interface onKeyClickListener {
        void onCamera();

        void onPickFromGallery();
    }
}
