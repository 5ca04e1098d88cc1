/*
 * Declares an IAsyncTask that reports a single String result to a ResponseSender. execute builds
 * an Observable that subscribes on the io scheduler and delivers on the Android main thread. It
 * then attaches a Subscriber and returns a new OKHttpRequestHandle. The Subscriber stores each
 * onNext value in mResult, and onCompleted turns that stored value into either data or an error
 * for the sender.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 银行卡绑定 账户
 */
public class AccountAuditingTask extends BaseData implements IAsyncTask<String> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Written by onNext and read in onCompleted, so an onNext must come before completion for the
     * check there to have a value.
     */
    private String mResult;
    private Observable<String> mObservable;
    private Subscriber<String> mSub;

    public AccountAuditingTask(HttpParams param) {

    }

    @Override
    public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
        mObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        mSub = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // Exact string match: only "success" is sent as data, and any other value, such as
                // "fail", produces sendError(null), so the caller gets an error with no exception
                // attached.
                if (mResult.equals("success")) {
                    sender.sendData(mResult);
                } else {
                    sender.sendError(null);
                }
                Logger.d("onCompleted-------");
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors reach the sender without going through the mResult check.
                sender.sendError(             ( Exception ) e);
                Logger.d("onError-----" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                mResult = s;
                Logger.d("onNext----");
            }
        };
        mObservable.subscribe(mSub);

        return new OKHttpRequestHandle();
    }

  /**
   * Creates an empty StringCallback, stores it in the mCallback field inherited from BaseData and
   * returns that same instance.
   */
  private StringCallback getCallback(final Subscriber<? super String> subscriber) {
    mCallback = new StringCallback() {
    };
    return mCallback;
  }

}
