// Stand-in for com.shizhefei.mvc.MVCSwipeRefreshHelper (MVCHelper library), not served by any registry here.
// MVCHelper on the list inside a SwipeRefreshLayout: pulling down refreshes, and the spinner shows
// while page one loads.
package com.shizhefei.mvc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.support.v7.widget.RecyclerView;

public class MVCSwipeRefreshHelper<DATA> extends MVCHelper<DATA> {
    private final SwipeRefreshLayout refreshLayout;

    public MVCSwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        super(listIn(refreshLayout));
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    /** The list the layout wraps: its first list child, else its last child (the first is the spinner). */
    private static View listIn(SwipeRefreshLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof AbsListView || v instanceof RecyclerView) return v;
        }
        return layout.getChildCount() > 0 ? layout.getChildAt(layout.getChildCount() - 1) : null;
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        if (isRefresh) refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onEndLoad(boolean isRefresh) {
        refreshLayout.setRefreshing(false);
    }
}
