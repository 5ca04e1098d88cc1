/*
 * Loads the stock list for one user and brand name through HttpTool and hands it to the shizhefei
 * MVC framework. refresh resets the shared request params to the user id and brand_name and loads
 * page 1. loadMore reuses those params, so it relies on refresh having created them first. Each
 * response passes through RxJava, which sets every stock's select flag from its type, collects the
 * stocks on the main thread and sends them as one list.
 */
package com.bribedor.fastpower.models;

import android.content.Context;
import android.util.Log;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.BaseData;
import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.Stock;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据源
 */
public class StockDetailListDSource extends BaseData implements IAsyncDataSource<List<Stock>> {

    String userId;
    String goods_FirstName;
    Context mContext;
    /**
     * Page of the current request. It is sent to the server as the limit field with one
     * subtracted.
     */
    private int mPage;
    /**
     * Reset to the page just loaded after each response, so mPage < mMaxPage is false from then on
     * and hasMore stops further loads after refresh.
     */
    private int mMaxPage = 1;
    private final String TAG = this.getClass().getSimpleName();


    public StockDetailListDSource(String userId, String goods_FirstName, Context context) {

        this.userId = userId;
        this.goods_FirstName = goods_FirstName;
        this.mContext = context;
    }


    @Override
    public RequestHandle refresh(ResponseSender<List<Stock>> sender) throws Exception {
        // params is inherited from BaseData and created lazily on the first refresh. clear() then
        // drops fields from any earlier request before the user id and brand_name are added.
        if (params == null) {
            params = new RequestParams();
        }
        params.clear();
        params.addFormDataPart(Order.Companion.getUSER_ID(), userId);
        params.addFormDataPart("brand_name", goods_FirstName);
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
        // Page 1 sends limit 0, and page 2 sends limit 1.
        params.addFormDataPart("limit", "" + (mPage - 1));
        HttpTool.getInstance(mContext).Json_good_version(params, new CallBack<List<Stock>>() {
            @Override
            public void callAllResorces(List<Stock> stocks, String message, int code, boolean success) {
                super.callAllResorces(stocks, message, code, success);
                // When stocks is null an error is sent to sender; mMaxPage is still updated.
                if (stocks != null) {
                    final List<Stock> list = new ArrayList<>();

                    // Type "1" clears the select flag and type "2" sets it. Any other type leaves
                    // the flag as it was.
                    Observable.from(stocks).map(stock -> {
                        switch (stock.getType()) {
                            case "1":
                                stock.setSelect(false);
                                break;
                            case "2":
                                stock.setSelect(true);
                                break;
                        }
                        return stock;
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())//在主线程获取结果
                            .subscribe(stringCellBean -> {
                                list.add(stringCellBean);
                                Log.e("aaaaaaaaaaa", "onNext 发送---->" + stringCellBean.getVersion());

                            }, throwable -> {
                                Log.e("aaaaaaaaaaa", "onError");
                                sender.sendError(new Exception(throwable));
                            }, () -> sender.sendData(list));
                } else {
                    sender.sendError(new Exception(message));
                }
                mMaxPage = mPage;

            }


        });

        return new OKHttpRequestHandle();

    }


}
