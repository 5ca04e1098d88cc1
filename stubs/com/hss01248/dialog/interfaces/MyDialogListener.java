// Stand-in for com.hss01248.dialog.interfaces.MyDialogListener (DialogUtil), not served by any registry here.
// Button callbacks of a two-button dialog.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {
    public abstract void onFirst();

    public abstract void onSecond();

    /** The dialog was cancelled without a button. */
    public void onCancle() {
    }
}
