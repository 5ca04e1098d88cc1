/*
 * Saves a goods model change. The constructor shows the optional loading dialog and sends
 * Json_add_version at once with the caller's parameters. The reply callback always closes the
 * dialog first. Type 1 then toasts success and posts StockEvent 2, type 2 toasts failure, and
 * other types only close the dialog.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.StockEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.view.RxToast;

public class SaveGoodsModelCallback {

    private Context mContext;

    public SaveGoodsModelCallback( Context mContext, LoadingDialog loadingDialog, RequestParams params) {
        this.mContext = mContext;

        // A null dialog is allowed, in which case both starting it and stopping it are skipped.
        if(loadingDialog!=null){
            loadingDialog.startProgressDialog();
        }

        Json_add_version(params, loadingDialog);
    }


    private void Json_add_version(RequestParams params, LoadingDialog loadingDialog) {
        HttpTool.getInstance(mContext).Json_add_version(params, new CallBack<String>(){

            @Override
            public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                super.callAllResorces(data, msg, type, isSuccess);

                if(loadingDialog!=null){
                    loadingDialog.stopProgressDialog();
                }

                switch (type){
                    case 1:
                        RxToast.success("修改成功");
                        EventBusUtils.post(new StockEvent(2));
                        break;
                    case 2:
                        RxToast.error("修改失败");
                        break;

                }
            }

        });
    }
}
