/*
 * Checks RecyclerAdapter through the notifications it sends to a registered observer, which
 * keyed() records as short strings in events, and through view holders created and bound by hand.
 * In keyed(), items "id:content" are the same row by id and the same contents only as identical
 * strings, so a test can change a row while keeping its id. totals() sums the recorded counts, so
 * diff tests need not depend on the exact ranges the diff picks.
 */
package com.bribedor.fastpower.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the order lists rest on: the adapter keeps its own copy of the list, sends only the
 * differences found by areItemsTheSame/areContentsTheSame, and binds each row with the layout
 * and view type it was built for.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /** Entries "id:content"; the same id is the same row. */
    private static String id(String s) {
        // The part before the first colon, e.g. "3:C" gives "3"; a string with no colon makes
        // substring throw, since indexOf returns -1.
        return s.substring(0, s.indexOf(':'));
    }

    private Context context;
    /**
     * Every notification the observer in keyed() saw, oldest first; a test may clear it to look at
     * later changes alone.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds an adapter whose entries with the same id are the same row, and whose rows have the
     * same contents only as identical strings. Its observer logs each insert, removal, change,
     * move and full reload into events.
     */
    private RecyclerAdapter<String> keyed(List<String> items) {
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(context, items, android.R.layout.simple_list_item_1) {
            @Override
            protected boolean areItemsTheSame(String oldItem, String newItem) {
                return id(oldItem).equals(id(newItem));
            }

            @Override
            protected boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                events.add("change " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("insert " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("remove " + start + "+" + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is logged without a '+' count, so totals() counts it as nothing.
                events.add("move " + from + ">" + to);
            }
        });
        return adapter;
    }

    @Test
    public void keepsACopyOfTheGivenList() {
        List<String> source = new ArrayList<>(Arrays.asList("1:a", "2:b"));
        RecyclerAdapter<String> adapter = keyed(source);
        source.clear();
        assertEquals(2, adapter.getSize());
        // getAll hands back the adapter's own list, so clearing it and adding leaves only the new
        // item, while clearing source above left the adapter at two.
        adapter.getAll().clear();
        adapter.addAll(Arrays.asList("3:c"));
        assertEquals(Arrays.asList("3:c"), adapter.getAll());
    }

    @Test
    public void addAllAppendsAndReportsOnlyTheInsert() {
        RecyclerAdapter<String> adapter = keyed(Arrays.asList("1:a", "2:b"));
        adapter.addAll(Arrays.asList("3:c", "4:d"));
        assertEquals(Arrays.asList("insert 2+2"), events);
        // A null list adds nothing and sends no notification, so events still holds the one
        // insert.
        adapter.addAll(null);
        assertEquals(1, events.size());
    }

    /** How many rows the recorded events removed, inserted and changed, and whether any was a full reload. */
    private String totals() {
        int removed = 0, inserted = 0, changed = 0, all = 0;
        for (String e : events) {
            String[] p = e.split(" ");
            // The number after '+', e.g. "remove 0+2" counts 2; an entry without '+', such as a
            // full reload or a move, counts 0.
            int count = p.length > 1 && p[1].contains("+") ? Integer.parseInt(p[1].substring(p[1].indexOf('+') + 1)) : 0;
            if (p[0].equals("remove")) removed += count;
            if (p[0].equals("insert")) inserted += count;
            if (p[0].equals("change")) changed += count;
            if (p[0].equals("all")) all++;
        }
        return "-" + removed + " +" + inserted + " ~" + changed + (all > 0 ? " all" : "");
    }

    @Test
    public void replaceAllSendsRemovalsChangesAndInserts() {
        RecyclerAdapter<String> adapter = keyed(Arrays.asList("1:a", "2:b", "3:c"));
        // Against 1:a,2:b,3:c this drops id 2, changes id 3's content to "3:C" and adds id 4: one
        // removal, one change and one insert. totals() is used because the diff decides the exact
        // positions.
        adapter.replaceAll(Arrays.asList("1:a", "3:C", "4:d"));
        assertEquals(Arrays.asList("1:a", "3:C", "4:d"), adapter.getAll());
        assertEquals("-1 +1 ~1", totals());
    }

    @Test
    public void itemsThatNeverMatchAreRemovedAndInsertedAgain() {
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(context, Arrays.asList("1:a", "2:b"), android.R.layout.simple_list_item_1) {
            @Override
            protected boolean areItemsTheSame(String oldItem, String newItem) {
                // Equal strings never count as the same row, so each old row is removed and each
                // new one inserted even though both lists are equal.
                return false;
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("insert " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("remove " + start + "+" + count);
            }
        });
        adapter.replaceAll(Arrays.asList("1:a", "2:b"));
        assertEquals("-2 +2 ~0", totals());
    }

    @Test
    public void directEditsAreDiffedAtTheNextChangeUnlessNotifiedBefore() {
        RecyclerAdapter<String> adapter = keyed(Arrays.asList("1:a", "2:b"));
        // Clearing the live list sends nothing; the next addAll diffs the rows last reported,
        // 1:a,2:b, against 2:b,3:c, so id 1 is removed and id 3 inserted.
        adapter.getAll().clear();
        adapter.addAll(Arrays.asList("2:b", "3:c"));
        assertEquals("-1 +1 ~0", totals());

        events.clear();
        adapter.getAll().clear();
        // Once notified, the adapter takes the empty list as what is shown, so the following
        // addAll reports just one insert at 0.
        adapter.notifyDataSetChanged();
        adapter.addAll(Arrays.asList("9:z"));
        assertEquals(Arrays.asList("all", "insert 0+1"), events);
    }

    @Test
    public void addAllAtRemoveAtAndClear() {
        RecyclerAdapter<String> adapter = keyed(Arrays.asList("1:a", "2:b"));
        adapter.addAllAt(1, Arrays.asList("5:e"));
        assertEquals(Arrays.asList("1:a", "5:e", "2:b"), adapter.getAll());
        adapter.removeAt(0);
        adapter.clear();
        // addAllAt(1) inserts one row at 1, removeAt(0) removes 1:a, and clear removes the
        // remaining two rows from 0.
        assertEquals(Arrays.asList("insert 1+1", "remove 0+1", "remove 0+2"), events);
        assertEquals(0, adapter.getSize());
    }

    @Test
    public void eachRowIsBoundWithItsOwnLayoutAndViewType() {
        final List<String> bound = new ArrayList<>();
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(context, Arrays.asList("one", "two", "one again"),
                new int[]{android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2}) {
            @Override
            protected int getLayoutIndex(int position, String item) {
                // The index picks from the constructor's layout array: "two" gets
                // simple_list_item_2, which has a text2 view, and the others get
                // simple_list_item_1, which does not.
                return item.equals("two") ? 1 : 0;
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, String item, int viewType) {
                helper.setText(android.R.id.text1, item);
                bound.add(item + "/" + viewType);
            }
        };
        FrameLayout parent = new FrameLayout(context);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            RecyclerAdapterHelper helper = adapter.getAdapterHelper(holder);
            assertEquals(adapter.get(position), ((TextView) helper.getView(android.R.id.text1)).getText().toString());
            if (position == 1) {
                assertNotNull(helper.getItemView().findViewById(android.R.id.text2));
            } else {
                assertNull(helper.getItemView().findViewById(android.R.id.text2));
            }
        }
        // With no view type given to the constructor, convert receives the layout index as its
        // view type.
        assertEquals(Arrays.asList("one/0", "two/1", "one again/0"), bound);
    }

    @Test
    public void aViewTypeGivenToTheConstructorReachesConvert() {
        final List<Integer> types = new ArrayList<>();
        // The trailing 4 reaches convert as the view type even though there is only one layout.
        RecyclerAdapter<String> adapter = new RecyclerAdapter<String>(context, Arrays.asList("x"),
                new int[]{android.R.layout.simple_list_item_1}, 4) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, String item, int viewType) {
                types.add(viewType);
            }
        };
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals(Arrays.asList(4), types);
    }

    @Test
    public void theBeanIsOnlyWhatBindDataStored() {
        RecyclerAdapter<String> adapter = keyed(Arrays.asList("1:a"));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);
        RecyclerAdapterHelper helper = adapter.getAdapterHelper(holder);
        // Binding a row does not store its item; only bindData does, and getBean then returns it.
        assertNull(helper.getBean());
        helper.bindData("1:a");
        assertEquals("1:a", helper.<String>getBean());
    }
}
