package com.brilanix.lczp.ltd.myuilib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of {@link BaseRecyclerAdapter}; rows find their views through itemView.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView) {
        super(itemView);
    }
}
