/*
 * Base class whose four callback methods all do nothing, so callers override only those they need
 * to receive results.
 */
package com.brilanix.lczp.ltd.myuilib.base_pda.callBack;

/**
 * 单次操作、后续执行
 * @param <T>
 */
public class CallBack<T> {
    public  void callBackState(int code, String describ, boolean isSucess) {

    }
    public void callResourcesObj( T obj,boolean isSucess){

    }
    public void callObject(Object obj){}
    public void callAllResorces(T resorces, String describe, int type, boolean isSuccess){

    }

}
