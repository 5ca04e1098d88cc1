/*
 * Binds the three @BindView fields of FixerAreaDetailActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FixerAreaDetailActivity_ViewBinding implements Unbinder {
    private FixerAreaDetailActivity target;

    @UiThread
    public FixerAreaDetailActivity_ViewBinding(FixerAreaDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixerAreaDetailActivity_ViewBinding(FixerAreaDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so layout changes must keep these ids and types.
        target.rvAreaList = Utils.findRequiredViewAsType(source, R.id.rv_areaList, "field 'rvAreaList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixerAreaDetailActivity target = this.target;
        // A second call to unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAreaList = null;
        target.mRefreshLayout = null;
        target.titleBar = null;
    }
}
