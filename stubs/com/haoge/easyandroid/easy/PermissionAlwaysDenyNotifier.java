// Stand-in for com.haoge.easyandroid.easy.PermissionAlwaysDenyNotifier (EasyAndroid), not served by any registry here.
// Told about permissions the user has denied for good (the system will not ask again).
package com.haoge.easyandroid.easy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public abstract class PermissionAlwaysDenyNotifier {
    public abstract void onAlwaysDeny(String[] permissions, Activity context);

    /** Opens this app's page in the system settings, where the permissions can be granted. */
    public void goSetting(Activity context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /** The user chose not to go to the settings. */
    public void cancel(Activity context) {
    }
}
