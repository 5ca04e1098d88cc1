package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.vondear.rxtool.view.RxToast;

/**
 * Sends an add or an update request for an installer, starting on construction.
 */
public class AddInstallerCallback {
    private Context mContext;
    private Button btn;
    private boolean mFlg;
    private boolean isAdd;

    public AddInstallerCallback(Context mContext, Button btn,boolean isAdd, boolean flg, RequestParams params) {
        this.mContext = mContext;
        this.btn = btn;
        this.mFlg = flg;
        this.isAdd = isAdd;
        // The button is disabled with an in-progress label, chosen by flg, before the request goes out.
        btn.setEnabled(false);
        btn.setText(flg ? "正在添加..." : "正在修改...");
        Json_Add_Install(params);
    }


    private void Json_Add_Install(RequestParams params) {
        // isAdd picks the endpoint. Both replies go through verHandData.
        if (isAdd) {
            HttpTool.getInstance(mContext).Json_Add_Install(params, new CallBack<String>() {
                @Override
                public void callAllResorces(String data, String message, int code, boolean flage) {
                    super.callAllResorces(data, message, code, flage);
                    verHandData(code, message);
                }
            });
        } else {
            HttpTool.getInstance(mContext).Json_Install_Oper(params, new CallBack<String>() {
                @Override
                public void callAllResorces(String data, String message, int code, boolean flage) {
                    super.callAllResorces(data, message, code, flage);
                    verHandData(code, message);
                }
            });
        }
    }

    /**
     * The button is re-enabled with "保存". The server message is shown either way. Only
     * code 1 closes the screen, which requires mContext to be an Activity.
     */
    private void verHandData(int code, String message) {
        btn.setEnabled(true);
        btn.setText("保存");
        if (code != 1) {
            RxToast.error(message);
        } else {
            RxToast.success(message);
            ((Activity)mContext).finish();
        }
    }
}
