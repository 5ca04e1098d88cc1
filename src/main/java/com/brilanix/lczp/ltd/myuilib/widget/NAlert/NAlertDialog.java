/*
 * Builds a message dialog with a title, message text and two buttons from a fixed layout, and
 * shows it before getInstance returns. The inflated views are cached in a ViewHolder. The chained
 * setters write straight to those views, so they take effect while the dialog is already visible.
 * Clicking either button dismisses the dialog first and then calls the matching OnClickListener,
 * if one was given. Outside taps and the back key are disabled, so the buttons are the way to
 * close it.
 */
package com.brilanix.lczp.ltd.myuilib.widget.NAlert;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilanix.lczp.ltd.myuilib.R;

public class NAlertDialog {
    ViewHolder dialogMsgViewHolder;
    AlertDialog alertDialog;
    private Context mContext;
    private View view;

    private NAlertDialog() {
    }

    //每次调用都会创建新对象
    public static NAlertDialog getInstance(Context context) {
        NAlertDialog instance = new NAlertDialog();
        instance.mContext = context;
        instance.initView();
        return instance;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public ViewHolder getDialogMsgViewHolder() {
        return dialogMsgViewHolder;
    }

    void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_msg, null);
        alertDialog = new AlertDialog.Builder(mContext).setView(view).show();
        dialogMsgViewHolder = new ViewHolder(view);
        alertDialog.setCanceledOnTouchOutside(false);//弹出窗口后,点击弹窗外部不会消失
        alertDialog.setCancelable(false);//返回键无效
    }

    //todo 设置标题
    public NAlertDialog setTitle(String title) {
        // Null or empty hides and clears the title. For example, setTitle("") gives GONE with text
        // "", and setTitle("Hi") gives VISIBLE with "Hi".
        dialogMsgViewHolder.dialogMsgTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        dialogMsgViewHolder.dialogMsgTitleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    //todo 传递message
    public NAlertDialog setMessage(String message) {
        // Null is mapped to an empty string, so the message view is cleared.
        dialogMsgViewHolder.dialogMsgContentTv.setText(TextUtils.isEmpty(message) ? "" : message);
        return this;
    }

    //todo 传递第一个按钮的文字
    public NAlertDialog setFirstBtnTxt(String firstBtnTxt) {
        // A null or empty label is only logged, and the button keeps the text from the layout, so
        // the call has no visible effect.
        if (TextUtils.isEmpty(firstBtnTxt)) {
            Log.e("aaaaa", "firstBtnTxt 的值不能为空");
            return this;
        }
        dialogMsgViewHolder.dialogMsgSourBtn.setText(firstBtnTxt);
        return this;
    }

    //todo 传递第二个按钮的文字
    public NAlertDialog setOtherBtnTxt(String otherBtnTxt) {
        if (TextUtils.isEmpty(otherBtnTxt)) {
            Log.e("aaaaa", "otherBtnTxt 的值不能为空");
            return this;
        }
        dialogMsgViewHolder.dialogMsgCleanBtn.setText(otherBtnTxt);
        return this;
    }

    //todo 设置第二个按钮的显示隐藏
    public NAlertDialog setOtherVisibility(int visibility) {
        dialogMsgViewHolder.dialogMsgCleanBtn.setVisibility(visibility);
        return this;
    }

    //todo 设置按钮监听
    public NAlertDialog setOnDialogBtnClick(OnClickListener sourBtnOnClickListener, OnClickListener cleanBtnOnClickListener) {
        // The dismiss runs before the callback, so the listener receives a dialog that is already
        // dismissed. Calling this method again replaces both handlers.
        dialogMsgViewHolder.dialogMsgSourBtn.setOnClickListener((View v) -> {
            alertDialog.dismiss();
            // A null listener is allowed and leaves the button only closing the dialog.
            if (sourBtnOnClickListener != null) {
                sourBtnOnClickListener.onClick(alertDialog, v);
            }
        });

        dialogMsgViewHolder.dialogMsgCleanBtn.setOnClickListener((View v) -> {
            alertDialog.dismiss();
            if (cleanBtnOnClickListener != null) {
                cleanBtnOnClickListener.onClick(alertDialog, v);
            }
        });
        return this;
    }

    //todo 是否显示OK按钮
    public NAlertDialog setOKbtnVisibility(int visibility) {
        dialogMsgViewHolder.dialogMsgSourBtn.setVisibility(visibility);
        return this;
    }

    //todo 是否显示取消按钮
    public NAlertDialog setCleanbtnVisibility(int visibility) {
        dialogMsgViewHolder.dialogMsgCleanBtn.setVisibility(visibility);
        return this;
    }

    public NAlertDialog show() {
        alertDialog.show();
        return this;
    }

    /**
     * Finds the four views by id once, so the setters don't search the layout on each call.
     */
    static class ViewHolder {
        public TextView dialogMsgTitleTv;
        public TextView dialogMsgContentTv;
        public Button dialogMsgSourBtn;
        public Button dialogMsgCleanBtn;

        public ViewHolder(View view) {
            dialogMsgTitleTv = view.findViewById(R.id.dialog_msg_title_tv);
            dialogMsgContentTv = view.findViewById(R.id.dialog_msg_content_tv);
            this.dialogMsgSourBtn = view.findViewById(R.id.dialog_sour_btn);
            this.dialogMsgCleanBtn = view.findViewById(R.id.dialog_clean_btn);
        }
    }

}
