/*
 * Exercises ReminderActivity's urge and address-change lists against the backend's reminders
 * array. A record is tapped, marked read, answered through a feedback sheet, and then moves from
 * the open tab to the handled tab. setUp resets Hawk to a single user with id 1 and reseeds
 * records 301 and 302 as open, 301 unread and 302 read. Helpers find a record by sin_id and the
 * showing dialog that contains a given tag text. Tests poll with Backend.waitFor, because loads
 * and answers are seen only after the fact.
 */
package com.bribedor.fastpower.server;

import static com.bribedor.fastpower.Views.childOf;
import static com.bribedor.fastpower.Views.shown;
import static com.bribedor.fastpower.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.Views;
import com.bribedor.fastpower.autoTag.FlowTagLayout;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.server.fragment.PushMsgMainFragment;
import com.orhanobut.hawk.Hawk;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Urge records (read, feedback) and address-change notices, from the reminder tabs. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Before
    public void setUp() {
        Backend.get();
        Views.openClicks();
        // Hawk is emptied so no user or login type from another test carries over; only the user
        // with id 1 is stored afterwards.
        Hawk.deleteAll();
        User shop = new User();
        shop.setId(1); // shop001, as its login stores it
        Hawk.put(MyConstants.USER_KEY, shop);
        // the stand-in lives as long as the JVM: the two open records as seeded
        synchronized (Backend.get().data()) {
            for (String id : new String[]{"301", "302"}) {
                // sin_state 1 marks a record as open; the handled test expects 2 once feedback is
                // given.
                reminder(id).put("sin_state", "1");
            }
            reminder("301").put("isRead", false);
            // an address notice already seen: tapping it asks only for the feedback labels
            reminder("302").put("isRead", true);
        }
    }

    /** Picks the tag with this text in the feedback sheet showing it, and confirms it. */
    private static void feedback(String tag) {
        // The sheet appears only after a backend answer, so this polls until a showing dialog
        // holds the tag, then looks it up again to use it.
        Backend.waitFor(() -> sheetWith(tag) != null);
        Dialog sheet = sheetWith(tag);
        // The click goes to the view childOf resolves from the tag's text and FlowTagLayout,
        // selecting that tag before tv_ok confirms the sheet.
        childOf(text(sheet, tag), FlowTagLayout.class).performClick();
        sheet.findViewById(R.id.tv_ok).performClick();
    }

    private static Dialog sheetWith(String tag) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs that have since been dismissed, so isShowing filters
            // out sheets from earlier steps; the first match wins.
            if (d.isShowing() && text(d, tag) != null) {
                return d;
            }
        }
        return null;
    }

    private static JSONObject reminder(String id) {
        // Linear search of the reminders array by the sin_id string; returns null when no record
        // matches.
        for (Object o : Backend.get().data().getJSONArray("reminders")) {
            if (id.equals(((JSONObject) o).getString("sin_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void readingAnUrge_leavesTheListShown() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)).setup().get();
        Backend.waitFor(() -> shown(activity).contains("派工单号：SD202405010005")
                && shown(activity).contains("地址信息：广东省广州市越秀区农林下路12号"));
        // hasNum is reset so the wait below passes only after this click's read mark has been
        // answered.
        activity.hasNum = false;
        childOf(text(activity, "派工单号：SD202405010005"), RecyclerView.class).findViewById(R.id.rl_reminder).performClick();
        Backend.waitFor(() -> activity.hasNum); // the reminder count posted once the read mark is answered
        assertTrue(shown(activity).contains("派工单号：SD202405010005"));
        assertTrue(shown(activity).contains("地址信息：广东省广州市越秀区农林下路12号"));
    }

    @Test
    public void urgeIsReadAndAnswered_addressChangeIsAnswered_bothMoveToHandled() {
        // MainActivity's grid, id 3
        ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)).setup();
        ReminderActivity activity = screen.get();
        Backend.waitFor(() -> shown(activity).contains("派工单号：SD202405010005")
                && shown(activity).contains("地址信息：广东省广州市越秀区农林下路12号"));

        // Tapping the unread urge marks it read on the backend and opens ServerDetailActivity,
        // where its feedback sheet shows.
        childOf(text(activity, "派工单号：SD202405010005"), RecyclerView.class).findViewById(R.id.rl_reminder).performClick();
        Backend.waitFor(() -> reminder("301").getBooleanValue("isRead"));
        ServerDetailActivity detail = Backend.next(ServerDetailActivity.class);
        // Pausing and stopping the list puts it behind the detail screen, so the later restart and
        // resume make it reload.
        screen.pause().stop();
        feedback("已联系客户");
        // The toast is the sign the urge's answer was accepted; the record then has sin_state 2
        // and a _feedback that begins with the chosen tag.
        Backend.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", reminder("301").getString("sin_state"));
        assertTrue(reminder("301").getString("_feedback").startsWith("已联系客户"));
        detail.finish();
        screen.restart().resume(); // back on the list, which reloads
        Backend.waitFor(() -> text(activity, "地址信息：广东省广州市越秀区农林下路12号") != null);

        // Because 302 is already read, tapping it leads straight to its feedback labels, and
        // success shows a different toast text.
        childOf(text(activity, "地址信息：广东省广州市越秀区农林下路12号"), RecyclerView.class).findViewById(R.id.rl_reminder).performClick();
        feedback("新地址超出服务范围");
        Backend.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", reminder("302").getString("sin_state"));
        Backend.waitFor(() -> !shown(activity).contains("地址信息：广东省广州市越秀区农林下路12号")); // and the list reloads without it

        // the second tab lists what was handled
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Both records, answered above, must now appear under the handled tab.
        Backend.waitFor(() -> shown(activity).contains("派工单号：SD202405010005")
                && shown(activity).contains("地址信息：广东省广州市越秀区农林下路12号"));
    }

    @Test
    public void recreatedScreen_theTabsSwitchTheRestoredPages() {
        ActivityController<ReminderActivity> screen = Robolectric.buildActivity(ReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)).setup();
        // recreate destroys and rebuilds the activity, and the fragment manager brings back the
        // fragments from saved state; the restored PushMsgMainFragment is the one whose page must
        // switch.
        screen.recreate();
        ReminderActivity activity = screen.get();
        PushMsgMainFragment restored = (PushMsgMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // mFragments[1] is the page behind the second tab; isVisible needs it to be added and not
        // hidden.
        assertTrue(restored.mFragments[1].isVisible());
    }
}
