/*
 * Pages Notice records through IAsyncDataSource with a direct callback and no RxJava. refresh
 * creates and clears params and loads page 1; loadMore clears them and loads the next page.
 * loadHomeGroup adds "limit" as the page number (at least 1) and calls Json_manageapp. The
 * callback sets mMaxPage from the list size and sends the list, or sends an error when the list is
 * null. hasMore compares the current page with that limit. loadMore does not create params, so it
 * relies on an earlier refresh.
 */
package com.bribedor.fastpower.models;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Notice;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

public class AsyNoticeListDSource implements IAsyncDataSource<List<Notice>> {

    /**
     * Starts at 5 so that hasMore is true before the first response arrives.
     */
    int mMaxPage = 5;
    int mPage;
    Context mContext;
    public AsyNoticeListDSource(Context context){
        mContext= context;

    }
    /**
     * Created lazily by refresh; refresh and loadMore both clear it before each load.
     */
    RequestParams params;

    @Override
    public RequestHandle refresh(ResponseSender<List<Notice>> sender) throws Exception {
        if (params==null) params=new RequestParams();
        params.clear();
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Notice>> sender) throws Exception {
        params.clear();
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {

        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    private OKHttpRequestHandle loadHomeGroup(final ResponseSender<List<Notice>> sender, int page) throws Exception {
        mPage = page;
        // The page is sent one-based: page 4 sends "4", and a page below 1 is raised to "1".
        params.addFormDataPart("limit",String.valueOf(mPage<1?1:mPage));
        CallBack call=new CallBack<List<Notice>>() {
            @Override
            public void callAllResorces(List<Notice> notices, String message, int code, boolean isSuccess) {
                super.callAllResorces(notices, message, code, isSuccess);
                // Defaults to the current page, so a null result ends paging. A list of 10 or more
                // items allows one more page.
                mMaxPage=mPage;
                if (notices!=null){
                    if (notices.size()<10)
                        mMaxPage=mPage;
                    else
                        mMaxPage=mPage+1;
                    sender.sendData(notices);
                }else{
                    sender.sendError(null);
                }
            }
        };
        HttpTool.getInstance(mContext).Json_manageapp(params,call);
        return new OKHttpRequestHandle();
    }
}
