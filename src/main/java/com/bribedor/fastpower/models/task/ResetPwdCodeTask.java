/*
 * Handles the reset-password verification code request as a BaseData subclass. getCallback turns a
 * StringCallback into RxJava events for a BindPhone subscriber: null then completion on success,
 * the Throwable on failure.
 */
package com.bribedor.fastpower.models.task;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.BindPhone;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 重置密码验证码
 * <br/>
 * 
 */
public class ResetPwdCodeTask extends BaseData{
	private final String TAG=getClass().getSimpleName();
	private Observable<BindPhone> mObservable;
	private Subscriber<BindPhone> mSub;
	private BindPhone mResult;
	boolean isCode=false;
	public ResetPwdCodeTask(RequestParams params,boolean forgetPwd,boolean isReSend) {
	}
	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super BindPhone> mSubscriber) {
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				// The response string is not parsed, so no BindPhone value reaches the subscriber,
				// only null.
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
	List<BindPhone> bindPhones=new ArrayList<BindPhone>();
}
