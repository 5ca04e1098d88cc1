/*
 * Wraps one inflated row and stores itself as the row's tag. get() either takes the helper from a
 * recycled convertView or inflates a new row, then overwrites both positions for the current bind.
 * Views looked up by id are cached per helper, and the setters return this so calls chain.
 */
package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Row helper of {@link ExpandableAdapter}. Group rows have child position -1. The positions are
 * those of the row the helper was last bound to, so click handlers read them at click time.
 */
public class ExpandableAdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;
    private int groupPosition;
    /**
     * -1 is the default and also the marker for a group row.
     */
    private int childPosition = -1;

    private ExpandableAdapterHelper(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    static ExpandableAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
                                       int groupPosition, int childPosition) {
        ExpandableAdapterHelper helper;
        // A recycled view whose tag is not a helper of this type is not reused; a fresh row is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ExpandableAdapterHelper)) {
            // attachToRoot is false, so the parent only supplies layout params, and the list view
            // attaches the row itself.
            helper = new ExpandableAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            helper = (ExpandableAdapterHelper) convertView.getTag();
        }
        helper.groupPosition = groupPosition;
        helper.childPosition = childPosition;
        return helper;
    }

    View getItemView() {
        return itemView;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // The cache fills on the first lookup of each id, so later binds of the same row skip
        // findViewById.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked here, so a V that does not match the view's real class fails only
        // where the caller assigns the result.
        return (V) view;
    }

    public ExpandableAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ExpandableAdapterHelper setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Checkable views are checked; any other view is marked selected instead.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    /**
     * Listeners set on every bind can read getGroupPosition and getChildPosition when the click
     * happens, which gives the row's current positions.
     */
    public ExpandableAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
