/*
 * Loads the district list for a city and hands it to an IAsyncDataSource consumer as a list of
 * single-entry maps. refresh builds the form params from the admin id plus either the province and
 * city ids (update mode) or reg_num. loadHomeGroup then adds the page as limit and sends the
 * request. Its callback marks each Area selected by reg_type on an io thread, collects the Areas
 * on the main thread, wraps each under "parentName" and sends the list. refresh must run first,
 * since loadMore reuses its params.
 */
package com.bribedor.fastpower.models;

import android.content.Context;
import android.util.Log;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Area;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaForDistrictDataSource implements IAsyncDataSource<List<Map<String, Object>>> {
    private int mPage;
    /**
     * Never changed here, so paging stops after page 5: an mPage of 1 to 4 reports more, and 5
     * does not.
     */
    private int mMaxPage = 5;

    RequestParams params;
    /**
     * One list reused for every response and cleared per response, so the sender always gets the
     * same instance, holding only the latest page.
     */
    List<Map<String, Object>> parentMapList = new ArrayList<>();

    String userId;
    boolean isUpdate;
    String provinceId;
    String cityId;
    String regNum;
    Context mContext;


    public AreaForDistrictDataSource(String userId, boolean isUpdate, String provinceId, String cityId, String regNum, Context context) {
        this.userId = userId;
        this.isUpdate = isUpdate;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.regNum = regNum;
        mContext = context;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Map<String, Object>>> sender) throws Exception {
        if (params == null) {
            params = new RequestParams();
        }
        params.clear();
        params.addFormDataPart("admin_id", userId);
        if (isUpdate) {
            params.addFormDataPart("arc_shenid", provinceId);
            params.addFormDataPart("arc_shid", cityId);
        } else {
            params.addFormDataPart("reg_num", regNum);
        }
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Map<String, Object>>> sender) throws Exception {
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    /**
     * The mPage parameter shadows the field; the assignment below keeps the field in step, so
     * hasMore and loadMore see the page being requested.
     */
    private RequestHandle loadHomeGroup(final ResponseSender<List<Map<String, Object>>> sender, final int mPage) throws Exception {
        OKHttpRequestHandle handle = new OKHttpRequestHandle();
        this.mPage = mPage;

        final CallBack<List<Area>> o = new CallBack<List<Area>>() {
            @Override
            public void callAllResorces(List<Area> list, String msg, int code, boolean flag) {
                super.callAllResorces(list, msg, code, flag);
                if (list != null) {
                    List<Area> childNameList = new ArrayList<>();

                    parentMapList.clear();

                    Observable.from(list)
                            .map(s -> {
                                // reg_type "1" clears and "2" sets the select flag; any other
                                // value leaves the Area as the server sent it.
                                switch (s.getReg_type()) {
                                    case "1":
                                        s.setSelect(false);
                                        break;
                                    case "2":
                                        s.setSelect(true);
                                        break;
                                }
                                return s;
                            })
                            .subscribeOn(Schedulers.io())//指定被观察者在子线程执行
                            .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程
                            .subscribe(s -> {
                                childNameList.add(s);
                                Log.e("aaaaaaaaaaa", "onNext 发送---->" + s.getReg_type());
                            }, throwable -> {
                                Log.e("aaaaaaaaaaa", "onError");
                                sender.sendError(new Exception(throwable));
                            }, () -> {
                                // Runs once every Area has been collected; an empty server list
                                // still sends an empty parentMapList.
                                if (childNameList != null && childNameList.size() > 0) {
                                    for (int j = 0; j < childNameList.size(); j++) {
                                        Map<String, Object> parent = new HashMap<>();
                                        parent.put("parentName", childNameList.get(j));
                                        parentMapList.add(parent);
                                    }
                                }

                                sender.sendData(parentMapList);
                            });
                } else {
                    // A null list reaches the sender as an error with no exception.
                    sender.sendError(null);
                }
            }
        };


        // The zero-based page, as in the city source: page 1 sends "0".
        params.addFormDataPart("limit", mPage - 1 + "");
        HttpTool.getInstance(mContext).Json_search_xian(params, o);

        return handle;
    }
}
