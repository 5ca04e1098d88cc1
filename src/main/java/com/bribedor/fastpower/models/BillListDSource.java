/*
 * Pages Order records for the bill number held in BillListActivity.codeNo, and reports totals and
 * ticket lists back to the screen through a Handler. refresh clears params, marks the load as a
 * refresh and adds wat_num; loadMore reuses the params unchanged. loadHomeGroup builds an RxJava
 * Observable on the io scheduler, whose call adds the page "limit" and runs Json_statements_list.
 * The request callback works on the sender and the Handler directly and never emits into the
 * stream. mMaxPage is never changed, so hasMore depends only on mPage staying below 5.
 */
package com.bribedor.fastpower.models;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.base.StringCallback;
import com.bribedor.fastpower.controllers.BillListActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.util.StringUtils;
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

public class BillListDSource extends BaseData implements IAsyncDataSource<List<Order>> {

    private List<Order> mUsers;
    /**
     * Starts at 1. Because mMaxPage stays at 5, hasMore is true for pages 1 to 4 and false once
     * page 5 is reached.
     */
    private int mPage=1;
    private int mMaxPage = 5;
    private Observable<List<Order>> mObservable;

    private Subscriber<List<Order>> mSub;

    private final String TAG=getClass().getSimpleName();
    /**
     * True after refresh and false after loadMore. The callback reads it to decide whether to post
     * the ticket message.
     */
    boolean is_refresh=false;
    Handler handler;
    /**
     * Reused fields. A new Message and a new Bundle are assigned before each post, so each post
     * gets fresh objects.
     */
    Message message;
    Bundle bundle;

    Context mContext;
    public BillListDSource(Handler handler,Context mContext){
        this.handler=handler;
        this.mContext=mContext;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Order>> sender) throws Exception {
        if (params==null) params=new RequestParams();
        params.clear();
        is_refresh=true;
        // loadMore does not clear params, so this wat_num field stays in place for later pages.
        params.addFormDataPart("wat_num", BillListActivity.codeNo);
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Order>> sender) throws Exception {
        is_refresh=false;
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("mPage"+ mPage +"===mMaxPage"+mMaxPage);
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<Order>> sender, final int page) throws Exception {
        mPage = page;

        if (mUsers == null) {
            Logger.d("muser-==null");
            mUsers = new ArrayList<>();
        }
        mObservable = Observable.create(new Observable.OnSubscribe<List<Order>>() {

            @Override
            public void call(final Subscriber<? super List<Order>> subscriber) {
                Logger.d("开始请求网络" + page + "页");
                // The page is sent one-based here: page 1 sends "1".
                params.addFormDataPart("limit", (page+""));
                Logger.d("单号："+ BillListActivity.codeNo);
                // Assigns a fresh StringCallback to the inherited mCallback before the request
                // starts.
                getCallback(subscriber);
               HttpTool.getInstance(mContext).Json_statements_list(params, new CallBack<List<Order>>() {
                    @Override
                    public void callAllResorces(List<Order> orders, String msg, int code, boolean isSuccess) {
                        super.callAllResorces(orders, msg, code, isSuccess);
                        // The list goes to the sender first; a null list is reported as an error.
                        if (orders != null) {
                            // The list is delivered first, so the Handler messages below always
                            // follow the sender call for the same response.
                            sender.sendData(orders);
                        } else {
                            sender.sendError(null);
                        }
                        // Only code 4 posts the total and ticket messages; any other code posts none.
                        if(code==4){
                            // Each check guards the next access, so an empty list, a null first
                            // order or a null total posts nothing.
                            if(orders!=null&&!orders.isEmpty()&&orders.get(0)!=null&&orders.get(0).getTotal()!=null){
                                Order login= orders.get(0);
                                // Message 5 carries the first order's total, and is only posted
                                // when the total has a non-empty time.
                                if(StringUtils.isNotEmpty(login.getTotal().getTime())){
                                    message=new Message();
                                    message.what=5;
                                    bundle=new Bundle();
                                    bundle.putSerializable("total",login.getTotal());
                                    Logger.d("handle----》");
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            }
                            if(orders!=null&&!orders.isEmpty()&&orders.get(0)!=null&&orders.get(0).getTicketlist()!=null&&orders.get(0).getTicketlist().size()>0){
                                Order login= orders.get(0);
                                // On loadMore this returns before the ticket message, so tickets
                                // are only published on refresh.
                                if(is_refresh==false)   return;
                                message=new Message();
                                message.what=7;
                                bundle=new Bundle();
                                // Tickets go through the static BillListActivity.tickets field;
                                // the bundle itself carries only the refresh flag.
                                BillListActivity.tickets=login.getTicketlist();
                                bundle.putBoolean("isRefesh",is_refresh);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Subscribing with no subscriber starts the request. Results travel only through the
        // sender and the Handler inside the callback.
        mObservable.subscribe();
        return new OKHttpRequestHandle();
    }
    /**
     * Stores a new, empty StringCallback in the inherited mCallback and returns it. The subscriber
     * argument is not used.
     */
    private StringCallback getCallback(Subscriber<? super List<Order>> subscriber) {
        return mCallback=new StringCallback() {

        };
    }

}
