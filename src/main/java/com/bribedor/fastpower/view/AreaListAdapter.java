/*
 * Lists saved service areas, each row showing its province, city and districts, with delete and
 * edit buttons that report through the event bus. Pages arrive via notifyDataChanged, which clears
 * on refresh and skips appending when the data is null. Delete goes through one shared confirm
 * dialog and posts AreaEvent code 10 only when OK is pressed; edit posts code 11 at once.
 */
package com.bribedor.fastpower.view;

import android.content.Context;
import android.util.Log;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class AreaListAdapter extends SuperAdapter<Area> implements IDataAdapter<List<Area>> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created on the first delete tap and reused afterwards, so every row shares one dialog.
     */
    CustomN2Dialog delDialog;
    public AreaListAdapter(Context context, List<Area> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void notifyDataChanged(List<Area> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        if (data == null) {
            notifyDataSetChanged();
            return;
        }
        addAll(data);
        Logger.d("sizeadapter---"+data.size()+"----"+getData().size());
        notifyDataSetChanged();
    }

    @Override
    public List<Area> getData() {
        return getList();
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final Area item) {
        holder.setText(R.id.tv_a1,"省份："+item.getSheng());
        holder.setText(R.id.tv_a2,"市区："+item.getShi());
        Log.e("aaaaaaaaaa","--->"+item.getXian().toString());
        // Strips the brackets of the toString form, so "[A, B]" shows as "A, B".
        holder.setText(R.id.tv_desc,item.getXian().toString().replace("[","").replace("]",""));
        holder.setOnClickListener(R.id.iv_del, v -> {
            if (delDialog == null) {
                delDialog = new CustomN2Dialog(getContext(), "确定要删除吗？");
            }
            // The listener is set again on each tap, so OK posts the item of the row tapped last,
            // not the row that first created the dialog.
            delDialog.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void onOk() {
                    EventBusUtils.post(new AreaEvent(10,item));
                }
            });
            delDialog.show();
        });
        holder.setOnClickListener(R.id.iv_edit, v ->{
            EventBusUtils.post(new AreaEvent(11,item));
        });

    }
}
