/*
 * Pages Installer records through IAsyncDataSource, using a plain callback and no RxJava. Each
 * load clears params, sets "limit" to the page number (at least 1) and calls Json_Install_person.
 * The callback sets mMaxPage from the size of the returned list, which hasMore then reads. It
 * passes the list to the sender, or sends an error when the list is null. params is only created
 * in refresh and loadHomeGroup clears it unconditionally, so refresh has to run before loadMore.
 */
package com.bribedor.fastpower.models;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.base.OKHttpRequestHandle;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Installer;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

public class AsyInstallerDSource implements IAsyncDataSource<List<Installer>> {

    private int mMaxPage = 5;
    private int mPage;
    Context mContext;
    public AsyInstallerDSource(Context context){
        mContext= context;
    }
    /**
     * Created lazily by refresh and reused by every later load.
     */
    RequestParams params;

    @Override
    public RequestHandle refresh(ResponseSender<List<Installer>> sender) throws Exception {
        if (params==null) params=new RequestParams();
        params.clear();
        return loadHomeGroup(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Installer>> sender) throws Exception {
        return loadHomeGroup(sender, mPage + 1);
    }

    @Override
    public boolean hasMore() {

        Logger.d("是否可以加载：" + (mPage < mMaxPage));
        return mPage < mMaxPage;
    }

    private RequestHandle loadHomeGroup(final ResponseSender<List<Installer>> sender, int page) throws Exception {
        mPage = page;
        params.clear();
        // The page is sent one-based: page 3 sends "3", and a page below 1 is raised to "1".
        params.addFormDataPart("limit",String.valueOf(mPage<1?1:mPage));
        CallBack call=new CallBack<List<Installer>>() {
            @Override
            public void callAllResorces(List<Installer> installers, String message, int code, boolean isSuccess) {
                super.callAllResorces(installers, message, code, isSuccess);
                // Defaults to the current page, so a null result also makes hasMore false. A full
                // page of 10 or more allows one more page.
                mMaxPage=mPage;
                if (installers!=null){
                    if (installers.size()<10)
                        mMaxPage=mPage;
                    else
                        mMaxPage=mPage+1;
                    sender.sendData(installers);
                }else{
                    sender.sendError(null);
                }
            }
        };
        HttpTool.getInstance(mContext).Json_Install_person(params,call);
        return new OKHttpRequestHandle();
    }
}
