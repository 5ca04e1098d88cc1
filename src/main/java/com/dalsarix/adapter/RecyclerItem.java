package com.dalsarix.adapter;

/**
 * Marks an entry of a RecyclerView list; see {@link AdapterUtil#toRecyclerItems}.
 */
public interface RecyclerItem {
}
