// Stand-in for com.shizhefei.mvc.IAsyncDataSource (MVCHelper library), not served by any registry here.
// A paged list source: refresh loads page one, loadMore the next page, hasMore says whether there is one.
package com.shizhefei.mvc;

public interface IAsyncDataSource<DATA> {
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
