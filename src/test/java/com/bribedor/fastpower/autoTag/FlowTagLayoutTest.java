/*
 * Drives FlowTagLayout through a TagAdapter holding "a", "b" and "c", added after setAdapter.
 * Tests tap tags by clicking the layout's children, and every list the select listener reports is
 * recorded in calls. Each test first sets the checked mode, then checks both the reported
 * positions and each tag's selected state. last() reads the newest report and fails if there is
 * none.
 */
package com.bribedor.fastpower.autoTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.adapter.TagAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tag selection in the three modes, as the installer, label and reminder pickers use it. */
@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    private FlowTagLayout layout;
    private TagAdapter<String> adapter;
    private final List<List<Integer>> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new FlowTagLayout(context);
        adapter = new TagAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(AdapterHelper helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        layout.setAdapter(adapter);
        adapter.addAll(Arrays.asList("a", "b", "c"));
        // Every report is appended, so a tap that reports nothing leaves calls unchanged.
        layout.setOnTagSelectListener((parent, selectedList) -> calls.add(selectedList));
    }

    private void tap(int position) {
        // There is one child per item, in adapter order, so the child index is the tag's position.
        layout.getChildAt(position).performClick();
    }

    private List<Integer> last() {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void addAllBuildsOneTagPerItem() {
        assertEquals(3, layout.getChildCount());
        assertEquals("c", layout.getAdapter().getItem(2));
    }

    @Test
    public void singleModeKeepsOneTagAndASecondTapClearsIt() {
        layout.setTagCheckedMode(1);
        tap(0);
        assertEquals(Arrays.asList(0), last());
        tap(2);
        assertEquals(Arrays.asList(2), last());
        assertFalse(layout.getChildAt(0).isSelected());
        assertTrue(layout.getChildAt(2).isSelected());
        // Tapping the selected tag again in mode 1 clears it and reports an empty list.
        tap(2);
        assertEquals(Collections.emptyList(), last());
    }

    @Test
    public void multiModeTogglesAndReportsInOrder() {
        layout.setTagCheckedMode(2);
        tap(2);
        tap(0);
        // Positions come back in ascending order, not tap order: tapping 2 then 0 reports [0, 2].
        assertEquals(Arrays.asList(0, 2), last());
        tap(2);
        assertEquals(Arrays.asList(0), last());
    }

    @Test
    public void noneModeSelectsNothing() {
        layout.setTagCheckedMode(0);
        tap(1);
        assertTrue(calls.isEmpty());
        assertFalse(layout.getChildAt(1).isSelected());
    }

    @Test
    public void setSelectPositionMarksWithoutCallbackAndNewDataClears() {
        layout.setTagCheckedMode(2);
        // Marks tag 1 without calling the listener, yet the next tap reports it alongside 0.
        layout.setSelectPosition(1);
        assertTrue(layout.getChildAt(1).isSelected());
        assertTrue(calls.isEmpty());
        tap(0);
        assertEquals(Arrays.asList(0, 1), last());

        // Clearing the live list and adding x and y rebuilds the tags with no selection carried
        // over, so a tap on 1 reports only [1].
        adapter.getAll().clear();
        adapter.addAll(Arrays.asList("x", "y"));
        assertEquals(2, layout.getChildCount());
        assertFalse(layout.getChildAt(1).isSelected());
        tap(1);
        assertEquals(Arrays.asList(1), last());
    }
}
