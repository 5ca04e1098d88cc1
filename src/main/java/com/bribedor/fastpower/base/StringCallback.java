package com.bribedor.fastpower.base;

import com.bribedor.fastpower.myokgo.mode.IResponse;
import com.lzy.okgo.model.Response;

/**
 * Callback for a request answered as text. Every method does nothing, so users override only what
 * they need: onSuccessed/onFailure for the tasks, onResponse/onError/onFinish for MyRequestHelper.
 */
public class StringCallback {

    public void onSuccessed(String json) {
    }

    public void onFailure(Throwable throwable, String errorMsg) {
    }

    public void onResponse(Response<IResponse> response) {
    }

    public void onError(Response<IResponse> response) {
    }

    public void onFinish() {
    }
}
