/*
 * Shows stock rows with a version, a capped count and styling that depends on the type. A row's
 * count is edited through one CustomDialog2 shared by all rows. Tapping a row or its edit icon
 * opens the dialog. A numeric entry is posted as a StockEvent on the event bus; the adapter itself
 * does not change the row, and the update is left to the event's subscribers. notifyDataChanged
 * clears the items on refresh or appends to them, then redraws.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.view.View;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.StockEvent;
import com.bribedor.fastpower.models.bean.Stock;
import com.bribedor.fastpower.myViews.CustomDialog2;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class StockDetailListAdapter extends SuperAdapter<Stock> implements IDataAdapter<List<Stock>> {
    private final String TAG = getClass().getSimpleName();
    /**
     * One dialog serves every row. updateData sets its hint and its listener again before each
     * use.
     */
    CustomDialog2 editDialog = new CustomDialog2(true, mContext, "修改库存", "请输入库存");

    public StockDetailListAdapter(Context context, List<Stock> items, int layoutResId) {
        super(context, items, layoutResId);
        editDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void notifyDataChanged(List<Stock> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        // data must not be null, because data.size() is read for the log.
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
        // Both description views get the version. The type switch below decides which of them is
        // visible.
        holder.setText(R.id.tv_no_desc, item.getVersion());
        holder.setText(R.id.tv_desc, item.getVersion());
        // Type "1" colours the count with text_color and shows tv_no_desc. Type "2" uses
        // text_black and shows tv_desc. Any other type leaves the colour and visibility as the
        // recycled row last had them.
        switch (item.getType()) {
            case "1":
                holder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color));
                holder.setVisibility(R.id.tv_desc, View.GONE);
                holder.setVisibility(R.id.tv_no_desc, View.VISIBLE);
                break;
            case "2":
                holder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_black));
                holder.setVisibility(R.id.tv_desc, View.VISIBLE);
                holder.setVisibility(R.id.tv_no_desc, View.GONE);
                break;
        }
        // Counts over 99 are capped in the label, e.g. num "150" shows "库存：99+". A non-numeric num
        // is shown as it is.
        try {
            if (Integer.valueOf(item.getNum()) > 99) {
                holder.setText(R.id.tv_num, "库存：99+");
            } else {
                holder.setText(R.id.tv_num, "库存：" + item.getNum());
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.setText(R.id.tv_num, "库存：" + item.getNum());
        }
        // The row and its edit icon both open the same edit dialog for this item.
        holder.setOnClickListener(R.id.ll_go, v -> {
            updateData(item);
        });
        holder.setOnClickListener(R.id.iv_edit, v -> {
            updateData(item);
        });
    }

    /**
     * Opens the shared edit dialog for one item. The hint shows the current stock, or a prompt
     * when stock is zero, negative or not numeric.
     */
    private void updateData(Stock item) {
        // A count that is not an integer counts as 0 here, so the prompt is shown. For example,
        // "abc" or "0" give the hint "请输入库存", while "12" gives "12".
        int num;
        try {
            num = Integer.valueOf(item.getNum());
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            editDialog.setHint("请输入库存");
        } else {
            editDialog.setHint(item.getNum());
        }
        editDialog.show();

        // The listener is replaced on every open, so onOk always reports the item the dialog was
        // last opened for.
        editDialog.setMyClickListener(new CustomDialog2.onKeyClickListener() {
            @Override
            public void onOk(String key) {
                // StringUtils.isNotStr decides whether the key counts as a number. Only then is a
                // StockEvent posted, carrying 1, the item's id and the entered text; otherwise a
                // toast asks for digits and nothing is posted.
                boolean isNum = StringUtils.isNotStr(key);
                if (isNum) {
                    EventBusUtils.post(new StockEvent(1, item.getId(), key));
                }else  {
                    RxToast.warning("请输入数字");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
