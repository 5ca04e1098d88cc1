// Stand-in for com.shizhefei.mvc.MVCHelper (MVCHelper library), not served by any registry here.
// Ties a paged IAsyncDataSource to an IDataAdapter shown in a list view: refresh() asks for page one,
// scrolling to the end of the list asks for the next page while the source hasMore().
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

public class MVCHelper<DATA> {
    private static final String TAG = "MVCHelper";
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final View contentView;
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> adapter;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore;
    private boolean destroyed;
    private int requestId;
    private RequestHandle handle;

    /**
     * Takes the list view itself and adds no loading, failure or load-more footer views, unlike
     * the library, which shows such views around each request.
     */
    public MVCHelper(View contentView) {
        this.contentView = contentView;
        if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total) onReachEnd();
                }
            });
        } else if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) onReachEnd();
                }
            });
        }
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    /** Also sets the adapter on the list view when it is one the view can show. */
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        if (contentView instanceof ExpandableListView && adapter instanceof ExpandableListAdapter) {
            ((ExpandableListView) contentView).setAdapter((ExpandableListAdapter) adapter);
        } else if (contentView instanceof AbsListView && !(contentView instanceof ExpandableListView)
                && adapter instanceof ListAdapter) {
            ((AbsListView) contentView).setAdapter((ListAdapter) adapter);
        } else if (contentView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView) contentView).setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Drops any running request and loads page one. */
    public void refresh() {
        if (dataSource == null || destroyed) return;
        cancelRunning();
        load(true);
    }

    /** Loads the next page unless a request is running or the source has no more. */
    public void loadMore() {
        if (dataSource == null || destroyed || loading || !hasMore) return;
        load(false);
    }

    public void destory() {
        destroyed = true;
        cancelRunning();
    }

    protected void onStartLoad(boolean isRefresh) {
    }

    protected void onEndLoad(boolean isRefresh) {
    }

    private void onReachEnd() {
        if (autoLoadMore) loadMore();
    }

    private void cancelRunning() {
        requestId++;
        loading = false;
        if (handle != null) {
            try {
                handle.cancel();
            } catch (RuntimeException e) {
                Log.w(TAG, e);
            }
            handle = null;
        }
    }

    private void load(final boolean isRefresh) {
        final int id = ++requestId;
        loading = true;
        onStartLoad(isRefresh);
        try {
            handle = isRefresh ? dataSource.refresh(sender(id, isRefresh)) : dataSource.loadMore(sender(id, isRefresh));
        } catch (Exception e) {
            finish(id, isRefresh, null, e, false);
        }
    }

    private ResponseSender<DATA> sender(final int id, final boolean isRefresh) {
        return new ResponseSender<DATA>() {
            @Override
            public void sendData(DATA data) {
                finish(id, isRefresh, data, null, true);
            }

            @Override
            public void sendError(Exception exception) {
                finish(id, isRefresh, null, exception, false);
            }
        };
    }

    private void finish(final int id, final boolean isRefresh, final DATA data, final Exception e, final boolean ok) {
        Runnable r = () -> {
            if (id != requestId || destroyed) return; // cancelled or replaced by a newer request
            loading = false;
            handle = null;
            if (ok) {
                if (adapter != null) adapter.notifyDataChanged(data, isRefresh);
                hasMore = dataSource.hasMore();
            } else {
                // A failed request is only logged in this stub, whereas the library shows a
                // failure view offering a retry.
                Log.w(TAG, "load failed", e);
            }
            onEndLoad(isRefresh);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler.post(r);
    }
}
