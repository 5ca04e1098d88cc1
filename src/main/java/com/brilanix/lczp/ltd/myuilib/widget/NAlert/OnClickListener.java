/*
 * Button callback receiving the owning dialog and the clicked view.
 */
package com.brilanix.lczp.ltd.myuilib.widget.NAlert;

import android.support.v7.app.AlertDialog;
import android.view.View;

public interface OnClickListener {
    void onClick(AlertDialog alertDialog,View v);
}
