package com.bribedor.fastpower.controllers.order_mag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.order_mag.fragment.OrderMainFragment;
import com.bribedor.fastpower.models.bean.Order;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order tab host: which child fragments OrderManagerActivity's type creates, and which one shows. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {

    /** Starts OrderManagerActivity with the intent and returns "Child1,Child2,...|shownIndex". */
    private static String tabs(Intent intent) {
        return shown(Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get());
    }

    private static String shown(OrderManagerActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        OrderMainFragment host = (OrderMainFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        List<String> names = new ArrayList<>();
        int shown = -1;
        List<Fragment> children = host.getChildFragmentManager().getFragments();
        for (int i = 0; i < children.size(); i++) {
            names.add(children.get(i).getClass().getSimpleName());
            if (!children.get(i).isHidden()) {
                shown = shown == -1 ? i : -2;
            }
        }
        return String.join(",", names) + "|" + shown;
    }

    private static Intent type(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
                .putExtra(Order.Companion.getTYPE(), type);
    }

    @Test
    public void eachTypeCreatesItsTabs() {
        Backend.get();
        String orders = "OrderFragment1,OrderFragment1_1,OrderFragment2,OrderFragment3";
        // MainActivity's grid: 1 pending, 2 under construction, 4 finished orders, 5 bills.
        assertEquals(orders + "|0", tabs(type(1)));
        assertEquals(orders + "|2", tabs(type(2)));
        assertEquals(orders + "|3", tabs(type(4)));
        assertEquals("OrderFragment4,OrderFragment5|0", tabs(type(5)));
        // MainActivity's after-sales tile and warning dialog.
        assertEquals("OrderFragment6,OrderFragment7,OrderFragment8,OrderFragment9|0", tabs(type(6)));
        // BaseActivity's address-change dialog: a search by phone opens the order tabs at the order's state.
        Intent other = type(6).putExtra("orderPhone", "13800000000")
                .putExtra("orderIndex", "2").putExtra("isOther", true);
        assertEquals(orders + "|2", tabs(other));
    }

    @Test
    public void clickingATabShowsItsChild() {
        Backend.get();
        OrderManagerActivity activity = Robolectric.buildActivity(OrderManagerActivity.class, type(1)).setup().get();
        // The tab strip is the layout's first child, one view per title.
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(3).performClick();
        assertEquals("OrderFragment1,OrderFragment1_1,OrderFragment2,OrderFragment3|3", shown(activity));
    }
}
