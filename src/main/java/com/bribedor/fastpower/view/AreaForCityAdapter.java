/*
 * Shows areas as rows with their name, and a tap on a row posts the chosen city on the event bus.
 * The data controller hands pages to notifyDataChanged, which clears the list on refresh and
 * appends the page. An empty or null refresh page is reported with AreaEvent code 12. onBind wires
 * each row to build a new AreaIds from the tapped area and post it with code 2.
 */
package com.bribedor.fastpower.view;

import android.content.Context;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.AreaIds;
import com.bribedor.fastpower.superAdapter.SuperAdapter;
import com.bribedor.fastpower.superAdapter.internal.SuperViewHolder;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class AreaForCityAdapter extends SuperAdapter<Area> implements IDataAdapter<List<Area>> {
    private final String TAG = getClass().getSimpleName();

    public AreaForCityAdapter(Context context, List<Area> items, int layoutResId) {
        super(context, items, layoutResId);

    }

    @Override
    public void notifyDataChanged(List<Area> data, boolean isRefresh) {
        if (isRefresh) {
            clear();
        }
        // An empty or null first page posts AreaEvent code 12 before anything is appended. On a
        // refresh the list is already cleared, so an empty refresh leaves it empty.
        if( isRefresh && (data==null || data.size() < 1)){
            EventBusUtils.post(new AreaEvent(12));
        }
        // A null page stops here after the redraw, so addAll and the size log never receive null.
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

    /**
     * Replaced on each tap, so it only holds the AreaIds of the latest click.
     */
    AreaIds areaIds;

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final Area item) {
        holder.setText(R.id.tv_desc, item.getReg_name());
        holder.setOnClickListener(R.id.ll_go, v -> {
            areaIds = new AreaIds();
            // The area's reg_id fills the city id here, paired with event code 2; the province
            // adapter fills the province id and uses code 1 instead.
            areaIds.setCityId(item.getReg_id());
            areaIds.setReg_num(item.getReg_num());
            areaIds.setReg_name(item.getReg_name());
            EventBusUtils.post(new AreaEvent(2,areaIds));
        });

    }
}
