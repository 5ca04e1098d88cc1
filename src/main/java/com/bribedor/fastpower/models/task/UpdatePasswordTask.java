/*
 * Changes the password and reports success or failure to a ResponseSender. execute creates an
 * Observable that subscribes on the io scheduler and observes on the Android main thread, then
 * attaches mSub. mSub records the emitted string in mResult and, on completion, turns it into
 * sendData or sendError. getCallback feeds those events by reducing the JSON reply's resultCode to
 * the string success or error.
 */
package com.bribedor.fastpower.models.task;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePasswordTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private Object mResult;
	public UpdatePasswordTask(RequestParams requestParams) {
	
	}
	
	@Override
	public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
		mObservable = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> sub) {
				
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		
		mSub = new Subscriber<String>() {
			@Override
			public void onCompleted() {
				// mResult is typed Object but is set only from onNext's String, which keeps the
				// cast below valid. onCompleted needs onNext to have set it first; success is sent
				// as data, and error or any other value gives sendError(null).
				if(mResult.equals("success")){
					sender.sendData((String)mResult);
				}else{
					sender.sendError(null);
				}
				Logger.d("onCompleted-------");
			}

			@Override
			public void onError(Throwable arg0) {
				// The Throwable is cast to Exception for the sender, which holds for the
				// JSONException raised in getCallback.
				sender.sendError((Exception) arg0);
				Logger.d("onError-----"+arg0.getMessage());
			}

			@Override
			public void onNext(String role) {
				mResult=role;
				Logger.d("onNext----");
			}

		};
		// Subscribing starts the subscribe body on an io thread, and the handle is returned
		// without waiting for the outcome.
		mObservable.subscribe(mSub);
		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();
		return requestHandle;
	}
	
	private ArrayList<String> ls=null;
	
	
	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super String> mSubscriber) {
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				try {
					JSONObject jsonObject = new JSONObject(responseJsonObject);
					int resultcode = jsonObject.getInt("resultCode");
					// Example: resultCode 0 emits success and then completion, so the sender gets
					// success; resultCode 5 emits error, so the sender gets sendError(null).
					if(resultcode == 0){
						mSubscriber.onNext("success");
					}else{
						mSubscriber.onNext("error");
					}
					mSubscriber.onCompleted();
				} catch (JSONException e) {
					// A response that is not JSON or lacks an integer resultCode is printed and
					// passed to the subscriber as an error.
					e.printStackTrace();
					mSubscriber.onError(e);
				}
			}

			@Override
			public void onFailure(Throwable arg0,String errorString) {
				mSubscriber.onError(arg0);
			}
		};
		return mCallback;
	}

	
}
