/*
 * Keeps its own ArrayList of rows, filled from the constructor's collection and changed through
 * refresh, loadMore and insert, each of which tells RecyclerView what changed so the affected rows
 * redraw. onCreateViewHolder inflates the single layout and attaches a click handler, and
 * onBindViewHolder hands each row's model to the subclass's three-argument bind. getmList returns
 * that same list, so changes made through it are not announced to the view.
 */
package com.brilanix.lczp.ltd.myuilib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a copy of the given items with one row layout. refresh replaces the
 * items, loadMore appends them and insert puts them in front. A row click goes to the
 * AdapterView.OnItemClickListener with a null parent and the row position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    protected Context mContext;
    private final int mLayoutId;
    private final ArrayList<T> mList = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(Context context, Collection<T> collection, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        if (collection != null) {
            mList.addAll(collection);
        }
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false), so the parent's layout
        // params apply and RecyclerView can add the view itself.
        final SmartViewHolder holder = new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the holder is made, because a
            // holder is reused for other rows; NO_POSITION means the row is being removed or the
            // data just changed, and such a click is dropped.
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(null, v, position, getItemId(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    public T get(int position) {
        return mList.get(position);
    }

    /**
     * The live list (an ArrayList).
     */
    public List<T> getmList() {
        return mList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void refresh(Collection<T> collection) {
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        // Clearing and then calling notifyDataSetChanged redraws every row, including when a null
        // collection leaves the list empty.
        notifyDataSetChanged();
    }

    public void loadMore(Collection<T> collection) {
        if (collection == null) return;
        // The old size is the first new index: with 3 rows and 2 appended, positions 3 and 4 are
        // announced as inserted.
        int start = mList.size();
        mList.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void insert(Collection<T> collection) {
        if (collection == null) return;
        // The new items keep their order at the front: inserting [a, b] before [c] gives [a, b,
        // c], and positions 0 and 1 are announced.
        mList.addAll(0, collection);
        notifyItemRangeInserted(0, collection.size());
    }
}
