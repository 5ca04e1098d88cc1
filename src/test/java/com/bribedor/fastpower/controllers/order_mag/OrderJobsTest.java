/*
 * Walks the shop's order screens through Robolectric against Backend: state lists and search,
 * accepting and transferring with the technician picker, refusing through the web bridge, calling
 * and copying, notes, the detail pages and the appointment time. setUp snapshots Backend's data as
 * a deep JSON copy and logs in through LoginActivity; tearDown ends every screen opened with start
 * and restores the snapshot. orders opens the tab host for a type, tab reaches its pages, and rows
 * lays a page's list out large enough to bind its rows. codes reads their serial numbers and row
 * looks one up, each after waiting for an expected row count. texts and collect gather shown text
 * for the detail pages.
 */
package com.bribedor.fastpower.controllers.order_mag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.order_mag.fragment.OrderMainFragment;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.js.JSKitUtil;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.orhanobut.hawk.Hawk;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's orders: lists by state and search, accept, transfer, refuse, call/copy, notes,
 * the detail's three pages and the appointment time. Each starts from the order tabs as MainActivity opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The copy of Backend's data taken in setUp and written back in tearDown.
     */
    private JSONObject saved;
    /**
     * Controllers of the screens opened through start, in opening order, ended in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll();
        JSONObject data = Backend.get().data();
        synchronized (data) {
            // Holding the lock stops writes during the copy; the round trip through JSON text
            // gives a copy that shares no objects with the live data, and OrderedField keeps its
            // key order.
            saved = JSON.parseObject(JSON.toJSONString(data), Feature.OrderedField);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen);
        LoginActivity login = start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.ed_account)).setText("shop001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("shop2024pw");
        login.findViewById(R.id.btn_login).performClick();
        // The stored user appears in Hawk once login has finished, so the tests start logged in.
        Backend.waitFor(() -> Hawk.get(MyConstants.USER_KEY) != null);
    }

    /** Puts the stand-in's data back (other test classes count shop001's orders) and ends the screens (they stay on the bus). */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // pause, stop and destroy run in lifecycle order for each screen.
            c.pause().stop().destroy();
        }
        JSONObject data = Backend.get().data();
        synchronized (data) {
            // clear and putAll restore the data in place, so every holder of this same object sees
            // the restored state.
            data.clear();
            data.putAll(saved);
        }
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the controller is recorded so tearDown can end the
        // screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The order tabs as MainActivity's grid opens them (type 1: pending first; 2: under construction first). */
    private OrderMainFragment orders(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
                .putExtra(Order.Companion.getTYPE(), type);
        OrderManagerActivity a = start(OrderManagerActivity.class, intent);
        // The fragment in fl_container is the tab host; its mFragments holds one page per tab.
        return (OrderMainFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Clicks a title of the screen's tab strip (the strip is the tab layout's first child). */
    private static void clickTab(android.app.Activity screen, int i) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i).performClick();
    }

    /** Opens the order's detail from its row in the list tab, as the lists do; waits for its technician on the first page. */
    private OrderMainFragment detail(int list, String serial, int count) {
        // Opens the host with type 1, switches to the list tab, then taps the order's row; the
        // returned host belongs to the detail screen.
        OrderMainFragment host = orders(1);
        clickTab(host.getActivity(), list);
        row(tab(host, list), serial, count).performClick();
        ServerDetailActivity screen = Backend.next(ServerDetailActivity.class);
        OrderMainFragment detail = (OrderMainFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The first detail page counts as loaded once the assigned technician's name shows.
        Backend.waitFor(() -> texts(detail.mFragments[0].getView()).contains("张师傅"));
        return detail;
    }

    private static BaseFragment tab(OrderMainFragment host, int i) {
        return (BaseFragment) host.mFragments[i];
    }

    /** The serial numbers the tab's list shows, after waiting for it to hold the expected count. */
    private static String codes(BaseFragment tab, int count) {
        // On timeout it returns a message with the actual row count instead of throwing, so a
        // failing assertEquals shows what the list held.
        try {
            Backend.waitFor(() -> rows(tab).size() == count);
        } catch (AssertionError e) {
            return "timed out with " + rows(tab).size() + " rows";
        }
        List<String> out = new ArrayList<>();
        for (View row : rows(tab)) {
            out.add(((TextView) row.findViewById(R.id.code)).getText().toString());
        }
        // Serials are joined with commas in row order: two rows give "A,B".
        return String.join(",", out);
    }

    private static List<View> rows(BaseFragment tab) {
        RecyclerView rv = tab.rvOrderList;
        List<View> out = new ArrayList<>();
        // A list not yet created or not visible has no rows, so codes keeps waiting.
        if (rv == null || rv.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A 1080 by 20000 pixel layout makes the RecyclerView bind every row that fits, not only
        // one screen's worth; only laid-out rows are its children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static View row(BaseFragment tab, String serial, int count) {
        // Waits for the count and ignores the result; if the serial is still absent, the loop
        // below ends with "no row".
        codes(tab, count);
        for (View row : rows(tab)) {
            if (serial.equals(((TextView) row.findViewById(R.id.code)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + serial);
    }

    /** Waits for the "选择技师" dialog, picks the technician at index and confirms; returns the names offered. */
    private static String pickTechnician(int index) {
        // The dialog appears after the click's request is answered, so the test waits until it is
        // showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each child of the flow layout is one technician tag, whose name is in tv_tag.
        ViewGroup tags = dialog.findViewById(R.id.size_flow_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i).findViewById(R.id.tv_tag)).getText().toString());
        }
        tags.getChildAt(index).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        // Returns the names in the order offered, so tests can check who was left out.
        return String.join(",", names);
    }

    /** Waits while letting the main looper's clock run: the load pages switch half a second after an answer (PostUtil). */
    private static void waitShown(BooleanSupplier condition) {
        Backend.waitFor(() -> {
            // Each poll first advances the main looper clock by 100 ms, so delayed posts run;
            // Backend.waitFor alone does not move that clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static String state(int orderId) {
        // The order's state as a string, such as "1" pending or "2" accepted, as the tests below
        // use them.
        return Backend.get().order(orderId).getString("_state");
    }

    @Test
    public void listsOrdersByStateAndSearchesByPhone() {
        synchronized (Backend.get().data()) { // ten older orders to re-dispatch: 待再派遣 has two pages
            for (int i = 10; i < 20; i++) {
                // The clones differ from order 1003 only in id, serial and create time: pass i =
                // 10 gives id 1110 and a serial ending in "10".
                JSONObject o = (JSONObject) Backend.get().order(1003).clone();
                o.putAll(JSON.parseObject("{id:11" + i + ",serial_number:'SD2024010100" + i + "',create_time:'2024-01-01 00:00:00'}"));
                Backend.get().data().getJSONArray("orders").add(o);
            }
        }
        OrderMainFragment host = orders(1);
        assertEquals("SD202405010002,SD202405010001", codes(tab(host, 0), 2));
        // Tapping the row's info icon opens a popup with the rule for pending orders.
        row(tab(host, 0), "SD202405010002", 2).findViewById(R.id.fl_backInfo).performClick(); // the row's info icon
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("待派遣订单请在10分钟内接单，超时将转派其他服务商。",
                ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());

        OrderManagerActivity activity = (OrderManagerActivity) host.getActivity();
        ((ViewGroup) activity.titleBar.getChildAt(2)).getChildAt(0).performClick(); // the search icon
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.search_et_input)).setText("13700000001");
        ViewGroup actions = (ViewGroup) ((ViewGroup) popup.findViewById(R.id.search_title_bar)).getChildAt(2);
        actions.getChildAt(0).performClick(); // 完成
        // Searching by the customer's phone leaves the one matching pending order.
        assertEquals("SD202405010001", codes(tab(host, 0), 1));

        clickTab(activity, 2); // 施工中
        assertEquals("SD202405010004,SD202405010005,SD202405010006,SD202405010013,SD202405010014",
                codes(tab(host, 2), 5));
        assertEquals("施工中", ((TextView) row(tab(host, 2), "SD202405010004", 5).findViewById(R.id.stats)).getText().toString());
        clickTab(activity, 1); // 待再派遣: scrolled to the end of its first page, it loads the second
        RecyclerView list = tab(host, 1).rvOrderList;
        codes(tab(host, 1), 10);
        // Laid out at screen height, scrollBy can then reach the list's end, which asks for the
        // next page.
        list.layout(0, 0, 1080, 1000); // as high as a screen
        list.scrollBy(0, 100000);
        // Eleven rows mean the second page arrived; the first 14 characters are the first row's
        // serial, which must be unchanged.
        assertEquals("SD202404300003", codes(tab(host, 1), 11).substring(0, 14));
    }

    @Test
    public void recreatedScreen_theTabsSwitchTheRestoredPages() {
        ActivityController<OrderManagerActivity> screen = Robolectric.buildActivity(OrderManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class).putExtra(Order.Companion.getTYPE(), 1)).setup();
        started.add(screen);
        // recreate destroys and rebuilds the activity, so the fragment looked up next is the
        // restored one.
        screen.recreate();
        OrderMainFragment restored = (OrderMainFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        clickTab(screen.get(), 2);
        // Runs the pending tab switch before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.mFragments[2].isVisible());
    }

    @Test
    public void acceptsAnOrderAndAssignsATechnician() {
        OrderMainFragment host = orders(1);
        row(tab(host, 0), "SD202405010002", 2).findViewById(R.id.btn_dealWith).performClick();
        // Index 1 picks the second of the offered technicians.
        assertEquals("张师傅,刘师傅", pickTechnician(1));

        Backend.waitFor(() -> "2".equals(state(1002)));
        // "102" is the id saved for the technician picked.
        assertEquals("102", Backend.get().order(1002).getString("install_id"));
        assertEquals("SD202405010001", codes(tab(host, 0), 1));
        // A tab hidden while the order changed keeps its refresh running (its answer was dropped), so the
        // 施工中 list is looked at as the home screen opens it.
        assertEquals("SD202405010002,SD202405010004,SD202405010005,SD202405010006,SD202405010013,SD202405010014",
                codes(tab(orders(2), 2), 6));
    }

    @Test
    public void acceptingTheNextOrderAsksForItsTechnicianAgain() {
        OrderMainFragment host = orders(1);
        row(tab(host, 0), "SD202405010002", 2).findViewById(R.id.btn_dealWith).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Kept so the test can check that the next acceptance shows this same dialog again.
        Dialog picker = ShadowDialog.getLatestDialog();
        pickTechnician(1);
        Backend.waitFor(() -> "2".equals(state(1002)));
        // The dialog closes on the main looper, so its clock must run.
        waitShown(() -> !picker.isShowing());
        row(tab(host, 0), "SD202405010001", 1).findViewById(R.id.btn_dealWith).performClick();
        Backend.waitFor(picker::isShowing);
        picker.findViewById(R.id.tv_ok).performClick(); // no technician picked for this order
        // Confirming with no technician picked is refused, and order 1001 stays pending.
        assertEquals("亲，请选择安装技师", ShadowToast.getTextOfLatestToast());
        assertEquals("1", state(1001));
    }

    @Test
    public void finishedOrdersLoadTheirNextPageAfterTheFirst() {
        List<String> expected = new ArrayList<>();
        synchronized (Backend.get().data()) { // ten older finished orders: 已完成 has two pages
            for (int i = 10; i < 20; i++) {
                JSONObject o = (JSONObject) Backend.get().order(1015).clone();
                // Minutes run from 49 down to 40 as i rises, so the order of creation times
                // matches the expected list built here.
                o.putAll(JSON.parseObject("{id:12" + i + ",serial_number:'SD2023120100" + i + "',create_time:'2023-12-01 00:" + (59 - i) + ":00'}"));
                Backend.get().data().getJSONArray("orders").add(o);
                expected.add("SD2023120100" + i);
            }
        }
        BaseFragment finished = tab(orders(4), 3);
        codes(finished, 10);
        finished.rvOrderList.layout(0, 0, 1080, 1000); // as high as a screen
        finished.rvOrderList.scrollBy(0, 100000);
        // The first load shows 10 rows and the next page brings 17; each serial is 14 characters
        // plus a comma, so substring(15 * 7) skips the seven seeded serials and leaves the ten
        // added ones.
        assertEquals(String.join(",", expected), codes(finished, 17).substring(15 * 7));
    }

    @Test
    public void showsACorrectionAndOnlyThePhotosAFinishedOrderHas() {
        synchronized (Backend.get().data()) {
            // jerror marks a correction whose text is in jerror_goods; images holds a single photo
            // address.
            Backend.get().order(1007).putAll(JSON.parseObject("{jerror:1,jerror_goods:'车型匹配 6-QW-60',images:'http://127.0.0.1/1007_1.jpg'}"));
        }
        BaseFragment finished = tab(orders(4), 3);
        View row = row(finished, "SD202404280007", 7);
        assertEquals("车型匹配 6-QW-60", ((TextView) row.findViewById(R.id.order_jerror_goods_info3)).getText().toString());
        row.findViewById(R.id.btn_dealWith).performClick(); // the photo strip starts shown: closed,
        row.findViewById(R.id.btn_dealWith).performClick(); // then opened with its photos
        row.findViewById(R.id.two).performClick(); // the order has no second photo
        // The photo viewer stays hidden.
        assertEquals(View.GONE, finished.getView().findViewById(R.id.img_parent).getVisibility());
    }

    @Test
    public void transfersAnAcceptedOrderToAnotherTechnician() {
        OrderMainFragment host = orders(2);
        row(tab(host, 2), "SD202405010004", 5).findViewById(R.id.to_out).performClick();
        // Index 0 is the only name offered.
        assertEquals("刘师傅", pickTechnician(0)); // its own technician 张师傅 is not offered
        // Transfer moves the order to technician 102.
        Backend.waitFor(() -> "102".equals(Backend.get().order(1004).getString("install_id")));
        Backend.waitFor(() -> "转单成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesAnOrderThroughTheRefusePage() {
        OrderMainFragment host = orders(1);
        row(tab(host, 0), "SD202405010001", 2).findViewById(R.id.refuse_Track).performClick();
        // The refuse button opens the refuse web page, which the test then plays through the
        // bridge.
        WebViewActivity page = Backend.next(WebViewActivity.class);
        // What the refuse page calls on its "andjs" bridge with the chosen reason.
        JSKitUtil.getInstance().refusedOrder("{\"sin_bid\":\"2\",\"sin_bcentent\":\"距离太远\",\"content\":\"无法上门\"}");
        Backend.waitFor(() -> "0".equals(state(1001)));
        // The stored reason joins the chosen reason and the typed content with a space.
        assertEquals("距离太远 无法上门", Backend.get().order(1001).getString("_refuse"));
        Backend.waitFor(page::isFinishing);
        assertEquals("SD202405010002", codes(tab(host, 0), 1));
    }

    @Test
    public void callsOrCopiesTheCustomer() {
        OrderMainFragment host = orders(2);
        View row = row(tab(host, 2), "SD202405010005", 5);
        // Granted before the tap, so the call goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.order_manage_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other started activities are skipped until the dial intent turns up.
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("tel:13700000005", dial.getDataString());

        // A long press on the row copies its text; the first two lines hold the serial and the
        // customer.
        row(tab(host, 2), "SD202405010005", 5).performLongClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String[] lines = clip.getPrimaryClip().getItemAt(0).getText().toString().split("\n");
        assertEquals("单号：SD202405010005|客户信息：钱女士 13700000005", lines[0] + "|" + lines[1]);
    }

    @Test
    public void readsAndAddsOrderNotes() {
        OrderMainFragment host = orders(2);
        row(tab(host, 2), "SD202405010004", 5).findViewById(R.id.notes).performClick();
        NoteActivity notes = Backend.next(NoteActivity.class);
        // The seeded note must show before a new one is added.
        Backend.waitFor(() -> texts(notes.findViewById(R.id.listView)).contains("客户要求下午安装"));

        ((EditText) notes.findViewById(R.id.add_note)).setText("已电话确认地址");
        notes.findViewById(R.id.addNoteClick).performClick();
        Backend.waitFor(() -> texts(notes.findViewById(R.id.listView)).contains("已电话确认地址"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A fresh host shows the row's notes label with the new count.
        assertEquals("订单备注(2)", ((TextView) row(tab(orders(2), 2), "SD202405010004", 5).findViewById(R.id.notes)).getText().toString());
    }

    @Test
    public void showsOrderDetailRecordsAndDocuments() {
        // Opens a finished order from tab 3, whose list holds seven orders.
        OrderMainFragment detail = detail(3, "SD202404280007", 7);

        clickTab(detail.getActivity(), 1); // 订单记录
        Backend.waitFor(() -> texts(detail.mFragments[1].getView()).contains("系统派单！"));

        clickTab(detail.getActivity(), 2); // 订单资料
        // waitShown is needed here because the documents page switches in after a delay.
        waitShown(() -> texts(detail.mFragments[2].getView()).contains("voice_1007_1.amr"));
        assertEquals(true, texts(detail.mFragments[2].getView()).contains("6901234567892"));
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // any clip plays 3 s
        // The first ll_root under the documents page is the voice note's row.
        View note = detail.mFragments[2].getView().findViewById(R.id.ll_root); // the voice note's row
        note.performClick(); // 播放
        // A running animation shows that playback started.
        assertEquals(true, ((AnimationDrawable) note.findViewById(R.id.iv_voice).getBackground()).isRunning());
    }

    @Test
    public void setsTheAppointmentTime() {
        OrderMainFragment detail = detail(2, "SD202405010006", 5);
        RecyclerView rows = detail.mFragments[0].getView().findViewById(R.id.fixer_rv_1);
        // The first detail row sets the appointment time.
        rows.getChildAt(0).performClick(); // 预约时间
        // The picker: a bar (取消, title, 确定), a line, then the wheels year, month, day, hour, minute.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The picker's third child holds the wheels; the first of them is the year.
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(2)).getChildAt(0);
        int next = year.getValue() + 1;
        shadowOf(year).getOnValueChangeListener().onValueChange(year, next - 1, next); // 1 January next year
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();

        Backend.waitFor(() -> Backend.get().order(1006).getString("day_time").startsWith(next + "-01-01 "));
        // The row shows the time to the minute, so only the first 16 characters of the saved value
        // are compared.
        assertEquals(true, texts(rows).contains(Backend.get().order(1006).getString("day_time").substring(0, 16)));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof ViewGroup) {
            // A group is laid out at 1080 by 4000 first, so lists bind their rows and isShown
            // holds for visible children.
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only shown TextViews count, including subclasses such as buttons and edit boxes; hidden
        // ones are skipped while their children are still walked.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
