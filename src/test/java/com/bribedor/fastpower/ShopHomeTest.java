package com.bribedor.fastpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.AreaActivity;
import com.bribedor.fastpower.controllers.InstallerActivity;
import com.bribedor.fastpower.controllers.NoticeListActivity;
import com.bribedor.fastpower.controllers.ServiceBookActivity;
import com.bribedor.fastpower.controllers.StockActivity;
import com.bribedor.fastpower.controllers.task.AboutActivity;
import com.bribedor.fastpower.controllers.task.FeedBackActivity;
import com.bribedor.fastpower.controllers.task.HomeFixDetailActivity;
import com.bribedor.fastpower.controllers.task.HomeMoneyActivity;
import com.bribedor.fastpower.controllers.task.LoginActivity;
import com.bribedor.fastpower.controllers.task.PersonalInfoActivity;
import com.bribedor.fastpower.controllers.task.SetShopTimeActivity;
import com.bribedor.fastpower.controllers.task.UpdatePasswordActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.PushDialog;
import com.orhanobut.hawk.Hawk;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop home's notice, drawer and tiles, and the screens it opens (statistics, news, profile, feedback). */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    private JSONObject shop;

    @Before
    public void setUp() {
        Backend.get();
        Hawk.deleteAll();
        shop = Backend.get().account("shop001");
        synchronized (Backend.get().data()) {
            // An empty array means this shop has hidden no notice yet.
            shop.put("_hidden_push", new JSONArray()); // the notice shows until this shop hides it
        }
    }

    /** shop001 logs in as LoginActivity lets it; the home it lands on. */
    private static MainActivity home() {
        // The role is passed as a colour resource id, and lawngreen is the value this test logs in
        // with as a shop.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra(MyConstants.LOGIN_TYPE_KEY, R.color.lawngreen)).setup().get();
        ((EditText) login.findViewById(R.id.ed_account)).setText("shop001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("shop2024pw");
        login.findViewById(R.id.btn_login).performClick();
        // Backend.next waits for the login answer and then builds the MainActivity that the answer
        // starts.
        return Backend.next(MainActivity.class);
    }

    /** Clicks the view and names the activity the app starts for it. */
    private static Intent opens(Runnable click) {
        // Older start requests are drained first, so the request read after the click is the one
        // that click caused. The loop body is empty because the condition does the draining.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        click.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An empty Intent stands for nothing started. target then gives "", and the equality
        // assertion fails with a readable message instead of a NullPointerException.
        return intent == null ? new Intent() : intent;
    }

    private static String target(Intent intent) {
        return intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    /**
     * Texts are listed parent first, in child order. Hidden views and empty strings are included,
     * so assertions index neighbouring entries by their position.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    private static PushDialog pushDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing PushDialog counts. A dismissed one may still be in Robolectric's list
            // of shown dialogs.
            if (d instanceof PushDialog && d.isShowing()) {
                return (PushDialog) d;
            }
        }
        return null;
    }

    private String shopField(String key) {
        synchronized (Backend.get().data()) {
            return shop.getString(key);
        }
    }

    @Test
    public void pushNoticeOpensItsPageOrIsHiddenOnTheServer() {
        home();
        Backend.waitFor(() -> pushDialog() != null);
        // The notice is recognised by its title text, 系统公告, among the dialog's views.
        assertTrue(texts(pushDialog().getWindow().getDecorView(), new ArrayList<>()).contains("系统公告"));
        Intent page = opens(() -> pushDialog().findViewById(R.id.tv_ok).performClick());
        assertEquals(WebViewActivity.class.getName(), target(page));
        // The page's extras carry the notice id 50 and the admin id in the address.
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("50&admin_id=1"));
        // Opening the notice leaves the server's hidden list empty; only closing it hides the
        // notice.
        assertEquals("[]", shopField("_hidden_push"));

        // A second login builds a new home, and the notice shows again because it was not hidden.
        home();
        Backend.waitFor(() -> pushDialog() != null);
        pushDialog().findViewById(R.id.push_close).performClick();
        Backend.waitFor(() -> "[\"50\"]".equals(shopField("_hidden_push")));
        // After closing, no PushDialog is showing anymore.
        assertTrue(pushDialog() == null);
    }

    @Test
    public void drawerTitleBarAndNewsTickerOpenTheirScreens() {
        MainActivity main = home();
        // Menu items and expected screens are paired by index, so both arrays must keep the same
        // order.
        int[] items = {R.id.Set_business_hours, R.id.Management, R.id.fix_area, R.id.set_stock, R.id.white_paper,
                R.id.Modify_password, R.id.About_system};
        Class<?>[] screens = {SetShopTimeActivity.class, InstallerActivity.class, AreaActivity.class, StockActivity.class,
                ServiceBookActivity.class, UpdatePasswordActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            int item = items[i];
            // performIdentifierAction runs the item's handler as a drawer tap would, without
            // opening the drawer.
            Intent intent = opens(() -> main.viewHolder.navigationView.getMenu().performIdentifierAction(item, 0));
            assertEquals(screens[i].getName(), target(intent));
        }
        // fix_area passes the shop's user_id "1", and white_paper passes type "2", both as string
        // extras.
        assertEquals("1", opens(() -> main.viewHolder.navigationView.getMenu()
                .performIdentifierAction(R.id.fix_area, 0)).getStringExtra("user_id"));
        assertEquals("2", opens(() -> main.viewHolder.navigationView.getMenu()
                .performIdentifierAction(R.id.white_paper, 0)).getStringExtra("type"));
        assertEquals(PersonalInfoActivity.class.getName(), target(opens(() -> MainActivity.photo_me.performClick())));
        // The feedback button is found by position, as the first child of the title bar's third
        // child, so a change to the title layout moves it.
        View feedback = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.my_title)).getChildAt(2)).getChildAt(0);
        assertEquals(FeedBackActivity.class.getName(), target(opens(feedback::performClick)));
        assertEquals(NoticeListActivity.class.getName(), target(opens(main.viewHolder.show_tips::performClick)));
    }

    @Test
    public void statisticsTilesShowIncomeAndRepairDetail() {
        MainActivity main = home();
        // The wait needs six tiles both in the adapter and as laid-out children, because
        // performItemClick below is given getChildAt views.
        Backend.waitFor(() -> main.viewHolder.g_count.getAdapter() != null && main.viewHolder.g_count.getCount() == 6
                && main.viewHolder.g_count.getChildCount() == 6);
        // Tile 0 holds the month's money and tile 1 the repair count, read through the adapter
        // items' toString.
        String money = main.viewHolder.g_count.getAdapter().getItem(0).toString();
        String count = main.viewHolder.g_count.getAdapter().getItem(1).toString();

        main.viewHolder.g_count.performItemClick(main.viewHolder.g_count.getChildAt(0), 0, 0);
        HomeMoneyActivity income = Backend.next(HomeMoneyActivity.class);
        assertEquals(money, ((TextView) income.findViewById(R.id.tv_total)).getText().toString());
        // the detail of Json_order_price, each amount under its type name: this month's fees, fines and rewards
        Backend.waitFor(() -> screen(income).contains("安装费"));
        List<String> amounts = screen(income);
        // The amount is the text right after the "安装费" label, shown as ￥ plus the same money as
        // the tile.
        assertEquals("￥" + money, amounts.get(amounts.indexOf("安装费") + 1));
        // The income list has three rows: fees, fines and rewards.
        assertEquals(3, ((RecyclerView) income.findViewById(R.id.rv_money)).getAdapter().getItemCount());

        main.viewHolder.g_count.performItemClick(main.viewHolder.g_count.getChildAt(1), 1, 1);
        HomeFixDetailActivity repairs = Backend.next(HomeFixDetailActivity.class);
        assertEquals(count, ((TextView) repairs.findViewById(R.id.tv_total)).getText().toString());
        Backend.waitFor(() -> screen(repairs).contains("普通订单"));
        List<String> rows = screen(repairs);
        // The entry after "普通订单" must be digits only, a count.
        assertTrue(rows.toString(), rows.get(rows.indexOf("普通订单") + 1).matches("\\d+"));
        // The repair detail list has 11 rows for this shop's seed.
        assertEquals(11, ((RecyclerView) repairs.findViewById(R.id.rv_fix)).getAdapter().getItemCount());
    }

    @Test
    public void newsListPagesAndOpensTheDetail() {
        MainActivity main = home();
        main.viewHolder.show_tips.performClick();
        NoticeListActivity news = Backend.next(NoticeListActivity.class);
        // R.id.lv is a wrapper whose first child is the actual ListView.
        ListView list = (ListView) ((ViewGroup) news.findViewById(R.id.lv)).getChildAt(0);
        // The first page holds 10 news items.
        Backend.waitFor(() -> list.getCount() == 10);
        assertTrue(screen(news).contains("五一假期订单安排通知"));

        list.setSelection(9); // scrolled to the end: the next page follows (12 news in the seed)
        // The second page adds the remaining 2, which brings the count to 12.
        Backend.waitFor(() -> list.getCount() == 12);
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the end again loads nothing more, so the count stays at 12 once the seed is
        // exhausted.
        assertEquals(12, list.getCount());

        // After moving back to the top and idling, child 0 is the first news item, whose
        // notice_next opens the detail with id 31.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = opens(() -> list.getChildAt(0).findViewById(R.id.notice_next).performClick());
        assertEquals(WebViewActivity.class.getName(), target(detail));
        assertTrue(detail.getExtras().toString().contains("31&admin_id=1"));
    }

    @Test
    public void profileShowsTheShopAndSavesEdits() throws Exception {
        // putAll at the end writes back every key of the copy, but it runs only if the test gets
        // that far.
        JSONObject before = (JSONObject) shop.clone(); // put back at the end for the other tests
        synchronized (Backend.get().data()) {
            shop.put("qq", ""); // empty rows are the editable ones
            shop.put("admin_dressi", "");
        }
        home();
        MainActivity.photo_me.performClick();
        PersonalInfoActivity profile = Backend.next(PersonalInfoActivity.class);
        // tv_p13 is the QQ row, and it is kept for the enabled check after the save.
        TextView qq = profile.findViewById(R.id.tv_p13);
        // The profile is loaded once the shop number SD440106001 appears among the screen's texts.
        Backend.waitFor(() -> screen(profile).contains("SD440106001"));
        assertTrue(screen(profile).contains("速电汽车服务(天河店)"));
        profile.findViewById(R.id.tv_p8).performClick(); // the brands the shop sells, by id (seed: 1,2)
        List<String> brands = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        // The dialog lists the brand names for the seed's ids, so 风帆 and 骆驼 must both appear.
        assertTrue(brands.toString(), brands.contains("风帆") && brands.contains("骆驼"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran

        qq.performClick();
        // The QQ row opens an input dialog, and its OK sends the typed value to the server.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.custom_dialog_input)).setText("778899");
        input.findViewById(R.id.custom_dialog_ok).performClick();
        Backend.waitFor(() -> "778899".equals(shopField("qq")));
        Backend.waitFor(() -> !qq.isEnabled()); // reloaded from the server: a set QQ is locked

        profile.findViewById(R.id.tv_p10).performClick();
        // The locate row shows this toast at once, before any fix arrives.
        assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
        AMapLocation fix = new AMapLocation("gps"); // what the AMap client hands the locator
        fix.setLatitude(23.125);
        fix.setLongitude(113.280);
        fix.setAddress("广东省广州市越秀区中山五路1号");
        // LocationTask keeps the first instance it makes, so getInstance returns the locator the
        // profile set up. onLocationChanged then saves the address and coordinates.
        LocationTask.getInstance(profile).onLocationChanged(fix);
        Backend.waitFor(() -> "广东省广州市越秀区中山五路1号".equals(shopField("admin_dressi")));
        assertEquals("23.125", shopField("admin_latitude"));
        // 113.280 is stored as "113.28" because the double prints without a trailing zero.
        assertEquals("113.28", shopField("admin_longitude"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.tv_p1).performClick(); // new head picture, picked from the gallery
        // ll_file in the picture dialog starts the gallery request for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_file).performClick();
        File photo = new File(profile.getCacheDir(), "head.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The file's URI is delivered as the result of the request that ll_file started, as a
        // gallery pick would.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Backend.waitFor(() -> "head.jpg".equals(shopField("admin_pic")));
        // the home's drawer header and the saved user take the server's picture once the profile reloads
        Backend.waitFor(() -> "head.jpg".equals(((User) Hawk.get(MyConstants.USER_KEY)).getAdmin_pic()));
        // The copy is put back, so later tests in this class see the seed's values.
        synchronized (Backend.get().data()) {
            shop.putAll(before);
        }
    }

    @Test
    public void profileOfAShopWithoutBrandsIsFilled() {
        JSONObject before = (JSONObject) shop.clone(); // put back at the end for the other tests
        synchronized (Backend.get().data()) {
            shop.put("brand", new JSONArray()); // as shop002 of the seed
            shop.put("ad_brand", "");
        }
        home();
        MainActivity.photo_me.performClick();
        PersonalInfoActivity profile = Backend.next(PersonalInfoActivity.class);
        // The test passes once the profile loads with the shop number shown, even though the shop
        // has no brands.
        Backend.waitFor(() -> screen(profile).contains("SD440106001"));
        synchronized (Backend.get().data()) {
            shop.putAll(before);
        }
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsSentAfterConfirming() {
        MainActivity main = home();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.my_title)).getChildAt(2)).getChildAt(0).performClick();
        FeedBackActivity feedback = Backend.next(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_theme)).setText("派单");
        feedback.findViewById(R.id.btn_setNext).performClick();
        // With only the theme filled in, this toast appears and no confirm dialog opens.
        assertEquals("请先补全信息再提交", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望夜间订单能提前通知");
        feedback.findViewById(R.id.btn_setNext).performClick();
        // The first dialog asks for confirmation, and its OK sends the feedback.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        // The success dialog's text has a line break between its two sentences, and it must match
        // whole.
        Backend.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .contains("提交成功\n感谢您对速电快保的支持"));
        JSONArray sent = Backend.get().data().getJSONArray("feedback");
        JSONObject last = sent.getJSONObject(sent.size() - 1);
        // The title, the content and opf_serid are joined with | for a single comparison.
        assertEquals("派单|希望夜间订单能提前通知|1",
                last.getString("opf_tittle") + "|" + last.getString("opf_centent") + "|" + last.getString("opf_serid"));
        // The success dialog's OK finishes only the feedback screen; the home stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertTrue(feedback.isFinishing());
        assertFalse(main.isFinishing());
    }
}
