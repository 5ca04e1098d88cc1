// Stand-in for the QS5501 PDA vendor's ScanHelper (scanner-key and barcode-output settings of the
// device's scan service, which cannot be had here). The settings are kept in this app's shared
// preferences under "qs_scan_settings", so what was set can be read back; no scanner is driven.
package com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm.uint;

import android.content.Context;

public class ScanHelper {

    static final String PREFS = "qs_scan_settings";

    /** Whether the left scan key triggers the scanner. */
    public static void setScanSwitchLeft(Context context, boolean enable) {
        prefs(context).edit().putBoolean("scan_switch_left", enable).apply();
    }

    /** Whether the right scan key triggers the scanner. */
    public static void setScanSwitchRight(Context context, boolean enable) {
        prefs(context).edit().putBoolean("scan_switch_right", enable).apply();
    }

    /** How scanned codes are delivered (the project asks for 2, broadcast). */
    public static void setBarcodeReceiveModel(Context context, int model) {
        prefs(context).edit().putInt("barcode_receive_model", model).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
