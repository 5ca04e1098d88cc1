/*
 * Loads pages of Area records for one admin user id. refresh and loadMore rebuild the form params
 * around admin_id, then loadHomeGroup wraps the Json_show_area request in an RxJava Observable.
 * The Observable subscribes on the io scheduler and reports on the Android main thread. The
 * request callback emits the list, updates mMaxPage when the result code is 1, and then completes.
 * The subscriber keeps the emitted list in areaList and sends it to the sender on completion,
 * while hasMore compares the last requested page with mMaxPage.
 */
package com.bribedor.fastpower.models;

import android.content.Context;
import android.util.Log;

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

public class AreaListDSource extends BaseData implements IAsyncDataSource<List<Area>> {

    /**
     * Holds the list from the latest onNext. Each page replaces it rather than adding to it, so
     * the sender only ever gets the current page.
     */
    private List<Area> areaList;
    private int mMaxPage = 5;
    private Observable<List<Area>> mObservable;

    private Subscriber<List<Area>> mSub;
    private int mPage;
    private String userId;

    private Context mContext;
    public AreaListDSource(String userId,Context context){
        this.userId = userId;
        mContext=context;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Area>> sender) throws Exception {
        if (params==null) params=new RequestParams();
        params.clear();
        Log.e("aaaaaaaa", "params--->" + params.toString());
        // admin_id is added here on refresh and again by loadMore after it clears the params.
        params.addFormDataPart("admin_id", userId);
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Area>> sender) throws Exception {
        // Unlike refresh, this also creates params if they are missing, so loadMore works even
        // without an earlier refresh.
        if (params==null) params=new RequestParams();
        params.clear();
        params.addFormDataPart("admin_id", userId);
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<Area>> sender, final int page) throws Exception {
        mPage = page;

        if (areaList == null) {
            areaList = new ArrayList<>();
        }


        // Nothing runs until the subscribe call below. The params only get their limit field when
        // call executes.
        mObservable = Observable.create(new Observable.OnSubscribe<List<Area>>() {
            @Override
            public void call(final Subscriber<? super List<Area>> subscriber) {
                Log.d("---", "开始请求网络" + page + "页");
                // The page is sent zero-based: page 1 sends "0" and page 2 sends "1".
                params.addFormDataPart("limit",  (page-1+""));

               HttpTool.getInstance(mContext).Json_show_area(params, new CallBack<ArrayList<Area>>() {
                    @Override
                    public void callAllResorces(ArrayList<Area> areas, String message, int code, boolean isSuccess) {
                        super.callAllResorces(areas, message, code, isSuccess);
                        // The list, even a null one, is emitted before mMaxPage is adjusted.
                        // onCompleted follows in every case, so the sender always gets data and
                        // never an error from this path.
                        subscriber.onNext(areas);
                        // Only result code 1 moves mMaxPage. For example, code 1 with 10 items on
                        // page 2 gives 3, and with 4 items gives 2. Any other code keeps the old
                        // limit.
                        if(code == 1){
                            mMaxPage = mPage + 1;
                            if(areas!=null&&areas.size()<10){
                                mMaxPage = mPage;
                            }
                        }
                        subscriber.onCompleted();
                    }
                });
            }


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // A new subscriber is created for each load and stored in mSub, replacing the previous
        // one.
        mSub = new Subscriber<List<Area>>() {
            @Override
            public void onCompleted() {
                // Sends whatever onNext last stored, which can be null when the request produced
                // no list.
                sender.sendData(areaList);
            }

            @Override
            public void onError(Throwable e) {
                sender.sendError((Exception) e);
                Logger.d("onError-----" + e.getMessage());
            }

            @Override
            public void onNext(List<Area> areas) {
                areaList = areas;
                Logger.d("onNext----" + mMaxPage);
            }
        };

        // Subscribing here starts the network request on the io scheduler.
        mObservable.subscribe(mSub);

        return new OKHttpRequestHandle();
    }

}
