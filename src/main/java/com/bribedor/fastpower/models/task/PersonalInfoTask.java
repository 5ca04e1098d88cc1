/*
 * Declares an IAsyncTask that yields PersonInfo values. execute returns a fresh
 * OKHttpRequestHandle, and getCallback adapts a StringCallback to an RxJava subscriber typed for
 * PersonInfo. The adapter signals success by completing the subscriber and failure by passing the
 * Throwable to onError.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.PersonInfo;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;

public class PersonalInfoTask extends BaseData implements IAsyncTask<PersonInfo>{
	private final String TAG=getClass().getSimpleName();
	private Observable<PersonInfo> mObservable;
	private Subscriber<PersonInfo> mSub;
	private PersonInfo mResult;
	public PersonalInfoTask(HttpParams httpParams) {
	}
	@Override
	public RequestHandle execute(final ResponseSender<PersonInfo> sender) throws Exception {

		final OKHttpRequestHandle requestHandle = new OKHttpRequestHandle();
		return requestHandle;
	}

	/**
	 * 封装一层 OKHttpRequestCallBack，把延迟下载和观察者进行关联
	 */
	private StringCallback getCallback(final Subscriber<? super PersonInfo> mSubscriber) {
		mCallback=new StringCallback(){
			@Override
			public void onSuccessed(String responseJsonObject) {
				// Every success emits null rather than a parsed PersonInfo, and the response text
				// is not read, so subscribers get a null item before onCompleted.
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

}
