/*
 * Password-reset task callback, called by the task framework through onPreExecute and
 * onPostExecute rather than sending a request itself. Before the task it locks the button, and
 * afterwards it restores the button. On success it shows the re-login dialog and clears the stored
 * login for the saved login type. When that dialog is dismissed, it starts CheckIdActivity and
 * finishes the current screen. Progress updates are ignored.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.util.LoginUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;
import com.vondear.rxtool.view.RxToast;

public class ResetPwdCallback implements ICallback<String> {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    Button mBtn;
    private CustomBaseDialog mReLogin;

    public ResetPwdCallback(Context mContext, Button mBtn, CustomBaseDialog mReLogin) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        this.mReLogin = mReLogin;

    }

    @Override
    public void onPreExecute(Object crrentTaskId) {
        mBtn.setEnabled(false);
        mBtn.setText("正在重置密码...");
    }

    @Override
    public void onPostExecute(Object currentTaskId, Code code, Exception e, String object) {
        mBtn.setEnabled(true);
        mBtn.setText("确认");
        switch (code) {

            case EXCEPTION:
                // With the EXCEPTION code, a non-null exception gets a data-failure toast and a
                // null one gets a reset-failure toast.
                if (e != null) {
                    RxToast.error("数据获取失败");
                } else {
                    RxToast.error("重置密码失败");
                }
                break;

            case SUCCESS:
                mReLogin.show();
                // The login type defaults to 0 when none is stored.
                int type = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0);
                LoginUtil.cleanUser(mContext, type);

                Intent intent = new Intent(mContext, CheckIdActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing CheckIdActivity in the
                // task and finishes the activities above it; NEW_TASK is added as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Navigation waits until the dialog closes, and the cast below requires mContext
                // to be an Activity.
                mReLogin.setOnDismissListener(dialog -> {
                    Logger.d("dialog关闭了");
                    //设置了ApplicationContext会报错
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();

                });

                break;
        }
    }

    @Override
    public void onProgress(Object currentTaskId, int percent, long current, long total, Object object) {

    }

}
