/*
 * Lists stock entries by brand name. Tapping a row opens StockDetailActivity for that brand.
 * notifyDataChanged clears on refresh or appends, then redraws. data must not be null, because its
 * size is logged.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.content.Intent;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.controllers.StockDetailActivity;
import com.bribedor.fastpower.models.bean.Stock;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class StockListAdapter extends SuperAdapter<Stock> implements IDataAdapter<List<Stock>> {
    private final String TAG = getClass().getSimpleName();
    Intent intent;

    public StockListAdapter(Context context, List<Stock> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void notifyDataChanged(List<Stock> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        addAll(data);
        Logger.d("sizeadapter---" + data.size() + "----" + getData().size());
        notifyDataSetChanged();
    }

    @Override
    public List<Stock> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Stock item) {
        holder.setText(R.id.tv_desc, item.getBrand_name());
        // The intent field is rebuilt on each tap, so it holds only the latest request. The brand
        // name goes to StockDetailActivity under the extra key "item".
        holder.setOnClickListener(R.id.ll_go, v -> {
            intent = new Intent(mContext, StockDetailActivity.class);
            intent.putExtra("item", item.getBrand_name());
            mContext.startActivity(intent);
        });
    }
}
