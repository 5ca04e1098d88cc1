package com.bribedor.fastpower.myViews;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribedor.fastpower.R;

/**
 * Input dialog: a title, an input box with a hint and 取消 / 确定 buttons. 确定 hands the typed text
 * to the listener. Instead of the input box the dialog can show a plain note or a given view.
 * Each button closes the dialog first and then calls the listener.
 */
public class CustomDialog2 extends Dialog {

    private final EditText inputEt;
    private onKeyClickListener myClickListener;

    /**
     * Input dialog; note is the hint of the input box.
     */
    public CustomDialog2(Context context, String title, String note) {
        this(true, context, title, note);
    }

    /**
     * Input dialog that takes digits only when isNumber is true.
     */
    public CustomDialog2(Context context, String title, String note, boolean isNumber) {
        this(true, context, title, note);
        if (isNumber) {
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * isEdit true gives the input box with note as its hint; false shows note as plain text.
     */
    public CustomDialog2(boolean isEdit, Context context, String title, String note) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog2);
        ((TextView) findViewById(R.id.custom_dialog_title)).setText(title);
        inputEt = findViewById(R.id.custom_dialog_input);
        if (isEdit) {
            inputEt.setHint(note);
        } else {
            inputEt.setVisibility(View.GONE);
            TextView messageTv = findViewById(R.id.custom_dialog_message);
            messageTv.setText(note);
            messageTv.setVisibility(View.VISIBLE);
        }
        initButtons();
    }

    /**
     * Shows content (which must have no parent) under the title instead of the input box.
     */
    public CustomDialog2(Context context, String title, View content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog2);
        ((TextView) findViewById(R.id.custom_dialog_title)).setText(title);
        inputEt = findViewById(R.id.custom_dialog_input);
        inputEt.setVisibility(View.GONE);
        FrameLayout container = findViewById(R.id.custom_dialog_container);
        container.addView(content);
        container.setVisibility(View.VISIBLE);
        initButtons();
    }

    private void initButtons() {
        findViewById(R.id.custom_dialog_ok).setOnClickListener(v -> {
            String input = inputEt.getText().toString().trim();
            dismiss();
            if (myClickListener != null) {
                myClickListener.onOk(input);
            }
        });
        findViewById(R.id.custom_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            if (myClickListener != null) {
                myClickListener.onCancel();
            }
        });
    }

    /**
     * Replaces the hint and empties the input box.
     */
    public void setHint(String hint) {
        inputEt.setText("");
        inputEt.setHint(hint);
    }

    public void setMyClickListener(onKeyClickListener listener) {
        this.myClickListener = listener;
    }

    public interface onKeyClickListener {
        void onOk(String input);

        void onCancel();
    }
}
