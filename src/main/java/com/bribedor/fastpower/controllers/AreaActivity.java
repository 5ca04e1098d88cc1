/*
 * Shows a pull-to-refresh list of service areas for the user id passed in the "user_id" extra. An
 * MVCSwipeRefreshHelper pulls pages from AreaListDSource into AreaListAdapter. The list reloads on
 * every onResume and when an AreaEvent asks for it. AreaEvents also show or hide the loading
 * dialog, delete an area through SaveAreaCallback, or open AreaForDistrictActivity to edit one.
 * EventBus registration in onCreate is paired with unregistration in onDestroy. The add button and
 * deletion are open only when the user stored in Hawk has the same id as the one requested; adding
 * starts at AreaForProvinceActivity.
 */
package com.bribedor.fastpower.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.AreaListDSource;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.AreaIds;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.AreaListAdapter;
import com.bribedor.fastpower.view.task.SaveAreaCallback;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AreaActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn_add)
    Button btnAdd;
    private AreaListAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Rebuilt for each delete event so form parts from an earlier delete don't carry over into the
     * next request.
     */
    RequestParams params;
    private Context mContext = this;
    private SwipeRefreshLayout lv;
    private MVCHelper<List<Area>> mvcHelper;
    /**
     * Replaced in onCreate by the "user_id" extra; it keys the data source and is passed on to the
     * edit screen.
     */
    private String userId = "";
    /**
     * Stays true unless onCreate finds that the stored user's id differs from userId; only the
     * delete case reads it.
     */
    boolean isLoginUser = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_layout);
        // Must run before btnAdd is touched below, since the bound fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        userId = getIntent().getStringExtra("user_id");

        User user = Hawk.get(MyConstants.USER_KEY);
        // With no user in Hawk a blank User is used, so the comparison below runs against its id
        // instead of a null reference.
        if (user == null) user = new User();
        Logger.e(user.getId().toString() + "---------" + userId);
        // Only the logged-in user may add or delete their own areas
        if (!user.getId().toString().equals(userId)) {
            btnAdd.setVisibility(View.GONE);
            isLoginUser = false;
        }

        loadingDialog = new LoadingDialog(this, false);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "服务范围", 0);
        lv = (SwipeRefreshLayout) this.findViewById(R.id.lv);
        // The helper drives the SwipeRefreshLayout and feeds loaded pages into the adapter, which
        // starts with null data.
        mvcHelper = new MVCSwipeRefreshHelper<>(lv);
        mvcHelper.setDataSource(new AreaListDSource(userId, mContext));
        adapter = new AreaListAdapter(mContext, null, R.layout.area_layout_item);
        mvcHelper.setAdapter(adapter);
        mvcHelper.setAutoLoadMore(true);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with setDataSource in onCreate; the helper is released before the activity goes
        // away.
        mvcHelper.destory();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate issues no refresh of its own, so this first resume is what loads the list, and
        // later resumes reload it after returning from the add or edit screens.
        if (mvcHelper != null) {
            mvcHelper.refresh();
        }
    }

    /**
     * Dispatches on event.flg and ignores any code outside 7 to 11; it receives events only
     * between register in onCreate and unregister in onDestroy.
     */
    @Subscribe
    public void onAreaEvent(AreaEvent event) {
        Intent intent;
        AreaIds ids;
        switch (event.flg) {
            case 7: // refresh list
                if (mvcHelper != null) {
                    mvcHelper.refresh();
                }
                break;
            case 8: // show loading
                if (loadingDialog != null) loadingDialog.startProgressDialog();
                break;
            case 9: // hide loading
                if (loadingDialog != null) loadingDialog.stopProgressDialog();
                break;
            case 10: // delete area
                // Non-owners get an error toast and no request; for owners a missing groupBean
                // skips the delete silently.
                if (isLoginUser) {
                    params = new RequestParams();
                    if (event.groupBean != null) {
                        // The row's province and city ids are the only form fields sent to
                        // identify the area being deleted.
                        params.addFormDataPart("arc_shenid", event.groupBean.getArc_shenid());
                        params.addFormDataPart("arc_shid", event.groupBean.getArc_shid());
                        del(params);
                    }
                } else {
                    RxToast.error("不能删除");
                }
                break;
            case 11: // edit area
                intent = new Intent(mContext, AreaForDistrictActivity.class);
                intent.putExtra("user_id", userId);
                ids = new AreaIds();
                ids.setProvinceId(event.groupBean.getArc_shenid());
                ids.setCityId(event.groupBean.getArc_shid());
                // Province and city names joined by a dash, e.g. sheng "A" and shi "B" give "A-B".
                ids.setReg_name(event.groupBean.getSheng() + "-" + event.groupBean.getShi());
                ids.setReg_num(event.groupBean.getArc_reids());
                // true marks the edit path; AreaForCityActivity sends false when a new area is
                // being added.
                ids.setUpdate(true);
                intent.putExtra("areaIds", ids);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        // No user id is passed here; AreaForCityActivity later reads it from the user stored in
        // Hawk.
        Intent intent = new Intent(mContext, AreaForProvinceActivity.class);
        startActivity(intent);
    }

    private void del(RequestParams params) {
        // Only the constructor is called and the instance is dropped, so any request and its
        // result handling happen inside SaveAreaCallback.
        new SaveAreaCallback(mContext, true, false, params);
    }


}
