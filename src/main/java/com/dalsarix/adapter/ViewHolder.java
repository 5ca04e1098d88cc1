package com.dalsarix.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of {@link AbsAdapter}. It is stored on its row view under R.integer.adapter_holder
 * (see {@link AdapterUtil#getHolder}) and caches the views looked up by id.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final AbsAdapter adapter;

    public ViewHolder(View convertView, AbsAdapter adapter) {
        this.convertView = convertView;
        this.adapter = adapter;
        convertView.setTag(R.integer.adapter_holder, this);
    }

    public View getConvertView() {
        return convertView;
    }

    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = AdapterUtil.findView(convertView, id);
            views.put(id, view);
        }
        @SuppressWarnings("unchecked") V v = (V) view;
        return v;
    }
}
