/*
 * Loads the brand stock list for one user through HttpTool's Json_good_brand call and passes the
 * result straight to the shizhefei MVC sender. refresh resets the request params to the user id
 * and loads page 1. loadMore reuses those params with the next page number, so refresh has to run
 * first.
 */
package com.bribedor.fastpower.models;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.Stock;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import rx.Observable;

/**
 * 数据源
 */
public class StockListDSource implements IAsyncDataSource<List<Stock>> {

    Observable<List<Stock>> mObservable;
    String userId;
    Context mContext;
    /**
     * Created on the first refresh and reused afterwards. loadHomeGroup adds to it but never
     * creates it.
     */
    RequestParams params;
    private int mPage;
    /**
     * Fixed at 1. Before any refresh, mPage is 0 and hasMore is true; after refresh, mPage is 1
     * and hasMore stays false.
     */
    private int mMaxPage = 1;

    public StockListDSource(String userId, Context context) {

        this.userId = userId;
        this.mContext = context;
    }


    @Override
    public RequestHandle refresh(ResponseSender<List<Stock>> sender) throws Exception {
        if (params == null) {
            params = new RequestParams();
        }
        params.clear();
        params.addFormDataPart(Order.Companion.getUSER_ID(), userId);
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Stock>> sender) throws Exception {
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    /**
     * 使用httpTool方法请求  类型为List类型
     */
    private RequestHandle loadHomeGroup(final ResponseSender<List<Stock>> sender, int page) throws Exception {
        this.mPage = page;
        // Page 1 sends limit 0, so the page number sent to the server counts from zero.
        params.addFormDataPart("limit", "" + (mPage - 1));

        CallBack<List<Stock>> callBack = new CallBack<List<Stock>>() {
            @Override
            public void callAllResorces(List<Stock> stocks, String message, int code, boolean success) {
                super.callAllResorces(stocks, message, code, success);
                // Any list, even an empty one, is sent as data. Only a null list becomes an error.
                if (stocks != null) {
                    sender.sendData(stocks);
                } else {
                    sender.sendError(null);//null有问题
                }
            }
        };
        HttpTool.getInstance(mContext).Json_good_brand(params, callBack);
        return new OKHttpRequestHandle();

    }


}
