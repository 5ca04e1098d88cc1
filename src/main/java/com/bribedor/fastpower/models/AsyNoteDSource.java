/*
 * Loads pages of Content messages for one id and state. It wraps Json_Gain_Message in an RxJava
 * Observable that runs on the io scheduler and reports on the main thread. Inside the Observable,
 * params are rebuilt with id, state and the page number under the key from
 * Order.Companion.getLIMIT(). The request callback uses the login type stored in Hawk to decide
 * whether to emit the list or raise an error. It then sets mMaxPage from the list size and
 * completes. The subscriber keeps the latest list in mUsers and sends it on completion.
 */
package com.bribedor.fastpower.models;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Content;
import com.bribedor.fastpower.models.bean.Order;
import com.orhanobut.hawk.Hawk;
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

public class AsyNoteDSource extends BaseData implements IAsyncDataSource<List<Content>> {

    private List<Content> mUsers;
    /**
     * Starts at 1 so that hasMore is true (1 < 5) before any load has run.
     */
    private int mPage=1;
    private int mMaxPage = 5;
    private Observable<List<Content>> mObservable;
    /**
     * Sent as the id form field. Inside the callback it is shadowed by the int result code.
     */
    private String code="";
    private Subscriber<List<Content>> mSub;
    /**
     * Sent as the state form field; it is -1 unless the constructor sets it.
     */
    private int index=-1;
    private final String TAG=getClass().getSimpleName();

    private Context mContext;
    public AsyNoteDSource(String code, int state, Context context) {
        this.code = code;
        this.index = state;
        mContext= context;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Content>> sender) throws Exception {
        if (params==null) params=new RequestParams();
        params.clear();
        // id and state are added on refresh and again before each page request.
        params.addFormDataPart("id",code);
        params.addFormDataPart("state",index);
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Content>> sender) throws Exception {
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<Content>> sender, final int page) throws Exception {
        mPage = page;

        // mUsers starts as an empty list and is replaced by each onNext.
        if (mUsers == null) {
            Logger.d("muser-==null");
            mUsers = new ArrayList<>();
        }
        mObservable = Observable.create(new Observable.OnSubscribe<List<Content>>() {

            @Override
            public void call(final Subscriber<? super List<Content>> subscriber) {
                Logger.d("开始请求网络" + page + "页");
                // Clearing and re-adding id and state on every page keeps the fields the same for
                // refresh and loadMore, and drops the previous page's limit.
                params.clear();
                params.addFormDataPart("id",code);
                params.addFormDataPart("state",index);
                // mPage was set to page at the start of this load and is sent one-based: page 2
                // sends "2".
                params.addFormDataPart(Order.Companion.getLIMIT(),String.valueOf(mPage));
                HttpTool.getInstance(mContext).Json_Gain_Message(params ,new CallBack<List<Content>>() {
                    @Override
                    public void callAllResorces(List<Content> contents, String message, int code, boolean isSuccess) {
                        super.callAllResorces(contents, message, code, isSuccess);
                        // The login type is read from Hawk with a default of 0 and matched against
                        // color resource ids. Neither case matches 0, so an error is sent.
                        switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY,Integer.valueOf(0)).intValue()) {
                            // This login type emits the list whatever the result code is,
                            // including a null list.
                            case R.color.lawngreen:
                                subscriber.onNext(contents);
                                break;
                            case R.color.lemonchiffon:
                                // This is the callback's int result code, not the id field. Only
                                // code 1 emits the list.
                                if(code == 1){
                                    subscriber.onNext(contents);
                                } else {
                                    subscriber.onError(new Exception(message));
                                    // Returning here skips both the mMaxPage update and
                                    // onCompleted, so the sender gets only the error.
                                    return;
                                }

                                break;
                            default:
                                subscriber.onError(new Exception(message));
                                return;
                        }


                        // Example: 10 or more items on page 2 set mMaxPage to 3, so hasMore is
                        // true; fewer than 10, or a null list, set it to 2.
                        mMaxPage=mPage;
                        if (contents!=null){
                            if (contents.size()<10)
                                mMaxPage=mPage;
                            else{
                                mMaxPage=mPage+1;
                                Logger.d("有多余的数据");
                            }
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        mSub = new Subscriber<List<Content>>() {
            @Override
            public void onCompleted() {
                // mUsers is null only when onNext delivered null, which becomes an error with no
                // exception. Otherwise the last stored list is sent.
                if(mUsers != null){
                    sender.sendData(mUsers);
                }else{
                    sender.sendError(null);
                }
                Logger.d("onCompleted-------" + String.valueOf(mUsers));
            }

            @Override
            public void onError(Throwable e) {
                // The message-based exceptions raised in the callback reach the sender here.
                sender.sendError((Exception) e);
                Logger.d("onError-----" + e.getMessage());
            }

            @Override
            public void onNext(List<Content> users) {
                // The latest page replaces the stored list instead of being added to it.
                mUsers = users;
                Logger.d("onNext----" + mMaxPage);
            }
        };
        mObservable.subscribe(mSub);

        return new OKHttpRequestHandle();
    }
}
