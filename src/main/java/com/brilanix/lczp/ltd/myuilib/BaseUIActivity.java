/*
 * Base activity that adds a shared Comm helper and an empty-list placeholder on top of
 * SuperUIActivity. setRvDataStyle switches between a refresh list and a "no data" layout based on
 * the adapter's item count, and taps on the placeholder go to the subclass's
 * onNodataViewClickListen. onDestroy stops Comm's media player and any vibration.
 */
package com.brilanix.lczp.ltd.myuilib;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm.BaseScannComm;
import com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm.Comm;
import com.brilanix.lczp.ltd.myuilib.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxVibrateTool;

public abstract class BaseUIActivity extends SuperUIActivity {

    protected Comm comm;
    protected BaseScannComm baseScannComm;

    protected IconTextView rvNotDataView;
    protected LinearLayout rvNotDataLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets mContext; the parent's onCreate also calls
        // initView, so comm is still null inside initView.
        comm = Comm.getInstance(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setRvDataStyle(SmartRefreshLayout refreshLayout, BaseRecyclerAdapter recyclerAdapter) {
        int baseId = R.id.rv_notdata_ll;
        // Looks up the views only on the first call; the layout must contain rv_notdata_ll and
        // rv_notdata_tv, or the later calls on them fail.
        if (null == rvNotDataView) {
            rvNotDataLl = findViewById(baseId);
            rvNotDataView = findViewById(R.id.rv_notdata_tv);
        }
        // Zero items means empty: the refresh layout becomes GONE and the placeholder VISIBLE.
        boolean isNodate = recyclerAdapter.getCount()<=0;
        if (null != refreshLayout) {
            refreshLayout.setVisibility(isNodate ? View.GONE : View.VISIBLE);
            // Both load-more and refresh are finished so the indicator stops whichever gesture
            // started it.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
        rvNotDataView.setOnClickListener(v -> onNodataViewClickListen(v));
        rvNotDataLl.setVisibility(isNodate ? View.VISIBLE : View.GONE);

    }

    protected abstract void onNodataViewClickListen(View v);

    @Override
    protected void onDestroy() {
        // mediaPlayer may not exist yet, so it is null-checked before isPlaying.
        if (comm.mediaPlayer != null && comm.mediaPlayer.isPlaying()) {
            comm.mediaPlayer.stop();
        }
        RxVibrateTool.vibrateStop();
        super.onDestroy();
    }
}
