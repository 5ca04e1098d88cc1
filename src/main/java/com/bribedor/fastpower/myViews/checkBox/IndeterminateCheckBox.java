/*
 * Three-state checkbox built on CheckBox. getState lets the indeterminate flag override isChecked.
 * setState(null) enters that state through super.setChecked(false), which bypasses the override,
 * and the overridden setChecked leaves it. The listener fires only when the reported state
 * actually changes.
 */
package com.bribedor.fastpower.myViews.checkBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox with a third, indeterminate state. getState() is true (checked), false (unchecked) or
 * null (indeterminate). Indeterminate draws as unchecked at half opacity; a tap on it checks the
 * box.
 */
public class IndeterminateCheckBox extends CheckBox {

    private boolean indeterminate;
    private OnStateChangedListener listener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Boolean getState() {
        return indeterminate ? null : isChecked();
    }

    /**
     * null makes the box indeterminate.
     */
    public void setState(Boolean state) {
        if (state == null) {
            // Computed before the flag is set, so a repeated null call notifies nothing.
            boolean changed = !indeterminate;
            indeterminate = true;
            // Calls the superclass directly so the override below neither clears indeterminate nor
            // sends a second, non-null notification.
            super.setChecked(false);
            setAlpha(0.5f);
            if (changed && listener != null) {
                listener.onStateChanged(this, null);
            }
        } else {
            setChecked(state);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Leaving indeterminate always counts as a change. For example, going from null to false
        // notifies even though isChecked() was already false.
        boolean changed = indeterminate || checked != isChecked();
        indeterminate = false;
        setAlpha(1f);
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onStateChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        if (indeterminate) {
            // A tap on an indeterminate box goes through setChecked(true), which clears the flag,
            // restores full opacity and notifies.
            setChecked(true);
        } else {
            super.toggle();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, Boolean state);
    }
}
