/*
 * Empty hook methods that a caller subclasses to receive a request's state, typed result or full
 * details.
 */
package com.bribedor.fastpower.httpTool;

/**
 * 请求返回参数常用基类
 */
public class CallBack<T> {

    public void callBackState(int state, String message, boolean requestCode) {

    }

    public void callResourcesObj(T tep, boolean requestCode) {

    }

    public void callAllResorces(T obj, String message, int applicationState,boolean requestCode){

    }
}
