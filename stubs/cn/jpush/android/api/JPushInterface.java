// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (JPush push service, which
// cannot be had here). The stopped/resumed state, alias and tags are kept in SharedPreferences;
// each tag/alias call answers with a JPushMessage broadcast (JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
// to this app's JPushMessageReceiver. Pushes arrive as broadcasts with the ACTION_* / EXTRA_* below.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String stableId(Context context, String key) {
        SharedPreferences p = prefs(context);
        String id = p.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString(key, id).apply();
        }
        return id;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * This stub only logs the id in debug mode, whereas the SDK starts its push service and
     * connects here.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    /**
     * This stub makes a random hex id on first call and keeps it in preferences. The SDK instead
     * gets the id from its server and returns an empty string until registration completes.
     */
    public static String getRegistrationID(Context context) {
        return stableId(context, "registration_id");
    }

    public static String getUdid(Context context) {
        return stableId(context, "udid");
    }

    /**
     * This stub only records a flag that isPushStopped reads, while the SDK actually stops
     * delivering pushes.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** Session statistics only; nothing to record here. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** Local notifications are never added through this stand-in, so there are none to clear. */
    public static void clearLocalNotifications(Context context) {
    }

    // ---- alias ----

    public static void setAlias(Context context, int sequence, String alias) {
        // Every alias and tag call here succeeds at once and locally, and the sequence argument is
        // unused. The SDK answers asynchronously from its server, can report errors, and returns
        // the sequence in the JPushMessage so callers can match answers.
        prefs(context).edit().putString("alias", alias).apply();
        sendResult(context, JPushMessageReceiver.OP_ALIAS, new JPushMessage(0, alias, null, null, false));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        sendResult(context, JPushMessageReceiver.OP_ALIAS, new JPushMessage(0, null, null, null, false));
    }

    public static void getAlias(Context context, int sequence) {
        String alias = prefs(context).getString("alias", null);
        sendResult(context, JPushMessageReceiver.OP_ALIAS, new JPushMessage(0, alias, null, null, false));
    }

    // ---- tags ----

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", Collections.<String>emptySet()));
    }

    private static void storeTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
        sendResult(context, JPushMessageReceiver.OP_TAG, new JPushMessage(0, null, tags, null, false));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        storeTags(context, tags == null ? new HashSet<String>() : new HashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        if (tags != null) {
            all.addAll(tags);
        }
        storeTags(context, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        if (tags != null) {
            all.removeAll(tags);
        }
        storeTags(context, all);
    }

    public static void cleanTags(Context context, int sequence) {
        storeTags(context, new HashSet<String>());
    }

    public static void getAllTags(Context context, int sequence) {
        sendResult(context, JPushMessageReceiver.OP_TAG, new JPushMessage(0, null, tags(context), null, false));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        boolean bound = tags(context).contains(tag);
        sendResult(context, JPushMessageReceiver.OP_CHECK_TAG, new JPushMessage(0, null, null, tag, bound));
    }

    private static void sendResult(Context context, String op, JPushMessage message) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_OPERATION, op);
        intent.putExtra(JPushMessageReceiver.EXTRA_JPUSH_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
