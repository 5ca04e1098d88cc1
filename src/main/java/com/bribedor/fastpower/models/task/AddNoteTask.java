/*
 * Declares an IAsyncTask that reports a String result, with two constructors taking different
 * argument sets. execute returns a new OKHttpRequestHandle without calling the sender, and
 * getCallback stores a fresh StringCallback in the inherited mCallback field.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

public class AddNoteTask extends BaseData implements IAsyncTask<String> {

    private final String TAG = this.getClass().getSimpleName();

    private String mUsers;

    private Observable<String> mObservable;
    private Subscriber<String> mSub;


    /**
     * Neither constructor body stores its arguments in a field.
     */
    public AddNoteTask(String number, String userId, boolean pass) {

    }

    public AddNoteTask(String userId, String orderId) {

    }

    private StringCallback getCallback(final Subscriber<? super String> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
    }

    @Override
    public RequestHandle execute(final ResponseSender<String> sender) throws Exception {
        // Returns at once; no data or error is sent through the sender here.
        return new OKHttpRequestHandle();
    }

}
