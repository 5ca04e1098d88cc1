/*
 * Supplies pages of Area records to a paged list through IAsyncDataSource: refresh loads page 1,
 * loadMore loads the next page, and hasMore compares the current page with a maximum. Each page is
 * fetched with HttpTool's Json_search_sheng call, using the params inherited from BaseData with a
 * zero-based "limit" field added. The callback moves the page limit based on how many items came
 * back, then hands the list to the sender, or sends an error when the list is null. refresh
 * creates params when they are null, but loadMore does not.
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

public class AreaForProvinceDataSource extends BaseData implements IAsyncDataSource<List<Area>> {

    private List<Area> mUsers;
    /**
     * Starts at 5 so that hasMore answers true before the first response has set a real limit.
     */
    private int mMaxPage = 5;
    private Observable<List<Area>> mObservable;

    private Subscriber<List<Area>> mSub;
    /**
     * The last page requested, 1-based; it is set at the start of each load, before the response
     * arrives.
     */
    private int mPage;

    private final String TAG=getClass().getSimpleName();
    private Context mContext;
    public AreaForProvinceDataSource(Context context){
        mContext=context;

    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Area>> sender) throws Exception {
        // Creates the inherited params on first use, then clears them so that no field from an
        // earlier load is sent again.
        if (params==null) params=new RequestParams();
        params.clear();
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Area>> sender) throws Exception {
        params.clear();
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {
        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    /**
     * Records the page, adds the page offset to params and starts the request. The sender is only
     * reached from the callback.
     */
    private RequestHandle loadHomeGroup(final ResponseSender<List<Area>> sender, final int page) throws Exception {
        mPage = page;

        if (mUsers == null) {
            Logger.d("muser-==null");
            mUsers = new ArrayList<>();
        }

        // The server gets the page minus one: page 1 sends "0" and page 3 sends "2".
        params.addFormDataPart("limit",(page-1)+"");

        HttpTool.getInstance(mContext).Json_search_sheng(params ,new CallBack<List<Area>>() {
            @Override
            public void callAllResorces(List<Area> areas, String message, int code, boolean isSuccess) {
                super.callAllResorces(areas, message, code, isSuccess);
                // A full page of 10 allows one more page; a shorter list ends paging.
                mMaxPage=mPage+1;
                // Example: page 2 returning 7 items sets mMaxPage to 2, so hasMore is false; 10
                // items sets it to 3, so hasMore is true.
                if (areas!=null&&areas.size()<10)  mMaxPage=mPage;
                // A null list leaves mMaxPage at mPage+1 and reports an error with no exception
                // attached.
                if(areas==null){
                    sender.sendError(null);
                }else{
                    sender.sendData(areas);
                }



            }
        });

        return  new OKHttpRequestHandle();

    }
}
