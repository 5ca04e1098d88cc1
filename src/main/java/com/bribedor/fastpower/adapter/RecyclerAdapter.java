package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T with one or more row layouts.
 * <p>
 * The adapter keeps its own copy of the list. getAll() returns it live, so callers may change it
 * directly. After add, addAll, addAllAt, removeAt, replaceAll and clear, the list is compared with
 * what the RecyclerView last showed, using {@link #areItemsTheSame} and
 * {@link #areContentsTheSame}, and only the differences are sent to the view. notifyDataSetChanged
 * makes the current list the shown one.
 * <p>
 * With several layouts, {@link #getLayoutIndex(int, Object)} picks the layout of each row.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private final int[] layoutIds;
    /**
     * Type handed to convert(helper, item, viewType); -1 hands over the row's layout index.
     */
    private final int viewType;
    private final List<T> data = new ArrayList<>();
    private List<T> shown;

    public RecyclerAdapter(Context context, int layoutId) {
        this(context, null, new int[]{layoutId}, -1);
    }

    public RecyclerAdapter(Context context, List<T> data, int layoutId) {
        this(context, data, new int[]{layoutId}, -1);
    }

    public RecyclerAdapter(Context context, List<T> data, int[] layoutIds) {
        this(context, data, layoutIds, -1);
    }

    public RecyclerAdapter(Context context, List<T> data, int[] layoutIds, int viewType) {
        this.context = context;
        this.layoutIds = layoutIds;
        this.viewType = viewType;
        if (data != null) {
            this.data.addAll(data);
        }
        shown = new ArrayList<>(this.data);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown = new ArrayList<>(RecyclerAdapter.this.data);
            }
        });
    }

    /**
     * Fills one row. Override this one or the three-argument form.
     */
    protected void convert(RecyclerAdapterHelper helper, T item) {
    }

    /**
     * viewType is the value given to the constructor, or the row's layout index when none was
     * given.
     */
    protected void convert(RecyclerAdapterHelper helper, T item, int viewType) {
        convert(helper, item);
    }

    /**
     * Whether two entries stand for the same row. By default only the same object does.
     */
    protected boolean areItemsTheSame(T oldItem, T newItem) {
        return oldItem == newItem;
    }

    /**
     * Whether a row that is the same item needs no rebinding. By default equals() decides.
     */
    protected boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    /**
     * Index into the layout ids for the row at position; 0 by default.
     */
    protected int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutIndex) {
        return new RecyclerAdapterHelper(LayoutInflater.from(parent.getContext()).inflate(layoutIds[layoutIndex], parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(getAdapterHelper(holder), data.get(position), viewType >= 0 ? viewType : holder.getItemViewType());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public RecyclerAdapterHelper getAdapterHelper(RecyclerView.ViewHolder holder) {
        return (RecyclerAdapterHelper) holder;
    }

    /**
     * The live list.
     */
    public List<T> getAll() {
        return data;
    }

    public int getSize() {
        return data.size();
    }

    public T get(int position) {
        return data.get(position);
    }

    public void add(T item) {
        data.add(item);
        dispatchChanges();
    }

    /**
     * Appends the items; null adds nothing.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        dispatchChanges();
    }

    /**
     * Inserts the items at position; null adds nothing.
     */
    public void addAllAt(int position, List<T> items) {
        if (items != null) {
            data.addAll(position, items);
        }
        dispatchChanges();
    }

    public void removeAt(int position) {
        data.remove(position);
        dispatchChanges();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        addAll(items);
    }

    public void clear() {
        data.clear();
        dispatchChanges();
    }

    /**
     * Sends the differences between the shown list and the current one to the RecyclerView.
     */
    private void dispatchChanges() {
        final List<T> before = shown;
        final List<T> after = new ArrayList<>(data);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return before.size();
            }

            @Override
            public int getNewListSize() {
                return after.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return RecyclerAdapter.this.areItemsTheSame(before.get(oldPosition), after.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return RecyclerAdapter.this.areContentsTheSame(before.get(oldPosition), after.get(newPosition));
            }
        });
        shown = after;
        result.dispatchUpdatesTo(this);
    }
}
