/*
 * Declares an IAsyncTask that reports a single OrderItem. With no constructor declared, only the
 * implicit no-argument constructor exists. execute returns a new OKHttpRequestHandle without
 * calling the sender, and getCallback stores a new StringCallback in the inherited mCallback
 * field.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.OrderItem;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GetNumsTask extends BaseData implements IAsyncTask<OrderItem> {

    private final String TAG = this.getClass().getSimpleName();

    private OrderItem mItem;
    private List<OrderItem> ls=null ;
    private Observable<OrderItem> mObservable;
    private Subscriber<OrderItem> mSub;



    /**
     * Each call replaces mCallback with a new empty StringCallback and returns it.
     */
    private StringCallback getCallback(final Subscriber<? super OrderItem> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
    }

    @Override
    public RequestHandle execute(final ResponseSender<OrderItem> sender) throws Exception {
        return new OKHttpRequestHandle();
    }

}
