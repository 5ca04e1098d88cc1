/*
 * Fetches ticket details and passes the response text to a ResponseSender. execute builds an
 * Observable that subscribes on the io scheduler and observes on the Android main thread, then
 * subscribes mSub. mSub's onNext keeps the value in mResult, and its onCompleted sends that value
 * or, when it is null, an error. getCallback is what feeds those events from a StringCallback.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于处理罚单详情
 * 
 */
public class TicketDetailTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private String mResult;
	String url ="http://www.baidu.com";
	public TicketDetailTask(HttpParams httpParams) {
	
	}
	@Override
	public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
		mObservable = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> sub) {
				
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		
		// mResult is a field that execute does not reset. If one instance runs twice, a value from
		// an earlier onNext can be sent even when the second run emits nothing; a null mResult at
		// completion becomes sendError(null).
		mSub = new Subscriber<String>() {
			@Override
			public void onCompleted() {
				if(mResult!=null){
					sender.sendData(mResult);
				}else{
					sender.sendError(null);
				}
				Logger.d("onCompleted-------");
			}

			@Override
			public void onError(Throwable arg0) {
				// The cast assumes the Throwable is an Exception, which holds for the Throwables
				// coming from onFailure only if they are Exceptions.
				sender.sendError((Exception)arg0);
				Logger.d("onError-----"+arg0.getMessage());
			}

			@Override
			public void onNext(String orderSale) {
				mResult=orderSale;
				Logger.d("onNext----");
			}

		};
		// Subscribing here starts the subscribe body on an io thread, and the handle is returned
		// at once.
		mObservable.subscribe(mSub);
		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();
		return requestHandle;
	}
	
	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super String> mSubscriber) {
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				// Emits the response and completes the stream; onCompleted in execute is what
				// forwards mResult to the sender.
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
