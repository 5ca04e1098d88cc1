/*
 * Builds order receive and dispatch actions on top of BaseData. It has two constructors, one
 * taking HttpParams and one taking a context, type, order id, time stamp and status. A private
 * adapter turns StringCallback results into events for an RxJava String subscriber.
 */
package com.bribedor.fastpower.models.task;

import android.content.Context;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.StringCallback;

import org.apache.http.params.HttpParams;

import rx.Subscriber;

/**
 * 用于收派单二合一，包含秒送、预约推迟、同意、不同意
 * 
 */
public class ReciveOrderTask extends BaseData {
	public ReciveOrderTask(HttpParams httpParams) {
		
	}
	public ReciveOrderTask(final Context context,int type,final String orderId,String timeStamp,final String orderStatus){
		
	}
	
	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super String> mSubscriber) {
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				// Success delivers null and then completion, discarding the response text.
				mSubscriber.onNext(null);
				mSubscriber.onCompleted();
			}

			@Override
			public void onFailure(Throwable arg0,String errorString) {
				mSubscriber.onError(arg0);
			}
		};
		return mCallback;
	}

	private int mType;
}
