/*
 * Requests the list of punishment causes as an IAsyncTask<ArrayList<PunishCause>>. The constructor
 * installs the caller's RequestParams, execute returns a fresh OKHttpRequestHandle, and
 * getCallback adapts a StringCallback to a subscriber of cause lists.
 */
package com.bribedor.fastpower.models.task;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.PunishCause;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class TicketGetCauseTask extends BaseData implements IAsyncTask<ArrayList<PunishCause>>{
	private final String TAG=getClass().getSimpleName();
	private Observable<ArrayList<PunishCause>> mObservable;
	private Subscriber<ArrayList<PunishCause>> mSub;
	private Object mResult;
	String url ="http://www.baidu.com";
	public TicketGetCauseTask(RequestParams requestParams) {
		// The null check keeps clear from throwing. The clear empties the previously held params
		// object, not the caller's one, which then replaces it unchanged; a null argument leaves
		// params null.
		if(params == null){
			params = new RequestParams();
		}
		params.clear();
		params = requestParams;
	}
	
	@Override
	public RequestHandle execute(final ResponseSender<ArrayList<PunishCause>> sender) throws Exception {
		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();
		return requestHandle;
	}
	
	private ArrayList<PunishCause> ls=null;
	
	
	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super ArrayList<PunishCause>> mSubscriber) {
		mCallback=new StringCallback(){
			// On success nothing is emitted: the subscriber receives neither onNext nor
			// onCompleted, so only failures reach it, through onError.
			@Override
			public void onSuccessed(String responseJsonObject) {
			}

			@Override
			public void onFailure(Throwable arg0,String errorString) {
				mSubscriber.onError(arg0);
			}
		};
		return mCallback;
	}

}
