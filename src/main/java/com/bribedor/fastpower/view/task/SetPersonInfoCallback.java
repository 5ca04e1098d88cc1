/*
 * Sends an account-edit request through HttpTool and reacts to its result code. If headFile is
 * set, the request carries a file as a form part. On a response it restores the button label,
 * notifies the listener and passes setPhone to PersonalInfoActivity. It then gives feedback chosen
 * by mType. Callers construct the object, optionally call setListener, then call Json_admin_eit;
 * construction alone sends nothing.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.controllers.task.PersonalInfoActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.io.File;

/**
 * 修改个人信息
 */

public class SetPersonInfoCallback {
    Context mContext;
    public int mType;
    Button mBtn;
    /**
     * When non-null, this file is added to params as a form part whose field name is chosen by
     * mFlg.
     */
    public File headFile;
    public RequestParams params;
    /**
     * Selects the form field for headFile: 0 gives admin_pic, 1 gives cer_business, 2 gives
     * cer_account.
     */
    public int mFlg;
    /**
     * Created lazily in onPreExecute, then replaced by a fresh dialog in the response branches
     * when mType is 1.
     */
    CustomBaseDialog dialog1;
    public personListener listener;
    String setPhone;//要修改的手机号
    String stringParams;
    /**
     * Leaves params, headFile and mFlg at their defaults (null, null, 0), so no file part is
     * added.
     */
    public SetPersonInfoCallback(Context mContext, int mType, Button mBtn,String setPhone) {
        init(mContext, mType, mBtn,setPhone);
    }

    public SetPersonInfoCallback(Context mContext, int mType, Button mBtn, String setPhone, int mFlg, RequestParams params, File headFile) {
        init(mContext, mType, mBtn, setPhone);
        this.mFlg = mFlg;
        this.headFile = headFile;
        this.params = params;
    }

    private void init(Context mContext, int mType, Button mBtn,String setPhone) {
        this.mContext = mContext;
        this.mType = mType;
        this.mBtn = mBtn;
        this.setPhone=setPhone;
    }

    /**
     * Runs at the start of every Json_admin_eit call; the null check keeps one failure dialog
     * across repeated calls until a response replaces it.
     */
    private void onPreExecute() {
        if (mBtn != null){
           mBtn.setText("正在设置...");
        }
        if (dialog1 == null) {
            dialog1 = new CustomBaseDialog(mContext, "修改失败");
            dialog1.setMyClickListener(() -> Logger.i("dismiss"));
        }
    }

    public void Json_admin_eit() {
        onPreExecute();
        // Without a file, params is sent exactly as the caller built it.
        if (headFile!=null){
            switch (mFlg) {
                case 0:
                    stringParams = "admin_pic";
                    Logger.d("文件-->" + headFile.getName());
                    break;
                case 1:
                    stringParams = "cer_business";
                    break;
                case 2:
                    stringParams = "cer_account";
                    break;
            }
            // The file's own name is sent as the part's filename, so for mFlg 0 the logged name
            // matches what is uploaded.
            params.addFormDataPart(stringParams, headFile, headFile.getName());
        }
        HttpTool.getInstance(mContext).Json_admin_eit(params, new CallBack<String>() {
            @Override
            public void callAllResorces(String data, String msg, int code, boolean flag) {
                super.callAllResorces(data, msg, code, flag);
                if (mBtn!=null){
                    mBtn.setText("确定");
                }
                // Code 1 is success and 2 is failure; any other code only restores the button
                // label.
                switch (code) {
                    case 1:
                        if (listener!=null){
                            listener.success();
                        }
                        // Only a non-empty setPhone is passed on, so edits that do not change the
                        // phone can pass null or an empty string.
                        if (StringUtils.isNotEmpty(setPhone)) {
                            PersonalInfoActivity.setPhone(setPhone);
                        }
                        switch (mType) {
                            case 0:
                                RxToast.success("设置成功");
                                break;
                            case 1:
                                dialog1 = new CustomBaseDialog(mContext, "恭喜您，手机号修改成功！");
                                dialog1.show();
                                // Clicking closes the flow by finishing the host, which needs
                                // mContext to be an Activity.
                                dialog1.setMyClickListener(() -> {
                                    ((Activity)mContext).finish();
                                });
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (mType) {
                            case 0:
                                RxToast.error("设置失败");
                                break;
                            case 1:
                                dialog1 = new CustomBaseDialog(mContext, "修改失败");
                                dialog1.show();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setListener(personListener listener) {
        this.listener = listener;
    }

    /**
     * Called only on code 1, before the phone update and the mType feedback.
     */
    public interface personListener{
        void success();
    }
}
