/*
 * Fills one key/value list of FixerOrderDetailActivity, with per-row behaviour chosen by index.
 * List 1 opens a date-time picker from row 0, and opens a web query from row 3 when the order's
 * jerror is 1. List 2 sets a call action on row 1. List 4 turns rows 1 to 3 into countdown views
 * and registers their helpers in the activity's mCountdownVHList, keyed by position; they are
 * removed again when recycled. The adapter reads and writes activity state directly, namely
 * hasFinish, startTime2, mCountdownVHList, callPhone and callPhoneDialog, so the adapter and the
 * activity share that state.
 */
package com.bribedor.fastpower.fixer;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.util.PickHelper;
import com.bribedor.fastpower.util.StringHelper;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

// 维修员订单详情列表适配器
class FixerOrderDetailListAdapter extends RecyclerAdapter<KVItem>{

    /**
     * Only 1, 2 and 4 get special handling. Any other value just shows the key and value text.
     */
    private final int index;
    /**
     * Package-visible fields of the activity are read and written through this reference. The
     * adapter must not outlive that activity.
     */
    final FixerOrderDetailActivity activity;

    FixerOrderDetailListAdapter(FixerOrderDetailActivity activity, Context context, List list, int[] layoutIds, int index) {
        super(context, list, layoutIds);
        this.activity = activity;
        this.index = index;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // 当前Item为倒计时
        if (index == 4) {
            // Once the activity marks the order finished, list 4 rows are no longer registered.
            // Their countdowns therefore stop being tracked.
            if (activity.hasFinish) {
                return;
            }

            if (position == 1 || position == 2 || position == 3) {
                final RecyclerAdapterHelper countdownHelper = getAdapterHelper(holder);

                // This guards against indexing an empty list when a bind happens while the data is
                // being cleared.
                if (getSize() > 0) {
                    KVItem entity = getAll().get(position);
                    // Each bound row 1 to 3 overwrites startTime2, so the check below tests this
                    // row's time. For example, a row with time 0 is not added to the list.
                    activity.startTime2 = entity.getTime();
                    countdownHelper.bindData(entity);
                    countdownHelper.setUpdateShow(R.id.detail_cv_countdownView, entity.getTime());

                    Logger.i("------------------------" + entity.isEmptyTime());

                    // 如果开始时间为空，则按开始时间刷新倒计时
                    if (entity.isEmptyTime()) {
                        countdownHelper.refreshTime(R.id.detail_cv_countdownView, entity.getStartTime());
                    }

                    // 时间大于0时加入倒计时列表
                    if (activity.startTime2 > 0L) {
                        synchronized (activity.mCountdownVHList) {
                            // The map is keyed by adapter position, so rebinding the same row
                            // replaces the helper stored earlier.
                            activity.mCountdownVHList.put(position, countdownHelper);
                            Logger.i("put--" + position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        KVItem entity = (KVItem) getAdapterHelper(holder).getBean();

        if (entity != null) {
            // The key is the holder's layout position, which matches the key used in
            // onBindViewHolder when the layout is unchanged.
            activity.mCountdownVHList.remove(holder.getLayoutPosition());
        }
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, final KVItem item) {

        int position = helper.getLayoutPosition();
        // Holders are reused, so any earlier listener is cleared first. Without this, a row bound
        // at a new position would keep its old position's click action.
        helper.getItemView().setOnClickListener(null);

        switch (index) {

            case 1:

                switch (position) {

                    case 0:
                        helper.getItemView().setOnClickListener(view -> {
                            if (activity.isSelfOrder) {
                                // Booking is refused when the order's line_state is "5" or the
                                // activity has marked it finished.
                                if (!activity.mOrder.getLine_state().equals("5") && !activity.hasFinish) {
                                    PickHelper.Companion.getInstance().onYearMonthDayTimePicker((Activity) activity.mContext, "预约时间");
                                } else {
                                    RxToast.info("订单已完结，不能预约");
                                }
                            } else {
                                RxToast.info("该订单不是您的订单，不能操作！");
                            }
                        });
                        break;
                    case 3:
                        Glide.with((Context) activity.mContext).load(R.mipmap.jiucuo).into((ImageView) helper.getView(R.id.iv_jerror));
                        // The icon is loaded on every bind but shown only when jerror is 1. In
                        // that case the row also gets a click action.
                        helper.setVisible(R.id.iv_jerror, activity.mOrder.getJerror() == 1 ? View.VISIBLE : View.GONE);
                        if (activity.mOrder.getJerror() == 1) {

                            helper.getItemView().setOnClickListener(view -> {

                                // ser_type is 1 when the stored login type equals
                                // R.color.lawngreen, otherwise 2. When no login type is stored,
                                // Hawk returns the default 1 for the comparison.
                                int ser_type = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1) == R.color.lawngreen ? 1 : 2;

                                String url = "http://app.fastpower.example/index.php/Searchcar/index?serial_number=" + activity.mOrder.getSerial_number() + "&id=" + activity.mOrder.getId() +
                                        "&ser_type=" + ser_type;
                                WebViewActivity.openNoticeDatailActivity(activity.mContext, url, "速配智能查询系统");
                            });
                        }
                        break;
                }

                break;
            case 4:
                // 倒计时
                helper.setDynamicShow(R.id.detail_cv_countdownView, activity.config.build());

                helper.setVisible(R.id.tv_value, View.GONE);
                helper.setVisible(R.id.detail_cv_countdownView, View.VISIBLE);

                switch (position) {
                    case 1:
                    case 2:
                    case 3:
                        helper.setUpdateShow(R.id.detail_cv_countdownView, item.getTime());
                        break;
                    default:
                        helper.setVisible(R.id.tv_value, View.VISIBLE);
                        helper.setVisible(R.id.detail_cv_countdownView, View.GONE);
                        break;
                }
                break;

            case 2:

                switch (position) {

                    case 1:

                        helper.setVisible(R.id.iv_callPhone, View.VISIBLE);
                        helper.getItemView().setOnClickListener(view -> {
                            Log.e("aaaaaaaaaaaaaaaaaa", "拨打电话");
                            // callPhone is set before the dialog is created or shown, so both use
                            // this row's number. The dialog itself is built only on the first tap.
                            activity.callPhone = StringHelper.Companion.getInstance().getString(item.getValue());

                            if (activity.callPhoneDialog == null)
                                activity.initCallPhone();
                            activity.callPhoneDialog.show();
                        });
                        break;

                }

                break;
        }
        // The key and value text are set for every row in every list, after any per-index handling
        // above.
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
    }

    @Override
    protected boolean areItemsTheSame(KVItem item, KVItem other) {
        // Both comparisons return false. Any diff in the base adapter that relies on them will
        // find no row unchanged.
        return false;
    }

    @Override
    protected boolean areContentsTheSame(KVItem item, KVItem other) {
        return false;
    }
}
