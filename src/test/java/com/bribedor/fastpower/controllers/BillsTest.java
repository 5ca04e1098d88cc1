/*
 * Drives the shop's bill screens under Robolectric against the data held by Backend. It also holds
 * the view helpers that the other controller tests import statically. Each test logs in with
 * loginShop, opens a screen by intent or from the drawer, and waits with waitShows for the texts
 * it expects. It then clicks rows found by their text and checks Backend's recorded calls or its
 * data. setUp clears Hawk's storage, but Backend's data is shared across tests, so a test that
 * changes a seed record puts its fields back before it ends.
 */
package com.bribedor.fastpower.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.StartChainTest;
import com.bribedor.fastpower.controllers.order_mag.OrderManagerActivity;
import com.bribedor.fastpower.controllers.task.TicketDetailActivity;
import com.bribedor.fastpower.models.bean.Order;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The bill tabs, a bill's detail and confirmation, a penalty ticket and its appeal. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Before
    public void setUp() {
        // Backend.get() is called only for its side effect of making the shared backend exist
        // before any screen starts; Hawk.deleteAll drops values saved by an earlier test so each
        // test starts logged out.
        Backend.get();
        Hawk.deleteAll();
    }

    /** Logs in as shop001 through LoginActivity as CheckIdActivity starts it, and waits for the home screen. */
    static MainActivity loginShop() {
        // Backend.next then hands back the home screen, and the empty loop pops every remaining
        // started-activity intent so that a later Backend.next in the test sees only what the test
        // itself starts.
        Backend.login(R.color.lawngreen, "shop001", "shop2024pw");
        MainActivity main = Backend.next(MainActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Picks the item of the home screen's drawer and returns the screen it opens. */
    static <T extends Activity> T drawer(MainActivity main, int itemId, Class<T> type) {
        // The drawer's NavigationView is found by walking the decor view tree rather than by id.
        NavigationView nav = navigation(main.getWindow().getDecorView());
        // The selection listener is called directly, without opening the drawer or tapping the
        // menu item.
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return Backend.next(type);
    }

    /**
     * Depth-first search that returns the first NavigationView found, or null when the tree holds
     * none.
     */
    private static NavigationView navigation(View v) {
        if (v instanceof NavigationView) {
            return (NavigationView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NavigationView found = navigation(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> screen(Activity a) {
        return StartChainTest.screen(a);
    }

    /** Waits until the screen shows every text; on time-out says what it shows and what was called. */
    static void waitShows(Activity a, String... wanted) {
        try {
            // Each poll marks the lists for layout, advances the main looper by 20 ms so that
            // layout and any pending posts run, and then requires every wanted string to equal one
            // of the screen's texts exactly.
            Backend.waitFor(() -> {
                // lists that got rows since the last layout pass are measured again (on a phone the refresh
                // header's closing animation brings such a pass)
                relayoutLists(a.getWindow().getDecorView());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return screen(a).containsAll(Arrays.asList(wanted));
            });
        } catch (AssertionError e) {
            // The time-out error from waitFor is replaced by one that lists what was rendered and
            // which backend calls were made.
            throw new AssertionError("screen " + screen(a) + " calls " + Backend.get().calls());
        }
    }

    /**
     * requestLayout only marks RecyclerView and AbsListView nodes as dirty, and the next looper
     * pass lays them out and binds their new rows; the recursion reaches lists nested at any
     * depth.
     */
    static void relayoutLists(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView) {
            v.requestLayout();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                relayoutLists(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The shown text view holding exactly this text, or null. */
    static View find(View v, String text) {
        // Only a shown TextView whose whole text equals the argument matches, so hidden views and
        // partial matches are skipped; among several matches the first in depth-first order wins.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(Activity a, String text) {
        // The text must be shown; the loop climbs from the matched text view until its parent is a
        // list, so the view it stops on is that list's row.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view with this id in the list row that shows the text. */
    static void clickInRow(Activity a, String text, int id) {
        // Scoping findViewById to the row picks this row's button when every row has a view with
        // the same id.
        row(a, text).findViewById(id).performClick();
    }

    /** Types into the latest input dialog (CustomDialog2) and confirms it. */
    static void answerDialog(String input) {
        // The latest dialog must be the one with the custom_dialog_input and custom_dialog_ok
        // views.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.custom_dialog_input)).setText(input);
        d.findViewById(R.id.custom_dialog_ok).performClick();
    }

    /** The bill tabs as MainActivity's grid opens them (type 5). */
    private static OrderManagerActivity billTabs() {
        // The type extra set to 5 is what makes OrderManagerActivity show the bill tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
                .putExtra(Order.Companion.getTYPE(), 5);
        return Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
    }

    @Test
    public void unbilledTabShowsOrdersTotalsAndTickets_billedTabOpensTheBill() {
        // The drained intents from loginShop keep the bill tabs opened below from being confused
        // with screens started at login.
        loginShop();
        OrderManagerActivity a = billTabs();
        // shop001's seed: five finished orders not yet in a statement (640.00), one new ticket of 20.00
        waitShows(a, "SD202404280007", "FD202405001");
        // These figures follow the seed described in the comment above: a count of five orders and
        // the summed and ticket amounts.
        assertTrue(screen(a).contains("5/单"));
        assertTrue(screen(a).contains("￥640.00"));
        assertTrue(screen(a).contains("￥20.00"));
        // Backend records the name of each call, so this confirms that the unbilled tab fetched
        // its orders through Json_Order_Wbill.
        assertTrue(Backend.get().calls().contains("Json_Order_Wbill"));

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // The line above clicks the second child of the tabs view's strip, which is the billed
        // tab, and then waits for its statement row.
        waitShows(a, "JS202404001");
        clickInRow(a, "JS202404001", R.id.find_detail);
        BillListActivity bill = Backend.next(BillListActivity.class);
        // codeNo is a static field of BillListActivity, so the statement number the row click
        // passes can be read here without the intent.
        assertEquals("JS202404001", BillListActivity.codeNo);
    }

    @Test
    public void billWithAnEmptyReceiptFlagIsListedAndOpensAsNotReceived() {
        loginShop();
        // The first seed statement gets an empty receipt flag to check that an empty value is
        // handled like a not-received one.
        com.alibaba.fastjson.JSONObject statement = Backend.get().data().getJSONArray("statements").getJSONObject(0);
        statement.put("whether_inv", "");
        try {
            OrderManagerActivity a = billTabs();
            ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
            waitShows(a, "JS202404001", "未收票");
            clickInRow(a, "JS202404001", R.id.find_detail);
            assertTrue(screen(Backend.next(BillListActivity.class)).contains("未收票"));
        } finally {
            // The finally block puts back "0" even when an assertion fails, because the statement
            // is shared with the other tests.
            statement.put("whether_inv", "0");
        }
    }

    /** BillListActivity as OrderFragment5's row opens it, with the statement of the given number. */
    private static BillListActivity bill(String wat) {
        // Copies the number, pay status, statement type and receipt flag of the statement whose
        // stl_wat matches; when none matches, only an empty Order is passed.
        Order order = new Order();
        for (Object o : Backend.get().data().getJSONArray("statements")) {
            com.alibaba.fastjson.JSONObject s = (com.alibaba.fastjson.JSONObject) o;
            if (wat.equals(s.getString("stl_wat"))) {
                order.setStl_wat(wat);
                order.setPd_status(s.getString("pd_status"));
                order.setStl_type(s.getString("stl_type"));
                order.setWhether_inv(s.getString("whether_inv"));
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class).putExtra("item", order);
        return Robolectric.buildActivity(BillListActivity.class, intent).setup().get();
    }

    @Test
    public void billDetailListsItsOrdersAndTickets_andConfirmingSendsTheReview() {
        loginShop();
        BillListActivity a = bill("JS202404001");
        // Both an order row and a ticket row must appear, so the detail screen fetches both kinds.
        waitShows(a, "SD202404150008", "FD202404001");
        assertTrue(screen(a).contains("未确认"));
        assertTrue(screen(a).contains("未收票"));
        assertTrue(screen(a).contains("1/单"));

        // to_next is the confirm button; the screen finishes once the backend accepts the review.
        a.findViewById(R.id.to_next).performClick();
        Backend.waitFor(a::isFinishing);
        // The confirmation moves the first seed statement's pd_status to "2".
        assertEquals("2", Backend.get().data().getJSONArray("statements").getJSONObject(0).getString("pd_status"));
    }

    @Test
    public void loadingMorePastTheBillsLastPageKeepsItsOrdersShown() {
        loginShop();
        BillListActivity a = bill("JS202404001");
        waitShows(a, "SD202404150008");
        SmartRefreshLayout more = a.findViewById(R.id.smartRefreshLayout);
        // autoLoadmore returns true when it starts a load; the request for page two comes back
        // empty.
        assertTrue(more.autoLoadmore()); // the bill's orders fit one page, so the next one is empty
        Backend.waitFor(() -> !more.isLoading());
        assertTrue(screen(a).contains("SD202404150008"));
        // The empty second page must neither clear the page-one rows nor show the no-data picture.
        assertEquals(View.GONE, a.findViewById(R.id.notdata_img).getVisibility()); // no "no data" picture over them
    }

    @Test
    public void confirmedBillHasNoConfirmButton() {
        loginShop();
        BillListActivity a = bill("JS202403001");
        // The statement read here is already paid, so its status text shows and the confirm button
        // is hidden.
        assertTrue(screen(a).contains("已转账"));
        assertEquals(View.GONE, a.findViewById(R.id.to_next).getVisibility());
    }

    @Test
    public void newTicketShowsItsCauses_andAnAppealIsSent() {
        loginShop();
        OrderManagerActivity orders = billTabs();
        waitShows(orders, "FD202405001");
        // rl_punish is the clickable area of the ticket row, and it opens TicketDetailActivity.
        clickInRow(orders, "FD202405001", R.id.rl_punish);
        TicketDetailActivity a = Backend.next(TicketDetailActivity.class);
        waitShows(a, "订单接单后2小时内未与客户预约");
        assertTrue(screen(a).contains("新罚单"));
        assertTrue(screen(a).contains("SD202405010004"));

        a.findViewById(R.id.btn_submit).performClick();
        // The appeal reason is typed into the input dialog that the submit button opens.
        answerDialog("已与客户电话预约");
        Backend.waitFor(a::isFinishing);
        com.alibaba.fastjson.JSONObject ticket = Backend.get().data().getJSONArray("tickets").getJSONObject(0);
        // A sent appeal sets til_state to "5" and appends the reason to the ticket's _causes
        // array.
        assertEquals("5", ticket.getString("til_state"));
        assertTrue(ticket.getJSONArray("_causes").toString().contains("已与客户电话预约"));
        // These two steps undo the appeal: they restore state "1" and remove the cause that was
        // appended last.
        ticket.put("til_state", "1"); // the seed's new ticket again for other tests
        ticket.getJSONArray("_causes").remove(ticket.getJSONArray("_causes").size() - 1);
    }
}
