/*
 * Connects FixerAreaActivity's list, refresh layout and title bar fields to the views with
 * matching ids, and clears them again on unbind.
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

public class FixerAreaActivity_ViewBinding implements Unbinder {
    private FixerAreaActivity target;

    @UiThread
    public FixerAreaActivity_ViewBinding(FixerAreaActivity target) {
        // With no source view given, views are looked up under the activity window's decor view,
        // so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixerAreaActivity_ViewBinding(FixerAreaActivity target, View source) {
        this.target = target;

        target.rvAreaList = Utils.findRequiredViewAsType(source, R.id.rv_areaList, "field 'rvAreaList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixerAreaActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAreaList = null;
        target.mRefreshLayout = null;
        target.titleBar = null;
    }
}
