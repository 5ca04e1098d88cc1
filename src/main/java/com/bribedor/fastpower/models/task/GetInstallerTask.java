/*
 * Declares an IAsyncTask whose result is an ArrayList of Installer beans. The constructor only
 * calls the BaseData constructor. execute returns a new OKHttpRequestHandle without touching the
 * sender, and getCallback stores a fresh StringCallback in the inherited mCallback field and
 * returns it.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.Installer;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import com.shizhefei.task.IAsyncTask;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class GetInstallerTask extends BaseData implements IAsyncTask< ArrayList< Installer >> {

    private final String TAG = this.getClass().getSimpleName();

    private ArrayList< Installer > mUsers;
    private ArrayList< Installer > ls = null;
    private Observable<ArrayList<Installer>> mObservable;
    private Subscriber<ArrayList<Installer>> mSub;

    /**
     * The name argument is not kept in any field; only the superclass constructor runs.
     */
    public GetInstallerTask(String name) {
        super();
    }

    private StringCallback getCallback(final Subscriber< ? super ArrayList< Installer >> subscriber) {
        mCallback = new StringCallback() {
        };
        return mCallback;
    }

    @Override
    public RequestHandle execute(final ResponseSender<ArrayList<Installer>> sender) throws Exception {
        return new OKHttpRequestHandle();
    }

}
