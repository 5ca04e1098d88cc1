/*
 * Runs the start chain under Robolectric: each test logs in through Backend.login and takes the
 * screens that login opens with Backend.next, in the order they are started. setUp wipes Hawk so
 * every test starts without a saved user. The first test then relies on the user its own login
 * saved, so that a welcome screen built afterwards logs in again.
 */
package com.bribedor.fastpower;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.fixer.FixerMainActivity;
import com.bribedor.fastpower.js.JSKitUtil;
import com.orhanobut.hawk.Hawk;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start chain, identity choice → login → home screens, and the saved user's login from the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll(); // Hawk keeps the last test's saved user
    }

    /**
     * Collects every text view's text in the activity's window, depth first, hidden ones included.
     */
    public static List<String> screen(Activity a) {
        return Views.texts(a.getWindow().getDecorView());
    }

    @Test
    public void shopLogsInToHomeWithCountsFromServer_andIsLoggedInAgainFromWelcome() {
        Backend.login(R.color.lawngreen, "shop001", "shop2024pw");
        MainActivity main = Backend.next(MainActivity.class);
        // shop001's orders in the seed: 2 new, 5 in progress, 7 finished
        Backend.waitFor(() -> screen(main).contains("5") && screen(main).contains("7"));

        // Drains the intents the login chain started, so the only intents still queued are those
        // the new welcome screen starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Only calls made after this count are checked, so the Json_Login from the first login
        // cannot satisfy the assertion below.
        int before = Backend.get().calls().size();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Backend.next(MainActivity.class);
        assertTrue(Backend.get().calls().subList(before, Backend.get().calls().size()).contains("Json_Login"));
    }

    @Test
    public void technicianLogsInThroughServiceProcessPageToFixerHome() {
        Backend.login(R.color.lemonchiffon, "JS1001", "fixer2024pw");
        WebViewActivity page = Backend.next(WebViewActivity.class);
        JSKitUtil.getInstance().hadRead(); // what the service-process page calls once read
        FixerMainActivity home = Backend.next(FixerMainActivity.class);
        assertTrue(page.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithMessage() {
        LoginActivity activity = Backend.login(R.color.lawngreen, "shop001", "wrong");
        Backend.waitFor(() -> "登录失败，账号或者密码错误!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Drains every started intent and fails on any aimed at a class ending in MainActivity,
        // which covers both the shop and fixer homes; intents with no component are let through.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().endsWith("MainActivity"));
        }
    }
}
