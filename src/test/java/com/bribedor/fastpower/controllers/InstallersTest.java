/*
 * Exercises the shop's installer management: the list opened from the home drawer, enabling one
 * that is disabled, adding one, editing one and browsing the areas it serves down to street level.
 * Each test starts from list(), which logs in and waits for the three seed installers. The test
 * then works through clicks and dialogs and checks the installers array in Backend's data. That
 * array is shared across tests, so each test puts back the fields it changed or removes the record
 * it added. The tall screen qualifier lets every row be laid out, so row and clickInRow can find
 * it.
 */
package com.bribedor.fastpower.controllers;

import static com.bribedor.fastpower.controllers.BillsTest.clickInRow;
import static com.bribedor.fastpower.controllers.BillsTest.drawer;
import static com.bribedor.fastpower.controllers.BillsTest.find;
import static com.bribedor.fastpower.controllers.BillsTest.loginShop;
import static com.bribedor.fastpower.controllers.BillsTest.row;
import static com.bribedor.fastpower.controllers.BillsTest.screen;
import static com.bribedor.fastpower.controllers.BillsTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.task.AddInstallerActivity;
import com.bribedor.fastpower.fixer.FixerAreaActivity;
import com.bribedor.fastpower.fixer.FixerAreaDetail2Activity;
import com.bribedor.fastpower.fixer.FixerAreaDetailActivity;
import com.orhanobut.hawk.Hawk;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's installers, listed, enabled or disabled, added, and the areas they serve. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough for the list to lay out every installer's row
public class InstallersTest {

    @Before
    public void setUp() {
        // Backend.get() makes the shared backend exist, and Hawk.deleteAll clears stored values so
        // the login in list() starts fresh.
        Backend.get();
        Hawk.deleteAll();
    }

    /**
     * Linear search by install_phone that returns the first match, or null when no installer has
     * that phone.
     */
    private static JSONObject installer(String phone) {
        return Backend.get().data().getJSONArray("installers").toJavaList(JSONObject.class).stream()
                .filter(t -> phone.equals(t.getString("install_phone"))).findFirst().orElse(null);
    }

    /** Confirms the latest dialog that has an OK button of the app's dialog layouts. */
    private static void confirm() {
        // Works only when the latest dialog uses one of the app's layouts with custom_dialog_ok;
        // any other dialog gives null here.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.custom_dialog_ok).performClick();
    }

    private static InstallerActivity list() {
        // The drawer item Management opens InstallerActivity, and the wait makes sure all three
        // seed rows are bound before a test clicks one.
        InstallerActivity a = drawer(loginShop(), R.id.Management, InstallerActivity.class);
        waitShows(a, "张师傅", "刘师傅", "陈师傅");
        return a;
    }

    @Test
    public void listShowsTheShopsInstallers_andADisabledOneIsEnabled() {
        InstallerActivity a = list();
        clickInRow(a, "陈师傅", R.id.is_Used);
        confirm();
        // isUserd "1" means enabled and "2" disabled, as the restore below shows; the data change
        // is awaited first, then the success toast.
        Backend.waitFor(() -> "1".equals(installer("13900000003").getString("isUserd")));
        Backend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the change, because the list may rebind and replace the
        // old row view.
        assertEquals("启用", ((TextView) row(a, "陈师傅").findViewById(R.id.is_Used)).getText().toString());
        // Putting "2" back returns the seed installer to disabled.
        installer("13900000003").put("isUserd", "2"); // JS1003 stays the seed's disabled technician for other tests
    }

    @Test
    public void addingChecksTheFields_thenSavesTheNewInstaller() {
        InstallerActivity a = list();
        a.findViewById(R.id.add_install).performClick();
        AddInstallerActivity add = Backend.next(AddInstallerActivity.class);
        add.findViewById(R.id.m_save).performClick();
        // Saving with every field empty stops at this toast, and nothing is sent.
        assertEquals("用户名必须是2-20位,且不能有特殊字符串", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.m_name)).setText("王师傅");
        ((EditText) add.findViewById(R.id.m_phone)).setText("13900000009");
        ((EditText) add.findViewById(R.id.m_login_pwd)).setText("wang2024pw");
        ((EditText) add.findViewById(R.id.m_login_pwd2)).setText("wang2024pw");
        // the work start month comes from the year-month picker
        add.findViewById(R.id.m_year).performClick();
        // The picker's confirm button is found by its text in the dialog's window and pressed,
        // which accepts the month the picker opens on.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        add.findViewById(R.id.m_save).performClick();
        // The screen finishes only after the backend has saved the installer.
        Backend.waitFor(add::isFinishing);
        JSONObject added = installer("13900000009");
        assertNotNull(added);
        assertEquals("王师傅", added.getString("install_name"));
        // A newly added installer is stored enabled.
        assertEquals("1", added.getString("isUserd"));
        // Removing the added record restores the list of three that list() waits for.
        Backend.get().data().getJSONArray("installers").remove(added); // other tests list the seed's installers
    }

    @Test
    public void savingAStoppedInstallerUnchangedKeepsHimStopped() {
        InstallerActivity a = list();
        // l_edit opens the same AddInstallerActivity as adding does, filled with this installer.
        clickInRow(a, "陈师傅", R.id.l_edit);
        AddInstallerActivity edit = Backend.next(AddInstallerActivity.class);
        // The clone is taken before saving, and putAll at the end puts back every field that the
        // save overwrote.
        JSONObject before = (JSONObject) installer("13900000003").clone(); // put back at the end for the other tests
        ((EditText) edit.findViewById(R.id.m_login_pwd)).setText("fixer2024pw3");
        ((EditText) edit.findViewById(R.id.m_login_pwd2)).setText("fixer2024pw3");
        // Only the passwords are typed in, so everything else is saved as the screen loaded it.
        edit.findViewById(R.id.m_save).performClick();
        Backend.waitFor(edit::isFinishing);
        // Saving unchanged must not turn a disabled installer back on.
        assertEquals("2", installer("13900000003").getString("isUserd"));
        installer("13900000003").putAll(before);
    }

    @Test
    public void editingAnInstallerShowsTheAreasTheyServe() {
        InstallerActivity a = list();
        clickInRow(a, "张师傅", R.id.l_edit);
        AddInstallerActivity edit = Backend.next(AddInstallerActivity.class);
        // rl_address opens the area chain: province and city, then districts, then streets; each
        // level is opened by clicking the row that shows its name.
        edit.findViewById(R.id.rl_address).performClick();
        FixerAreaActivity area = Backend.next(FixerAreaActivity.class);
        // shop001 serves all of 天河区 and one street of 越秀区 in 广州市
        waitShows(area, "省份：广东省", "市区：广州市");
        row(area, "市区：广州市").performClick();
        FixerAreaDetailActivity districts = Backend.next(FixerAreaDetailActivity.class);
        waitShows(districts, "天河区");
        row(districts, "天河区").performClick();
        FixerAreaDetail2Activity towns = Backend.next(FixerAreaDetail2Activity.class);
        waitShows(towns, "石牌街道", "天河南街道");
        // A street of the other district the shop serves must not appear in this district's street
        // list.
        assertFalse(screen(towns).contains("北京街道"));

        JSONObject before = (JSONObject) installer("13900000001").clone(); // put back at the end for the other tests
        // _note is set in the data but is not on the edit screen, so the assertion below checks
        // that a save keeps fields it does not send.
        installer("13900000001").put("_note", "夜班可派"); // typed when he was added; the edit screen does not show it
        ((EditText) edit.findViewById(R.id.m_login_pwd)).setText("fixer2024pw");
        ((EditText) edit.findViewById(R.id.m_login_pwd2)).setText("fixer2024pw");
        edit.findViewById(R.id.m_save).performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("夜班可派", installer("13900000001").getString("_note"));
        installer("13900000001").putAll(before);
    }
}
