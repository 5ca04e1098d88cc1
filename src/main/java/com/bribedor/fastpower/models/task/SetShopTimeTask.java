/*
 * Sets timers, including batch settings for all entries and the order mode, as an
 * IAsyncTask<String>. execute returns a freshly created OKHttpRequestHandle. getCallback converts
 * a StringCallback's outcome into RxJava events: the response text and completion on success, the
 * Throwable on failure.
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
 * 用于设置定时, 批量全部的设置,订单模式
 * 
 */
public class SetShopTimeTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private Object mResult;
	public SetShopTimeTask(HttpParams httpParams) {
		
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
		// Also stored in the inherited mCallback field, so each call replaces the previous
		// callback there.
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

}
