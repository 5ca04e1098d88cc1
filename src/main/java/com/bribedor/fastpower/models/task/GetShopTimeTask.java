/*
 * Declares an IAsyncTask that reports a ShopTime bean. The constructor does not store its
 * HttpParams. execute returns a new OKHttpRequestHandle without calling the sender, and
 * getCallback swaps a fresh StringCallback into the inherited mCallback field.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.ShopTime;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import org.apache.http.params.HttpParams;

import rx.Observable;
import rx.Subscriber;

public class GetShopTimeTask extends BaseData implements IAsyncTask<ShopTime> {

    private final String TAG = this.getClass().getSimpleName();

    private ShopTime mResult;
    private Observable<ShopTime> mObservable;
    private Subscriber<ShopTime> mSub;

    public GetShopTimeTask(HttpParams param) {
    }


    @Override
    public RequestHandle execute(final ResponseSender<ShopTime> sender) throws Exception {
        return new OKHttpRequestHandle();
    }

    /**
     * Overwrites mCallback on each call and returns the new empty callback.
     */
    private StringCallback getCallback(final Subscriber<? super ShopTime> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
    }
}
