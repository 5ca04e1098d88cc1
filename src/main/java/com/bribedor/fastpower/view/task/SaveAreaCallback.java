/*
 * Adds, updates or deletes a service area as soon as it is constructed. The constructor posts
 * AreaEvent 8. onPostExecute then posts AreaEvent 9 and chooses the endpoint: delete when isDel is
 * set, otherwise the shared add-or-update call. verState turns the reply type into a toast, and on
 * success also posts AreaEvent 7.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.view.RxToast;

/**
 * 描述：我的区域更改
 */
public class SaveAreaCallback {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private boolean isDel;
    private boolean isUpdate;
    RequestParams from_params;

    public SaveAreaCallback(Context context, boolean isDel, boolean isUpdate, RequestParams from_params) {
        this.mContext = context;
        this.isDel = isDel;
        this.isUpdate = isUpdate;
        this.from_params = from_params;

        EventBusUtils.post(new AreaEvent(8));

        onPostExecute();
    }

    private void onPostExecute() {

        EventBusUtils.post(new AreaEvent(9));

        // Only isDel picks the endpoint; isUpdate changes nothing but the message text.
        if(isDel){//删除
            HttpTool.getInstance(mContext).Json_delet_area(from_params, new CallBack<String>(){

                @Override
                public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                    super.callAllResorces(data, msg, type, isSuccess);
                    verState(type);
                }
            });
        }else{//添加和修改
            HttpTool.getInstance(mContext).Json_add_area(from_params, new CallBack<String>(){

                @Override
                public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                    super.callAllResorces(data, msg, type, isSuccess);
                    verState(type);
                }
            });
        }
    }

    private void verState(int type){
        switch (type){
            case 1:
                // isUpdate is checked first, so if both flags are set, a successful delete is
                // reported with the update message.
                if(isUpdate){
                    RxToast.success("修改成功");
                }else{
                    if(isDel){
                        RxToast.success("删除成功");
                    }else{
                        RxToast.success("添加成功");
                    }
                }

                // Only success posts AreaEvent 7. Type 2 shows a warning, and any other reply type
                // shows nothing.
                EventBusUtils.post(new AreaEvent(7));
                break;

            case 2:
                if(isUpdate){
                    RxToast.warning("修改失败");
                }else{
                    if(isDel){
                        RxToast.warning("删除失败");
                    }else{
                        RxToast.warning("添加失败");
                    }
                }
                break;

        }
    }
}
