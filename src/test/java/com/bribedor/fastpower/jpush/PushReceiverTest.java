package com.bribedor.fastpower.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.PushMsgEvent;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.OfflineDialogActivity;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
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

/** JPush-style broadcasts to the manifest's jpush.receiver.MyReceiver, as the push service delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private Application app;
    private final List<PushMsgEvent> events = new ArrayList<>();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Subscribe
    public void on(PushMsgEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        User shop = new User();
        shop.setId(1);
        shop.setAdmin_acc("shop001");
        shop.setLogin_time("2026-12-17 09:00:00");
        Hawk.put(MyConstants.USER_KEY, shop);
        Hawk.put(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen); // what LoginActivity stores for a shop
        EventBus.getDefault().register(this);
        // the tones are made on this machine; Robolectric plays any source it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void push(String action, String extras) {
        Intent i = new Intent(action);
        i.addCategory(app.getPackageName());
        i.setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newOrderPostsEvent() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"xindingdan\",\"key2\":\"3\"}");
        assertEquals(1, events.size());
        assertEquals(R.color.light_blue, events.get(0).flg);
        // the new-order tone is started
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void urgeOpensReminders() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"key1\":\"cuidingla\"}");
        assertEquals(R.color.lightblue, events.get(0).flg);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loginElsewhereLogsOut() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"key1\":\"UUID\",\"key3\":\"other-device\",\"key4\":\"2026-12-17 09:30:00\"}");
        assertNull(Hawk.get(MyConstants.USER_KEY));
        assertTrue(JPushInterface.isPushStopped(app));
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(CheckIdActivity.class.getName()));
        assertTrue(started.toString(), started.contains(OfflineDialogActivity.class.getName()));
    }
}
