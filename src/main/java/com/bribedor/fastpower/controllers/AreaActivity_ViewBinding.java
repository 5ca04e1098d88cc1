/*
 * Connects AreaActivity's annotated fields to views in its layout, routes btn_add clicks to its
 * onClick, and undoes both in unbind. The one-argument constructor looks views up under the
 * window's decor view. The two-argument constructor does the work and fails through Utils when a
 * required id is missing or has the wrong type.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class AreaActivity_ViewBinding implements Unbinder {
    private AreaActivity target;

    /**
     * Kept so unbind can remove the listener from the same view after the target's field is
     * cleared.
     */
    private View btnAddView;

    @UiThread
    public AreaActivity_ViewBinding(AreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaActivity_ViewBinding(final AreaActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ListView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        btnAddView = view;
        // The debouncing listener drops a repeat click until the first has been handled, so a fast
        // double tap opens one province screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call fails the null check above.
        this.target = null;

        target.recyclerView = null;
        target.titleBar = null;
        target.btnAdd = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
