/*
 * Declares an IAsyncTask that loads a List of Order objects into a ResponseSender through an
 * RxJava stream. execute builds an Observable that subscribes on io and is observed on the Android
 * main thread, attaches a Subscriber and returns a new OKHttpRequestHandle. The Subscriber keeps
 * the last emitted list and, when the stream completes, sends it as data when it is non-null.
 * Every completion also posts an UploadEvent through EventBusUtils for other listeners.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.Date;
import java.util.List;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页加载订单列表
 */
public class GetOrderListTask extends BaseData implements IAsyncTask<List<Order>> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Holds the latest list from onNext; onCompleted reads it, so an emission must come before
     * completion.
     */
    private List<Order> mRuslt;
    private List<Order> ls = null;
    private Observable<List<Order>> mObservable;
    private Subscriber<List<Order>> mSub;

    public GetOrderListTask(int num, HttpParams param) {
    }

    /**
     * Stores a new empty StringCallback in the inherited mCallback field and returns it.
     */
    private StringCallback getCallback(final Subscriber<? super List<Order>> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
    }


    @Override
    public RequestHandle execute(final ResponseSender<List<Order>> sender) throws Exception {
        mObservable = Observable.create(new Observable.OnSubscribe<List<Order>>() {
            @Override
            public void call(Subscriber<? super List<Order>> subscriber) {
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        mSub = new Subscriber<List<Order>>() {
            @Override
            public void onCompleted() {
                // A non-null list, even an empty one, is sent as data; only a missing list leads
                // to sendError(null) and the failure log.
                if (mRuslt != null) {
                    sender.sendData(mRuslt);
                } else {
                    sender.sendError(null);
                    Logger.i("获取失败-------");
                }
                // Posted after both the data and the error branches, with the fixed value 3 and
                // the current time, but not from onError, so listeners hear about completions
                // only.
                EventBusUtils.post(new UploadEvent(3,new Date()));
                Logger.i("onCompleted-------");
            }

            @Override
            public void onError(Throwable e) {
                // Errors skip the UploadEvent and go straight to the sender.
                sender.sendError(             ( Exception ) e);
                Logger.i("onError-----" + e.getMessage());
            }

            @Override
            public void onNext(List<Order> list) {
                mRuslt = list;
                Logger.i("onNext----");
            }
        };
        mObservable.subscribe(mSub);
        return new OKHttpRequestHandle();
    }

}
