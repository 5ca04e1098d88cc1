/*
 * Assigns Forget1Activity's view fields from its layout and routes the confirm button's clicks to
 * onViewClicked. unbind undoes all of that.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class Forget1Activity_ViewBinding implements Unbinder {
    private Forget1Activity target;

    /**
     * Holds the confirm button so unbind can remove its click listener later.
     */
    private View view2131820979;

    @UiThread
    public Forget1Activity_ViewBinding(Forget1Activity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Forget1Activity_ViewBinding(final Forget1Activity target, View source) {
        this.target = target;

        View view;
        // A lookup throws an exception naming the given field if the id is missing or the view has
        // the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
        // Finding and casting are split for the button because the same view also needs a listener
        // attached.
        view = Utils.findRequiredView(source, R.id.intended_btn, "field 'intendedBtn' and method 'onViewClicked'");
        target.intendedBtn = Utils.castView(view, R.id.intended_btn, "field 'intendedBtn'", Button.class);
        view2131820979 = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // previous one, so a quick double tap runs one validation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Forget1Activity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etUserName = null;
        target.etUserPhone = null;
        target.intendedBtn = null;

        // Clearing the listener removes the button's reference to the activity, which the
        // anonymous listener captured.
        view2131820979.setOnClickListener(null);
        view2131820979 = null;

    }
}
