/*
 * Drives the app's push receivers under Robolectric by broadcasting intents shaped like JPush and
 * XPush deliveries. It then checks what they produce: PushMsgEvent and AliasEvent posts collected
 * through EventBus, media players created for tones, activities started, dialogs and notifications
 * shown, and account state in Hawk and on the backend. Before each test, setUp stores a logged-in
 * shop user and the shop login type and registers the test as a subscriber; tearDown unregisters
 * it so no later test receives its events. push and xpush send a broadcast limited to the app's
 * own package, then idle the main looper so the receiver and any work it posts have run before
 * assertions.
 */
package com.bribedor.fastpower.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.OfflineDialogActivity;
import com.bribedor.fastpower.controllers.MessageListActivity;
import com.bribedor.fastpower.controllers.OtherOrderActivity;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.event.AliasEvent;
import com.xuexiang.xpush.core.receiver.impl.XPushReceiver;
import android.app.NotificationManager;
import android.content.Context;
import com.bribedor.fastpower.controllers.order_mag.OrderManagerActivity;
import android.app.Dialog;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Push broadcasts as the push services deliver them: JPush to jpush.receiver.MyReceiver, XPush to push.CustomPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private Application app;
    /**
     * Every PushMsgEvent posted on the default EventBus while this instance is registered, in
     * posting order; JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<PushMsgEvent> events = new ArrayList<>();
    /**
     * Filled by the ShadowMediaPlayer create listener from setUp, so tests can count tones and
     * check that they play.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Every AliasEvent posted while registered; the alias test reads only the last one.
     */
    private final List<AliasEvent> aliases = new ArrayList<>();

    /**
     * EventBus finds both handlers by the Subscribe annotation and picks one by the event's type.
     */
    @Subscribe
    public void on(AliasEvent e) {
        aliases.add(e);
    }

    @Subscribe
    public void on(PushMsgEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        Backend.get();
        app = RuntimeEnvironment.getApplication();
        User shop = new User();
        shop.setId(1);
        shop.setAdmin_acc("shop001");
        shop.setLogin_time("2026-12-17 09:00:00");
        // The receivers read the logged-in account from Hawk under USER_KEY; the login-elsewhere
        // test expects this entry to be removed.
        Hawk.put(MyConstants.USER_KEY, shop);
        Hawk.put(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen); // what LoginActivity stores for a shop
        // Registration must come before any broadcast, or events posted during the test would not
        // reach the lists.
        EventBus.getDefault().register(this);
        // the tones are made on this machine; Robolectric plays any source it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records each player as it is created so an assertion can see a tone started inside the
        // receiver.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a JPush-style intent with the JSON extras under EXTRA_EXTRA and a fixed notification
     * id of 7. Category and package are both the app's own, so only its receivers match. Idling
     * the main looper afterwards lets the receiver and whatever it posts finish before the caller
     * asserts.
     */
    private void push(String action, String extras, String... alert) {
        Intent i = new Intent(action);
        // The alert text is optional and is put only when a value is passed; the night-order tests
        // pass one and expect it in the tip dialog.
        if (alert.length > 0) i.putExtra(JPushInterface.EXTRA_ALERT, alert[0]);
        i.addCategory(app.getPackageName());
        i.setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown dialogs (address and tip dialogs). */
    private static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView shown = d.findViewById(R.id.custom_dialog_message);
            // Dialogs whose layout has no custom_dialog_message view are skipped, so only address
            // and tip dialogs count, in the order ShadowDialog lists them.
            if (shown != null) texts.add(shown.getText().toString());
        }
        return texts;
    }

    @Test
    public void newOrderPostsEvent() {
        // The extras carry the message kind under key1; here it is xindingdan, with key2 set to 3.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"xindingdan\",\"key2\":\"3\"}");
        assertEquals(1, events.size());
        assertEquals(R.color.light_blue, events.get(0).flg);
        // the new-order tone is started
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        // A new-order push only signals and sounds; it must not open any screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void urgeOpensReminders() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"cuidingla\"}");
        // The urge is flagged with lightblue, a different resource from the light_blue used for
        // xindingdan.
        assertEquals(R.color.lightblue, events.get(0).flg);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void connectionChangeAfterUrgeOpensNothing() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"cuidingla\"}");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The connection-change broadcast reaches the same package-limited receivers, with
        // EXTRA_CONNECTION_CHANGE true.
        Intent change = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true);
        app.sendBroadcast(change.addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginElsewhereLogsOut() {
        // key1 UUID, with a device in key3 and a time in key4, is a login on another device; the
        // receiver must clear the stored user, stop JPush and open both CheckIdActivity and
        // OfflineDialogActivity.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"key1\":\"UUID\",\"key3\":\"other-device\",\"key4\":\"2026-12-17 09:30:00\"}");
        assertNull(Hawk.get(MyConstants.USER_KEY));
        assertTrue(JPushInterface.isPushStopped(app));
        List<String> started = new ArrayList<>();
        // Collects all started activities so both contains checks pass whatever the order or any
        // other starts in between; the list is printed on failure.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(CheckIdActivity.class.getName()));
        assertTrue(started.toString(), started.contains(OfflineDialogActivity.class.getName()));
    }

    @Test
    public void addressChangeOpensAddressDialogInOpenScreen() {
        // An OtherOrderActivity is opened first so that a screen is open when the address push
        // arrives.
        Robolectric.buildActivity(OtherOrderActivity.class).setup();
        String address = "{\"sysnum\":\"SD20261217\",\"old_shr_name\":\"王五\",\"new_shr_name\":\"赵六\","
                + "\"new_shr_phone\":\"13900001111\",\"new_shr_adress\":\"新街口8号\",\"order_status\":\"2\"}";
        // key5 carries the address JSON Base64-encoded without line breaks; the receiver has to
        // decode it rather than show the encoded text.
        String key5 = Base64.encodeToString(address.getBytes(), Base64.NO_WRAP);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"dizhigenggai\",\"key5\":\"" + key5 + "\"}");
        Dialog dialog = null;
        // Keeps the last shown CustomN2Dialog as the address dialog, ignoring any other kind of
        // dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomN2Dialog) dialog = d;
        }
        String shown = ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString();
        assertEquals(Collections.singletonList(shown), shownTexts()); // no tip dialog with the Base64 text
        assertTrue(shown, shown.contains("SD20261217") && shown.contains("赵六") && shown.contains("新街口8号"));
        // Confirming the dialog starts activities; the loop skips past any others until
        // OrderManagerActivity, whose orderPhone extra must be the new phone from key5.
        dialog.findViewById(R.id.custom_dialog_ok).performClick();
        Intent orders = shadowOf(app).getNextStartedActivity();
        while (!OrderManagerActivity.class.getName().equals(orders.getComponent().getClassName())) {
            orders = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("13900001111", orders.getStringExtra("orderPhone"));
    }

    @Test
    public void nightOrderIsNoLoginAlarm() {
        Robolectric.buildActivity(OtherOrderActivity.class).setup();
        // The third argument is the alert text, which the tip dialog is expected to show in place
        // of any fallback.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"yejiandingdan\"}", "您有一条夜间订单");
        assertFalse(events.get(0).flg == R.color.lightcoral); // BaseActivity's "login anomaly" flag
        assertEquals(Collections.singletonList("您有一条夜间订单"), shownTexts()); // the push's text, not "-1"
    }

    @Test
    public void tipIsShownOnceWhateverScreensAreOpen() {
        // Two OtherOrderActivity screens and a MessageListActivity in front; even so, exactly one
        // tip dialog with the alert text must appear, not one per open screen.
        Robolectric.buildActivity(OtherOrderActivity.class).setup();
        Robolectric.buildActivity(OtherOrderActivity.class).setup();
        Robolectric.buildActivity(MessageListActivity.class).setup(); // in front, and no BaseActivity
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"yejiandingdan\"}", "您有一条夜间订单");
        assertEquals(Collections.singletonList("您有一条夜间订单"), shownTexts());
    }

    /**
     * Unlike push, this takes a ready XPush intent; it only adds the same package and category and
     * idles the main looper.
     */
    private void xpush(Intent i) {
        app.sendBroadcast(i.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xpushTokenIsBoundToUserOnBackend() {
        // A command result whose EXTRA_CONTENT is the XPush token; the receiver must store it on
        // the backend account.
        xpush(new Intent(XPushReceiver.ACTION_RECEIVE_COMMAND_RESULT).putExtra(XPushReceiver.EXTRA_CONTENT, "xp-token-42"));
        // The account is looked up by the admin_acc stored in setUp, and the wait passes once its
        // _regId equals the token.
        Backend.waitFor(() -> "xp-token-42".equals(Backend.get().account("shop001").getString("_regId")));
    }

    @Test
    public void xpushNotificationShownWithOrderTone() {
        // The XPush message body uses the same key1 JSON as JPush extras; jiajidingdan must yield
        // a notification, a PushMsgEvent message and a tone.
        xpush(new Intent(XPushReceiver.ACTION_RECEIVE_NOTIFICATION).putExtra(XPushReceiver.EXTRA_MSG, "{\"key1\":\"jiajidingdan\"}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("您有一条加急订单", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
        assertEquals("您有一条加急订单的消息", events.get(0).msg);
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void aliasIsTheStoredAccount() {
        // setup() takes the screen to resumed, and initJPush is then called once more directly.
        OtherOrderActivity screen = Robolectric.buildActivity(OtherOrderActivity.class).setup().get();
        screen.initJPush(); // what the home screens repeat every 30 s
        shadowOf(Looper.getMainLooper()).idle();
        // The last AliasEvent is read because setup may already have posted earlier ones; its
        // userName must be the admin_acc from setUp.
        assertEquals("shop001", aliases.get(aliases.size() - 1).userName);
    }
}
