// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNavi): the navigation engine is a renderer and a device
// that cannot be had here. This plain stand-in keeps the settings and listeners the app gives it; it never starts a
// navigation, so it never reports one, and destroy() lets go of the listeners and the shared instance.
package com.amap.api.navi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private boolean useInnerVoice;
    private int emulatorNaviSpeed = 60;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorNaviSpeed = speed;
    }

    /** Nothing is navigating, so there is nothing to stop. */
    public void stopNavi() {
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            listeners.clear();
            if (instance == this) instance = null;
        }
    }
}
