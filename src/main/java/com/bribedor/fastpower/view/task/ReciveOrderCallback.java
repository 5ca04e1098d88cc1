/*
 * Accepts, rejects or transfers an order, chosen by mType, and sends the request as soon as it is
 * constructed. Both constructors funnel into init, which stores the state and calls onPreExecute.
 * onPreExecute posts a loading-start event, shows a busy label and picks the endpoint: types 1 and
 * 2 share Json_Order_Oper, and type 3 uses Json_transferr_Oper. Both callbacks end in dataHander,
 * which posts loading-end, restores the button, and turns the reply type into toasts and events.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.ChangeFixerEvent;
import com.bribedor.fastpower.event.ChangeServerEvent;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.view.RxToast;

/**
 * 接单、拒单、转单
 */
public class ReciveOrderCallback {

    private Context mContext;
    RequestParams params;
    TextView mBtn;
    /**
     * Operation code, where 1 is accept, 2 is reject and 3 is transfer. Labels and toasts treat
     * any value other than 1 or 2 as transfer, but the request switch sends something only for 1,
     * 2 and 3.
     */
    private int mType ;
    boolean isFixer;
    boolean isDetail;


    /**
     * Builds the form fields from raw values. The type field carries mType as text, and null or
     * empty install and content values are sent as empty strings rather than left out.
     */
    public ReciveOrderCallback(int mType, Context mContext, TextView mBtn, String id, String install, String content, boolean isFixer, boolean isDetail) {
        if (params == null) {
            params = new RequestParams();
        }

        params.addFormDataPart("type", String.valueOf(mType));
        params.addFormDataPart("id",id );
        params.addFormDataPart("install_id", StringUtils.isEmpty(install) ? "" : install);
        params.addFormDataPart("content", StringUtils.isEmpty(content) ? "" : content);
        init(mType, mContext, mBtn, params, isFixer,isDetail);
    }

    /**
     * Uses parameters the caller has already built, unchanged; init replaces a null value with an
     * empty RequestParams.
     */
    public ReciveOrderCallback(int mType, Context mContext, TextView mBtn, RequestParams params, boolean isFixer, boolean isDetail) {
        init(mType, mContext, mBtn, params, isFixer,isDetail);
    }

    private void init(int mType, Context mContext, TextView mBtn, RequestParams params, boolean isFixer, boolean isDetail) {
        this.mContext = mContext;
        this.params = params == null ? new RequestParams() : params;
        this.mBtn = mBtn;
        this.mType = mType;
        this.isFixer = isFixer;
        this.isDetail = isDetail;

        onPreExecute();
    }

    private void onPreExecute() {
        // LoadingEvent 1 marks the start. dataHander posts LoadingEvent 2 from both callbacks, so
        // every reply that arrives closes the indicator.
        EventBusUtils.post(new LoadingEvent(1));
        // In fixer mode, the button is left untouched both here and in dataHander.
        if (!isFixer && mBtn != null) {
            mBtn.setEnabled(false);
            if (mType == 1) {
                mBtn.setText("接单中...");
            } else if (mType == 2) {
                mBtn.setText("拒单中...");
            } else{
                mBtn.setText("转单中...");
            }
        }

        switch (mType) {
            case 1://接单
            case 2://拒单
            HttpTool.getInstance(mContext).Json_Order_Oper(params, new CallBack<String>() {

                @Override
                public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                    super.callAllResorces(data, msg, type, isSuccess);
                    dataHander(type);
                }
            });
            break;

            case 3://转单
                HttpTool.getInstance(mContext).Json_transferr_Oper(params, new CallBack<String>() {

                    @Override
                    public void callAllResorces(String data, String msg, int type, boolean isSuccess) {
                        super.callAllResorces(data, msg, type, isSuccess);
                        dataHander(type);
                    }
                });
                break;

        }
    }


    private void dataHander(int getType) {

        EventBusUtils.post(new LoadingEvent(2));

            if (!isFixer && mBtn != null) {
                mBtn.setEnabled(true);
                if (mType == 1) {
                    mBtn.setText("接单");
                } else if (mType == 2) {
                    mBtn.setText("拒单");
                } else {
                    mBtn.setText("转单");
                }
            }
            switch (getType) {
                case 1://1.操作成功

                    // Fixer mode posts only a ChangeFixerEvent, with no toast and no page close.
                    if (isFixer) {
                        EventBusUtils.post(new ChangeFixerEvent(1057947842));
                    } else {
                        switch (mType) {
                            case 1:
                                RxToast.success("接单成功,请及时联系车主，核实车型预约安装时间！");
                                // Each operation posts an OrderChangeEvent with its own fixed
                                // code, together with isDetail.
                                EventBusUtils.post(new OrderChangeEvent(1069482177, isDetail));
                                break;
                            case 2:
                                RxToast.success("拒单成功");
                                EventBusUtils.post(new OrderChangeEvent(1069482178, isDetail));
                                break;
                            default:
                                RxToast.success("转单成功");
                                EventBusUtils.post(new OrderChangeEvent(1069482179, isDetail));
                                break;
                        }
                        // The page is closed only when isDetail is set, and the cast requires
                        // mContext to be an Activity.
                        if (isDetail) {
                            ((Activity) mContext).finish();//关闭当前页面
                        }
                    }
                    break;

                // Reply type 4 gets its own warning and posts no event.
                case 4://订单未中止
                    RxToast.warning("订单未中止！");
                    break;

                // Every other reply type posts a ChangeServerEvent and shows a failure toast
                // chosen by mType.
                default:
                    EventBusUtils.post(new ChangeServerEvent(1057950964));
                    if (mType == 1) {
                        RxToast.error("接单失败");
                    } else if (mType == 2) {
                        RxToast.error("拒单失败");
                    } else {
                        RxToast.error("转单失败");
                    }
                    break;
            }

    }
}
