/*
 * Declares an IAsyncTask that passes one String result to a ResponseSender through an RxJava
 * stream. execute creates an Observable that subscribes on the io scheduler and is observed on the
 * Android main thread. It subscribes a Subscriber that keeps the latest onNext value in mRuslt,
 * then returns a new OKHttpRequestHandle. On completion, any non-null stored value counts as
 * success; onError forwards the stream's throwable to the sender.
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

public class AddInstallerTask extends BaseData implements IAsyncTask<String> {

    private final String TAG = this.getClass().getSimpleName();

    private String mRuslt;
    /**
     * Starts as false; the constructor shown does not assign it from its isAdd argument.
     */
    private boolean isAdd = false;
    private Observable<String> mObservable;
    private Subscriber<String> mSub;

    public AddInstallerTask(HttpParams param, boolean isAdd) {
    }

    /**
     * Replaces the inherited mCallback with a new empty StringCallback and returns that instance.
     */
    private StringCallback getCallback(final Subscriber<? super String> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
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
                // Success here means only non-null, so any string, even "fail", would be sent as
                // data, while a completion with no onNext sends sendError(null) and logs the
                // failure message.
                if (mRuslt != null) {
                    sender.sendData(mRuslt);
                } else {
                    sender.sendError(null);
                    Logger.i("添加失败-------");
                }
                Logger.i("onCompleted-------");
            }

            @Override
            public void onError(Throwable e) {
                sender.sendError(             ( Exception ) e);
                Logger.i("onError-----" + e.getMessage());
            }

            @Override
            public void onNext(String result) {
                // Each onNext overwrites the previous value, so only the last emission before
                // completion is reported.
                mRuslt = result;
                Logger.i("onNext----");
            }
        };
        mObservable.subscribe(mSub);
        return new OKHttpRequestHandle();
    }

}
