// Stand-in for RongCloud's io.rong.pushperm.RongPushPremissionsCheckHelper (vendor push-permission
// guide, which cannot be had here). Only the notification permission can be checked on a plain
// device: when notifications are off, a dialog offers the app's notification settings. The
// vendor-only lists (no-clean, auto-start) have nothing to check here.
package io.rong.pushperm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import io.rong.pushperm.perm.PermissionType;

public class RongPushPremissionsCheckHelper {

    /** Told whether the permission is already granted (true) or the user was asked (false). */
    public interface ResultCallback {
        void onResult(boolean granted);
    }

    public static void checkAndShowDialog(Context context, PermissionType type, ResultCallback callback) {
        boolean granted = type != PermissionType.PERM_NOTIFICATION
                || NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!granted) {
            new AlertDialog.Builder(context)
                    .setMessage("请打开通知权限，以免错过推送消息")
                    .setPositiveButton(android.R.string.ok, (d, w) -> context.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null))))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
