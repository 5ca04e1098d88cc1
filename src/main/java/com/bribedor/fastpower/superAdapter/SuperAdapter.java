/*
 * Keeps a private copy of the items and one row layout, and answers both the RecyclerView.Adapter
 * and the ListAdapter contracts from that one list. A RecyclerView observer registered in the
 * constructor turns every RecyclerView notification into DataSetObservable.notifyChanged, which
 * reaches the ListView observers registered through registerDataSetObserver. In a ListView the
 * row's holder rides on the row view's tag, so a recycled view skips inflation. To change the
 * data, use addAll or clear, or edit getList and then call a notify method.
 */
package com.bribedor.fastpower.superAdapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout that serves a RecyclerView and a ListView alike. Subclasses
 * fill rows in {@link #onBind}. Every RecyclerView notification also reaches the ListView
 * observers, so notifyDataSetChanged works for both.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {

    /**
     * Used to inflate rows; subclasses may read it directly.
     */
    protected Context mContext;
    private final int mLayoutResId;
    /**
     * Owned by the adapter: the constructor copies the items in, so later adds or removes on the
     * caller's list are not seen here.
     */
    private final List<T> mList = new ArrayList<>();
    private final DataSetObservable mObservable = new DataSetObservable();

    /**
     * items may be null for an empty list; the adapter keeps a copy.
     */
    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
        if (items != null) {
            mList.addAll(items);
        }
        // Every range callback collapses to a full notifyChanged, since DataSetObserver has no
        // partial updates; notifyItemInserted(3), for example, still makes a ListView rebind all
        // its rows.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mObservable.notifyChanged();
            }
        });
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return mContext;
    }

    /**
     * The live list.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * A null list adds nothing but still notifies both kinds of view.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
    }

    // RecyclerView

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, holder.getItemViewType(), position, mList.get(position));
    }

    // ListView

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts when items are added or removed
        // above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        if (convertView == null) {
            // A new row goes through the RecyclerView create path, and its holder is stored on the
            // view's tag for reuse.
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so neither inflation nor the holder's
            // cached lookups repeat.
            holder = (SuperViewHolder) convertView.getTag();
        }
        onBind(holder, getItemViewType(position), position, mList.get(position));
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
