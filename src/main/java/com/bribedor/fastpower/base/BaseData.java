package com.bribedor.fastpower.base;

import cn.finalteam.okhttpfinal.RequestParams;

/**
 * Shared state of the tasks and data sources: the form they post and the callback that receives
 * the answer. Subclasses build both per request.
 */
public class BaseData {
    protected RequestParams params = new RequestParams();
    protected StringCallback mCallback;
}
