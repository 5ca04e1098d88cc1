/*
 * Declares an IAsyncTask that reports a HomeMoney bean. The constructor does not store its
 * HttpParams. execute returns a new OKHttpRequestHandle at once with no call on the sender, and
 * getCallback stores a fresh StringCallback in the inherited mCallback field.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.HomeMoney;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;

public class HomeMoneyTask extends BaseData implements IAsyncTask<HomeMoney> {

  private final String TAG = this.getClass().getSimpleName();

  private HomeMoney mResult;
  private Observable<HomeMoney> mObservable;
  private Subscriber<HomeMoney> mSub;

  public HomeMoneyTask(HttpParams param) {
  }

  /**
   * Returns right away; no result or error reaches the sender.
   */
  @Override public RequestHandle execute(final ResponseSender<HomeMoney> sender) throws Exception {
    return new OKHttpRequestHandle();
  }

  /**
   * Creates an empty StringCallback, keeps it in mCallback and returns it.
   */
  private StringCallback getCallback(final Subscriber<? super HomeMoney> subscriber) {
    mCallback = new StringCallback() {
    };
    return mCallback;
  }



}
