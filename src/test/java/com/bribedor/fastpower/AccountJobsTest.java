/*
 * Drives the app's account screens through Robolectric and reads and edits the account records
 * held by Backend, locking its data while doing so. Each test starts with an empty Hawk store,
 * taps through the screens, gets each following screen from Backend.next, and polls conditions
 * through Backend.waitFor. The @After method writes back the passwords, phone and white-paper flag
 * the tests change, so the tests do not depend on their order. The two colour resources serve only
 * as login-type values: SHOP is passed to Backend.login, and FIXER is also passed as the login
 * screen's LOGIN_TYPE_KEY extra.
 */
package com.bribedor.fastpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.ServiceBookActivity;
import com.bribedor.fastpower.controllers.task.BindPhoneActivity;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.controllers.task.UpdateBindPhoneActivity;
import com.bribedor.fastpower.controllers.task.UpdatePasswordActivity;
import com.bribedor.fastpower.controllers.task.forgetpwd.ResetPwdActivity;
import com.bribedor.fastpower.controllers.task.forgetpwd.ResetPwdCodeActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.fixer.FixerAccountManagmentActivity;
import com.bribedor.fastpower.fixer.FixerMainActivity;
import com.orhanobut.hawk.Hawk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Identity and remembered login, white paper, forgotten and changed passwords, bound phone, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final int SHOP = R.color.lawngreen;
    private static final int FIXER = R.color.lemonchiffon;

    @Before
    public void setUp() {
        // Hawk.deleteAll clears what earlier tests stored there, such as the remembered login, the
        // user and hasRead.
        Backend.get();
        Hawk.deleteAll();
    }

    /** The stand-in lives for the whole JVM: put back what these tests change. */
    @After
    public void restoreSeed() {
        // The writes lock the same object that stored locks, so they do not interleave with reads
        // made under that lock.
        synchronized (Backend.get().data()) {
            // These are the credentials the tests log in with: shop001's and JS1001's passwords
            // change in the password tests, JS1002's in the reset test, shop002's ad_paper becomes
            // 1 when it signs, and JS1001's phone moves in the bound-phone test.
            Backend.get().account("shop001").put("_password", "shop2024pw");
            Backend.get().account("shop002").put("ad_paper", "0");
            Backend.get().account("JS1001").put("_password", "fixer2024pw");
            Backend.get().account("JS1001").put("install_phone", "13900000001");
            Backend.get().account("JS1002").put("_password", "fixer2024pw2");
        }
    }

    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String message) {
        // Only the most recent toast is compared, so the wait ends once this message is the latest
        // one shown.
        Backend.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screens' buttons let one tap through per 500-800 ms; wait that out before tapping again. */
    private static void tapAgainAfter(Runnable tap) {
        try {
            // 900 ms is longer than the longest 800 ms window, so the second tap is not swallowed.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of letting it tap early.
            throw new AssertionError(e);
        }
        tap.run();
    }

    private static void changePassword(UpdatePasswordActivity page, String old, String fresh, String again) {
        type(page, R.id.et_user_old_password, old);
        type(page, R.id.et_user_password, fresh);
        type(page, R.id.et_user_password2, again);
        // All three fields are filled before the single tap, so each call tests exactly one
        // submission.
        page.findViewById(R.id.btn_setOk).performClick();
    }

    private static void loggedOutWithNewPassword(UpdatePasswordActivity page, String account, String password) {
        // Confirming the success dialog leads back to the identity choice; the stored value then
        // shows the new password was saved.
        confirm(page, "密码修改成功，请重新登录");
        Backend.next(CheckIdActivity.class);
        assertEquals(password, stored(account, "_password"));
    }

    private static String stored(String account, String key) {
        // The read locks the same object restoreSeed writes under.
        synchronized (Backend.get().data()) {
            return Backend.get().account(account).getString(key);
        }
    }

    static MainActivity shopHome(String account, String password) {
        Backend.login(SHOP, account, password);
        return Backend.next(MainActivity.class);
    }

    /** A technician who has read the service process goes straight to the home screen. */
    static FixerMainActivity fixerHome(String account, String password) {
        // Setting hasRead before login skips the service-process page that a first technician
        // login opens, which identityChoiceOpensItsLogin expects to see.
        Hawk.put("hasRead", true);
        Backend.login(FIXER, account, password);
        return Backend.next(FixerMainActivity.class);
    }

    static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** 确定 on the shown dialog of this screen that says this (screens of earlier tests still hear the bus). */
    private static void confirm(Activity owner, String message) {
        // The lookup runs again after the wait because the lambda's result is not kept.
        Backend.waitFor(() -> dialog(owner, message) != null);
        dialog(owner, message).findViewById(R.id.custom_dialog_ok).performClick();
    }

    private static Dialog dialog(Activity owner, String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog matches only while it is showing, belongs to this activity and shows
            // exactly this message; a dialog without the message view yields null.
            TextView v = d.isShowing() && activityOf(d.getContext()) == owner ? d.findViewById(R.id.custom_dialog_message) : null;
            if (v != null && message.equals(v.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    private static Context activityOf(Context c) {
        // A Dialog's context is a ContextThemeWrapper around the activity, so wrappers are
        // unwrapped until an Activity or a plain context is reached.
        return c instanceof ContextWrapper && !(c instanceof Activity) ? activityOf(((ContextWrapper) c).getBaseContext()) : c;
    }

    /** The screen the last tap started, created before anything else on the main looper runs. */
    private static <T extends Activity> T startedNow(Class<T> type) {
        Intent i;
        // Earlier activities left in the queue are skipped until one of the wanted class appears;
        // an empty queue gives null and a NullPointerException that fails the test.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!i.getComponent().getClassName().equals(type.getName()));
        // setup creates, starts and resumes the screen from the intent the app sent, so the screen
        // sees that intent's extras.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private static FixerAccountManagmentActivity fixerAccount() {
        FixerMainActivity home = fixerHome("JS1001", "fixer2024pw");
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.img_photo_me).performClick();
        FixerAccountManagmentActivity account = Backend.next(FixerAccountManagmentActivity.class);
        // The page fills in the phone later, so waiting for JS1001's number shows it has loaded.
        Backend.waitFor(() -> "13900000001".equals(text(account, R.id.tv_p4)));
        return account;
    }

    @Test
    public void identityChoiceOpensItsLogin_andTheLoginIsRememberedNextTime() {
        CheckIdActivity check = Robolectric.buildActivity(CheckIdActivity.class).setup().get();
        check.findViewById(R.id.civ_installer).performClick();
        LoginActivity first = Backend.next(LoginActivity.class);
        assertEquals("工号", ((EditText) view(first, R.id.ed_account)).getHint().toString());
        // Tapping with empty fields checks the empty-input toast before the real login.
        first.findViewById(R.id.btn_login).performClick();
        toast("账户或密码不能为空");

        type(first, R.id.ed_account, "JS1001");
        type(first, R.id.et_user_password, "fixer2024pw");
        // This is the second tap on the login button, so it waits out the button's block window.
        tapAgainAfter(() -> first.findViewById(R.id.btn_login).performClick());
        Backend.next(WebViewActivity.class); // first login: the service-process page

        // A new identity screen and a new login screen prove the credentials were remembered, not
        // just left in the old screen's fields.
        Robolectric.buildActivity(CheckIdActivity.class).setup().get().findViewById(R.id.civ_installer).performClick();
        LoginActivity again = Backend.next(LoginActivity.class);
        assertEquals("JS1001", text(again, R.id.ed_account));
        assertEquals("fixer2024pw", text(again, R.id.et_user_password));
    }

    @Test
    public void firstShopLoginSignsTheWhitePaper_whichTheDrawerShowsLater() {
        // restoreSeed keeps shop002's ad_paper at 0, so its login opens the white paper with the
        // signing area shown.
        Backend.login(SHOP, "shop002", "newshop2024");
        ServiceBookActivity book = Backend.next(ServiceBookActivity.class);
        assertEquals(View.VISIBLE, view(book, R.id.service_ll).getVisibility());
        book.findViewById(R.id.ok_btn).performClick();
        toast("签署成功");
        MainActivity home = Backend.next(MainActivity.class);
        assertEquals("1", stored("shop002", "ad_paper"));

        // Opened again from the drawer, the paper is only shown: the signing area is gone and the
        // WebView loads the path from MyConstants.
        drawer(home, R.id.white_paper);
        ServiceBookActivity shown = Backend.next(ServiceBookActivity.class);
        assertEquals(View.GONE, view(shown, R.id.service_ll).getVisibility());
        assertEquals(MyConstants.getInstance().getService_book_path(),
                shadowOf((android.webkit.WebView) view(shown, R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode_thenTheNewOneLogsIn() {
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra(MyConstants.LOGIN_TYPE_KEY, FIXER))
                .setup().get().findViewById(R.id.forPassword).performClick();
        ResetPwdCodeActivity code = Backend.next(ResetPwdCodeActivity.class);
        type(code, R.id.et_user_phone, "13900000002");
        code.findViewById(R.id.tv_get_code).performClick();
        // The wait needs both a code recorded for this phone and the countdown on screen before it
        // continues.
        Backend.waitFor(() -> Backend.get().lastSmsCode("13900000002") != null
                && view(code, R.id.countTime).getVisibility() == View.VISIBLE);
        // A wrong code first checks the refusal toast, and then the code Backend recorded for the
        // phone is entered.
        type(code, R.id.et_code, "12345");
        code.findViewById(R.id.btn_setNext).performClick();
        toast("验证码错误");
        type(code, R.id.et_code, Backend.get().lastSmsCode("13900000002"));
        code.findViewById(R.id.btn_setNext).performClick();

        ResetPwdActivity reset = Backend.next(ResetPwdActivity.class);
        type(reset, R.id.et_user_name, "JS1002");
        type(reset, R.id.et_user_password, "fixer2025new");
        // The mismatched confirmation is tried first; the second tap waits out the button's block
        // window.
        type(reset, R.id.et_user_password2, "fixer2025old");
        reset.findViewById(R.id.btn_setOk).performClick();
        toast("新密码与确认密码不一致");
        type(reset, R.id.et_user_password2, "fixer2025new");
        tapAgainAfter(() -> reset.findViewById(R.id.btn_setOk).performClick());
        Backend.next(CheckIdActivity.class);
        assertEquals("fixer2025new", stored("JS1002", "_password"));

        // Logging in with the new password proves the reset took effect.
        fixerHome("JS1002", "fixer2025new");
    }

    @Test
    public void shopChangesItsPasswordFromTheDrawer_andMustLogInAgain() {
        drawer(shopHome("shop001", "shop2024pw"), R.id.Modify_password);
        UpdatePasswordActivity page = Backend.next(UpdatePasswordActivity.class);
        // "short" has 5 characters and is refused by the length check, so the password stays
        // unchanged.
        changePassword(page, "shop2024pw", "short", "short");
        toast("密码长度验证失败");
        tapAgainAfter(() -> changePassword(page, "shop2024pw", "shop2025pwx", "shop2025pwx"));
        loggedOutWithNewPassword(page, "shop001", "shop2025pwx");
    }

    @Test
    public void technicianChangesItsPasswordFromTheAccountPage() {
        // tv_p6 on the account page opens the password change screen.
        fixerAccount().findViewById(R.id.tv_p6).performClick();
        UpdatePasswordActivity page = Backend.next(UpdatePasswordActivity.class);
        changePassword(page, "fixer2024pw", "fixer2025pwx", "fixer2025pwx");
        loggedOutWithNewPassword(page, "JS1001", "fixer2025pwx");
    }

    @Test
    public void technicianMovesTheBoundPhoneBySmsCodes() {
        FixerAccountManagmentActivity account = fixerAccount();
        account.findViewById(R.id.tv_p4).performClick();
        BindPhoneActivity old = Backend.next(BindPhoneActivity.class);
        // The bind screen shows the current phone masked, keeping only the first three and last
        // four digits.
        assertEquals("139****0001", text(old, R.id.bind_tv_phone));
        old.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> Backend.get().lastSmsCode("13900000001") != null);
        type(old, R.id.et_code, Backend.get().lastSmsCode("13900000001"));
        old.findViewById(R.id.btn_setNext).performClick();

        UpdateBindPhoneActivity next = Backend.next(UpdateBindPhoneActivity.class);
        // A 7-digit number is refused at once with a toast, so the assertion needs no wait.
        type(next, R.id.et_user_phone, "1390000");
        next.findViewById(R.id.tv_get_code).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(next, R.id.et_user_phone, "13900000099");
        next.findViewById(R.id.tv_get_code).performClick();
        Backend.waitFor(() -> Backend.get().lastSmsCode("13900000099") != null);
        type(next, R.id.et_code, Backend.get().lastSmsCode("13900000099"));
        next.findViewById(R.id.btn_setNext).performClick();
        // The screen closes once the change is done; after that, both the account page and the
        // stored record show the new number.
        Backend.waitFor(() -> next.isFinishing());
        assertEquals("13900000099", text(account, R.id.tv_p4));
        assertEquals("13900000099", stored("JS1001", "install_phone"));
    }

    @Test
    public void logoutFromEitherHomeGoesBackToIdentityChoice_pushStoppedAlarmCancelled() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        MainActivity shop = shopHome("shop001", "shop2024pw");
        // Login scheduled this alarm; the checks after logout show that logout stops push and
        // cancels it.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size()); // the 17:00 after-sales reminder
        drawer(shop, R.id.Exit_current_account);
        confirm(shop, "确定退出当前账号？");
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // JPush answers the alias removal later, when the identity choice is in front
        startedNow(CheckIdActivity.class);

        // The technician home goes through the same logout, which also clears the stored user from
        // Hawk.
        FixerMainActivity fixer = fixerHome("JS1001", "fixer2024pw");
        drawer(fixer, R.id.Exit_current_account);
        confirm(fixer, "确定退出当前账号？");
        assertTrue(JPushInterface.isPushStopped(app));
        startedNow(CheckIdActivity.class);
        Backend.waitFor(() -> Hawk.get(MyConstants.USER_KEY) == null);
    }
}
