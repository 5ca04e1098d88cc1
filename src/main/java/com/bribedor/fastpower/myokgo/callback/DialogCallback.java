/*
 * Abstract JsonCallback that, on construction, builds a spinner-style MyProgressDialog with no
 * title bar, a fixed loading message and outside-touch cancel disabled, and keeps it in a private
 * field.
 */
package com.bribedor.fastpower.myokgo.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.bribedor.fastpower.myViews.MyProgressDialog;
import com.orhanobut.logger.Logger;

public abstract class DialogCallback<T> extends JsonCallback<T> {
    private MyProgressDialog dialog;

    Activity ownerActivity= null;


    /**
     * 构造函数
     */
    public DialogCallback(Context context) {
        initDialog(context);
    }


    private void initDialog(Context context) {
        dialog = new MyProgressDialog(context);
        // Window features must be requested before the dialog's content is set, so this runs
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        Logger.e("dialog ---  initDialog  isFinish");
    }
}
