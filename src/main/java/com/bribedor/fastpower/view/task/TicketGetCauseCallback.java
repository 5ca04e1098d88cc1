/*
 * Loads the list of penalty causes into a list view, all starting from the constructor. It first
 * builds an adapter that binds each PunishCause's type and content into a cause_item row, and
 * attaches it to the view while still empty. It then requests the causes through HttpTool. On code
 * 1 the adapter contents are replaced with the returned list; on code 2 an error toast is shown
 * and earlier rows stay.
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.Adapter;
import com.bribedor.fastpower.adapter.AdapterHelper;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.PunishCause;
import com.bribedor.fastpower.myViews.MyListView;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * 获取扣罚理由
 */

public class TicketGetCauseCallback {
    MyListView listView;
    private Context mContext;
    private Adapter<PunishCause> mAdapter;
    RequestParams params;
    public TicketGetCauseCallback(Context mContext, MyListView listView, RequestParams params) {
        this.mContext = mContext;
        this.listView = listView;
        this.params=params;
       onPreExecute();
    }

    private void onPreExecute() {
        // Attaching the empty adapter before the request means the response only has to refill it
        // and notify it.
        mAdapter = new Adapter<PunishCause>(mContext, R.layout.cause_item) {
            @Override
            protected void convert(AdapterHelper helper, PunishCause cause) {
                helper.setText(R.id.tv_type,cause.getNote_type());
                helper.setText(R.id.tv_cause,cause.getNote_content());
            }
        };
        listView.setAdapter(mAdapter);
        Json_ticket_note();
    }
    private void Json_ticket_note() {
        HttpTool.getInstance(mContext).Json_ticket_note(params, new CallBack<List<PunishCause>>() {
            @Override
            public void callAllResorces(List<PunishCause> list, String msg, int code, boolean flag) {
                super.callAllResorces(list, msg, code, flag);
                // Logs the size before replacement, so it reports the previous row count, not the
                // new one.
                Logger.i("集合大小"+mAdapter.getSize());
                switch (code) {
                    case 1:
                        if (mAdapter!=null){
                            // Clearing before addAll replaces rows rather than appending, so a
                            // repeated load does not duplicate causes.
                            mAdapter.clear();
                            mAdapter.addAll(list);
                        }
                        // Without this notify the list view would keep drawing the old rows.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        RxToast.error("加载失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
