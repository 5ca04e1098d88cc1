/*
 * Carries a push hide setting request built from an item and an isOpen string. execute creates an
 * Observable that subscribes on the io scheduler and, through Schedulers.immediate, hands events
 * to its observer on that same thread, then returns a new OKHttpRequestHandle. getCallback relays
 * the raw response and completion, or the failure's Throwable.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 用于处理更小订单新框的开启或关闭任务
 * 
 */
public class SetPushHideTask extends BaseData{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private String mItem;

	public SetPushHideTask(String item,String isOpen) {
	}



	private StringCallback getCallback(final Subscriber<? super String> mSubscriber) {
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String jsonResponse) {
				mSubscriber.onNext(jsonResponse);
				mSubscriber.onCompleted();
			}

			@Override
			public void onFailure(Throwable arg0,String errorString) {
				mSubscriber.onError(arg0);
			}
		};
		return mCallback;
	}

	public RequestHandle execute(final ResponseSender<String> sender) throws Exception {

		mObservable = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> sub) {
			}

		}).subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate());

		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();

		return requestHandle;
	}
}
