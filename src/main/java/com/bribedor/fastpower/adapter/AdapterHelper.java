package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row helper of {@link Adapter} and {@link TagAdapter}. It keeps the row view, the row's position
 * and a cache of the views looked up by id. All setters take the view id first.
 */
public class AdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;
    private int position;

    private AdapterHelper(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    /**
     * Reuses the helper stored on convertView, or inflates layoutId when there is none.
     */
    static AdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        AdapterHelper helper;
        if (convertView == null || !(convertView.getTag() instanceof AdapterHelper)) {
            helper = new AdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            helper = (AdapterHelper) convertView.getTag();
        }
        helper.position = position;
        return helper;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public AdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Size in sp.
     */
    public AdapterHelper setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public AdapterHelper setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public AdapterHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Checks a Checkable view; any other view is marked selected instead.
     */
    public AdapterHelper setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }
}
