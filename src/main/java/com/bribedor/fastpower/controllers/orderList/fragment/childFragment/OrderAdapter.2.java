package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.server.SaleHelpActivity;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Binds Order rows for OrderFragment9. It writes shared state (config, scores, start/end times,
 * intent) into fields of that fragment.
 */
class OrderAdapter extends RecyclerAdapter<Order> {
    final OrderFragment9 fragment;

    OrderAdapter(OrderFragment9 fragment, Context context, List listData, @LayoutRes int... layoutResIds) {
        super(context, listData, layoutResIds);
        this.fragment = fragment;
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, Order item) {
        // A fresh countdown config showing days and hours is built on every bind.
        fragment.config = new DynamicConfig.Builder()
                .setShowHour(true).setShowDay(true);
        helper.setDynamicShow(R.id.cv_countdownView, fragment.config.build());

        String p_name = "";
        // The product name is wrapped in 【】 only when present; otherwise the field is blanked.
        if (StringUtils.isNotEmpty(item.getP_name())) {
            p_name = "【" + item.getP_name() + "】";
        }
        helper.setText(R.id.p_name3, p_name);
        Log.e("getP_name---->", "----" + p_name);


        // A missing lock is stored on the order as "1", which hides the lock icon.
        if (StringUtils.isEmpty(item.getLock())) {
            item.setLock("1");
        }
        if ("1".equals(item.getLock())) {
            helper.setVisible(R.id.locking, View.GONE);
        } else {
            helper.setVisible(R.id.locking, View.VISIBLE);
        }
        try {
            // Shows after_num when present, else the serial number. The status text is TS2 indexed
            // by order_action. A null serial or an action outside the array throws here and is
            // caught, so the rest of the row still binds.
            if (StringUtils.isEmpty(item.getAfter_num())) {
                helper.setText(R.id.code, item.getSerial_number().toString().trim());
            } else {
                helper.setText(R.id.code, item.getAfter_num());
            }
            helper.setText(R.id.stats, Order.Companion.getTS2()[item.getOrder_action()]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //订单类型
        helper.setVisible(R.id.rl_order_type, View.VISIBLE);
        switch (item.getOrli_type()) {
            case 1:
                helper.setVisible(R.id.rl_order_type, View.GONE);
                break;
            case 10:
                Glide.with(fragment._mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.order_type));
                break;
            case 15:
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.order_type));
                break;
            case 20:
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.order_type));
                break;
            case 25:
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.order_type));
                break;
            case 30:
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.order_type));
                break;
            default:
                break;
        }

        //赋值
        try {
            helper.setText(R.id.order_manage_name, item.getUser_name().toString().trim());       // 用户名
            helper.setText(R.id.order_manage_phone, item.getUser_phone().toString().trim());     // 用户手机
            helper.setText(R.id.order_manage_address, item.getUser_address().toString().trim()); // 用户地址
            helper.setText(R.id.order_manage_info2, item.getGoods_name().toString().trim());     // 商品名称
        } catch (Exception e) {
            e.printStackTrace();
        }


        helper.setEnabled(R.id.order_manage_phone, true);

        //设置点击事件
        helper.setOnClickListener(R.id.isCall, v -> {
            // Taps on locked orders ("2") are ignored.
            if ("2".equals(item.getLock())) {
                return;
            }
            String phone = item.getUser_phone();
            if (StringUtils.isEmpty(phone)) {
                T.showShort(fragment._mActivity, "手机号不可为空");
            }else{
                // Dialing is handed off through HomeMainEvent with code 1.
                EventBusUtils.post(new HomeMainEvent(1, phone));
            }

        });
        helper.setOnClickListener(R.id.order_manage_phone, v -> {
            if ("2".equals(item.getLock())) {
                return;
            }

            String phone = item.getUser_phone();
            if (StringUtils.isEmpty(phone)) {
                T.showShort(fragment._mActivity, "手机号不可为空");
            }else{
                EventBusUtils.post(new HomeMainEvent(1, phone));
            }

        });

        helper.setOnClickListener(R.id.btn_result, v -> {
            // The trimmed order id is passed as "code".
            String code = item.getId().toString().trim();
            fragment.intent = new Intent(fragment._mActivity, SaleHelpActivity.class);
            fragment.intent.putExtra("code", code);
            fragment.intent.putExtra("hasUpload", true);
            fragment._mActivity.startActivity(fragment.intent);
        });

        if (item.getScore() != null) {
            fragment.score1 = item.getScore().getType1();
            fragment.score3 = item.getScore().getType2();
            // The average shows only when both scores are nonzero. For example, 4.0 and 5.0 show
            // 4.5 at size 22.
            if (fragment.score1 == 0.0 || fragment.score3 == 0.0) {
                helper.setTextSize(R.id.score_num, 12);
            } else {
                fragment.avgScore = (fragment.score1 + fragment.score3) / 2;
                helper.setText(R.id.score_num, String.valueOf(fragment.avgScore));
                helper.setTextSize(R.id.score_num, 22);
            }
        } else {
            helper.setTextSize(R.id.score_num, 12);
            helper.setText(R.id.score_num, "未评分");
        }
        helper.getItemView().setOnClickListener(v -> {
            Intent intent = new Intent(fragment._mActivity, ServerDetailActivity.class);
            // The order reaches ServerDetailActivity through Hawk under a shared key, with detail
            // index 9, not through the intent.
            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, item);
            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 9);
            fragment.startActivity(intent);
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After the base bind, the countdown for the row is computed from create_time and
        // orders_time.
        super.onBindViewHolder(holder, position);
        RecyclerAdapterHelper myViewHolder = getAdapterHelper(holder);
        if (getSize() > 0) {

            Order order;
            try {
                // A position outside the list, or an order whose id is empty or null, ends the
                // bind here.
                order = getAll().get(position);
                if (StringUtils.isEmpty(order.getId().toString())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                String s = order.getCreate_time();
                if (StringUtils.isEmpty(s)) {
                    Logger.d("0接单时间有null:");
                    s = fragment.sTime;
                }
                // startTime and endTime are fragment fields shared with setTime6, overwritten for
                // each bound row.
                fragment.startTime = Timestamp.valueOf(s);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                order.setCreate_time(fragment.sTime);
                fragment.startTime = Timestamp.valueOf(fragment.sTime); //系统定义的类型转时间字符串
                e.printStackTrace();
            }
            try {
                if (StringUtils.isEmpty(order.getOrders_time())) {
                    // An empty orders_time is set to now and saved on the order, so later reads
                    // measure to the same moment.
                    order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    Logger.d("售后2----" + order.getOrders_time());
                    fragment.endTime = Timestamp.valueOf(order.getOrders_time());
                } else {
                    fragment.endTime = Timestamp.valueOf(order.getOrders_time());
                }
            } catch (IllegalArgumentException e) {
                Logger.d("售后3----" + order.getOrders_time());
                Logger.d("时间转换异常:" + e.getMessage());
                order.setOrders_time(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
                fragment.endTime = Timestamp.valueOf(order.getOrders_time());
                e.printStackTrace();
            }

            // Milliseconds between create_time and orders_time, e.g. one hour gives 3600000.
            myViewHolder.setUpdateShow(R.id.cv_countdownView, fragment.endTime.getTime() - fragment.startTime.getTime());

            if (StringUtils.isEmpty(order.getId().toString())) {
                return;
            }
            myViewHolder.bindData(order);

            if (fragment.startTime == null) {
                return;
            }
        }
    }

    @Override
    protected boolean areItemsTheSame(Order oldItem, Order newItem) {
        // Rows match on serial number only. contents uses the same test, so an order with the same
        // serial counts as unchanged.
        return oldItem.getSerial_number().equals(newItem.getSerial_number());
    }

    @Override
    protected boolean areContentsTheSame(Order oldItem, Order newItem) {
        return oldItem.getSerial_number().equals(newItem.getSerial_number());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        RecyclerAdapterHelper h = getAdapterHelper(holder);

        Order order = (Order) h.getBean();
        if (order != null) {
            // Removes the recycled row from the countdown map, keyed by order id.
            fragment.mCountdownVHList.remove(order.getId());
        }
    }
}
