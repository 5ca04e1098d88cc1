// Stand-in for com.vondear.rxtool.RxFileTool (RxTool), not served by any registry here.
package com.vondear.rxtool;

import android.os.Environment;

import java.io.File;

public class RxFileTool {
    /** The external storage root, ending with a separator. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
