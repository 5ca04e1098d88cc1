// Stand-in for com.vondear.rxtool.RxDeviceTool (RxTool), not served by any registry here.
package com.vondear.rxtool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RxDeviceTool {

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getBuildMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    /** Software version from the TelephonyManager; "" without the permission or a phone. */
    @SuppressLint("MissingPermission")
    public static String getDeviceSoftwareVersion(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) RxTool.orApp(context).getSystemService(Context.TELEPHONY_SERVICE);
            String v = tm == null ? null : tm.getDeviceSoftwareVersion();
            return v == null ? "" : v;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** JSON object with "mac" (Wi-Fi MAC as the system reports it) and "device_id" (ANDROID_ID). */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceInfo(Context context) {
        Context c = RxTool.orApp(context);
        JSONObject o = new JSONObject();
        try {
            String mac = "";
            try {
                WifiManager wm = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm != null && wm.getConnectionInfo() != null) mac = wm.getConnectionInfo().getMacAddress();
            } catch (RuntimeException ignored) {
            }
            o.put("mac", mac == null ? "" : mac);
            String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
            o.put("device_id", id == null ? "" : id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int getScreenHeight(Context context) {
        return RxTool.orApp(context).getResources().getDisplayMetrics().heightPixels;
    }
}
