// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a container of one
// content view that starts a refresh when the content is pulled down at its top, starts loading more when it is
// pulled up at its end or (auto load-more) scrolled to its end, and reports both to the app's listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Draws no header or footer and only shifts the content view during a pull, unlike the library,
 * which shows a header and footer while refreshing or loading more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;
    private boolean refreshing, loading;
    private boolean enableRefresh = true, enableLoadmore, manualLoadmore, enableAutoLoadmore = true, loadmoreWhenContentNotFull;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private float downY;
    private int dragDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull that starts a refresh or load-more is a fixed 60dp of content offset in this
        // stub, not measured against a header or footer height as in the library.
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (list(child) instanceof RecyclerView) {
            ((RecyclerView) list(child)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadmore && canLoadmore() && !rv.canScrollVertically(1)) startLoadmore();
                }
            });
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** What a user scrolls in v: v, or the list inside nested refresh layouts and LoadSir's wrapper, as the library finds it. */
    private static View list(View v) {
        while ((v instanceof SmartRefreshLayout || v != null && v.getClass() == FrameLayout.class) && ((ViewGroup) v).getChildCount() > 0) v = ((ViewGroup) v).getChildAt(0);
        return v;
    }

    private boolean canRefresh() {
        return enableRefresh && !refreshing && !loading;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !refreshing && !loading;
    }

    /** Watches every touch, even when the content asks not to be intercepted, and takes over a pull at the top or end. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startDirection(ev.getY() - downY);
                    if (dragDirection != 0) { // the content loses the gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragDirection == 0) break;
                float offset = (ev.getY() - downY) / 2;
                if (c != null) c.setTranslationY(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 0) break;
                float pulled = c == null ? 0 : c.getTranslationY();
                if (c != null) c.animate().translationY(0).setDuration(250).start();
                int direction = dragDirection;
                dragDirection = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (direction > 0 && pulled >= triggerDistance && canRefresh()) startRefresh();
                    else if (direction < 0 && -pulled >= triggerDistance && canLoadmore()) startLoadmore();
                }
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int startDirection(float dy) {
        if (Math.abs(dy) < touchSlop) return 0;
        View c = list(content());
        boolean canUp = c != null && c.canScrollVertically(-1), canDown = c != null && c.canScrollVertically(1);
        if (dy > 0 && canRefresh() && refreshListener != null && !canUp) return 1; // a layout nobody listens to lets a nested one take it
        if (dy < 0 && canLoadmore() && !canDown && (canUp || loadmoreWhenContentNotFull)) return -1;
        return 0;
    }

    private void startRefresh() {
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
        else handler.postDelayed(this::finishRefresh, 3000); // nobody refreshes: end by itself
    }

    private void startLoadmore() {
        loading = true;
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
        else handler.postDelayed(this::finishLoadmore, 2000);
    }

    @Override
    public boolean autoRefresh() {
        if (!canRefresh()) return false;
        handler.post(() -> { // the refresh begins after the pull animation, and only then reports itself
            if (canRefresh()) startRefresh();
        });
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!canLoadmore()) return false;
        loading = true;
        handler.post(() -> {
            if (!loading) return;
            if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
            else handler.postDelayed(this::finishLoadmore, 2000);
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Clears the state at once with no closing animation, whereas the library animates its
        // header closed after this call.
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        // Likewise clears loading at once, where the library animates its footer closed.
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        manualLoadmore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        loadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        if (listener != null && !manualLoadmore) enableLoadmore = true; // on with a listener unless set by hand
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        if (listener != null && !manualLoadmore) enableLoadmore = true; // on with a listener unless set by hand
        return this;
    }
}
