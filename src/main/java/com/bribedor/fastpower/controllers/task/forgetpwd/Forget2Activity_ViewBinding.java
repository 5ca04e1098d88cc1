/*
 * Assigns Forget2Activity's view fields from its layout and sends clicks on both the get-code and
 * the submit button to the same onViewClicked method, which tells them apart by view id. unbind
 * reverses every field assignment and every listener set here.
 */
package com.bribedor.fastpower.controllers.task.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

public class Forget2Activity_ViewBinding implements Unbinder {
    private Forget2Activity target;

    /**
     * Holds the get-code button so unbind can clear its listener; the next field does the same for
     * the submit button.
     */
    private View view2131820985;
    private View view2131820986;

    @UiThread
    public Forget2Activity_ViewBinding(Forget2Activity target) {
        // Looks every view up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Forget2Activity_ViewBinding(final Forget2Activity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws, naming the field from the description
        // string.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtUserPhone = Utils.findRequiredViewAsType(source, R.id.txt_user_phone, "field 'txtUserPhone'", TextView.class);
        target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
        target.etReppwd = Utils.findRequiredViewAsType(source, R.id.et_reppwd, "field 'etReppwd'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // Finding and casting are split for each button because the same view also gets a click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
        target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
        view2131820985 = view;
        // Debouncing drops clicks that arrive before the main thread has handled the previous one,
        // so a double tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_comit, "field 'btnComit' and method 'onViewClicked'");
        target.btnComit = Utils.castView(view, R.id.btn_comit, "field 'btnComit'", Button.class);
        view2131820986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Forget2Activity target = this.target;
        // Unbinding twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the activity from keeping views of a layout it no longer
        // uses.
        target.titleBar = null;
        target.txtUserName = null;
        target.txtUserPhone = null;
        target.etNewpwd = null;
        target.etReppwd = null;
        target.etCode = null;
        target.btnGetcode = null;
        target.btnComit = null;

        // Removing both listeners drops the buttons' references to the activity, which each
        // anonymous listener captured.
        view2131820985.setOnClickListener(null);
        view2131820985 = null;
        view2131820986.setOnClickListener(null);
        view2131820986 = null;

    }
}
