/*
 * Concrete adapter that ties BaseAbsAdapter to Item data and ViewHolder holders. Its constructors
 * pass their arguments to the base unchanged, and each holder is built over a row view together
 * with this adapter.
 */
package com.dalsarix.adapter;

import android.view.View;

import java.util.List;

public final class AbsAdapter extends BaseAbsAdapter<Item, ViewHolder> {

    public AbsAdapter() {
    }

    public AbsAdapter(int replaceLength) {
        super(replaceLength);
    }

    public AbsAdapter(List<Item> mDataList, int replaceLength) {
        super(mDataList, replaceLength);
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView, this);
    }

}
