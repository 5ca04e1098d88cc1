/*
 * Reads this app's versionName from PackageManager, looked up by its own package name.
 */
package com.bribedor.fastpower.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class Packages {

    /**
     * versionName of this app.
     */
    public static String GetVersion(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra package details.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
