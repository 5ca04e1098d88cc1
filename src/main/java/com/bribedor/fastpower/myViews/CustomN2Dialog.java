/*
 * Builds a two-button confirm dialog from a fixed layout. The constructor caches the title,
 * message and button views, so the setters can change them at any time. Both buttons dismiss first
 * and then forward to the optional listener: the ok button calls onOk and the cancel button calls
 * cancel.
 */
package com.bribedor.fastpower.myViews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bribedor.fastpower.R;

/**
 * Confirm dialog: optional title, a message and 取消 / 确定 buttons. Each button closes the dialog
 * first and then calls the listener. The setters work before and after show().
 */
public class CustomN2Dialog extends Dialog {

    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView okTv;
    private final TextView cancelTv;
    /**
     * May stay null; both buttons then only close the dialog.
     */
    private onKeyClickListener myClickListener;

    public CustomN2Dialog(Context context, String message) {
        super(context);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_n2_dialog);
        titleTv = findViewById(R.id.custom_dialog_title);
        messageTv = findViewById(R.id.custom_dialog_message);
        okTv = findViewById(R.id.custom_dialog_ok);
        cancelTv = findViewById(R.id.custom_dialog_cancel);
        messageTv.setText(message);
        okTv.setOnClickListener(v -> {
            // Dismiss runs before the callback, so the dialog is already closing even if the
            // listener throws or opens another dialog.
            dismiss();
            if (myClickListener != null) {
                myClickListener.onOk();
            }
        });
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (myClickListener != null) {
                // This is the listener's own cancel method, not Dialog.cancel(); the dialog was
                // already dismissed on the line above.
                myClickListener.cancel();
            }
        });
    }

    /**
     * Shows a title above the message.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
        // Becomes visible only here; nothing in this class hides the title again.
        titleTv.setVisibility(View.VISIBLE);
    }

    public void setOkText(String text) {
        okTv.setText(text);
    }

    public void setCancelText(String text) {
        cancelTv.setText(text);
    }

    /**
     * Takes android.view.Gravity flags, for example Gravity.START to left-align long messages.
     */
    public void setContentGravity(int gravity) {
        messageTv.setGravity(gravity);
    }

    public void setMyClickListener(onKeyClickListener listener) {
        this.myClickListener = listener;
    }

    public interface onKeyClickListener {
        void onOk();

        void cancel();
    }
}
