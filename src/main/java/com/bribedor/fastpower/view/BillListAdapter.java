/*
 * Binds order rows for a bill list and reports page-level data to a screen through a Handler.
 * notifyDataChanged records the refresh flag, clears the list on refresh and appends the page.
 * When the first row binds, onBind reads that flag and sends the bill total as what 5 and, after a
 * refresh, a ticket signal as what 7. Each row shows the serial number, goods name, month and day
 * of creation, price and an order-type badge. A tap stores the order in Hawk and opens
 * ServerDetailActivity. Rows with an empty serial number hide their content and skip all of this.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.bribedor.fastpower.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  * Desc 账单适配器
 *  
 */

public class BillListAdapter extends SuperAdapter<Order> implements IDataAdapter<List<Order>> {

    private Handler handler;
    /**
     * Set by notifyDataChanged and read in onBind, so the what 7 message is only sent for rows
     * bound after a refresh page.
     */
    boolean isRefesh = false;
    public BillListAdapter(Context context,Handler handler, List<Order> items, int layoutResId) {
        super(context, items, layoutResId);
        this.handler = handler;
    }

    @Override
    public void notifyDataChanged(List<Order> data, boolean isRefesh) {
        this.isRefesh = isRefesh;
        if (isRefesh) {
            clear();
        }
        addAll(data);
        Logger.d("sizeadapter---" + data.size() + "----" + getData().size());
        notifyDataSetChanged();
    }

    @Override
    public List<Order> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final Order item) {
        if (StringUtils.isEmpty(item.getSerial_number())) {//如果订单编号为空 ,则下面的数据不显示.
            // The return below also skips the position 0 messages, so a first row with an empty
            // serial sends no total.
            holder.setVisibility(R.id.rl_bill_todetail, View.GONE);
            return;
        } else {
            holder.setVisibility(R.id.rl_bill_todetail, View.VISIBLE);
        }
        // Only the first row carries the page totals, and they go out each time that row is bound,
        // through the shared msg and bundle fields.
        if (layoutPosition == 0) {
            if(item.getTotal()!=null) {
                msg = new Message();
                bundle = new Bundle();
                bundle.putSerializable("total", item.getTotal());
                msg.what = 5;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            // The ticket list is kept in the tickets field; the message bundle only carries the
            // refresh flag.
            if(item.getTicketlist() != null && item.getTicketlist().size()>0 && isRefesh) {
                msg = new Message();
                msg.what = 7;
                bundle = new Bundle();
                tickets = item.getTicketlist();
                bundle.putBoolean("isRefesh",isRefesh);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
        // An empty lock is written back to the model as "1", so the change stays in getData().
        if(StringUtils.isEmpty(item.getLock())){
            item.setLock("1");
        }
        // Reset to visible before the switch because holders are reused; a row last bound with
        // type 1 would otherwise stay hidden.
        holder.setVisibility(R.id.rl_ing_order_type, View.VISIBLE);
        // Type 1 hides the badge and 10 to 30 each pick an icon; any other value keeps the badge
        // visible with whatever image the view last held.
        switch (item.getOrli_type()) {
            case 1:
                holder.setVisibility(R.id.rl_ing_order_type, View.GONE);
                break;
            case 10:
                holder.setImageResource(R.id.order_ing_type,R.drawable.night_icon);
                break;
            case 15:
                holder.setImageResource(R.id.order_ing_type,R.drawable.icon_time_40);
                break;
            case 20:
                holder.setImageResource(R.id.order_ing_type,R.drawable.icon_time_60);
                break;
            case 25:
                holder.setImageResource(R.id.order_ing_type,R.drawable.icon_time_90);
                break;
            case 30:
                holder.setImageResource(R.id.order_ing_type,R.drawable.icon_time_120);
                break;
        }
        holder.setText(R.id.ing_code, item.getSerial_number());
        holder.setText(R.id.tv_info,item.getGoods_name());
        String timestr = "未知时间";
        if (StringUtils.isNotEmpty(item.getCreate_time())) {
            try {
                // Parsed and reformatted with the same yyyy-MM-dd pattern, so timestr holds just
                // the date.
                Date date2 = StringUtils.parseStringToDate(item.getCreate_time(), "yyyy-MM-dd");
                timestr = StringUtils.formatDateToString(date2, "yyyy-MM-dd");
            } catch (ParseException e) {
                Logger.d("时间转换异常");
                // On a parse failure the model's create_time is overwritten with a fixed value,
                // while this row keeps the "未知时间" text.
                item.setCreate_time("2016-06-30 08:00:00");
                e.printStackTrace();

            }
        }

        // Shows month/day, so "2016-06-30" becomes "06/30". After a parse failure timestr is still
        // "未知时间", which has no '-', so indexing throws and the catch shows timestr as it is.
        try {
            holder.setText(R.id.time, timestr.split("-")[1] + "/" + timestr.split("-")[2]);
        } catch (Exception e) {
            holder.setText(R.id.time, timestr);
            e.printStackTrace();
        }
        holder.setText(R.id.money, "￥"+item.getAll_price());
        holder.setOnClickListener(R.id.rl_bill_todetail, v -> {
            Intent intent =  new Intent(getContext(), ServerDetailActivity.class);
            // The order and index 5 are passed through Hawk under the detail keys, not as intent
            // extras, and are stored before the activity starts.
            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 5);
            getContext().startActivity(intent);
        });
    }
    Message msg;
    Bundle bundle;
    Intent intent = null;
    ArrayList<Order.Ticket> tickets;
}
