/*
 * Connects AreaForCityActivity's annotated fields to views in its layout, sends iv_close clicks to
 * its onClick, and undoes both in unbind. The one-argument constructor looks views up under the
 * window's decor view. Each lookup must find a view of the declared type, or Utils throws. unbind
 * works once: it clears target, so a second call throws.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class AreaForCityActivity_ViewBinding implements Unbinder {
    private AreaForCityActivity target;

    /**
     * Kept so unbind can detach the close listener from the exact view it was set on.
     */
    private View ivCloseView;

    @UiThread
    public AreaForCityActivity_ViewBinding(AreaForCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaForCityActivity_ViewBinding(final AreaForCityActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Debounced so a repeat tap before the first is handled doesn't run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // These views get no listeners; btnAdd is bound only so onCreate can hide it.
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ListView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaForCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivClose = null;
        target.llTips = null;
        target.recyclerView = null;
        target.btnAdd = null;

        // The listener is removed here as well as the fields being nulled, so the view no longer
        // holds a reference to the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
