/*
 * Drives the technician's money screens in Robolectric against the data Backend serves. Each test
 * logs in with Technician.login, then either starts a screen itself or follows the one a click
 * opened with Backend.next. Answers arrive asynchronously, so the tests poll with Backend.waitFor
 * rather than reading views right after a click. A screen started for a result is finished and
 * handed back by returnTo. rows reads the card list as it is shown, while cardsOf reads the same
 * cards from Backend's data, so a test can check that both agree. tearDown calls
 * Technician.restore, which ends the screens and resets the balance, cards and records for the
 * next test.
 */
package com.bribedor.fastpower.fixer.bank;

import static com.bribedor.fastpower.fixer.Technician.screen;
import static com.bribedor.fastpower.fixer.Technician.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.fixer.Technician;
import com.bribedor.fastpower.js.JSKitUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Balance, withdrawal, bank cards, history and identity authentication of a technician. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Runs after every test, whether it passed or failed; without it a withdrawal or an added card
     * would shift the numbers the next test waits for.
     */
    @After
    public void tearDown() {
        Technician.restore();
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) {
        // The finished screen must already have called finish(), or its result code and intent
        // would be handed over before it had set them.
        assertTrue(finished.isFinishing());
        // Drives the caller's onActivityResult by hand; passing the finished screen's own start
        // intent lets Robolectric match it to the request the caller made.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The texts of the card list's rows once it shows this many. */
    private static List<String> rows(Activity cards, int count) {
        // Callers pass the count they expect after their last action, for example two cards after
        // login and three after adding one.
        RecyclerView list = cards.findViewById(R.id.rv_list);
        // Waits on the adapter's count, not on child views, because rows only exist once the list
        // is laid out below.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count);
        // A RecyclerView creates its row views only on layout; a 1080 by 1920 layout makes the
        // rows exist, so their texts can be read and getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return Technician.texts(list, new ArrayList<>());
    }

    /**
     * Keeps the order of Backend's "cards" array, which get(1) in the withdrawal test depends on;
     * tests pass owner 101 for JS1001's cards.
     */
    private static List<JSONObject> cardsOf(int owner) {
        List<JSONObject> out = new ArrayList<>();
        for (Object c : Backend.get().data().getJSONArray("cards")) {
            if (((JSONObject) c).getIntValue("_owner") == owner) {
                out.add((JSONObject) c);
            }
        }
        return out;
    }

    @Test
    public void withdrawalToAChosenCardLowersTheShownBalance() {
        Technician.login("JS1001", "fixer2024pw");
        MyMoneyActivity money = Technician.start(MyMoneyActivity.class);
        // 1280.50 is JS1001's starting balance; it arrives from a request, so the text is polled.
        Backend.waitFor(() -> "1280.50".equals(text(money, R.id.tv_sel_money)));
        money.findViewById(R.id.btn_ok).performClick(); // JS1001 is verified: straight to the withdrawal
        CashActivity cash = Backend.next(CashActivity.class);
        assertEquals("1280.50", text(cash, R.id.tv_account_money));
        // The withdrawal screen shows a default card once its own request answers.
        Backend.waitFor(() -> text(cash, R.id.tv_bankNo).contains("6222020200112233445"));

        cash.findViewById(R.id.tv_bankNo).performClick();
        // Clicking the card number opens the card list for a result; clicking its second row
        // finishes it with that card chosen.
        BindBankActivity pick = Backend.next(BindBankActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv_list);
        rows(pick, 2);
        list.getChildAt(1).performClick();
        returnTo(cash, pick);
        assertTrue(text(cash, R.id.tv_bankNo).contains("6228480011223344556"));
        // Choosing the second card also sets that card's "insca_type" to "1" in Backend's data,
        // which happens asynchronously.
        Backend.waitFor(() -> "1".equals(cardsOf(101).get(1).getString("insca_type")));

        ((EditText) cash.findViewById(R.id.tv_sel_money)).setText("2000");
        cash.findViewById(R.id.btn_ok).performClick();
        // 2000 is more than 1280.50, so the amount is refused with a toast and the screen stays
        // open.
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.tv_sel_money)).setText("100");
        cash.findViewById(R.id.btn_ok).performClick();
        // 100 fits the balance, so the request goes out and the screen finishes itself once the
        // server answers.
        Backend.waitFor(cash::isFinishing);
        returnTo(money, cash);
        // Back on the money screen the balance is reloaded: 1280.50 − 100 = 1180.50.
        Backend.waitFor(() -> "1180.50".equals(text(money, R.id.tv_sel_money)));

        money.findViewById(R.id.tv_find_detail).performClick();
        MoneyDetailActivity history = Backend.next(MoneyDetailActivity.class);
        RecyclerView records = history.findViewById(R.id.rv_list);
        // The history holds four records once the withdrawal has been added.
        Backend.waitFor(() -> records.getAdapter().getItemCount() == 4);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        List<String> shown = Technician.texts(records, new ArrayList<>());
        // Each record shows three texts, so index 2 is the newest record's amount, the −100.00
        // just made.
        assertEquals("-100.00", shown.get(2)); // newest first: number, time, amount
        // An earlier income record is still listed next to the withdrawal.
        assertTrue(shown.contains("+120.00"));
    }

    @Test
    public void anAmountThatIsNoNumberIsAskedForAgain() {
        Technician.login("JS1001", "fixer2024pw");
        // Built directly with the "money" extra that the money screen would pass, so the test does
        // not go through that screen.
        CashActivity cash = Robolectric.buildActivity(CashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashActivity.class).putExtra("money", "1280.50")).setup().get();
        Backend.waitFor(() -> text(cash, R.id.tv_bankNo).contains("6222020200112233445"));
        ((EditText) cash.findViewById(R.id.tv_sel_money)).setText(".");
        cash.findViewById(R.id.btn_ok).performClick();
        // A lone "." is not taken as a number; the screen answers with the same toast as for an
        // empty amount.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardIsAddedAndUnbound() {
        Technician.login("JS1001", "fixer2024pw");
        BindBankActivity cards = Technician.start(BindBankActivity.class);
        rows(cards, 2);
        // With both fields empty, the holder's name is checked first.
        cards.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) cards.findViewById(R.id.et_user_name)).setText("张师傅");
        ((EditText) cards.findViewById(R.id.et_user_bankNo)).setText("6217000011112222333");
        cards.findViewById(R.id.btn_ok).performClick();
        // The new row shows name and number joined by a colon, and Backend's data now holds a
        // third card for owner 101.
        assertTrue(rows(cards, 3).contains("张师傅:6217000011112222333"));
        assertEquals(3, cardsOf(101).size());

        RecyclerView list = cards.findViewById(R.id.rv_list);
        // The third row's unbind view opens a confirmation dialog; only its OK button removes the
        // card, and the list then drops back to two rows.
        list.getChildAt(2).findViewById(R.id.tv_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok).performClick();
        assertFalse(rows(cards, 2).contains("张师傅:6217000011112222333"));
        assertEquals(2, cardsOf(101).size());
    }

    @Test
    public void unverifiedTechnicianIsSentToTheAuthenticationPage() {
        // JS1002 has a 300.00 balance and is not verified, so OK leads to the authentication web
        // page instead of the withdrawal.
        Technician.login("JS1002", "fixer2024pw2");
        MyMoneyActivity money = Technician.start(MyMoneyActivity.class);
        Backend.waitFor(() -> "300.00".equals(text(money, R.id.tv_sel_money)));
        money.findViewById(R.id.btn_ok).performClick();
        WebViewActivity page = Backend.next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web);
        // The page URL is Backend's base URL with the technician's id, 102, as admin_id.
        assertEquals(Backend.get().baseUrl() + "submit_authentication?admin_id=102", shadowOf(web).getLastLoadedUrl());
        assertTrue(screen(page).contains("提交认证信息"));

        // what the page calls while it submits and when the server has answered
        JSKitUtil.getInstance().start();
        // "2" gives the failure toast and leaves the page open so the form can be sent again.
        JSKitUtil.getInstance().backAuthState("2");
        Backend.waitFor(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // "1" gives the success toast and closes the page.
        JSKitUtil.getInstance().backAuthState("1");
        Backend.waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
    }
}
