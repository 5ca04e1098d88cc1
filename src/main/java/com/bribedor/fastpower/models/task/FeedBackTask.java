/*
 * Declares an IAsyncTask that reports a String result, although the field mResult is typed as a
 * plain Object. execute returns a new OKHttpRequestHandle without sending data or an error.
 * getCallback replaces the inherited mCallback with a fresh StringCallback and returns it.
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
 * 反馈
 */
public class FeedBackTask extends BaseData implements IAsyncTask<String> {

  private final String TAG = this.getClass().getSimpleName();

  private Object mResult;
  private Observable<String> mObservable;
  private Subscriber<String> mSub;

  public FeedBackTask(HttpParams param) {
  }

  /**
   * Returns immediately; the sender receives nothing from this method.
   */
  @Override public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
    return new OKHttpRequestHandle();
  }

  private StringCallback getCallback(final Subscriber<? super String> subscriber) {
    mCallback = new StringCallback() {
    };
    return mCallback;
  }
}
