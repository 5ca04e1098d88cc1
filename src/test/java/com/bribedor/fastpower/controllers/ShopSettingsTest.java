/*
 * Drives the shop's settings screens through Robolectric against Backend: business hours set with
 * wheel-picker dialogs, the service area built through a province, city and district chain, and
 * stock counts changed through an edit dialog. Each test logs the shop in with BillsTest's
 * helpers, opens a screen from the drawer, waits for seeded text, acts by clicks and dialogs, then
 * checks Backend's data or its recorded calls. pick and wheels turn the latest dialog's
 * NumberPickers. xianCalls counts one request name, so the district test can tell which page load
 * is in progress.
 */
package com.bribedor.fastpower.controllers;

import static com.bribedor.fastpower.controllers.BillsTest.answerDialog;
import static com.bribedor.fastpower.controllers.BillsTest.clickInRow;
import static com.bribedor.fastpower.controllers.BillsTest.drawer;
import static com.bribedor.fastpower.controllers.BillsTest.find;
import static com.bribedor.fastpower.controllers.BillsTest.loginShop;
import static com.bribedor.fastpower.controllers.BillsTest.relayoutLists;
import static com.bribedor.fastpower.controllers.BillsTest.row;
import static com.bribedor.fastpower.controllers.BillsTest.screen;
import static com.bribedor.fastpower.controllers.BillsTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.task.SetShopTimeActivity;
import com.orhanobut.hawk.Hawk;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's business hours, its service area, its stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for the lists to lay out every row
public class ShopSettingsTest {

    @Before
    public void setUp() {
        // Called for its side effect of creating the backend before Hawk is cleared and any screen
        // starts; the returned value is not used.
        Backend.get();
        // Wipes values that earlier tests left in Hawk storage, so every test starts logged out
        // and logs in again through loginShop.
        Hawk.deleteAll();
    }

    /**
     * Read afresh on each call, so assertions see values the screens wrote after the test began.
     */
    private static JSONObject shop() {
        return Backend.get().data().getJSONArray("shops").getJSONObject(0);
    }

    /**
     * Depth-first walk that appends every NumberPicker under v in child order, so list index 0 is
     * the first wheel laid out; views that are neither pickers nor groups are skipped.
     */
    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Turns the wheels of the latest picker dialog to the values, as a finger would, and confirms. */
    private static void pick(int... values) {
        // Values go to wheels by index: pick(7, 30) sets the first wheel to 7 and the second to
        // 30, and wheels past values.length keep their value; more values than wheels throws
        // IndexOutOfBoundsException.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root, wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            // NumberPicker.setValue does not notify the change listener, so the listener held by
            // the shadow is called by hand with the old and new value, as a swipe would.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, values[i]);
        }
        // Confirms through the button whose text is "确定", found by BillsTest.find.
        find(root, "确定").performClick();
    }

    /**
     * Counts every recorded Backend call named "Json_search_xian"; the district screen's page
     * loads are counted this way in the area test.
     */
    private static long xianCalls() {
        return Backend.get().calls().stream().filter("Json_search_xian"::equals).count();
    }

    @Test
    public void businessHoursShowTheShopsTimes_andNewOnesAreSaved() {
        SetShopTimeActivity a = drawer(loginShop(), R.id.Set_business_hours, SetShopTimeActivity.class);
        // Waits for the seeded start time, end time and status text before any wheel is turned.
        waitShows(a, "08:30:00", "20:30:00", "已开通");

        a.findViewById(R.id.ll_1).performClick();
        pick(12, 10); // 24-hour: not 00:10
        // 12:10 is later than the 08:30:00 limit, so the screen rejects it with this toast and the
        // next pick starts from the old time.
        assertEquals("上班时间只能设置在08:30:00之前", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_1).performClick();
        // 07:30 lies before the limit and is accepted.
        pick(7, 30);
        a.findViewById(R.id.ll_2).performClick();
        pick(21, 0);
        assertTrue(screen(a).containsAll(Arrays.asList("07:30:00", "21:00:00")));

        a.findViewById(R.id.set_shop_ok).performClick();
        // The save finishes the screen; waiting for that comes before reading shop(), so the saved
        // values are there.
        Backend.waitFor(a::isFinishing);
        assertEquals("07:30:00", shop().getString("start_time"));
        assertEquals("21:00:00", shop().getString("end_time"));
        assertEquals("08:30:00-20:30:00", shop().getString("start_times") + "-" + shop().getString("end_times")); // the limits stay
    }

    @Test
    public void serviceAreaListsCities_addsADistrictAndATownFromProvinceToCity_andDeletesACity() {
        MainActivity main = loginShop();
        AreaActivity area = drawer(main, R.id.fix_area, AreaActivity.class);
        // The area list shows one row per saved city, with each district's chosen towns in
        // parentheses.
        waitShows(area, "省份：广东省", "市区：广州市", "越秀区(北京街道), 天河区");

        area.findViewById(R.id.btn_add).performClick();
        AreaForProvinceActivity province = Backend.next(AreaForProvinceActivity.class);
        waitShows(province, "北京市", "广东省");
        clickInRow(province, "广东省", R.id.ll_go);
        AreaForCityActivity city = Backend.next(AreaForCityActivity.class);
        waitShows(city, "广州市", "深圳市");
        clickInRow(city, "深圳市", R.id.ll_go);
        // Taken before the district screen opens, so the observer counts only that screen's page
        // requests.
        long before = xianCalls();
        AreaForDistrictActivity district = Backend.next(AreaForDistrictActivity.class);
        // the screen loads five pages (its source's fixed maximum), the next each time the list's end shows
        // after one is in, and each page empties the list and closes an opened district; so a district is
        // opened once the list empties while the fifth call is made
        boolean[] loaded = {false};
        // The observer runs on each data change; |= latches true, so later refills with groups
        // present leave it set.
        district.listView.getExpandableListAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded[0] |= district.listView.getExpandableListAdapter().getGroupCount() == 0 && xianCalls() - before == 5;
            }
        });
        waitShows(district, "福田区", "南山区");
        clickInRow(district, "福田区", R.id.id_cb_select_parent);
        // Checking the district's parent box saves district code 440304 into the shop's
        // _area_districts.
        Backend.waitFor(() -> shop().getJSONArray("_area_districts").contains("440304"));
        // the saved area refreshes the list still open below
        waitShows(area, "市区：深圳市", "福田区");

        // Each pass lays the lists out again so the list's end shows and the next page is asked
        // for, then advances the main looper clock by 20 ms so posted work runs; polling stops
        // once the fifth load has emptied the list.
        Backend.waitFor(() -> {
            relayoutLists(district.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return loaded[0];
        });
        View nanshan = row(district, "南山区");
        // Clicks the group row at its own position, which expands it as a tap would; the last
        // argument is the row id.
        district.listView.performItemClick(nanshan, district.listView.getPositionForView(nanshan), 0);
        waitShows(district, "粤海街道", "南头街道");
        clickInRow(district, "粤海街道", R.id.id_cb_select_child);
        // Checking the town's child box saves town code 440305001 into _area_towns.
        Backend.waitFor(() -> shop().getJSONArray("_area_towns").contains("440305001"));
        waitShows(area, "福田区, 南山区(粤海街道)");

        // Deleting the city row and confirming its dialog must remove the city's districts and
        // towns from the saved area.
        clickInRow(area, "市区：广州市", R.id.iv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        Backend.waitFor(() -> !shop().getJSONArray("_area_districts").contains("440106"));
        Backend.waitFor(() -> !screen(area).contains("市区：广州市"));
        assertFalse(shop().getJSONArray("_area_towns").contains("440104001"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // tall enough for a whole page of provinces, so its end shows
    public void provincesPastTheFirstPageCanBePicked() {
        // This is Backend's own list, not a copy, so provinces added to it reach the province
        // screen.
        List<Object> regions = Backend.get().data().getJSONArray("regions");
        List<JSONObject> added = new ArrayList<>();
        for (String name : new String[] {"天津市", "河北省", "山西省", "辽宁省", "吉林省", "上海市", "江苏省", "浙江省", "安徽省"}) {
            JSONObject p = new JSONObject();
            // reg_id and reg_num continue after the seeded ones: the first added entry gets "12"
            // and "120000", the ninth "20" and "200000".
            p.put("reg_id", String.valueOf(12 + added.size()));
            p.put("reg_name", name);
            p.put("reg_num", (12 + added.size()) + "0000");
            p.put("level", 1);
            // Level 1 with an empty parent puts these entries at the top level that the province
            // screen lists.
            p.put("parent", "");
            added.add(p);
        }
        regions.addAll(added); // eleven provinces: the last is on the second page of ten
        try {
            AreaActivity area = drawer(loginShop(), R.id.fix_area, AreaActivity.class);
            area.findViewById(R.id.btn_add).performClick();
            AreaForProvinceActivity province = Backend.next(AreaForProvinceActivity.class);
            waitShows(province, "北京市", "广东省", "安徽省");
        } finally {
            // Runs even when waitShows fails, so later tests see the seeded regions; the same
            // objects are removed.
            regions.removeAll(added);
        }
    }

    @Test
    public void stockListsBrandsAndModels_andAQuantityIsChanged() {
        StockActivity stock = drawer(loginShop(), R.id.set_stock, StockActivity.class);
        waitShows(stock, "风帆", "骆驼");
        // Opens the brand's models from its row.
        clickInRow(stock, "骆驼", R.id.ll_go);
        StockDetailActivity detail = Backend.next(StockDetailActivity.class);
        waitShows(detail, "6-QW-45", "库存：8", "6-QW-55", "库存：0");

        clickInRow(detail, "6-QW-55", R.id.iv_edit);
        answerDialog("a5");
        // "a5" is not a number, so the count is refused with this toast and stays unchanged.
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        clickInRow(detail, "6-QW-55", R.id.iv_edit);
        answerDialog("15");
        waitShows(detail, "库存：15");
        // Entry 4 of the seeded "stock" array is that model's record.
        assertEquals("15", Backend.get().data().getJSONArray("stock").getJSONObject(4).getString("num"));
    }

    @Test
    public void aModelWithNoCountGetsOne() {
        // Emptying "num" makes the detail row show the label with no count after it.
        JSONObject model = Backend.get().data().getJSONArray("stock").getJSONObject(2); // 风帆 6-QW-80
        model.put("num", "");
        StockActivity stock = drawer(loginShop(), R.id.set_stock, StockActivity.class);
        waitShows(stock, "风帆");
        clickInRow(stock, "风帆", R.id.ll_go);
        StockDetailActivity detail = Backend.next(StockDetailActivity.class);
        waitShows(detail, "6-QW-80", "库存：");
        clickInRow(detail, "6-QW-80", R.id.iv_edit);
        answerDialog("3"); // the seed's count, for the other tests
        waitShows(detail, "库存：3");
        // The check reads the object fetched before the screen opened, so it passes only if the
        // save updates that entry in place; setting "3" also puts the seeded count back for later
        // tests.
        assertEquals("3", model.getString("num"));
    }
}
