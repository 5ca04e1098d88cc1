/*
 * Tests the after-sale result screen and the battery-test flow that feeds it. measure fills the
 * mode screen, picks a type from its sheet and opens FindQrActivity, whose scan callback is then
 * fed text directly. Accepted readings go into the static MyConstants.battery_old_json, which
 * setUp clears along with battery_new_json so no test starts with a saved result. SaleHelpActivity
 * opens with code 1010 and hasUpload false to submit, or true to show the submitted result read
 * only, and the backend's order 1010 keeps what was saved. The report list and detail screens read
 * stored reports for order 1011.
 */
package com.bribedor.fastpower.server;

import static com.bribedor.fastpower.Views.all;
import static com.bribedor.fastpower.Views.childOf;
import static com.bribedor.fastpower.Views.click;
import static com.bribedor.fastpower.Views.openClicks;
import static com.bribedor.fastpower.Views.passed;
import static com.bribedor.fastpower.Views.shown;
import static com.bribedor.fastpower.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.battery.BatteryInfoActivity;
import com.bribedor.fastpower.controllers.battery.BatteryListActivity;
import com.bribedor.fastpower.controllers.battery.CheckBatteryModeActivity;
import com.bribedor.fastpower.fixer.FindQrActivity;
import com.bribedor.fastpower.models.bean.BatteryJsonBean;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The after-sale result with photos and a battery test, the tester's QR scan, the test reports. */
@RunWith(RobolectricTestRunner.class)
public class SaleResultTest {
    /** A tester code whose text the stand-in can read: the readings themselves as JSON (see Api.batteryDecode). */
    private static final String READINGS = "{\"voltageValue\":12.6,\"surveyCCA\":512,\"batteryLife\":92.0,"
            + "\"voltagePercent\":95.0,\"startAbility\":90.0,\"powerResult\":1,\"totalResult\":\"良好\"}";

    @Before
    public void setUp() {
        Backend.get();
        openClicks();
        // battery_old_json is static and outlives a test; the unreadable-code test asserts it is
        // still empty.
        MyConstants.battery_old_json = "";
        MyConstants.battery_new_json = "";
    }

    /** The measuring screen: Ah 60, CCA 540, type CCA from the sheet; scanning opens the QR screen. */
    private static FindQrActivity measure(CheckBatteryModeActivity mode) {
        ((EditText) mode.findViewById(R.id.et_1)).setText("60");
        ((EditText) mode.findViewById(R.id.et_2)).setText("540");
        // This first scan tap comes before a type is chosen, so it is refused with a toast.
        click(mode.findViewById(R.id.fl_go_scan));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        click(mode.findViewById(R.id.fl_check_type));
        // Taps the first row of the list in the latest dialog, the type sheet opened just before.
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        click(mode.findViewById(R.id.fl_go_scan));
        return Backend.next(FindQrActivity.class);
    }

    @Test
    public void scanningTheTesterCode_keepsItsReadings_andRefusesACodeItCannotRead() {
        CheckBatteryModeActivity mode = Robolectric.buildActivity(CheckBatteryModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckBatteryModeActivity.class)).setup().get();
        FindQrActivity scanner = measure(mode);

        scanner.onScanQRCodeSuccess("BT100;0A3F77C2E1"); // the camera's decoded text, as the scanner delegate hands it on
        Backend.waitFor(() -> "无法识别的检测仪二维码".equals(ShadowToast.getTextOfLatestToast()));
        // A code that cannot be read leaves the scanner open and saves nothing.
        assertFalse(scanner.isFinishing());
        assertEquals("", MyConstants.battery_old_json);

        scanner.onScanQRCodeSuccess(READINGS);
        // The scanner finishing is the sign that the readings were accepted.
        Backend.waitFor(scanner::isFinishing);
        // The saved JSON joins the tester's readings with the values typed on the mode screen, CCA
        // 540 and Ah 60, both kept as strings.
        BatteryJsonBean saved = new Gson().fromJson(MyConstants.battery_old_json, BatteryJsonBean.class);
        assertEquals("良好", saved.getData().getTotalResult());
        assertEquals("540", saved.getMcca());
        assertEquals("60", saved.getMah());
    }

    @Test
    public void resultWithPhotoAndBatteryTest_isSubmitted_andShownAfterwards() throws Exception {
        // OrderFragment7's "申请完成" on case 1010
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), SaleHelpActivity.class)
                .putExtra("code", "1010").putExtra("hasUpload", false);
        SaleHelpActivity sale = Robolectric.buildActivity(SaleHelpActivity.class, upload).setup().get();

        // btn_test opens CheckBatteryModeActivity; its scan result must be saved before the photo
        // step.
        click(sale.findViewById(R.id.btn_test));
        measure(Backend.next(CheckBatteryModeActivity.class)).onScanQRCodeSuccess(READINGS);
        Backend.waitFor(() -> !MyConstants.battery_old_json.isEmpty());

        // the photo slot opens the camera/gallery sheet; the camera is a device, so its picture is handed in
        sale.findViewById(R.id.iv_upload_item).performClick();
        // A four-byte file holding only the JPEG start and end markers serves as the picture; its
        // file name is what the order records as pic1.
        File photo = File.createTempFile("sale", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<TImage> images = new ArrayList<>();
        images.add(TImage.of(photo.getPath()));
        // takeSuccess is the photo library's result callback, called here directly with that one
        // image.
        sale.takeSuccess(TResult.of(images));

        View done = text(sale, "完成");
        // The first tap, with an empty note, is refused with a toast; the second, after text is
        // entered, submits and finishes the screen.
        done.performClick();
        assertEquals("请输入售后处理结果", ShadowToast.getTextOfLatestToast());
        ((EditText) sale.findViewById(R.id.et_content)).setText("更换新电瓶，旧电瓶回收");
        done.performClick();
        Backend.waitFor(sale::isFinishing);
        JSONObject order = Backend.get().order(1010);
        assertEquals("8", order.getString("_after"));
        assertEquals(photo.getName(), order.getJSONObject("_sale").getString("pic1"));
        // The battery test goes with the submission as the first entry of _battery, whose bty_data
        // keeps the readings' totalResult.
        assertEquals("良好", order.getJSONArray("_battery").getJSONObject(0).getJSONObject("bty_data").getString("totalResult"));

        // OrderFragment8's "初步结果": the submitted result, read only
        Intent view = new Intent(RuntimeEnvironment.getApplication(), SaleHelpActivity.class)
                .putExtra("code", "1010").putExtra("hasUpload", true);
        SaleHelpActivity shown = Robolectric.buildActivity(SaleHelpActivity.class, view).setup().get();
        EditText note = shown.findViewById(R.id.et_content);
        Backend.waitFor(() -> "更换新电瓶，旧电瓶回收".equals(note.getText().toString()));
        // In view mode the loaded note is disabled, so the result cannot be edited.
        assertFalse(note.isEnabled());
    }

    @Test
    public void resultWithoutPhotos_isSubmittedAsText() {
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), SaleHelpActivity.class)
                .putExtra("code", "1010").putExtra("hasUpload", false);
        SaleHelpActivity sale = Robolectric.buildActivity(SaleHelpActivity.class, upload).setup().get();
        click(sale.findViewById(R.id.sel_1)); // "without photos"
        ((EditText) sale.findViewById(R.id.et_content)).setText("电话指导客户重新接线，已正常");
        text(sale, "完成").performClick();
        Backend.waitFor(sale::isFinishing);
        JSONObject result = Backend.get().order(1010).getJSONObject("_sale");
        assertEquals("电话指导客户重新接线，已正常", result.getString("note"));
        // The stored type reflects the sel_1 choice made above.
        assertEquals("1", result.getString("type"));
    }

    @Test
    public void batteryReports_listAndDetail() {
        // SaleHelpActivity's "检测报告" button on case 1011, whose result carried an old-battery test
        Intent list = new Intent(RuntimeEnvironment.getApplication(), BatteryListActivity.class).putExtra("orderId", "1011");
        BatteryListActivity reports = Robolectric.buildActivity(BatteryListActivity.class, list).setup().get();
        Backend.waitFor(() -> passed(500) && text(reports, "旧电池检测") != null);
        childOf(text(reports, "旧电池检测"), RecyclerView.class).performClick();
        BatteryInfoActivity info = Backend.next(BatteryInfoActivity.class);
        // The detail must show this report's 78.0% reading along with the 注意 text.
        Backend.waitFor(() -> passed(100) && shown(info).contains("78.0%"));
        assertTrue(shown(info).contains("注意"));
    }
}
