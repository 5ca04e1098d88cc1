package com.bribedor.fastpower.myViews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the request callbacks; callers set its style and message.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }
}
