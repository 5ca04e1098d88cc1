/*
 * Fills a list of bound addresses for the data controller: notifyDataChanged clears on refresh,
 * appends the page and redraws, and onBind sets each row's two text views.
 */
package com.bribedor.fastpower.view;

import android.content.Context;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.MyLocation;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class BindAddressListAdapter extends SuperAdapter<MyLocation> implements IDataAdapter<List<MyLocation>> {
    private final String TAG = getClass().getSimpleName();

    public BindAddressListAdapter(Context context, List<MyLocation> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void notifyDataChanged(List<MyLocation> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        // Expects a non-null page, as data.size() is read on the next line.
        addAll(data);
        Logger.d("sizeadapter---"+data.size()+"----"+getData().size());
        notifyDataSetChanged();
    }

    @Override
    public List<MyLocation> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final MyLocation item) {
        // Every row gets the same two fixed strings, whatever location it is bound to.
        holder.setText(R.id.bind_name,"北京店");
        holder.setText(R.id.bind_address,"北京市");

    }
}
