package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of T with one row layout. Subclasses fill each row in
 * {@link #convert(AdapterHelper, Object)}. addAll, clear and replaceAll refresh the views.
 */
public abstract class Adapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data = new ArrayList<>();

    public Adapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHelper helper = AdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getItemView();
    }

    protected abstract void convert(AdapterHelper helper, T item);

    public int getSize() {
        return data.size();
    }

    /**
     * Appends the items; null adds nothing.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the whole content for the given items.
     */
    public void replaceAll(List<T> items) {
        data.clear();
        addAll(items);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
