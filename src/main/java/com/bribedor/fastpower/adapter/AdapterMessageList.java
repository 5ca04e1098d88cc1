/*
 * Fills rows for the base recycler adapter from a collection of MessageBean. For each row bound,
 * it puts the message's name and content into two text views of the row layout given to the
 * constructor.
 */
package com.bribedor.fastpower.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.MessageBean;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.adapter.SmartViewHolder;

import java.util.Collection;

/**
 * 消息列表: one row per message, its kind (name) above its text.
 */
public class AdapterMessageList extends BaseRecyclerAdapter<MessageBean> {

    public AdapterMessageList(Context context, Collection<MessageBean> collection, int layoutId) {
        super(context, collection, layoutId);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, MessageBean model, int position) {
        // Both views are found again on every bind, with no caching, so the layout must contain
        // both ids.
        TextView nameTv = holder.itemView.findViewById(R.id.adapter_messagelist_name_tv);
        TextView contentTv = holder.itemView.findViewById(R.id.adapter_messagelist_content_tv);
        nameTv.setText(model.getName());
        contentTv.setText(model.getContent());
    }
}
