/*
 * Sends a password change at construction, with the button disabled and relabelled until the
 * response arrives. On code 1 it toasts success and shows a dialog that cannot be cancelled with
 * the back key. Dismissing that dialog deletes the saved user entry from Hawk, opens
 * CheckIdActivity and finishes the current activity. Any other code toasts failure.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.view.RxToast;

/**
 * 修改密码
 */

public class UpdatePasswordCallback {
    RequestParams from_params;
    Button mBtn;
    Context mContext;
    public UpdatePasswordCallback(Context mContext, Button mBtn, RequestParams from_params) {
        this.mContext = mContext;
        this.mBtn = mBtn;
        this.from_params=from_params;
        this.mBtn.setEnabled(false);
        this.mBtn.setText("正在修改中...");
        Json_EditPass();

    }

    private void Json_EditPass() {
        HttpTool.getInstance(mContext).Json_EditPass(from_params, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String msg, int code, boolean flag) {
                super.callAllResorces(data, msg, code, flag);
                mBtn.setEnabled(true);
                mBtn.setText("确定");
                switch (code) {
                    case 1:
                        RxToast.success("修改成功");
                        final CustomBaseDialog dialog = new CustomBaseDialog(mContext, "密码修改成功，请重新登录");
                        // The click listener does nothing itself; the logout work runs in the
                        // dismiss listener, so it happens however the dialog is dismissed.
                        dialog.setMyClickListener(() -> {
                        });
                        dialog.setCancelable(false);
                        dialog.setOnDismissListener(di -> {
                            // Removing the entry stored under MyConstants.USER_KEY drops the saved
                            // login that the message asks the user to redo.
                            Hawk.delete(MyConstants.USER_KEY);
                            Intent intent = new Intent(mContext, CheckIdActivity.class);
                            // CLEAR_TOP removes activities above an existing CheckIdActivity,
                            // SINGLE_TOP reuses that instance instead of recreating it, and
                            // NEW_TASK lets the start work from a non-Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            ((Activity)mContext).finish();
                        });
                        dialog.show();
                        break;
                    // Unlike the other callbacks, the default branch here covers code 2 and every
                    // other code, so any non-success result shows the failure toast.
                    default:
                        RxToast.error("修改失败");
                        break;
                }
            }
        });

    }
}
