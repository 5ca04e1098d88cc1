/*
 * Holds process-wide push settings: a mutable test switch, vibrate and sound flags, a shared
 * Ringtone slot and a version string.
 */
package com.bribedor.fastpower.push;

import android.media.Ringtone;

public class Config {
    public static boolean IS_TEST_MODE = true ;
    public static final boolean NOTIFICATION_NEED_VIBRATE = true;
    public static final boolean NOTIFICATION_NEED_SOUND = true;
    public static Ringtone rt;
    public static  String VERSION = "0.2.3";
}
