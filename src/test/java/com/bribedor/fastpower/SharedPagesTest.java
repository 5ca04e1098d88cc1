package com.bribedor.fastpower;

import static com.bribedor.fastpower.AccountJobsTest.drawer;
import static com.bribedor.fastpower.AccountJobsTest.fixerHome;
import static com.bribedor.fastpower.AccountJobsTest.shopHome;
import static com.bribedor.fastpower.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.task.AboutActivity;
import com.bribedor.fastpower.controllers.webview.AgentWebActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.orhanobut.hawk.Hawk;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Battery whitelist prompt, About, car models, tutorial and speed-match pages. */
@RunWith(RobolectricTestRunner.class)
public class SharedPagesTest {

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll();
    }

    /** The next screen the app asked for (drains the ones before it). */
    private static Intent started(String action) {
        // Start requests are queued in order and each read consumes one, so requests with other
        // actions are dropped on the way. The matching request is removed too, and null comes back
        // when the queue runs out.
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && !action.equals(i.getAction()));
        return i;
    }

    /** A tap after the last one's frame: the bound views take one tap per frame. */
    private static void tap(Activity a, int id) {
        // Idling runs the posted task that re-enables clicks after the previous tap; without it,
        // this click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void tapInDialog(String says, int id) {
        // The wait covers dialogs that appear only after a network answer. The view is looked up
        // again afterwards because the lambda's result is not kept.
        Backend.waitFor(() -> inDialog(says, id) != null);
        inDialog(says, id).performClick();
    }

    /** The view of the shown dialog that says this. */
    private static View inDialog(String says, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs are matched by an exact text among their views, not by class. The id is
            // looked up in that dialog only, so a showing dialog without the text is skipped.
            if (d.isShowing() && shows(d.getWindow().getDecorView(), says)) {
                return d.findViewById(id);
            }
        }
        return null;
    }

    private static String loaded(Activity page) {
        // This is the first WebView in the decor. Robolectric's shadow records the URL the page
        // asked to load instead of fetching it, so the address can be compared directly.
        return shadowOf((WebView) first(page.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl();
    }

    /** The first view of the tree, this one included, that the test accepts. */
    private static View first(View v, Predicate<View> test) {
        // The tree is searched depth first, with a parent checked before its children, and the
        // first accepted view ends the search.
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // The whole text must be equal, so a text that only contains the string does not count.
        return first(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString())) != null;
    }

    /** The list row showing this text; without one every list is scrolled down for the next look. */
    private static View row(View root, String text) {
        // A row is any direct child of a RecyclerView whose subtree shows the text.
        View row = first(root, v -> v.getParent() instanceof RecyclerView && shows(v, text));
        if (row == null) {
            // Here first only walks the tree. The predicate always returns false, so every
            // RecyclerView is scrolled by 300 px, which binds further rows for waitFor's next
            // poll.
            first(root, v -> {
                if (v instanceof RecyclerView) {
                    v.scrollBy(0, 300);
                }
                return false;
            });
        }
        return row;
    }

    @Test
    public void firstRunAsksForTheBatteryWhitelist_asDoesTheDrawer() {
        MainActivity home = shopHome("shop001", "shop2024pw");
        // The prompt must match the dialog exactly, spaces and quotes included, because inDialog
        // compares whole strings.
        String firstRun = "系统检测到当前为第一次运行该软件，为了确保系统正常运行，请点击 \"确定\" 为App添加电池优化";
        tapInDialog(firstRun, R.id.dialog_sour_btn);
        Intent ask = started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request names the app's own package as a package: URI.
        assertEquals("package:com.bribedor.fastpower", ask.getDataString());
        // Confirming stores this marker under the first-run key, which is the key setUp's
        // deleteAll removes.
        assertEquals("NotFirstTimeRun", Hawk.get("HasFirstTimeRunAppKey"));

        // The drawer item leads to the same settings request for the same package.
        drawer(home, R.id.battery_opt);
        assertEquals("package:com.bribedor.fastpower",
                started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).getDataString());
    }

    @Test
    public void aboutShowsTheVersion_checksForUpdates_andDialsTheServiceCentre() {
        drawer(shopHome("shop001", "shop2024pw"), R.id.About_system);
        AboutActivity about = Backend.next(AboutActivity.class);
        // The version line reads "For Android ", then the version name, an underscore and digits.
        assertTrue(text(about, R.id.version_desc).matches("For Android .+_\\d+"));
        about.findViewById(R.id.version).performClick();
        assertEquals("已是最新版本", text(about, R.id.version_isNew));

        // tap is used instead of performClick because the version click was the last tap on this
        // screen.
        tap(about, R.id.use_help);
        // The help page is expected to load exactly the address that MyConstants gives for it.
        assertEquals(MyConstants.getInstance().getBasePath_findMsg(), loaded(Backend.next(WebViewActivity.class)));

        // CALL_PHONE is granted before the tap, so that in this test the tap goes on to the
        // confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about, R.id.service_center);
        tapInDialog("是否拨打电话", R.id.tv_ok);
        // The confirm dialog's OK leads to an ACTION_DIAL request with a tel: URI of the service
        // number.
        assertEquals("tel:01000000000", started(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void drawerOpensCarModelsAndTheTutorialAtTheirAddresses() {
        MainActivity home = shopHome("shop001", "shop2024pw");
        drawer(home, R.id.vehicles_car);
        WebViewActivity cars = Backend.next(WebViewActivity.class);
        // The car models page opens in WebViewActivity at a fixed address.
        assertEquals("http://weixin.vendor.example/index.php/Car/index", loaded(cars));

        drawer(home, R.id.reminder_record);
        // The tutorial opens in AgentWebActivity instead of WebViewActivity.
        assertEquals("http://t.cn/REZrZxk", loaded(Backend.next(AgentWebActivity.class)));
    }

    @Test
    public void technicianOpensTheSpeedMatchPageOfAnOrderWithACorrection() {
        Activity home = fixerHome("JS1001", "fixer2024pw");
        View[] order = new View[1];
        // The order list fills from the network and may need scrolling before the row is bound.
        // The row goes into an array because a lambda can only assign through an effectively final
        // holder.
        Backend.waitFor(() -> (order[0] = row(home.getWindow().getDecorView(), "SD202405010005")) != null);
        order[0].findViewById(R.id.cv_correction_info2).performClick();
        // The page address carries the order's serial number, its id 1005 and ser_type=2.
        assertEquals("http://search.example/index.php/Searchcar/index?serial_number=SD202405010005&id=1005&ser_type=2",
                loaded(Backend.next(WebViewActivity.class)));
    }
}
