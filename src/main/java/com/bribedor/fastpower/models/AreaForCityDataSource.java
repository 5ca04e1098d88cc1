/*
 * Feeds a paged city list for one reg_num to an IAsyncDataSource consumer. refresh and loadMore
 * rebuild the form params inherited from BaseData and call loadHomeGroup. loadHomeGroup records
 * the page and runs an Rx Observable that sends the request on an io thread; the response sets
 * mMaxPage, which hasMore reads, and the subscriber hands the latest page to the ResponseSender on
 * the main thread. refresh must run before loadMore, which expects params to exist.
 */
package com.bribedor.fastpower.models;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Area;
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

public class AreaForCityDataSource extends BaseData implements IAsyncDataSource<List<Area>> {
    private List<Area> mUsers;
    private int mPage;
    private Observable<List<Area>> mObservable;
    private Subscriber<List<Area>> mSub;
    /**
     * Lets hasMore report true before any response for pages below 5; each response then
     * overwrites it.
     */
    private int mMaxPage = 5;
    private Context mContext;
    String mReg_num;


    public AreaForCityDataSource(String reg_num, Context context) {
        mReg_num = reg_num;
        mContext = context;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Area>> sender) throws Exception {
        // refresh resets the shared params; loadMore resets them the same way.
        if (params == null) {
            params = new RequestParams();
        }
        params.clear();
        params.addFormDataPart("reg_num", mReg_num);
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Area>> sender) throws Exception {
        params.clear();
        params.addFormDataPart("reg_num", mReg_num);
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<Area>> sender, final int page) throws Exception {
        OKHttpRequestHandle handle = new OKHttpRequestHandle();
        // Set before the request, so the mMaxPage computed in the callback is relative to the page
        // being loaded.
        mPage = page;

        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        mObservable = Observable.create(new Observable.OnSubscribe<List<Area>>() {
            @Override
            public void call(final Subscriber<? super List<Area>> subscriber) {
                // Added when the Observable is subscribed; limit is the zero-based page, so page 1
                // sends "0" and page 3 sends "2".
                params.addFormDataPart("limit", page - 1 + "");

                HttpTool.getInstance(mContext).Json_search_shi(params, new CallBack<List<Area>>() {
                    @Override
                    public void callAllResorces(List<Area> list, String msg, int code, boolean flag) {
                        super.callAllResorces(list, msg, code, flag);
                        subscriber.onNext(list);//将从网络拿到的数据交给观察者去处理

                        // A full page of 10 allows one more page; a shorter list ends paging.
                        mMaxPage = mPage + 1;
                        // Example: loading page 2 with 10 items sets mMaxPage to 3, and hasMore
                        // stays true; with 4 items it becomes 2, and hasMore turns false. A null
                        // list leaves mMaxPage at mPage + 1.
                        if (list != null && list.size() < 10) {
                            mMaxPage = mPage;
                        }

                        subscriber.onCompleted();//观察者处理完数据后，通知观察者处理完成，这个方法是必须要调用的
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        mSub = new Subscriber<List<Area>>() {
            @Override
            public void onCompleted() {
                if (mUsers != null) {
                    sender.sendData(mUsers);
                } else {
                    sender.sendError(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                sender.sendError((Exception) e);
            }

            @Override
            public void onNext(List<Area> users) {
                // Replaces rather than appends: the sender receives only the most recent page, and
                // a null list here makes onCompleted send an error.
                mUsers = users;
            }
        };

        mObservable.subscribe(mSub);//订阅，完成观察者与被观察者的订阅关系
        return handle;
    }
}
