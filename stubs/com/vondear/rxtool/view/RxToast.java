// Stand-in for com.vondear.rxtool.view.RxToast (RxTool), not served by any registry here.
// Plain Android Toasts on the RxTool context, shown on the main thread from any thread.
package com.vondear.rxtool.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {
    public static void error(String message) { show(message); }

    public static void info(String message) { show(message); }

    public static void warning(String message) { show(message); }

    public static void success(String message) { show(message); }


    private static void show(final String message) {
        Runnable r = () -> Toast.makeText(RxTool.getContext(), message == null ? "" : message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
