/*
 * Wraps an AlertDialog built around a view supplied by the caller, either as a View or as a layout
 * id inflated with the stored Context. Each setView call builds and shows a dialog at once, and
 * that dialog ignores outside taps and the back key. show and dismiss act on the stored dialog, so
 * they must come after setView.
 */
package com.brilanix.lczp.ltd.myuilib.widget.NAlert;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public class CAlertDialog {
    private Context mContext;
    private View view;
    private AlertDialog alertDialog;

    private CAlertDialog() {
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    //每次调用都会创建新对象
    public static CAlertDialog getInstance(Context context) {
        CAlertDialog instance = new CAlertDialog();
        instance.mContext = context;
        return instance;
    }

    public View getView() {
        return view;
    }

    public CAlertDialog setView(View view) {
        initView(view);
        return this;
    }

    public CAlertDialog setView(int viewid) {
        View view = LayoutInflater.from(mContext).inflate(viewid, null);
        initView(view);
        return this;
    }

    /**
     * Builder.show() puts the dialog on screen here, so no separate show() call is needed after
     * setView. A second setView call builds a new dialog and replaces the stored reference.
     */
    void initView(View view) {
        this.view = view;
        alertDialog = new AlertDialog.Builder(mContext).setView(view).show();
        alertDialog.setCanceledOnTouchOutside(false);//弹出窗口后,点击弹窗外部不会消失
        alertDialog.setCancelable(false);//返回键无效
    }

    public CAlertDialog show() {
        alertDialog.show();
        return this;
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

}
