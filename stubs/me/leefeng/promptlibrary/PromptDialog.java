// Stand-in for me.leefeng.promptlibrary.PromptDialog (Android-PromptDialog), not served by any registry here.
// The code only creates one per activity and shows nothing with it, so it only keeps the activity.
package me.leefeng.promptlibrary;

import android.app.Activity;

public class PromptDialog {
    private final Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }
}
