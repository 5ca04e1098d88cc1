/*
 * Fetches a page of orders for a list index as soon as it is constructed and forwards the reply to
 * the caller's callback. Before that, it broadcasts summary data and whether more pages may
 * follow. otherProVla reads the totals and the ticket list from the first order only, posts them
 * as HomeMainEvent 4 and 7, and then posts a LoadMoreEvent. The caller's callback runs after those
 * events.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.event.LoadMoreEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.vondear.rxtool.RxLogTool;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class OrderListCallback {

    /**
     * List selector passed to Json_Orders; the constructor overwrites the -1 default.
     */
    private int index = -1;
    private Context mContext;
    private RequestParams params;

    public OrderListCallback(Context c, int index, RequestParams p, CallBack<ArrayList<Order>> callBack) {
        this.index = index;
        mContext = c;
        params = p;
        Json_Orders(callBack);
    }

    /**
     * callBack must be non-null, since it is invoked for every reply.
     */
    void Json_Orders(CallBack<ArrayList<Order>> callBack) {
        HttpTool.getInstance(mContext).Json_Orders(index, params, new CallBack<ArrayList<Order>>() {
            @Override
            public void callAllResorces(ArrayList<Order> sendOrders, String msg, int state, boolean isCache) {
                super.callAllResorces(sendOrders, msg, state, isCache);
                otherProVla(state, sendOrders);
                RxLogTool.e("订单数据状态: state=" + state + "； msg：" + msg);
                callBack.callAllResorces(sendOrders, msg, state, isCache);
            }
        });
    }


    /**
     * 其他数据处理   更新总计
     */
    private void otherProVla(int state, ArrayList<Order> sendOrders) {
        try {
            switch (state) {
                case 1:
                    if (sendOrders != null && !sendOrders.isEmpty()) {
                        // Totals are carried on the first order and are posted only when their
                        // time field is non-empty.
                        if (sendOrders.get(0) != null && sendOrders.get(0).getTotal() != null && StringUtils.isNotEmpty(sendOrders.get(0).getTotal().getTime())) {
                            EventBusUtils.post(new HomeMainEvent(4, sendOrders.get(0).getTotal()));
                        }
                        if (sendOrders.get(0) != null && sendOrders.get(0).getTicketlist() != null && sendOrders.get(0).getTicketlist().size() > 0) {
                            EventBusUtils.post(new HomeMainEvent(7, sendOrders.get(0).getTicketlist()));
                        }
                    }
                    // Fewer than 9 orders counts as the last page: 8 orders turns load-more off,
                    // while 9 or more turns it on; any state other than 1 also turns it off.
                    if (sendOrders == null || sendOrders.size() < 9) {
                        EventBusUtils.post(new LoadMoreEvent(false));
                    } else {
                        EventBusUtils.post(new LoadMoreEvent(true));
                    }
                    break;
                default:
                    EventBusUtils.post(new LoadMoreEvent(false));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
