package com.bribedor.fastpower.adapter;

import android.content.Context;

import java.util.List;

/**
 * Adapter of the tags of a {@link com.bribedor.fastpower.autoTag.FlowTagLayout}. getAll() gives
 * the live list, so callers may clear it before addAll.
 */
public abstract class TagAdapter<T> extends Adapter<T> {

    public TagAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public List<T> getAll() {
        return data;
    }
}
