/*
 * Shows a chat-style list of Content messages. Each message goes on the user's own block or on a
 * staff block, chosen by its author, and deals get a marker. Data comes in through
 * notifyDataChanged, which replaces or appends the items, redraws, then scrolls the ListView given
 * to the constructor to its last row. onBind first resets the visibility of both blocks and the
 * deal marker, so a recycled row keeps no visibility from its previous item.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.Content;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.bribedor.fastpower.util.StringHelper;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class NoteAdapter extends SuperAdapter<Content> implements IDataAdapter<List<Content>> {
    private final String TAG = getClass().getSimpleName();
    Intent intent = null;
    final int RequestCode = 0x000000c9;
    ListView myLv;

    /**
     * myListView is kept for scrolling after each data change. notifyDataChanged uses it without a
     * check, so it must not be null.
     */
    public NoteAdapter(Context context, List<Content> items, int layoutResId, ListView myListView) {
        super(context, items, layoutResId);
        myLv = myListView;
    }

    @Override
    public void notifyDataChanged(List<Content> data, boolean isRefresh) {
        // With isRefresh the old messages are dropped first; otherwise the new page is appended
        // after them. A null data adds nothing, but the list still redraws and scrolls.
        if (isRefresh) {
            clear();
        }
        if (data != null) {
            addAll(data);
        }
        Logger.d(TAG + (data == null ? 0 : data.size()) + "----" + getData().size());
        notifyDataSetChanged();
        // Moves to the newest message, which is the bottom row.
        myLv.smoothScrollToPosition(getCount() - 1);
    }

    @Override
    public List<Content> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Content item) {
        holder.setVisibility(R.id.my_ll, View.VISIBLE);
        holder.setVisibility(R.id.service_ll, View.VISIBLE);
        holder.setVisibility(R.id.sale_ed, View.GONE);
        // The author, passed through StringHelper, picks the block. "我" fills the own block with
        // the logged-in admin name from MainActivity. The three staff roles fill the service block
        // with the author as the name. Any other author hides both blocks.
        switch (StringHelper.Companion.getInstance().getString(item.getAuthor().toString())) {
            case "我":
                holder.setText(R.id.tv_my_time, item.getCreate_time().toString());
                holder.setText(R.id.tv_my_name, MainActivity.getUserInfo().getAdmin_name());
                holder.setText(R.id.tv_my_msg, item.getContent().toString());
                holder.setVisibility(R.id.my_ll, View.VISIBLE);
                holder.setVisibility(R.id.service_ll, View.GONE);
                break;
            case "速电客服":
            case "代理":
            case "技师":
                holder.setText(R.id.tv_service_time, item.getCreate_time().toString());
                holder.setText(R.id.tv_service_name, item.getAuthor().toString());
                holder.setText(R.id.tv_service_msg, item.getContent().toString());
                holder.setVisibility(R.id.my_ll, View.GONE);
                holder.setVisibility(R.id.service_ll, View.VISIBLE);
                break;
            default:
                holder.setVisibility(R.id.my_ll, View.GONE);
                holder.setVisibility(R.id.service_ll, View.GONE);
        }
        // Deals equal to "1" shows the deal marker with the message's create time. Any other
        // value, null included, hides it.
        if ("1".equals(item.getDeals())) {
            holder.setVisibility(R.id.sale_ed, View.VISIBLE);
            holder.setText(R.id.tv_ok_time,item.getCreate_time());
        }else{
            holder.setVisibility(R.id.sale_ed, View.GONE);
        }
    }
}
