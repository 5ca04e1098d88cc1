// Stand-in for com.vondear.rxtool.RxAppTool (RxTool), not served by any registry here.
// Reads the app's own package information from the PackageManager.
package com.vondear.rxtool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RxAppTool {

    public static class AppInfo {
        private final String name, packageName, versionName;
        private final int versionCode;
        private final boolean isSD, isUser;

        AppInfo(String name, String packageName, String versionName, int versionCode, boolean isSD, boolean isUser) {
            this.name = name; this.packageName = packageName; this.versionName = versionName;
            this.versionCode = versionCode; this.isSD = isSD; this.isUser = isUser;
        }

        public String getName() { return name; }

        public String getPackageName() { return packageName; }

        public String getVersionName() { return versionName; }

        public int getVersionCode() { return versionCode; }

        public boolean isSD() { return isSD; }

        public boolean isUser() { return isUser; }
    }

    /** Info of this app; a null context means the RxTool context. Null when the package cannot be read. */
    public static AppInfo getAppInfo(Context context) {
        PackageInfo pi = packageInfo(context);
        if (pi == null) return null;
        Context c = RxTool.orApp(context);
        ApplicationInfo ai = pi.applicationInfo != null ? pi.applicationInfo : c.getApplicationInfo();
        String name = String.valueOf(ai.loadLabel(c.getPackageManager()));
        return new AppInfo(name, pi.packageName, pi.versionName, pi.versionCode,
                (ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0, (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }

    public static String getAppName(Context context) {
        AppInfo info = getAppInfo(context);
        return info == null ? null : info.getName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? null : pi.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? -1 : pi.versionCode;
    }

    /** True when the app is built debuggable. */
    public static boolean isAppDebug(Context context) {
        return (RxTool.orApp(context).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** SHA1 of the app's signing certificate as colon-separated upper-case hex; null when unknown. */
    @SuppressWarnings("deprecation")
    public static String getAppSignatureSHA1(Context context) {
        Context c = RxTool.orApp(context);
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi.signatures == null || pi.signatures.length == 0) return null;
            byte[] d = MessageDigest.getInstance("SHA1").digest(pi.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        Context c = RxTool.orApp(context);
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
