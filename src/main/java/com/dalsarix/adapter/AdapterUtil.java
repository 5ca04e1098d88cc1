package com.dalsarix.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtil {

    /**
     * Only static helpers; no instances are meant to be made.
     */
    private AdapterUtil() {
        new AssertionError("Not supported");
    }

    /**
     * Find a view with the specified generic and return the view after casting,
     * so no need to cast the view every time outside after calling View.findViewById()
     */
    public static <V extends View> V findView(View parent, int id) {
        // Unchecked cast, so a wrong V fails at the caller's assignment, not here.
        return (V) parent.findViewById(id);
    }

    /**
     * Shallow copy of a raw list; element types are not checked.
     */
    public static List<RecyclerItem> toRecyclerItems(List temp) {
        return new ArrayList<>(temp);
    }

    public static List<Item> toItems(List temp) {
        return new ArrayList<>(temp);
    }

    public static ViewHolder getHolder(View convertView) {
        // Returns null unless a holder was stored under this tag key.
        return (ViewHolder) convertView.getTag(R.integer.adapter_holder);
    }
}
