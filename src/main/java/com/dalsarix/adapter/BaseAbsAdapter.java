/*
 * getItemViewType hands out view type numbers to layout ids in the order they are first seen and
 * records them in mLayoutIds. getView reuses a recycled row only when that row carries a holder
 * and the item received a real type. Each item then binds itself into the holder, and the holder's
 * view is returned.
 */
package com.dalsarix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose items choose their own row layout. replaceLength is how many different
 * row layouts the list may reuse views for (the view type count, at least 1); rows of further
 * layouts are built anew every time.
 */
public abstract class BaseAbsAdapter<I extends Item, VH extends ViewHolder> extends BaseAdapter {

    protected final List<I> mDataList = new ArrayList<>();
    private final int mReplaceLength;
    private final List<Integer> mLayoutIds = new ArrayList<>();

    public BaseAbsAdapter() {
        this(1);
    }

    public BaseAbsAdapter(int replaceLength) {
        this(null, replaceLength);
    }

    public BaseAbsAdapter(List<I> dataList, int replaceLength) {
        // Values below 1 are raised to 1 because ListView requires a view type count of at least
        // one.
        mReplaceLength = Math.max(1, replaceLength);
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    protected abstract VH createViewHolder(View convertView);

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public I getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mReplaceLength;
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = getItem(position).getLayoutId();
        int type = mLayoutIds.indexOf(layoutId);
        // Example with replaceLength 2: layouts A, B and C appear in that order; A gets 0, B gets
        // 1, and C is refused and gets IGNORE_ITEM_VIEW_TYPE, so its rows are never recycled.
        if (type < 0 && mLayoutIds.size() < mReplaceLength) {
            mLayoutIds.add(layoutId);
            type = mLayoutIds.size() - 1;
        }
        return type < 0 ? IGNORE_ITEM_VIEW_TYPE : type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        I item = getItem(position);
        // Only a convertView with a holder tag can be reused; ListView passes back a convertView
        // only for a matching view type.
        ViewHolder holder = convertView == null ? null : AdapterUtil.getHolder(convertView);
        if (holder == null || getItemViewType(position) == IGNORE_ITEM_VIEW_TYPE) {
            holder = createViewHolder(LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false));
        }
        item.bindView(holder, position);
        return holder.getConvertView();
    }
}
