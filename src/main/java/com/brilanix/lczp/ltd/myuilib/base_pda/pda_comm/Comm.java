/*
 * Singleton that cleans scanned strings and shows a blocking error dialog with looping sound and
 * vibration. handleScannData removes a short "{...}" suffix, adds CRLF endings and hands the
 * result to an IScanner on the UI thread. operationErrorHandle keeps its dialog in alertDialog, so
 * only one shows at a time. It stores the MediaPlayer in view tags, so stopPlay and the dismiss
 * listener can stop it. getInstance rebinds mContext on every call, so the last caller's context
 * is used, and it must be an AppCompatActivity.
 */
package com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.brilanix.lczp.ltd.myuilib.R;
import com.brilanix.lczp.ltd.myuilib.base_pda.IScanner;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxVibrateTool;
import com.vondear.rxtool.view.RxToast;

public class Comm {

    private static Comm instance;
    private Context mContext;

    private Comm() {
    }

    // 单例模式
    public static Comm getInstance(Context context) {
        if (instance == null) {
            synchronized (Comm.class) {
                if (instance == null) {
                    instance = new Comm();
                }
            }
        }
        instance.mContext = context;
        return instance;
    }

    // 处理扫描数据
    public void handleScannData(String scanData, IScanner scannerCallBack, int scantype) {
        String scannedNum = "";
        int index = -1;
        int index2 = -1;
        String data = "";
        index = scanData.indexOf("{");
        index2 = scanData.indexOf("}");
        // Cuts the braces only when the closing brace comes fewer than five characters after the
        // opening one. For example, "ABC{12}" gives scannedNum "12" and scanData "ABC", while
        // "AB{123456}" is left unchanged.
        if (index > -1 && index2 > -1 && (index2 - index) < 5) {
            scannedNum = scanData.substring(index + 1, index2);
            data = scanData.substring(0, scanData.indexOf("{"));
            scanData = data;
        }
        // A cut suffix adds one CRLF, and any scantype other than 3504 adds another, so "ABC{12}"
        // with scantype 1 becomes "ABC\r\n\r\n".
        if (!scannedNum.equals("")) {
            scanData += "\r\n";
        }
        if (scantype != 3504) {
            scanData += "\r\n";
        }

        if (!TextUtils.isEmpty(scanData)) {
            RxLogTool.e(scanData);
        }
        // The check uses the trimmed value, so input that is only whitespace or line endings never
        // reaches the callback.
        if (!TextUtils.isEmpty(scanData.trim())) {
            final String bakData = scanData;
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                scannerCallBack.scannerResult(bakData);
            });
        }
    }

    //    **********************************************操作失败弹窗封装*************************************************************************/
    public AlertDialog alertDialog;

    /**
     * Shows the error toast and returns if the content or first-button text is empty. Returns
     * without a new dialog while one is already showing.
     */
    public void operationErrorHandle(Context mContext, String mTitle, String mContent, String mFirstBtn, String mSecondBtn, MyDialogListener mListener) {
        if (TextUtils.isEmpty(mContent)) {
            RxToast.error("");
            return;
        }
        if (TextUtils.isEmpty(mFirstBtn)) {
            RxToast.error("");
            return;
        }
        if (null != alertDialog && alertDialog.isShowing()) {
            return;
        }
        // Stops the previous dialog's player before a new one replaces the shared field.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mediaPlayer = MediaPlayer.create(mContext, R.raw.err_sound);//创建多媒体播放器
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_view_msg, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        alertDialog = builder.show();

        DialogMsgViewHolder msgViewHolder = new DialogMsgViewHolder(view);
        msgViewHolder.dialogMsgSourBtn.setText(mFirstBtn);
        // The second button is hidden when mSecondBtn is empty, and the title is hidden when
        // mTitle is empty.
        msgViewHolder.dialogMsgCleanBtn.setVisibility(TextUtils.isEmpty(mSecondBtn) ? View.GONE : View.VISIBLE);
        msgViewHolder.dialogMsgCleanBtn.setText(TextUtils.isEmpty(mSecondBtn) ? "" : mSecondBtn);
        msgViewHolder.dialogMsgTitleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        msgViewHolder.dialogMsgTitleTv.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        msgViewHolder.dialogMsgContentTv.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        alertDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog, so only the buttons dismiss it.
        alertDialog.setCancelable(false);
        msgViewHolder.dialogMsgSourBtn.setTag(mediaPlayer);
        msgViewHolder.dialogMsgCleanBtn.setTag(mediaPlayer);
        view.setTag(mediaPlayer);
        // Dismissing also fires the dismiss listener, so a button press reports both onFirst or
        // onSecond and onCancle.
        msgViewHolder.dialogMsgSourBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (null != mListener) {
                mListener.onFirst();
            }
            stopPlay(mContext, v);
        });

        msgViewHolder.dialogMsgCleanBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (null != mListener) {
                mListener.onSecond();
            }
            stopPlay(mContext, v);
        });

        // Clears the shared mediaPlayer field, which lets the completion listener below stop
        // restarting playback.
        alertDialog.setOnDismissListener(dialog -> {
            if (null != mListener) {
                mListener.onCancle();
            }
            ((AppCompatActivity) mContext).runOnUiThread(() -> {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer = null;
                }
                RxVibrateTool.vibrateStop();
            });
        });
        mediaPlayer.start();
        // After the first play ends, the sound restarts and then loops until it is stopped.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
        // The pattern and repeat index 0 go to RxVibrateTool. The vibration ends only through
        // vibrateStop in stopPlay or in the dismiss listener.
        long[] pattern = new long[]{1, 4000, 300};
        RxVibrateTool.vibrateComplicated(mContext, pattern, 0);

    }

    public MediaPlayer mediaPlayer;

    /**
     * Stops the player stored in the button's tag, which belongs to that dialog even if the
     * mediaPlayer field has since been replaced or cleared.
     */
    void stopPlay(Context context, View v) {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            MediaPlayer mediaPlayer1 = (MediaPlayer) v.getTag();
            if (mediaPlayer1 != null) {
                mediaPlayer1.stop();
            }
            RxVibrateTool.vibrateStop();
        });
    }

    static class DialogMsgViewHolder {
        TextView dialogMsgTitleTv;
        TextView dialogMsgContentTv;
        Button dialogMsgSourBtn;
        Button dialogMsgCleanBtn;

        public DialogMsgViewHolder(View view) {
            dialogMsgTitleTv = view.findViewById(R.id.dialog_msg_title_tv);
            dialogMsgContentTv = view.findViewById(R.id.dialog_msg_content_tv);
            dialogMsgSourBtn = view.findViewById(R.id.dialog_sour_btn);
            dialogMsgCleanBtn = view.findViewById(R.id.dialog_clean_btn);
        }
    }

}
