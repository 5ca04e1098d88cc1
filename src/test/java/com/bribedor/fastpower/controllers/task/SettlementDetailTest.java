/*
 * Opens AccountIngActivity and FindScoreActivity directly with a seeded order and checks their
 * header fields, the rows of the list R.id.lv and the total line. open turns the backend's order
 * record into an Order through Gson and passes it as extra "item" along with "index". amounts
 * waits until the list's adapter holds the wanted number of rows, then builds each row and
 * collects its texts.
 */
package com.bribedor.fastpower.controllers.task;

import static com.bribedor.fastpower.fixer.Technician.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.fixer.Technician;
import com.bribedor.fastpower.models.bean.Order;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two order detail screens with the amount list, which nothing in the app opens, launched on their own. */
@RunWith(RobolectricTestRunner.class)
public class SettlementDetailTest {

    /** The screen started with the order as the order lists hand it on (extra "item"). */
    private static <T extends Activity> T open(Class<T> type, int orderId, int index) {
        // The record is serialised and read back so the screen gets a typed Order with the same
        // fields the backend holds for that id.
        Order order = new Gson().fromJson(Backend.get().order(orderId).toJSONString(), Order.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("item", order).putExtra("index", index);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The amount rows once the list holds this many. */
    private static List<String> amounts(Activity a, int count) {
        ListView list = a.findViewById(R.id.lv);
        // The adapter is filled asynchronously, so rows are read only once the count is reached.
        Backend.waitFor(() -> list.getAdapter().getCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh row each time, and
            // Technician.texts appends that row's texts to out.
            Technician.texts(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    @Test
    public void accountDetailListsTheOrdersAmountsAndTheirSum() {
        AccountIngActivity detail = open(AccountIngActivity.class, 1002, -1);
        assertEquals("SD202405010002", text(detail, R.id.code));
        List<String> rows = amounts(detail, 2);
        // contains matches whole texts, so the label and the amount must each be the full text of
        // some view in a row.
        assertTrue(rows.contains("夜间补贴") && rows.contains("￥50.0"));
        assertEquals("共计：￥150.0", text(detail, R.id.tv_total));
    }

    @Test
    public void scoreDetailShowsStateScoresAndAmounts() {
        FindScoreActivity detail = open(FindScoreActivity.class, 1007, 9);
        assertEquals("已完成", text(detail, R.id.stats));
        assertEquals("4.75", text(detail, R.id.score_num_total));
        assertTrue(amounts(detail, 1).contains("安装费"));
        assertEquals("共计：￥120.0", text(detail, R.id.tv_total));
    }
}
