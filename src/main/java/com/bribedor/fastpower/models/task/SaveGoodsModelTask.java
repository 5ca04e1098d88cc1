/*
 * Supplies data for replacing the order page's source as an IAsyncTask<String>. execute hands back
 * a new OKHttpRequestHandle. getCallback maps a StringCallback to RxJava events, so the raw
 * response text is emitted and the stream completes, or the failure's Throwable ends it through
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

/**
 * 用于实现下单页数据源替换
 * 
 */
public class SaveGoodsModelTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private String mResult;
	public SaveGoodsModelTask(HttpParams httpParams) {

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
		// Also kept in the inherited mCallback field, overwriting any callback an earlier call
		// left there.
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
