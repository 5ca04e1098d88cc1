/*
 * Loads the user's profile. Unlike the other task classes, the constructor only stores its inputs,
 * and nothing is sent until Json_admin_show is called. A successful result is not returned to the
 * caller but published on the event bus as a LoadPersonEvent, while a failure shows a toast.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.os.Message;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.LoadPersonEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.PersonInfo;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.view.RxToast;

public class PersonalInfoCallback {

    Message msg;
    private Context mContext;
    private RequestParams requestParams;

    /**
     * 加载个人信息
     */
    public PersonalInfoCallback(Context mContext, RequestParams requestParams) {
        this.mContext = mContext;
        this.requestParams = requestParams;
    }

    public void Json_admin_show() {
        HttpTool.getInstance(mContext).Json_admin_show(requestParams, new CallBack<PersonInfo>() {
            @Override
            public void callAllResorces(PersonInfo data, String msg, int type, boolean isSuccess) {
                super.callAllResorces(data, msg, type, isSuccess);
                switch (type){
                    case 1:
                        // A type 1 reply with null data posts nothing, so subscribers receive no
                        // event in that case; reply types other than 1 and 2 are ignored.
                        if(data!=null){
                            EventBusUtils.post(new LoadPersonEvent(data));
                        }
                        break;
                    case 2:
                        RxToast.error("加载失败");
                        break;
                }
            }
        });
    }
}
