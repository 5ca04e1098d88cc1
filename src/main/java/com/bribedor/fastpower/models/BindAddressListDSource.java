/*
 * Supplies pages of MyLocation lists to the shizhefei MVC list framework: refresh starts at page
 * 1, loadMore asks for the page after the last one requested, and hasMore allows requests up to
 * page 5. Each load builds an RxJava Observable that subscribes on the io scheduler and delivers
 * on the Android main thread. It pairs that Observable with a Subscriber that keeps the latest
 * emitted list in mUsers and passes it to the sender on completion, or passes the error on
 * failure.
 */
package com.bribedor.fastpower.models;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.models.bean.MyLocation;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAddressListDSource extends BaseData implements IAsyncDataSource<List<MyLocation>> {

    /**
     * Last page requested. It is set at the start of every load, before any response arrives, so
     * hasMore reflects the request rather than the result.
     */
    private int mPage;
    private int mMaxPage = 5;//最大5页
    /**
     * Created empty on the first load if still null, then replaced by whatever list onNext
     * receives. It is not cleared between pages.
     */
    private List<MyLocation> mUsers;
    private Observable<List<MyLocation>> mObservable;
    private Subscriber<List<MyLocation>> mSub;
    private final String TAG = this.getClass().getSimpleName();
    private List<MyLocation> ls = new ArrayList<>();


    public BindAddressListDSource() {

    }

    @Override
    public RequestHandle refresh(ResponseSender<List<MyLocation>> sender) throws Exception {
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<MyLocation>> sender) throws Exception {
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        // With mMaxPage at 5, refresh sets mPage to 1 and this returns true. Each loadMore raises
        // mPage by one, and once it reaches 5, 5 < 5 is false.
        return mPage < mMaxPage;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<MyLocation>> sender, int page) throws Exception {
        this.mPage = page;
        if (mUsers == null) {
            Logger.d("muser-==null");
            mUsers = new ArrayList<>();
        }

        /**
         * 使用ObserVable的Create方法
         */
        mObservable = Observable.create(new Observable.OnSubscribe<List<MyLocation>>() {
            @Override
            public void call(Subscriber<? super List<MyLocation>> subscriber) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        mSub = new Subscriber<List<MyLocation>>() {
            @Override
            public void onCompleted() {
                if (mUsers != null) {
                    sender.sendData(mUsers);

                } else {
                    sender.sendError(null);

                }

                Logger.d("onCompleted-------");
            }

            @Override
            public void onError(Throwable e) {
                sender.sendError((Exception) e);
                Logger.d("onError-----" + e.getMessage());
            }

            @Override
            public void onNext(List<MyLocation> users) {
                // Replaces the list rather than appending to it, so onCompleted sends only the
                // last list emitted.
                mUsers = users;
                Logger.d("onNext----" + mMaxPage);
            }
        };

        mObservable.subscribe(mSub);

        return new OKHttpRequestHandle();

    }

    private StringCallback getCallback(final Subscriber<? super List<MyLocation>> subscriber) {
        return mCallback = new StringCallback() {
        };
    }
}
