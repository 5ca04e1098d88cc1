/*
 * Sends a nickname or avatar change and reports the outcome to a ResponseSender. execute builds an
 * Observable that runs its subscribe body on the io scheduler and delivers events on the Android
 * main thread. It then subscribes mSub, whose onNext stores the value in mResult and whose
 * onCompleted turns it into sendData or sendError. getCallback produces those events by reducing
 * the JSON reply to the string success or error.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.io.File;

import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于修改个人信息，包括昵称，头像
 * 
 */
public class SetPersonInfoTask extends BaseData implements IAsyncTask<String> {

	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private String mResult;
	File headFile;
	String stringParams;
	int mFlg=0;
	public SetPersonInfoTask(int flg,HttpParams httpParams,File file) {
	}

	@Override
	public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
		mObservable = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> sub) {
				
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		
		// onNext must run before onCompleted, because onCompleted reads mResult. When mResult
		// equals success the sender gets that string; any other value gives sendError(null).
		mSub = new Subscriber<String>() {
			@Override
			public void onCompleted() {
				if(mResult.equals("success")){
					sender.sendData(mResult);
				}else{
					sender.sendError(null);
				}
				Logger.d("onCompleted-------"+mResult);
			}

			@Override
			public void onError(Throwable arg0) {
				// The Throwable is cast to Exception for the sender, so this path expects
				// Exception types such as the JSONException raised in getCallback.
				sender.sendError((Exception) arg0);
				Logger.d("onError-----"+arg0.getMessage());
			}

			@Override
			public void onNext(String result) {
				mResult=result;
				Logger.d("onNext----");
			}

		};
		// Subscribing here starts the subscribe body on an io thread, and the handle is returned
		// without waiting for a result.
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
				try {
					JSONObject jsonObject = new JSONObject(responseJsonObject);
					// Example: a reply with resultCode 0 emits success and leads to sendData, and
					// a resultCode of 2 emits error and leads to sendError(null). A missing or
					// non-integer resultCode throws JSONException and goes to onError instead.
					if(jsonObject.getInt("resultCode") == 0){
						mSubscriber.onNext("success");
					}else{
						mSubscriber.onNext("error");
					}
					mSubscriber.onCompleted();
				} catch (JSONException e) {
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
