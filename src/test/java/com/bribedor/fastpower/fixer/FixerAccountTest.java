/*
 * Drives the technician's profile screens while logged in as JS2001, and after each action polls
 * the backend's account record until the saved field changes. The profile tests first wait for the
 * name field to be filled. They then open a sub-screen through Backend.next and act on it with
 * clicks and typed text. smsCheck waits for a fresh SMS code for a number and types it, optionally
 * replacing the code the backend expects. pickers and turn find and move the NumberPicker wheels
 * of the month dialog. setUp logs in and tearDown calls Technician.restore around every test.
 */
package com.bribedor.fastpower.fixer;

import static com.bribedor.fastpower.fixer.Technician.click;
import static com.bribedor.fastpower.fixer.Technician.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.task.BindPhoneActivity;
import com.bribedor.fastpower.controllers.task.UpdateBindPhoneActivity;
import com.bribedor.fastpower.controllers.task.UpdatePasswordActivity;
import com.kyleduo.switchbutton.SwitchButton;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The technician's profile centre and online switch, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FixerAccountTest {

    @Before
    public void setUp() {
        Technician.login("JS2001", "fixer2024pw4");
    }

    @After
    public void tearDown() {
        Technician.restore();
    }

    private static JSONObject me() {
        // The record is looked up on every call, so the polling waits see the fields as the app's
        // requests change them.
        return Backend.get().account("JS2001");
    }

    /** The profile centre once install_personal has filled it in. */
    private static FixerAccountManagmentActivity profile() {
        FixerAccountManagmentActivity profile = Technician.start(FixerAccountManagmentActivity.class);
        // The fields are filled asynchronously, and waiting on the seeded name ensures the
        // profile's data has arrived before a test reads or clicks anything.
        Backend.waitFor(() -> "赵师傅".equals(text(profile, R.id.tv_p3)));
        return profile;
    }

    @Test
    public void nameIsEditedOnItsScreenAndSaved() {
        FixerAccountManagmentActivity profile = profile();
        assertEquals("13900000004", text(profile, R.id.tv_p4));
        profile.findViewById(R.id.tv_p3).performClick();
        FixerAccountItemActivity item = Backend.next(FixerAccountItemActivity.class);
        // With the input empty, 完成 must be refused with the 请输入姓名 toast instead of saving.
        click(item.getWindow().getDecorView(), "完成");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) item.findViewById(R.id.fixer_et_input)).setText("赵大师");
        click(item.getWindow().getDecorView(), "完成");
        // The new name is checked on the account's install_name field, not only on screen; the
        // toast and the item screen finishing follow the save.
        Backend.waitFor(() -> "赵大师".equals(me().getString("install_name")));
        Backend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(item.isFinishing());
        assertEquals("赵大师", text(profile, R.id.tv_p3));
    }

    @Test
    public void workStartMonthIsPickedAndSaved() {
        FixerAccountManagmentActivity profile = profile();
        assertFalse(text(profile, R.id.tv_p5).isEmpty()); // 工龄, worked out from the start month install_personal sends
        profile.findViewById(R.id.tv_p5).performClick();
        FixerAccountItemActivity item = Backend.next(FixerAccountItemActivity.class);
        item.findViewById(R.id.fixer_et_input).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // pickers collects the wheels in view-tree order; the first is taken as the year and the
        // second as the month, which is why 2018 and 3 lead to 2018-03 below.
        List<NumberPicker> wheels = pickers(picker.getWindow().getDecorView(), new ArrayList<>());
        turn(wheels.get(0), 2018); // as a swipe does: the wheel tells the picker its new value
        turn(wheels.get(1), 3);
        click(picker.getWindow().getDecorView(), "确定");
        // The displayed form of the month is not pinned down; it is kept to compare with the
        // profile once saved.
        String shown = text(item, R.id.fixer_et_input);
        assertFalse(shown.isEmpty());

        click(item.getWindow().getDecorView(), "完成");
        // The month is stored as yyyy-MM: year 2018 and month 3 give 2018-03.
        Backend.waitFor(() -> "2018-03".equals(me().getString("install_year")));
        Backend.waitFor(() -> shown.equals(text(profile, R.id.tv_p5)));
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        FixerAccountManagmentActivity profile = profile();
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // what TakePhoto hands back after the camera or the gallery
        profile.takeSuccess(TResult.of(new ArrayList<>(Collections.singletonList(TImage.of(photo.getPath())))));
        // The account's install_pic ends up holding the uploaded file's name, so the temp file's
        // generated name identifies this upload.
        Backend.waitFor(() -> photo.getName().equals(me().getString("install_pic")));
    }

    @Test
    public void passwordIsChangedFromTheProfile() {
        FixerAccountManagmentActivity profile = profile();
        profile.findViewById(R.id.tv_p6).performClick();
        UpdatePasswordActivity change = Backend.next(UpdatePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_user_old_password)).setText("fixer2024pw4");
        ((EditText) change.findViewById(R.id.et_user_password)).setText("newfixer2026");
        ((EditText) change.findViewById(R.id.et_user_password2)).setText("newfixer2026");
        change.findViewById(R.id.btn_setOk).performClick();
        // The new password lands in the account's _password field.
        Backend.waitFor(() -> "newfixer2026".equals(me().getString("_password")));
        // Success is reported in a dialog, not a toast, so the test waits for a showing dialog and
        // then reads its texts.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Technician.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .contains("密码修改成功，请重新登录"));
    }

    @Test
    public void phoneIsChangedAfterBothSmsChecks() {
        FixerAccountManagmentActivity profile = profile();
        profile.findViewById(R.id.tv_p4).performClick();
        BindPhoneActivity old = Backend.next(BindPhoneActivity.class); // first the bound number
        smsCheck(old, "13900000004");
        UpdateBindPhoneActivity changed = Backend.next(UpdateBindPhoneActivity.class);
        EditText code = changed.findViewById(R.id.et_code);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)); // the code is read as a number
        // Typing a letter into the code field leaves it empty.
        assertEquals("", code.getText().toString());
        ((EditText) changed.findViewById(R.id.et_user_phone)).setText("13900000099");
        smsCheck(changed, "13900000099", "012345"); // a code with a leading zero
        Backend.waitFor(() -> "13900000099".equals(me().getString("install_phone")));
        Backend.waitFor(changed::isFinishing);
        assertEquals("13900000099", text(profile, R.id.tv_p4));
    }

    private static void smsCheck(Activity screen, String phone) {
        smsCheck(screen, phone, null);
    }

    /** Asks for the code, types what the phone received (code, when given, in its place) and confirms. */
    private static void smsCheck(Activity screen, String phone, String code) {
        String before = Backend.get().lastSmsCode(phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        // Waits for a code different from the one recorded before the click, so a code left over
        // for the same number is never typed.
        Backend.waitFor(() -> Backend.get().lastSmsCode(phone) != null && !Backend.get().lastSmsCode(phone).equals(before));
        if (code != null) {
            // Replaces the code held for this phone in the backend's smsCodes map; the next line
            // types whatever lastSmsCode then returns.
            ReflectionHelpers.<Map<String, String>>getField(ReflectionHelpers.getField(Backend.get(), "api"), "smsCodes").put(phone, code);
        }
        ((EditText) screen.findViewById(R.id.et_code)).setText(Backend.get().lastSmsCode(phone));
        screen.findViewById(R.id.btn_setNext).performClick();
    }

    @Test
    public void onlineSwitchShowsAndSetsTheServerState() {
        FixerOnlineActivity online = Technician.start(FixerOnlineActivity.class);
        SwitchButton sw = online.findViewById(R.id.sw_default);
        Backend.waitFor(sw::isChecked); // JS2001 is online in the seed
        online.findViewById(R.id.tv_toggle).performClick();
        // _online reads 2 when switched off and 1 when on; each tap flips both the stored value
        // and the switch.
        Backend.waitFor(() -> "2".equals(me().getString("_online")) && !sw.isChecked());
        assertEquals("工作状态已关闭", ShadowToast.getTextOfLatestToast());
        online.findViewById(R.id.tv_toggle).performClick();
        Backend.waitFor(() -> "1".equals(me().getString("_online")) && sw.isChecked());
    }

    private static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        // Depth-first over the children in order, which fixes the wheel indexes the caller relies
        // on.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void turn(NumberPicker wheel, int value) {
        // setValueInternal is NumberPicker's hidden setter; with true it also calls the
        // value-change listener, which the public setValue does not.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }
}
