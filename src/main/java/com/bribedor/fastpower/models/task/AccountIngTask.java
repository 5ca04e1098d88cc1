/*
 * Declares an IAsyncTask whose result type is a List of MoneyList beans delivered through a
 * ResponseSender. execute returns a new OKHttpRequestHandle straight away. getCallback stores a
 * StringCallback in the inherited mCallback field.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.MoneyList;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;

/**
 * 银行卡列表
 */
public class AccountIngTask extends BaseData implements IAsyncTask<List<MoneyList>> {

    private final String TAG = this.getClass().getSimpleName();

    private List<MoneyList> mResult;
    private ArrayList<MoneyList> ls=null ;
    private Observable<List<MoneyList>> mObservable;
    private Subscriber<List<MoneyList>> mSub;

    public AccountIngTask(HttpParams param) {

    }

    @Override
    public RequestHandle execute(final ResponseSender<List<MoneyList>> sender) throws Exception {
        // Returns right away; this method calls neither sendData nor sendError on the sender.
        return new OKHttpRequestHandle();
    }

    /**
     * Overwrites the inherited mCallback with a new empty StringCallback on each call and returns
     * it.
     */
    private StringCallback getCallback(final Subscriber<? super List<MoneyList>> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
    }

}
