// Stand-in for XPush's com.xuexiang.xpush.XPush (push aggregation service, which cannot be had
// here). The push token is the one last delivered by a successful register command broadcast
// (see XPushReceiver); it is kept in memory for this process.
package com.xuexiang.xpush;

public final class XPush {

    private static String sPushToken = "";

    private XPush() {
    }

    /** The token of the last successful registration, or "" before one has arrived. */
    public static String getPushToken() {
        return sPushToken;
    }

    /** Called by XPushReceiver when a register command succeeds. */
    public static void setPushToken(String token) {
        sPushToken = token == null ? "" : token;
    }
}
