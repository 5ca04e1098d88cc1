/*
 * Requests the installer list for one order and passes the result to event-bus listeners, showing
 * a busy label on a button while the request runs. The constructor stores its arguments, builds
 * form parameters that hold only order_id and disables the button at once. Json_Personnel must
 * then be called to send the request. Its callback re-enables the button and then dispatches on
 * the reply state. When isFixer is true all button handling is skipped and a fixer event is
 * posted; otherwise a non-empty name labels the action as a transfer rather than taking the order.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.ChangeFixerEvent;
import com.bribedor.fastpower.event.ChangeServerEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

public class GetInstallerCallback {

    private Context mContext;
    TextView mButton;
    String name = null;
    boolean isDetail;
    boolean isFixer;
    String order_id = "";
    /**
     * Form parameters sent by Json_Personnel; init clears them before adding order_id.
     */
    RequestParams params;

    public GetInstallerCallback(Context mContext, TextView mButton, String order_id, String name, boolean isDetail, boolean isFixer) {
        init(mContext, mButton, order_id, name, isDetail, isFixer);
    }

    private void init(Context mContext, TextView mButton, String order_id, String name, boolean isDetail, boolean isFixer) {
        this.mContext = mContext;
        this.mButton = mButton;
        this.order_id = order_id;
        this.name = name;
        this.isDetail = isDetail;
        this.isFixer = isFixer;
        if (params == null)
            params = new RequestParams();
        // Clearing drops any fields left on a reused params object, so order_id is the only form
        // part sent.
        params.clear();
        params.addFormDataPart("order_id", order_id);
        onPreExecute();
    }

    private void onPreExecute() {
        // The button is not touched in the fixer flow or when none was passed; an empty name gives
        // the taking-order label and a non-empty name the transferring label.
        if (!isFixer && mButton != null) {
            mButton.setEnabled(false);
            if (StringUtils.isEmpty(name)) {
                mButton.setText("正在接单...");
            } else {
                mButton.setText("正在转单...");
            }
        }
    }

    public void Json_Personnel() {
        HttpTool.getInstance(mContext).Json_Personnel(params, new CallBack<ArrayList<Installer>>() {
            @Override
            public void callAllResorces(ArrayList<Installer> installers, String msg, int state, boolean isCache) {
                super.callAllResorces(installers, msg, state, isCache);
                // The button is restored before the state switch, so it is re-enabled for every
                // reply state, including failures.
                if (!isFixer && mButton != null) {
                    mButton.setEnabled(true);
                    if (StringUtils.isEmpty(name)) {
                        mButton.setText("接单");
                    } else {
                        mButton.setText("转单");
                    }
                }
                // State 1 carries the installer list, state 2 means there are no installers and
                // shows a toast, and any other state does nothing beyond resetting the button.
                switch (state) {
                    case 1:
                        if (isFixer) {
                            EventBusUtils.post(new ChangeFixerEvent(1057947841, installers));
                        } else {
                            if (StringUtils.isEmpty(name)) {
                                EventBusUtils.post(new ChangeServerEvent(1057950963, order_id, installers, isDetail));
                            } else if (StringUtils.isNotEmpty(order_id)) {
                                EventBusUtils.post(new ChangeServerEvent(1057950961, order_id, installers, isDetail));
                            }else {
                                EventBusUtils.post(new ChangeServerEvent(1057950961, order_id, installers, isDetail));
                            }
                        }
                        break;
                    case 2:
                        RxToast.error("暂无安装技师，请添加后重试");
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
