/*
 * Shows Notice items in a list with title, time, description and a picture loaded by Glide.
 * Tapping a notice's "next" view opens its detail page in WebViewActivity. notifyDataChanged
 * clears the items on refresh or appends to them otherwise, then redraws.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.models.bean.Notice;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

/**
 * 公告列表
 */

public class NoticeListAdapter extends SuperAdapter<Notice> implements IDataAdapter<List<Notice>> {
    private final String TAG = getClass().getSimpleName();
    Intent intent = null;

    public NoticeListAdapter(Context context, List<Notice> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void notifyDataChanged(List<Notice> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        // data must not be null, because the log line right after reads data.size().
        addAll(data);
        Logger.d("sizeadapter---" + data.size() + "----" + getData().size());
        notifyDataSetChanged();
    }

    @Override
    public List<Notice> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Notice item) {
        holder.setText(R.id.notice_title, item.getApp_tittle());
        holder.setText(R.id.notice_create_time, item.getApp_time());
        Glide.with(super.getContext()).load(item.getApp_pic()).into((ImageView) holder.findViewById(R.id.notice_icon));
        holder.setText(R.id.notice_desc, item.getApp_describe());
        // The click handler is set again on each bind, so a recycled row always opens the notice
        // it is showing now.
        holder.setOnClickListener(R.id.notice_next, v -> {
            // The URL is the news path from MyConstants, then the notice's app id, then the
            // logged-in admin id as admin_id. For example, app id 7 and admin id 3 give the path
            // followed by "7&admin_id=3".
            String url = MyConstants.getInstance().getNews_tip1_path() + item.getApp_id() + "&admin_id=" + MainActivity.getUserInfo().getId();
            WebViewActivity.openNoticeDatailActivity(mContext, url, "速电新闻公告");
        });
    }
}
