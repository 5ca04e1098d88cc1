/*
 * Carries request parameters with either an index or a request marker; the index form leaves
 * isRequest false, the marker form leaves requestIndex -1.
 */
package com.bribedor.fastpower.event;

import cn.finalteam.okhttpfinal.RequestParams;

public class GetOrderEvent {
    public int requestIndex = -1;
    public boolean isRequest = false;
    public RequestParams params;

    public GetOrderEvent(int requestIndex, RequestParams params) {
        this.requestIndex = requestIndex;
        this.params = params;
    }

    public GetOrderEvent(boolean isRequest, RequestParams params) {
        this.isRequest = isRequest;
        this.params = params;
    }
}
