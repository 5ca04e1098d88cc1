/*
 * Binds each Order to a row of the third order-list tab and routes the row's actions back to its
 * OrderFragment3. onBindViewHolder lets the base adapter bind first, then computes two countdown
 * durations from the order's time strings and calls bindData; convert fills in the text, icons,
 * score and click handlers. The adapter shares state with the fragment: it writes the fragment's
 * config, startTime, endTime, score and copyDialog fields, reads its sTime fallback and activity,
 * and removes entries from its mCountdownVHList when a row is recycled. Calls, notes, the detail
 * screen and image zoom are handed off to events, other activities or fragment methods.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.NoteActivity;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.HomeMainEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.sql.Timestamp;
import java.util.List;

/**
 * Takes the fragment as its first argument because the handlers below use its activity, its fields
 * and its zoom method; types goes straight to RecyclerAdapter as the row layouts.
 */
class OrderAdapter extends RecyclerAdapter<Order> {
    final OrderFragment3 fragment;

    OrderAdapter(OrderFragment3 fragment, Context context, List list, int... types) {
        super(context, list, types);
        this.fragment = fragment;
    }

    /**
     * 填充数据
     *
     * @param helper
     * @param order
     */
    @Override
    protected void convert(final RecyclerAdapterHelper helper, final Order order) {
        //订单倒计时控件
        fragment.config = new DynamicConfig.Builder()
                .setShowHour(true)
                .setShowDay(true);
        // A new builder that shows days and hours is made on every bind and stored on the
        // fragment, and this row's countdown view is reconfigured from it before any duration is
        // set.
        helper.setDynamicShow(R.id.cv_countdownView, fragment.config.build());

        // A present name is wrapped in full-width brackets. A missing one is written as an empty
        // string, so a recycled row does not keep the previous order's name.
        String p_name = "";
        if (StringUtils.isNotEmpty(order.getP_name())) {
            p_name = "【" + order.getP_name() + "】";
        }
        helper.setText(R.id.p_name3, p_name);
        Log.e("getP_name---->", "----" + p_name);

        //判断是否加锁
        if (StringUtils.isEmpty(order.getLock())) {
            // A missing lock value is written back onto the order as "1", so the tap handlers and
            // the note counter below, which test the same field, treat it exactly like "1".
            order.setLock("1");
        }
        // "1" hides the locking overlay. Any other value shows it, including "2", which also
        // blocks the phone taps below.
        if ("1".equals(order.getLock())) {
            helper.setVisible(R.id.locking, View.GONE);
        } else {
            helper.setVisible(R.id.locking, View.VISIBLE);
        }
        try {
            helper.setText(R.id.code, order.getSerial_number().toString().trim());
            // The status is cleared first so that if the lookup below throws, for example with an
            // order_action outside the TS2 array, the row shows an empty status rather than a
            // recycled one.
            helper.setText(R.id.stats, "");
            helper.setText(R.id.stats, Order.Companion.getTS2()[order.getOrder_action()]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //处理订单类型显示
        switch (order.getOrli_type()) {
            // orli_type selects the badge icon; a value not listed here loads nothing into the
            // view.
            case 30:
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_120).into((ImageView) helper.getView(R.id.iv_order_type));
                break;
            case 25:   //时间90分钟
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_90).into((ImageView) helper.getView(R.id.iv_order_type));
                break;
            case 20:   //时间60分钟
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_60).into((ImageView) helper.getView(R.id.iv_order_type));
                break;
            case 15:  //时间40分钟
                Glide.with(fragment._mActivity).load(R.drawable.icon_time_40).into((ImageView) helper.getView(R.id.iv_order_type));
                break;
            case 10: //夜间维修
                Glide.with(fragment._mActivity).load(R.drawable.night_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                break;
            case 1:
                Glide.with(fragment._mActivity).load(R.drawable.comm_icon).into((ImageView) helper.getView(R.id.iv_order_type));
                break;
        }

        //4项数据
        try {
            // Each field passes through StringHelper.getString before display. A throw from any of
            // these four calls leaves the fields after it unset for this bind.
            helper.setText(R.id.order_manage_name, StringHelper.Companion.getInstance().getString(order.getUser_name()));
            helper.setText(R.id.order_manage_phone, StringHelper.Companion.getInstance().getString(order.getUser_phone()));
            helper.setText(R.id.order_manage_address, StringHelper.Companion.getInstance().getString(order.getUser_address()));
            helper.setText(R.id.order_manage_info2, StringHelper.Companion.getInstance().getString(order.getGoods_name()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both the call button and the phone text post HomeMainEvent(1, phone) for another
        // subscriber to handle. Orders locked with "2" ignore the tap, and an empty phone number
        // only shows a toast.
        helper.setOnClickListener(R.id.isCall, v -> {
            if ("2".equals(order.getLock())) return;
            String phone = order.getUser_phone();
            if (StringUtils.isEmpty(phone)) {
                T.showShort(fragment._mActivity, "手机号不可为空");
                return;
            }
            EventBusUtils.post(new HomeMainEvent(1, phone));
        });

        // Same checks and the same event as the call button above.
        helper.setOnClickListener(R.id.order_manage_phone, view -> {
            if ("2".equals(order.getLock())) return;
            String phone = order.getUser_phone();
            if (StringUtils.isEmpty(phone)) {
                T.showShort(fragment._mActivity, "手机号不可为空");
                return;
            }
            EventBusUtils.post(new HomeMainEvent(1, phone));
        });

        if (order.getComm_num() != null) {
            // Once trimmed, comm_num must be decimal integer text, because Integer.valueOf parses
            // it outside any try. Counts above 99 are capped, so 150 shows as 99+ and 42 shows as
            // 42. Only lock "1" renders the count in red through Html.fromHtml.
            int commNum = Integer.valueOf(order.getComm_num().toString().trim());
            if ("1".equals(order.getLock())) {
                if (commNum > 99) {
                    helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + "99+" + "</font>)"));
                } else {
                    helper.setText(R.id.notes, Html.fromHtml("订单备注(<font color='red'>" + commNum + "</font>)"));
                }
            } else {
                if (commNum > 99) {
                    helper.setText(R.id.notes, "订单备注(" + "99+" + ")");
                } else {
                    helper.setText(R.id.notes, "订单备注(" + commNum + ")");
                }
            }
        } else {
            // A null count shows as zero, in plain text.
            helper.setText(R.id.notes, "订单备注(" + 0 + ")");
        }

        //星星评分
        if (order.getScore() != null) {
            // Scores are written into fragment fields that every bound row overwrites. The average
            // shows only when both are non-zero, e.g. 4 and 5 show 4.5. Otherwise the row shows
            // as not rated.
            fragment.score1 = order.getScore().getType1();
            fragment.score3 = order.getScore().getType2();
            if (fragment.score1 == 0 || fragment.score3 == 0) {
                // The text size is set on both branches, 12 for the not-rated label and 22 for a
                // number, because a recycled view keeps whatever size the last order left.
                helper.setTextSize(R.id.score_num, 12);
                helper.setText(R.id.score_num, "未评分");
            } else {
                fragment.avgScore = (fragment.score1 + fragment.score3) / 2;
                helper.setText(R.id.score_num, String.valueOf(fragment.avgScore));
                helper.setTextSize(R.id.score_num, 22);
            }
        } else {
            helper.setTextSize(R.id.score_num, 12);
            helper.setText(R.id.score_num, "未评分");
        }

        // Opens NoteActivity with the order id, this row's current layout position, a fixed type
        // "0", index 3 (matching the "3" this fragment sends as its request type) and the
        // logged-in user's id under Order's USER_ID key.
        helper.setOnClickListener(R.id.notes, view -> {
            Intent intent = new Intent(fragment._mActivity, NoteActivity.class);
            intent.putExtra("code", order.getId().toString().trim());
            intent.putExtra("position", helper.getLayoutPosition());
            intent.putExtra("type", "0");
            intent.putExtra("index", 3);
            intent.putExtra(Order.Companion.getUSER_ID(), MainActivity.getUserInfo().getId());
            fragment._mActivity.startActivity(intent);
        });

        helper.getItemView().setOnClickListener(v -> {
            Intent intent = new Intent(fragment._mActivity, ServerDetailActivity.class);
            // The order reaches ServerDetailActivity through Hawk storage under fixed keys, not
            // through the intent, with 3 stored as the source index. Both puts run before the
            // activity starts.
            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_KEY, order);
            Hawk.put(MyConstants.SERVER_ORDER_TO_DETAIL_INDEX, 3);
            fragment.startActivity(intent);
        });
        /**
         * 订单号，客户信息的复制文件
         * */
        helper.getItemView().setOnLongClickListener(view -> {
            // Builds four lines: serial number, name with phone, address and goods. Name and phone
            // are joined before getString, so a null part appears as the text null. The success
            // dialog shows only when copy returns true.
            boolean copy = StringUtils.copy(("单号：" + StringHelper.Companion.getInstance().getString(order.getSerial_number())
                    + "\n客户信息：" + StringHelper.Companion.getInstance().getString(order.getUser_name() + " " + order.getUser_phone())
                    + "\n地址：" + StringHelper.Companion.getInstance().getString(order.getUser_address())
                    + "\n商品信息：" + StringHelper.Companion.getInstance().getString(order.getGoods_name())), fragment._mActivity);
            fragment.copyDialog = new CustomBaseDialog(fragment._mActivity, "客户信息复制成功");
            if (copy) fragment.copyDialog.show();
            // Returning true consumes the long press, so no item click fires when the finger
            // lifts.
            return true;
        });

        //显示调试图片
        helper.setTag(R.id.btn_dealWith, order.getId());
        // The button toggles the image strip. A tap while the strip is visible hides it and
        // returns; otherwise the strip is shown and the pictures load.
        helper.setOnClickListener(R.id.btn_dealWith, v1 -> {
            if (StringUtils.isNotEmpty(order.getImages())) {
                if (helper.getView(R.id.sv).getVisibility() == View.VISIBLE) {
                    helper.setVisible(R.id.sv, View.GONE);
                    return;
                } else {
                    helper.setVisible(R.id.sv, View.VISIBLE);
                }
                // images holds URLs joined by the text F1, so "aF1bF1c" yields three entries. With
                // fewer than three entries, the first missing index throws and stops the remaining
                // loads inside the try.
                String[] images = order.getImages().split("F1");
                Logger.d("url--->" + order.getImages());
                try {
                    helper.setImageUrlForPhotoView(R.id.one, images[0], R.drawable.photo_not);
                    helper.setImageUrlForPhotoView(R.id.two, images[1], R.drawable.photo_not);
                    helper.setImageUrlForPhotoView(R.id.three, images[2], R.drawable.photo_not);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // split always returns at least one element, so only the second and third handlers
                // check the length before zooming.
                helper.setOnClickListener(R.id.one, v -> fragment.setViewPagerAndZoom(helper.getView(R.id.one), images[0]));
                helper.setOnClickListener(R.id.two, v -> {
                    if (images.length > 1) fragment.setViewPagerAndZoom(helper.getView(R.id.two), images[1]);
                });
                helper.setOnClickListener(R.id.three, v -> {
                    if (images.length > 2) fragment.setViewPagerAndZoom(helper.getView(R.id.three), images[2]);
                });
            } else {
                T.showShort(fragment._mActivity, "没有图片");
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first. The countdown setup below then runs for this position,
        // returning early when the list is empty, the id is empty or the lookup throws.
        super.onBindViewHolder(holder, position);
        RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
        //开始倒计时、避免越界
        if (getSize() > 0) {
            Order order2;
            try {
                order2 = getAll().get(position);
                if (StringUtils.isEmpty(order2.getId().toString()))
                    return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //创建的时间
            try {
                // An empty create_time falls back to the fragment's sTime. Text that
                // Timestamp.valueOf rejects is replaced with sTime on the order itself, so later
                // binds and timer ticks parse it without failing again.
                String create_time = order2.getCreate_time();
                if (StringUtils.isEmpty(create_time)) {
                    create_time = fragment.sTime;
                    Logger.d("创建时间有null:");
                }
                fragment.startTime = Timestamp.valueOf(create_time);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                order2.setCreate_time(fragment.sTime);
                fragment.startTime = Timestamp.valueOf(fragment.sTime);
                e.printStackTrace();
            }
            //3为完成时间
            try {
                String orders_time = order2.getOrders_time();
                if (StringUtils.isEmpty(orders_time)) {
                    orders_time = fragment.sTime;
                    Logger.d("3接单时间有null:");
                }
                fragment.endTime = Timestamp.valueOf(orders_time);
            } catch (IllegalArgumentException e) {
                Logger.d("时间转换异常:" + e.getMessage());
                order2.setOrders_time(fragment.sTime);
                fragment.endTime = Timestamp.valueOf(fragment.sTime);
                e.printStackTrace();
            }
            // The first countdown gets orders_time minus create_time in milliseconds; 12:00:00 and
            // 12:30:00 on the same day give 1800000, which is thirty minutes. startTime and
            // endTime live on the fragment, so each bind overwrites the previous row's values.
            adapterHelper.setUpdateShow(R.id.cv_countdownView, fragment.endTime.getTime() - fragment.startTime.getTime());
            try {
                String lock_time = order2.getAccept_time();
                if (StringUtils.isEmpty(lock_time)) {
                    lock_time = fragment.sTime;
                }
                // The second countdown uses accept_time minus the same create_time, with sTime
                // standing in for a missing accept_time. A parse failure here skips only this
                // view.
                adapterHelper.setUpdateShow(R.id.cv_countdownView2, Timestamp.valueOf(lock_time).getTime() - fragment.startTime.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isEmpty(order2.getId().toString())) return;
            adapterHelper.bindData(order2);
            //避免出现startTime是null
            if (fragment.startTime == null) return;
        }
    }

    @Override
    protected boolean areItemsTheSame(Order oldItem, Order newItem) {
        // Rows are matched by serial number, so after a refresh a row whose serial number is
        // unchanged counts as the same item.
        return oldItem.getSerial_number().equals(newItem.getSerial_number());
    }

    @Override
    protected boolean areContentsTheSame(Order oldItem, Order newItem) {
        // Content equality also compares only serial numbers, so two orders with equal serial
        // numbers count as unchanged whatever their other fields hold.
        return oldItem.getSerial_number().equals(newItem.getSerial_number());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        RecyclerAdapterHelper adapterHelper = getAdapterHelper(holder);
        // The bound order's id is the key removed from the fragment's countdown list, so the
        // refresh timer no longer updates this holder once it is recycled. A holder with no bean
        // is skipped.
        Order bean = (Order) adapterHelper.getBean();
        if (bean == null) return;
        fragment.mCountdownVHList.remove(bean.getId());
    }
}
