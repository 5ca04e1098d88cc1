/*
 * Exercises the shop's after-sales tabs of OrderManagerActivity through Robolectric against
 * Backend: each state tab lists its case, a new case handled with a set-out note and an
 * appointment moves to handling, and the detail page sets an after-sale finish time. setUp logs
 * the shop in through Backend, then resets two cases' _after state that the tests move. afterSales
 * opens the screen at a tab and waits for a case; shownById then finds that case's visible
 * control. pickNextYear drives the date-time dialog, and saved times are checked against
 * NEXT_YEAR.
 */
package com.bribedor.fastpower.controllers.order_mag;

import static com.bribedor.fastpower.Views.all;
import static com.bribedor.fastpower.Views.childOf;
import static com.bribedor.fastpower.Views.shown;
import static com.bribedor.fastpower.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's after-sales lists, handling a new case, the after-sale time on the detail page. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {
    /**
     * The current year plus one, as a decimal string, taken once when the class loads; saved times
     * must start with it.
     */
    private static final String NEXT_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll();
        // Logs in with a login type and the shop's account, then waits until MainActivity holds
        // the user's id, so screens built afterwards act for that user.
        Backend.login(R.color.lawngreen, "shop001", "shop2024pw");
        Backend.waitFor(() -> MainActivity.getUserInfo().getId() != null);
        // the stand-in lives as long as the JVM: put back the seed states other tests move cases out of
        synchronized (Backend.get().data()) {
            // Case 1009 goes back to state 6 (new) and case 1010 to state 7 (handling).
            Backend.get().order(1009).put("_after", "6");
            Backend.get().order(1010).put("_after", "7");
        }
    }

    /** The after-sales tabs as MainActivity's tile opens them, at a tab, once its list has this case. */
    private static OrderManagerActivity afterSales(int tab, String shows) {
        // The TYPE extra 6 opens the after-sales tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
                .putExtra(Order.Companion.getTYPE(), 6);
        OrderManagerActivity activity = Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(tab).performClick();
        Backend.waitFor(() -> shown(activity).contains(shows));
        return activity;
    }

    /** The shown view with this id: on a tab listing one case, that case's. */
    private static View shownById(OrderManagerActivity activity, int id) {
        // Returns the first match in the order Views.all yields, so on a tab with several cases it
        // gives the first one shown; null when nothing matches, and a caller's click then throws
        // NullPointerException.
        for (View v : all(activity.getWindow().getDecorView(), View.class)) {
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** In PickHelper's date-time picker: turn the year wheel to next year (a time surely ahead) and confirm. */
    private static void pickNextYear() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year wheel is the first NumberPicker found under the dialog.
        NumberPicker year = all(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        // Only the listener is told of the change; the wheel's own value is not set, so the new
        // year reaches the picker through that listener.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        text(picker, "确定").performClick();
    }

    @Test
    public void eachStateTabListsItsCases() {
        // shop001's seed: one case in each state 6 (new), 7 (handling), 8 (checking), 9 (done)
        String[] cases = {"SH202405010009", "SH202404300010", "SH202404280011", "SH202404200012"};
        // Tab 0 lists new cases; waiting for case 6 there also waits for the first load.
        OrderManagerActivity activity = afterSales(0, cases[0]);
        for (int tab = 1; tab <= 3; tab++) {
            ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(tab).performClick();
            String shows = cases[tab];
            // The loop variable cannot be captured by the lambda, so the expected serial is copied
            // into an effectively final local first.
            Backend.waitFor(() -> shown(activity).contains(shows));
            assertFalse(shown(activity).contains(cases[tab - 1]));
            // Each tab's row shows its state name: tab 1 shows "处理中", tab 2 "审核中", tab 3 "已完成",
            // picked by index tab - 1.
            assertEquals(new String[]{"处理中", "审核中", "已完成"}[tab - 1], ((TextView) shownById(activity, R.id.stats)).getText().toString());
        }
    }

    @Test
    public void newCase_technicianSetOutWithAppointment_movesToHandling() {
        OrderManagerActivity activity = afterSales(0, "SH202405010009");
        // The case's handle button opens a popup window, read back from the application shadow.
        shownById(activity, R.id.btn_dealWith).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.aftersales_setout).performClick();
        popup.findViewById(R.id.aftersales_dialog_success).performClick();
        // Submitting with no content entered is refused with this toast and the case keeps its
        // state.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.aftersales_time_layout).performClick();
        pickNextYear();
        // The appointment is saved as soon as the time is picked, before the popup is submitted.
        Backend.waitFor(() -> "预约时间成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.get().order(1009).getString("day_time").startsWith(NEXT_YEAR));

        ((EditText) popup.findViewById(R.id.aftersales_content)).setText("师傅下午到");
        try {
            Thread.sleep(850); // the submit drops taps within 800 ms of the last one it took (throttleFirst, wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        popup.findViewById(R.id.aftersales_dialog_success).performClick();
        // State 7 is handling, so the case then leaves the new tab.
        Backend.waitFor(() -> "7".equals(Backend.get().order(1009).getString("_after")));
        Backend.waitFor(() -> !shown(activity).contains("SH202405010009"));
        List<String> notes = new ArrayList<>();
        for (Object n : Backend.get().data().getJSONArray("notes")) {
            notes.add(((JSONObject) n).getString("content"));
        }
        // The submitted text is stored as a note with the set-out label "【技师已出发】" in front.
        assertTrue(notes.contains("【技师已出发】师傅下午到"));
    }

    @Test
    public void detailPage_setsTheAfterSaleFinishTime() {
        // Tab 1 lists handling cases, where case 1010 sits after setUp.
        OrderManagerActivity activity = afterSales(1, "SH202404300010");
        childOf(shownById(activity, R.id.btn_result), RecyclerView.class).performClick();
        ServerDetailActivity detail = Backend.next(ServerDetailActivity.class);
        // Waits until the detail page has a row labelled "售后时间".
        Backend.waitFor(() -> text(detail, "售后时间") != null);
        childOf(text(detail, "售后时间"), RecyclerView.class).performClick();
        pickNextYear();
        Backend.waitFor(() -> "售后时间设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved finish time must start with next year.
        assertTrue(Backend.get().order(1010).getString("sale_finish_time").startsWith(NEXT_YEAR));
    }
}
