/*
 * Runs LoginUtil against Robolectric's default SharedPreferences, where setUser stores an account
 * and password under a role number and getUser reads them back by the same number. The tests check
 * three things: the stored password differs from the typed one, saving role 4 does not disturb
 * role 3's login, and a login whose create time is 40 days old gives null.
 */
package com.bribedor.fastpower.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.kyleduo.switchbutton.SwitchButton;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The remembered login: kept DES-encrypted, given back as typed, dropped after 30 days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUtilTest {

    @Test
    public void savedLoginComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        LoginUtil.setUser(app, 1, "shop001", "shop2024pw", null);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        // Keys carry the role number as a suffix, so role 1's stored password sits under
        // password1.
        assertNotEquals("shop2024pw", pref.getString("password1", null));

        LoginUser user = LoginUtil.getUser(app, 1, null);
        assertEquals("shop001", user.getAccount());
        assertEquals("shop2024pw", user.getPassword());
    }

    @Test
    public void loginSavedWithoutRememberKeepsOtherRole() {
        Application app = RuntimeEnvironment.getApplication();
        LoginUtil.setUser(app, 3, "shop001", "shop2024pw", null);
        LoginUtil.setUser(app, 4, "JS1001", "fixer2024pw", new SwitchButton(app)); // left unchecked
        assertEquals("shop001", LoginUtil.getUser(app, 3, null).getAccount());
    }

    @Test
    public void loginOlderThanThirtyDaysIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        LoginUtil.setUser(app, 2, "shop001", "shop2024pw", null);
        // Overwrites create_time2 directly with a time 40 days back, so getUser must treat role
        // 2's login as expired.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("create_time2", StringUtils.formatDateToString(
                        new java.util.Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000),
                        "yyyy-MM-dd hh:mm:ss"))
                .commit();
        assertNull(LoginUtil.getUser(app, 2, null));
    }
}
