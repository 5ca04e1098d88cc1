/*
 * Exercises technician JS1001's home lists and the order screens against orders held by Backend.
 * newOrder inserts fresh copies of order 1004, and removeAddedOrders takes them out again after
 * each test. setUp grants the runtime permissions, logs in and drains the started activities.
 * Helpers walk the visible view tree and pick rows and dialogs by their content. located calls
 * LocationTask directly with a fixed position, and DeviceLocation shadows the AMap client so a
 * started location answers. The tests click through the step button, pause, transfer, code check
 * and upload screen, polling the stored order record for the fields the app writes.
 */
package com.bribedor.fastpower.fixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.fixer.fragment.FixerMainFragment;
import com.orhanobut.hawk.Hawk;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The technician's home lists and the work on an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough for every row of the lists
public class FixerWorkTest {
    /**
     * Ids for copied orders; kept static so each newOrder call in a run gets a distinct id.
     */
    private static int nextId = 3100;
    /**
     * Every order newOrder inserted, emptied after each test by removeAddedOrders.
     */
    private static final List<JSONObject> added = new ArrayList<>();

    /** The orders a test added leave the stand-in, so the seeded counts other tests read stay as seeded. */
    @After
    public void removeAddedOrders() {
        // Synchronised on the same data object newOrder locks, so a removal and an insert never
        // interleave between these two methods.
        synchronized (Backend.get().data()) {
            for (JSONObject o : added) {
                // Looks the id up again in the orders array and removes the record found there.
                Backend.get().data().getJSONArray("orders").remove(Backend.get().order(o.getIntValue("id")));
            }
            added.clear();
        }
    }

    @Before
    public void setUp() throws Exception {
        Backend.get();
        // Clears the values the app stored via Hawk, so the wait on USER_KEY below only passes
        // once this login has stored a user.
        Hawk.deleteAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Backend.login(R.color.lemonchiffon, "JS1001", "fixer2024pw");
        Backend.waitFor(() -> Hawk.get(MyConstants.USER_KEY) != null);
        // Drains the activities started during login, so later getNextStartedActivity calls return
        // only what the test itself starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A copy of JS1001's seed order 1004 with its own id, phone and step, newest in the lists. */
    private static JSONObject newOrder(String customer, String lineState) {
        JSONObject data = Backend.get().data();
        synchronized (data) {
            // Copies seed order 1004, so the seed itself is left as it was and the copy keeps that
            // order's other fields.
            JSONObject o = (JSONObject) Backend.get().order(1004).clone();
            int id = nextId++;
            o.put("id", id);
            o.put("serial_number", "SDT" + id);
            o.put("shr_name", customer);
            // Phone built from the id, e.g. id 3100 gives 13711113100, so a phone search matches
            // exactly this order.
            o.put("shr_phone", "1371111" + id);
            o.put("line_state", lineState);
            o.put("day_time", Backend.get().order(1013).getString("day_time"));
            o.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // Index 0 together with the current create_time puts the copy first in the home lists.
            data.getJSONArray("orders").add(0, o);
            added.add(o);
            return o;
        }
    }

    private static JSONObject stored(JSONObject order) {
        return Backend.get().order(order.getIntValue("id"));
    }

    private static List<View> views(View v, List<View> out) {
        // A hidden or gone view and everything under it are skipped, so texts reports only what is
        // on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The texts a user sees under root. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The view of the home's tab page (0 in progress, 1 finished). */
    private static View tab(FixerMainActivity home, int page) {
        FixerMainFragment host = (FixerMainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return host.mFragments[page].getView();
    }

    /** The row of the order list under root that shows this customer. */
    private static View row(View root, String customer) {
        RecyclerView list = root.findViewById(R.id.rv_orderList);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the last matching child and returns null when none matches. Only children the
            // RecyclerView has laid out are searched, which is why the class asks for a tall
            // screen.
            if (texts(list.getChildAt(i)).contains(customer)) {
                row = list.getChildAt(i);
            }
        }
        return row;
    }

    /** The latest showing dialog that has a view with this id. */
    private static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first, so the dialog shown last wins over an older one with the same id;
        // null when none is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The technician's home, and the order opened from its first tab's row. */
    private static FixerOrderDetailActivity openFromHome(String customer) {
        FixerMainActivity home = Robolectric.buildActivity(FixerMainActivity.class).setup().get();
        // The list loads asynchronously, so the row is looked for only once the customer's name is
        // on screen.
        Backend.waitFor(() -> screen(home).contains(customer));
        row(home.getWindow().getDecorView(), customer).performClick();
        // The call count is taken before the detail screen loads, so only a lineinfo request made
        // for this screen satisfies the wait.
        int before = Backend.get().calls().size();
        FixerOrderDetailActivity detail = Backend.next(FixerOrderDetailActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog(); // shown until the order's details are in
        Backend.waitFor(() -> Backend.get().calls().subList(before, Backend.get().calls().size()).contains("lineinfo")
                && !loading.isShowing());
        return detail;
    }

    private static AMapLocation here() {
        AMapLocation at = new AMapLocation("gps");
        at.setLatitude(23.13);
        at.setLongitude(113.32);
        at.setAddress("广东省广州市天河区天河北路20号");
        at.setCity("广州市");
        return at;
    }

    /** What the AMap client reports when the device has its position. */
    private static void located() {
        // Feeds the position to the app's LocationTask singleton, as the AMap callback would.
        LocationTask.getInstance(RuntimeEnvironment.getApplication()).onLocationChanged(here());
    }

    /** Stands in for the device's AMap location client: every start reports here() on the main thread. */
    @Implements(AMapLocationClient.class)
    public static class DeviceLocation {
        private AMapLocationListener listener;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener l) {
            // Keeps the listener the app registers, so startLocation has someone to answer.
            listener = l;
        }

        @Implementation
        protected void startLocation() {
            // Posting rather than calling directly delivers the position on a later looper turn,
            // after startLocation has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(here()));
        }

        @Implementation
        protected void stopLocation() {
        }
    }

    @Test
    public void homeListsOrdersInProgressAndFinished_andSearchesByPhone() {
        JSONObject one = newOrder("测试甲", "0");
        JSONObject other = newOrder("测试丙", "2");
        FixerMainActivity home = Robolectric.buildActivity(FixerMainActivity.class).setup().get();
        View inProgress = tab(home, 0);
        Backend.waitFor(() -> texts(inProgress).contains("测试甲") && texts(inProgress).contains("测试丙"));
        assertFalse(texts(inProgress).contains("蒋先生")); // finished (seed order 1007)
        // 测试丙 is at step 3: the labels of the steps done are red, each its own label
        assertEquals(home.getResources().getColor(R.color.red),
                ((TextView) row(inProgress, "测试丙").findViewById(R.id.tv_order_state_2)).getCurrentTextColor());

        // the title bar's search icon opens the search page; its "完成" searches
        View icon = null;
        // The search icon is found as a clickable ImageView among the title bar's visible views;
        // the last one found is used.
        for (View v : views(home.titleBar, new ArrayList<>())) {
            if (v instanceof ImageView && v.hasOnClickListeners()) {
                icon = v;
            }
        }
        icon.performClick();
        // The search page is a PopupWindow, reached through the application shadow's latest popup.
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) search.findViewById(R.id.search_et_input)).setText(other.getString("shr_phone"));
        for (View v : views(search, new ArrayList<>())) {
            if (v instanceof TextView && "完成".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        // Searching by the step-2 order's phone removes the other new order from the in-progress
        // list.
        Backend.waitFor(() -> !texts(inProgress).contains("测试甲"));
        assertTrue(texts(inProgress).contains("测试丙"));

        ((ViewGroup) home.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // The finished tab lists the seeded finished order and not the order still in progress.
        Backend.waitFor(() -> texts(tab(home, 1)).contains("蒋先生"));
        assertFalse(texts(tab(home, 1)).contains("测试丙"));
    }

    @Test
    public void recreatedHome_theTabsSwitchTheRestoredPages() {
        ActivityController<FixerMainActivity> screen = Robolectric.buildActivity(FixerMainActivity.class).setup();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the host
        // fragment from saved state. The tab click must therefore act on those restored instances,
        // taken here as the manager's first fragment.
        screen.recreate();
        FixerMainFragment restored = (FixerMainFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) screen.get().tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Runs the fragment transaction the click posted before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.mFragments[1].isVisible());
    }

    @Test
    public void orderIsWorkedStepByStep_thenTheUploadScreenOpens() {
        JSONObject order = newOrder("测试乙", "0");
        FixerOrderDetailActivity detail = openFromHome("测试乙");
        assertEquals("立即出发", detail.btnGo.getText().toString());

        detail.btnGo.performClick();
        located(); // the first position answers the click that waited for it
        Backend.waitFor(() -> "确认抵达".equals(detail.btnGo.getText().toString()));
        // Departing stores line_state 2 and the start position as latitude,longitude, taken from
        // here(): 23.13,113.32.
        assertEquals("2", stored(order).getString("line_state"));
        assertEquals("23.13,113.32", stored(order).getString("line_start"));

        detail.btnGo.performClick();
        Backend.waitFor(() -> "开始作业".equals(detail.btnGo.getText().toString()));
        detail.btnGo.performClick();
        Backend.waitFor(() -> "确认完成".equals(detail.btnGo.getText().toString()));
        // Arriving and then starting work moved the stored step on to 4.
        assertEquals("4", stored(order).getString("line_state"));

        // no installation code for this order: straight on to the upload screen
        detail.btnGo.performClick();
        FixerOrderUploadActivity upload = Backend.next(FixerOrderUploadActivity.class);
        assertTrue(screen(upload).contains("上传资料"));
    }

    @Test
    public void navigationOpensTheWebRouteWithoutMapApp_andTheMapAppWhenInstalled() {
        newOrder("测试丁", "2");
        FixerOrderDetailActivity detail = openFromHome("测试丁");
        located();
        detail.findViewById(R.id.ll_map_nav).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        // With no map app installed, navigation opens a web route; the URL doubles as the
        // assertion message.
        assertTrue(web.getDataString(), web.getDataString().startsWith("http://api.map.baidu.com/direction?"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.nonLocalizedLabel = "高德地图";
        // Once a package with this name is installed, navigation offers a list of map apps instead
        // of the web route.
        shadowOf(detail.getPackageManager()).installPackage(amap);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.ll_map_nav).performClick();
        ListView apps = null;
        // Every dialog window has android.R.id.content, so this is simply the latest showing
        // dialog; its last ListView holds the apps.
        for (View v : views(dialog(android.R.id.content).getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof ListView) {
                apps = (ListView) v;
            }
        }
        shadowOf(apps).performItemClick(0);
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("amapuri://route/plan/"));
    }

    @Test
    public void pauseAndResume() {
        JSONObject order = newOrder("测试己", "2");
        FixerOrderDetailActivity detail = openFromHome("测试己");
        located();
        detail.btnPause.performClick();
        // Pausing asks for confirmation first; tv_ok confirms.
        dialog(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> "恢复".equals(detail.btnPause.getText().toString()));
        // A paused order has line_status 1, and a resumed one -1, as the two checks show; while
        // paused, the transfer button is visible.
        assertEquals("1", stored(order).getString("line_status"));
        assertEquals(View.VISIBLE, detail.btnChangeFixer.getVisibility());

        detail.btnPause.performClick();
        dialog(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> "中止".equals(detail.btnPause.getText().toString()));
        assertEquals("-1", stored(order).getString("line_status"));
    }

    @Test
    public void orderResumedElsewhere_theNextStepStillAdvancesIt() {
        JSONObject order = newOrder("测试癸", "2");
        order.put("line_status", "1");
        // line_status 1 with _state 1.1 makes the order already paused when the screen first loads
        // it.
        order.put("_state", "1.1");
        FixerOrderDetailActivity detail = openFromHome("测试癸");
        located();
        // Changed after the screen loaded, so the screen still shows the paused state while the
        // stored order is already running.
        stored(order).put("line_status", "-1"); // resumed on another device while the screen is open
        stored(order).put("_state", "2");
        detail.btnPause.performClick();
        dialog(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        // Pressing the button on an order the server already has running still ends with the
        // button showing 中止.
        Backend.waitFor(() -> "中止".equals(detail.btnPause.getText().toString()));

        detail.btnGo.performClick();
        // The next step moves line_state from 2 to 3 and leaves line_status at -1.
        Backend.waitFor(() -> "3".equals(stored(order).getString("line_state")));
        assertEquals("-1", stored(order).getString("line_status"));
    }

    @Test
    public void pausedOrderIsTransferredToAnotherTechnician() {
        JSONObject order = newOrder("测试庚", "2");
        order.put("line_status", "1");
        order.put("_state", "1.1");
        FixerOrderDetailActivity detail = openFromHome("测试庚");
        detail.btnChangeFixer.performClick();
        // The sheet of technicians loads asynchronously, so the wait lasts until the chosen name
        // is listed.
        Backend.waitFor(() -> dialog(R.id.tv_ok) != null && texts(dialog(R.id.tv_ok).getWindow().getDecorView()).contains("刘师傅"));
        View sheet = dialog(R.id.tv_ok).getWindow().getDecorView();
        for (View v : views(sheet, new ArrayList<>())) {
            if (v instanceof TextView && "刘师傅".equals(((TextView) v).getText().toString())) {
                ((View) v.getParent()).performClick();
            }
        }
        sheet.findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(detail::isFinishing);
        // The order's install_id now holds the chosen technician's id, and the detail screen has
        // finished.
        assertEquals("102", stored(order).getString("install_id"));
    }

    @Test
    public void installationCodeIsCheckedBeforeUpload() {
        JSONObject order = newOrder("测试辛", "4");
        // With _install_code set, the button at step 4 asks for this code before the upload screen
        // opens.
        order.put("_install_code", "5821");
        FixerOrderDetailActivity detail = openFromHome("测试辛");
        detail.btnGo.performClick();
        Backend.waitFor(() -> Backend.get().calls().contains("Json_appoint"));
        // The code dialog is found by its dialog_ed field once it shows.
        Backend.waitFor(() -> dialog(R.id.dialog_ed) != null);
        Dialog code = dialog(R.id.dialog_ed);
        ((EditText) code.findViewById(R.id.dialog_ed)).setText("1111");
        code.findViewById(R.id.dialog_sour_btn).performClick();
        // A wrong code only shows a toast, and the same dialog is used again for the second try.
        assertEquals("验证码不符合", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.dialog_ed)).setText("5821");
        code.findViewById(R.id.dialog_sour_btn).performClick();
        Backend.next(FixerOrderUploadActivity.class);
        // Passing the check is recorded on the stored order as _install_checked.
        assertTrue(stored(order).getBooleanValue("_install_checked"));
    }

    /** What the microphone leaves: the recorder's file, named by the second it started. */
    private static void recorded(Activity upload) throws Exception {
        // A file is written under filesDir/voice for each of the last four seconds (now-3000 up to
        // now in 1000 ms steps), so one of them matches the name the recorder chose for the second
        // it started.
        File dir = new File(upload.getFilesDir(), "voice");
        long now = System.currentTimeMillis();
        for (long t = now - 3000; t <= now; t += 1000) {
            try (FileOutputStream s = new FileOutputStream(new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(t)) + ".amr"))) {
                // Each file gets a short header line so that it is not empty.
                s.write("#!AMR\n".getBytes("US-ASCII"));
            }
        }
    }

    /** Picks a photo for the slot: the pick sheet's file row, then the gallery's answer. */
    private static void photo(FixerOrderUploadActivity upload, int slot, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per turn of the looper
        upload.findViewById(slot).performClick();
        // The pick sheet's file row starts the gallery pick.
        dialog(R.id.ll_file).findViewById(R.id.ll_file).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Skips other activities started for a result until the one with ACTION_PICK.
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        }
        File file = new File(upload.getCacheDir(), name + ".jpg");
        try (FileOutputStream s = new FileOutputStream(file)) {
            // A real 400x300 JPEG, so the app can decode the picture and make its watermarked
            // copy.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, s);
        }
        // Answers the pick with the file's Uri, as a gallery returns it.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * DeviceLocation replaces the AMap client, and instrumentedPackages lets Robolectric shadow
     * that library's class.
     */
    @Test
    @Config(shadows = DeviceLocation.class, instrumentedPackages = "com.amap.api.location")
    public void documentsAreUploadedAndTheOrderFinished() throws Exception {
        JSONObject order = newOrder("测试壬", "4");
        FixerOrderDetailActivity detail = openFromHome("测试壬");
        located();
        detail.btnGo.performClick();
        FixerOrderUploadActivity upload = Backend.next(FixerOrderUploadActivity.class);
        // Waits for the screen's first request before any photo is picked.
        Backend.waitFor(() -> Backend.get().calls().contains("LookPicOrAudio"));

        photo(upload, R.id.iv_upload_1, "plate");
        Backend.waitFor(() -> dialog(R.id.et_input) != null);
        // The slot 1 photo is sent to OCR; when no plate is read, a dialog asks for it.
        assertTrue(Backend.get().calls().contains("OcrServlet"));
        assertEquals("未识别到车牌", ShadowToast.getTextOfLatestToast()); // the stand-in finds no plate in the watermarked picture
        Dialog plate = dialog(R.id.et_input);
        ((EditText) plate.findViewById(R.id.et_input)).setText("粤B12345"); // the plate as checked by the technician
        plate.findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> !plate.isShowing());
        assertEquals("粤B12345", upload.images.getImg1_qcr());
        assertTrue(upload.images.getFile1().getName().endsWith(".png")); // the watermarked copy
        for (int slot : new int[]{R.id.iv_upload_2, R.id.iv_upload_3, R.id.iv_upload_4, R.id.iv_upload_5}) {
            // The other four slots each take a picture from the gallery the same way.
            photo(upload, slot, "slot" + slot);
        }
        Backend.waitFor(() -> upload.images.getFile2() != null && upload.images.getFile3() != null
                && upload.images.getFile4() != null && upload.images.getFile5() != null);
        // a voice note: the record area starts and stops the recorder; the row's icon uploads it
        shadowOf(Looper.getMainLooper()).idle();
        // The first click starts recording; recorded then writes the file the recorder leaves, and
        // three seconds of looper time pass before the second click stops it.
        upload.findViewById(R.id.cv_fixer_upload_start).performClick();
        recorded(upload);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        upload.findViewById(R.id.cv_fixer_upload_start).performClick();
        assertEquals(1, upload.fixerRvVoice.getAdapter().getItemCount());
        // the list sits below the fold of a scroll view that Robolectric's frame never lays out
        upload.fixerRvVoice.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Laying the list out by hand gives it a child row whose upload icon can be clicked.
        upload.fixerRvVoice.layout(0, 0, 1000, 1000);
        Backend.waitFor(() -> upload.fixerRvVoice.getChildCount() == 1);
        upload.fixerRvVoice.getChildAt(0).findViewById(R.id.iv_fixer_upload_state).performClick();
        Backend.waitFor(() -> stored(order).getJSONArray("_voice") != null);
        // The note's length is the three seconds idled between start and stop, written with a
        // trailing quote mark.
        assertEquals("3\"", stored(order).getJSONArray("_voice").getJSONObject(0).getString("strLength"));

        ((EditText) upload.findViewById(R.id.et_scan_result)).setText("BC20240501");
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing with the bar code typed stores line_state 5 and a _files record holding the
        // plate and the bar code.
        upload.findViewById(R.id.btn_finish).performClick();
        Backend.waitFor(upload::isFinishing);
        assertEquals("5", stored(order).getString("line_state"));
        JSONObject files = stored(order).getJSONObject("_files");
        assertEquals("粤B12345", files.getString("img1_qcr"));
        assertEquals("BC20240501", files.getString("bar_code"));
    }
}
