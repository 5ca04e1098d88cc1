/*
 * Second step of adding a service area: lists the cities under the province that arrives in the
 * "areaIds" extra. The list comes from AreaForCityDataSource, keyed by that extra's reg_num, and
 * is shown through AreaForCityAdapter. AreaEvent flag 2 carries the picked city, which is merged
 * into the same AreaIds and sent with update=false and the stored user's id to
 * AreaForDistrictActivity. Flag 12 shows a dialog whose button closes this screen. EventBus
 * registration in onCreate is undone in onDestroy.
 */
package com.bribedor.fastpower.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.AreaEvent;
import com.bribedor.fastpower.models.AreaForCityDataSource;
import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.AreaIds;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.AreaForCityAdapter;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AreaForCityActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private SwipeRefreshLayout lv;
    private AreaForCityAdapter adapter;
    private Context mContext = this;
    private MVCHelper<List<Area>> mvcHelper;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.btn_add)
    Button btnAdd;
    Intent intent;
    /**
     * Read from the intent with no null check, so callers must always supply the extra; it holds
     * the province fields and gains city fields on each pick.
     */
    AreaIds areaIds;
    String mReg_num = "";
    /**
     * Province name, used as the title and as the fixed prefix of the combined name.
     */
    String selName = "";
    CustomBaseDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_layout);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        // area_layout is shared with AreaActivity, so this screen turns the tips banner on and the
        // add button off.
        llTips.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.GONE);
        areaIds = (AreaIds) getIntent().getSerializableExtra("areaIds");
        mReg_num = areaIds.getReg_num();
        selName = areaIds.getReg_name();
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, selName, 0);
        initDialog();
        lv = (SwipeRefreshLayout) this.findViewById(R.id.lv);
        mvcHelper = new MVCSwipeRefreshHelper<>(lv);
        mvcHelper.setDataSource(new AreaForCityDataSource(mReg_num, mContext));
        adapter = new AreaForCityAdapter(mContext, null, R.layout.stock_layout_item);
        mvcHelper.setAdapter(adapter);
        // Loading starts once here; onResume doesn't refresh, so the list stays as it was after
        // returning from the district screen.
        mvcHelper.refresh();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onAreaEvent(AreaEvent event) {
        switch (event.flg) {
            case 12: // area already added
                tipDialog.show();
                break;
            case 2: // city selected, continue to district selection
                intent = new Intent(mContext, AreaForDistrictActivity.class);

                User user = Hawk.get(MyConstants.USER_KEY);
                if (user == null) user = new User();
                intent.putExtra("user_id", user.getId().toString());
                // The same AreaIds instance is reused, so the province id stays and the city
                // fields are overwritten on each pick. The name is rebuilt from selName each time,
                // e.g. province "P" with city "C" gives "P-C" rather than growing.
                areaIds.setCityId(event.areaIds.getCityId());
                areaIds.setReg_name(selName + "-" + event.areaIds.getReg_name());
                areaIds.setReg_num(event.areaIds.getReg_num());
                areaIds.setUpdate(false);
                intent.putExtra("areaIds", areaIds);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initDialog() {
        tipDialog = new CustomBaseDialog(mContext, "该区域已添加,修改请到编辑服务区域中修改");
        // The dialog's button ends this activity rather than only closing the dialog, returning
        // the user to the previous screen.
        tipDialog.setMyClickListener(() -> {
            finish();
            Logger.i("dismiss");
        });
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // Once hidden, the banner stays hidden until the activity is created again.
        llTips.setVisibility(View.GONE);
    }
}
