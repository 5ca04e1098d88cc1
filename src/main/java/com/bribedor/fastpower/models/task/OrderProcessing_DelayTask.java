/*
 * Bridges an HTTP string callback to an RxJava subscriber for order handling, and offers an
 * IAsyncTask<String> entry point. getCallback builds a StringCallback whose success path pushes
 * the raw response text to the subscriber and then completes it. Its failure path passes only the
 * Throwable to onError. execute creates a fresh OKHttpRequestHandle and returns it to the caller.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于订单处理，包含秒送、预约推迟、同意、不同意
 * 
 */
public class OrderProcessing_DelayTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private Object mResult;
	public OrderProcessing_DelayTask(HttpParams httpParams) {

	}


	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super String> mSubscriber) {
		// The callback is stored in the inherited mCallback field as well as returned, so each
		// call replaces the callback left by the one before.
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				mSubscriber.onNext(responseJsonObject);
				mSubscriber.onCompleted();
			}

			@Override
			public void onFailure(Throwable arg0,String errorString) {
				mSubscriber.onError(arg0);
			}
		};
		return mCallback;
	}

	@Override
	public RequestHandle execute(final ResponseSender<String> sender) throws Exception {

		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();
		return requestHandle;
	}

}
