/*
 * Saves area data as an IAsyncTask<String>. The constructor installs the caller's RequestParams
 * along with a delete flag and a context. execute returns a fresh OKHttpRequestHandle, and
 * getCallback relays the raw response to an RxJava subscriber.
 */
package com.bribedor.fastpower.models.task;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于保存区域数据
 * 
 */
public class SaveAreaTask extends BaseData implements IAsyncTask<String>{
	private final String TAG=getClass().getSimpleName();
	private Observable<String> mObservable;
	private Subscriber<String> mSub;
	private String mResult;
	boolean isDel=false;
	Context mContext;
	public SaveAreaTask(RequestParams params,boolean isDel,Context context) {
		// The null check lets clear run without a NullPointerException; when the inherited params
		// is null, a new object is made only to be cleared.
		if(this.params == null){
			this.params = new RequestParams();
		}
		// The clear acts on the params object held before this constructor, not on the caller's
		// object. The caller's object replaces it two lines down and keeps its entries, and a null
		// argument leaves params null.
		this.params.clear();
		this.isDel = isDel;
		this.params = params;
		this.mContext = context;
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
