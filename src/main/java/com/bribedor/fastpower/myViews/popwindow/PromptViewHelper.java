/*
 * Shows a text bubble under an anchor view by building a new PopupWindow around a styled TextView
 * on each call. Only the latest window is kept in popupWindow, so a second call closes the open
 * bubble before showing the new one.
 */
package com.bribedor.fastpower.myViews.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a short text in a small bubble under an anchor view. A touch outside closes it.
 */
public class PromptViewHelper {

    private final Activity activity;
    /**
     * Null until the first show call; after that it holds the most recent window.
     */
    private PopupWindow popupWindow;

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor, String text) {
        // Closes the earlier bubble so that only one is on screen at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(pad, pad, pad, pad);
        textView.setBackgroundColor(0xCC333333);
        // The last argument makes the popup focusable, so it receives touches and the back key
        // while shown.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background must be set for outside touches to dismiss the window; a transparent one
        // leaves the TextView's look unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The lambda reads the field when tapped, so it dismisses whichever popup is current at
        // that moment.
        textView.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAsDropDown(anchor);
    }
}
