package com.dalsarix.adapter;

/**
 * One row of an {@link AbsAdapter}: it names its layout and fills the row's views.
 */
public interface Item {

    int getLayoutId();

    void bindView(ViewHolder holder, int position);
}
