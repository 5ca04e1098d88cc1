package com.brilanix.lczp.ltd.myuilib.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Static front of the default EventBus, shared by the app and this library.
 */
public class EventBusUtils {

    /**
     * A subscriber already registered is left as it is.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Kept by the bus, so a subscriber registered later still receives the last one.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
