/*
 * Wraps an order sale request as an IAsyncTask<String>. execute returns a newly created
 * OKHttpRequestHandle. getCallback turns a StringCallback's outcome into RxJava events, so the
 * response text arrives through onNext followed by onCompleted, or a failure arrives through
 * onError.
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

public class OrderSaleTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private String mResult;
	public OrderSaleTask(HttpParams httpParams) {
	
	}

	@Override
	public RequestHandle execute(final ResponseSender<String> sender) throws Exception {

		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();
		return requestHandle;
	}

	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super String> mSubscriber) {
		// Kept in the inherited mCallback field and also returned, so that field holds the
		// callback from the most recent call.
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				mSubscriber.onNext(responseJsonObject);
				mSubscriber.onCompleted();
			}

			// Only the Throwable is forwarded; errorString is not passed on to the subscriber.
			@Override
			public void onFailure(Throwable arg0,String errorString) {
				mSubscriber.onError(arg0);
			}
		};
		return mCallback;
	}

}
