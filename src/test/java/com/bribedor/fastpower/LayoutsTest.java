/*
 * Checks that every layout resource inflates in a real themed activity and holds, with the right
 * class, each view id that its binding code expects. The spec file is read into a map keyed by
 * layout name. R.layout's fields are then walked by reflection, and each layout is inflated into a
 * throwaway FrameLayout parent. Each expected id is looked up through find, which also searches
 * NavigationView headers. Problems are collected instead of thrown, so one run reports every
 * broken layout, and spec entries still left in the map at the end name layouts that R.layout
 * lacks.
 */
package com.bribedor.fastpower;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every layout of R.layout in an activity with the app's theme and finds in each the ids that
 * its classes bind, each a view of the bound type (src/test/resources/layout-bindings.txt). Layouts that
 * merge into their parent are inflated into a FrameLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheIdsItsClassesBind() throws Exception {
        // Each spec line is a layout name followed by id:Type pairs. The whole split line is
        // stored, so index 0 repeats the key and the pairs start at index 1.
        Map<String, String[]> bindings = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/layout-bindings.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Only lines starting with # in the first column count as comments.
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] parts = line.trim().split("\\s+");
                bindings.put(parts[0], parts);
            }
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> faults = new ArrayList<>();
        int layouts = 0;
        for (Field f : R.layout.class.getFields()) {
            layouts++;
            String name = f.getName();
            View root;
            try {
                // Because attachToRoot is true, inflate returns the wrapping FrameLayout and not
                // the layout's own root, so the id search starts one level above the layout.
                root = inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (InflateException | IllegalStateException | UnsupportedOperationException e) {
                // Inflation errors wrap their real cause, often several levels deep, so the
                // innermost throwable is reported because it carries the actual failure.
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                faults.add(name + ": does not inflate: " + c);
                continue;
            }
            // remove is used instead of get, so whatever stays in the map after the loop is a spec
            // entry with no layout. Layouts without a spec line are only checked for inflating.
            String[] spec = bindings.remove(name);
            for (int i = 1; spec != null && i < spec.length; i++) {
                String id = spec[i].substring(0, spec[i].indexOf(':'));
                String type = spec[i].substring(spec[i].indexOf(':') + 1);
                // An id that R.id lacks throws NoSuchFieldException here, which fails the whole
                // test at once instead of adding a collected fault.
                View v = find(root, R.id.class.getField(id).getInt(null));
                if (v == null) {
                    faults.add(name + ": no view " + id);
                } else if (!Class.forName(type).isInstance(v)) {
                    faults.add(name + ": " + id + " is a " + v.getClass().getName() + ", bound as " + type);
                }
            }
        }
        for (String name : bindings.keySet()) faults.add(name + ": no such layout");
        // On failure, the message gives the number of layouts tried and then every collected
        // fault, one per line.
        assertTrue(layouts + " layouts; faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    /** The view with this id, also in the header of a NavigationView (the code reaches it through getHeaderView). */
    private static View find(View root, int id) {
        View v = root.findViewById(id);
        // root.findViewById already searches the whole tree, so descending further only matters
        // for NavigationView headers. A view that is not a group has no children to visit.
        if (v != null || !(root instanceof ViewGroup)) return v;
        if (root instanceof NavigationView) {
            NavigationView nav = (NavigationView) root;
            for (int i = 0; v == null && i < nav.getHeaderCount(); i++) v = nav.getHeaderView(i).findViewById(id);
            return v;
        }
        ViewGroup group = (ViewGroup) root;
        // Other groups are searched child by child, so that a NavigationView nested deeper still
        // has its headers searched.
        for (int i = 0; v == null && i < group.getChildCount(); i++) v = find(group.getChildAt(i), id);
        return v;
    }
}
