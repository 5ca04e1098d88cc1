/*
 * Assigns FixerAreaDetail2Activity's list, refresh layout and title bar fields from views found by
 * id, and nulls them on unbind so the activity no longer holds them.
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

public class FixerAreaDetail2Activity_ViewBinding implements Unbinder {
    private FixerAreaDetail2Activity target;

    @UiThread
    public FixerAreaDetail2Activity_ViewBinding(FixerAreaDetail2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixerAreaDetail2Activity_ViewBinding(FixerAreaDetail2Activity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.rvAreaList = Utils.findRequiredViewAsType(source, R.id.rv_areaList, "field 'rvAreaList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixerAreaDetail2Activity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAreaList = null;
        target.mRefreshLayout = null;
        target.titleBar = null;
    }
}
