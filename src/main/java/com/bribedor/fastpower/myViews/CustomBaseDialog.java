package com.bribedor.fastpower.myViews;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.bribedor.fastpower.R;

/**
 * Message dialog with a single 确定 button. The button closes the dialog first and then calls the
 * listener, if one is set.
 */
public class CustomBaseDialog extends Dialog {

    private onKeyClickListener myClickListener;

    public CustomBaseDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_base_dialog);
        ((TextView) findViewById(R.id.custom_dialog_message)).setText(message);
        findViewById(R.id.custom_dialog_ok).setOnClickListener(v -> {
            dismiss();
            if (myClickListener != null) {
                myClickListener.onOk();
            }
        });
    }

    public void setMyClickListener(onKeyClickListener listener) {
        this.myClickListener = listener;
    }

    public interface onKeyClickListener {
        void onOk();
    }
}
