/*
 * Shows one battery test report as a fixed list of labelled rows. onCreate reads the
 * BatteryInfoBean passed under the "data" extra, puts its overall result in tvState and builds the
 * adapter. initData then fills each entity of the shared MyConstants.batterys array by its index
 * with values and units from the report. The adapter draws each entity as two title/value pairs
 * plus a progress bar that is hidden when the entity's process is -1.
 */
package com.bribedor.fastpower.controllers.battery;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.BatteryBean;
import com.bribedor.fastpower.models.bean.BatteryInfoBean;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class BatteryInfoActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Holds BatteryEntity rows; it is built in initAdapter and filled by initData, which runs at
     * the end of initAdapter.
     */
    private RecyclerAdapter<BatteryEntity> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Must run before tvState, rvList or titleBar are touched; until then those fields are
        // null.
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(this, titleBar, "检测报告", 0);
        // Expects the report serialized under "data", as BatteryListActivity puts it when a list
        // row is tapped; with no extra, the next line throws a NullPointerException.
        batteryInfoBean = (BatteryInfoBean) getIntent().getSerializableExtra("data");
        batteryBean = batteryInfoBean.getBty_data();
        tvState.setText(batteryBean.getTotalResult());
        // Runs only after batteryBean and batteryInfoBean are set, because initData reads both to
        // fill the rows.
        initAdapter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    protected int setLayoutId() {
        return R.layout.battery_info_layout;
    }

    /**
     * Rebuilt from scratch by each initData call and then copied into the adapter.
     */
    private List<BatteryEntity> batteryEntities = new ArrayList<>();
    /**
     * This default object is replaced in onCreate by the report's bty_data before any row is
     * filled.
     */
    BatteryBean batteryBean = new BatteryBean();
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * Replaced in onCreate by the deserialized extra; initData reads its time and standard for the
     * last row.
     */
    BatteryInfoBean batteryInfoBean = new BatteryInfoBean();

    private void initAdapter() {
        // Each row uses the single battery_info_layout_item layout.
        adapter = new RecyclerAdapter<BatteryEntity>(this, batteryEntities, new int[]{R.layout.battery_info_layout_item}) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, BatteryEntity bean) {
                helper.setText(R.id.tv_title, bean.getKey1());
                helper.setText(R.id.tv_title2, bean.getKey2());
                //进度条
                ProgressBar progressBar = (ProgressBar) helper.getItemView().findViewById(R.id.progressBar);

                // -1 marks rows that have no percentage, so the bar is hidden but still keeps its
                // space in the layout.
                if (bean.getProcess() == -1.0f) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // The cast drops the fraction, so a process of 87.6 shows as 87.
                    progressBar.setProgress((int) bean.getProcess());
                    progressBar.setVisibility(View.VISIBLE);
                }
                //value 赋值
                helper.setText(R.id.tv_value, bean.getValue1());
                helper.setText(R.id.tv_value2, bean.getValue2());
            }

            @Override
            protected boolean areItemsTheSame(BatteryEntity oldBean, BatteryEntity newBean) {
                // Returns false for every pair, so no two items are ever reported as the same.
                return false;
            }

            @Override
            protected boolean areContentsTheSame(BatteryEntity oldBean, BatteryEntity newBean) {
                return false;
            }
        };
        rvList.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        rvList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
//      设置布局 horizontal水平 vertical竖直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds 20-unit dark-gray spacing between rows.
        rvList.addItemDecoration(new RecyclerSpace(20, Color.DKGRAY));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // Must come after the adapter exists, because initData ends by writing into it.
        initData();
    }

    private void initData() {
        // Clearing first means a repeat call rebuilds the six rows rather than appending a second
        // copy.
        batteryEntities.clear();
        for (int i = 0; i < MyConstants.batterys.length; i++) {
            // Entities come from a static array and are changed in place, so values written here
            // stay on those shared objects after this screen closes.
            BatteryEntity entity = MyConstants.batterys[i];
            // The row index fixes the meaning: 0 voltage, 1 life with CCA, 2 start ability, 3
            // power check, 4 resistance and conductance, 5 time and standard. Only rows 0 to 2 set
            // process, so the others show a bar only if their entity's process is not -1.
            switch (i) {
                case 0:
                    entity.setProcess((float) batteryBean.getVoltagePercent());
                    entity.setValue1(batteryBean.getVoltagePercent() + "%");
                    entity.setValue2(batteryBean.getVoltageValue() + "V");
                    break;
                case 1:
                    entity.setProcess((float) batteryBean.getBatteryLife());
                    entity.setValue1(batteryBean.getBatteryLife() + "%");
                    entity.setValue2(batteryBean.getSurveyCCA() + "CCA");
                    break;
                case 2:
                    entity.setProcess((float) batteryBean.getStartAbility());
                    entity.setValue1(batteryBean.getStartAbility() + "%");
                    entity.setValue2(batteryBean.getStartVoltage() + "V");
                    break;
                case 3:
                    // Only 0 and 1 are mapped; any other value leaves value1 as whatever the
                    // shared entity held before.
                    switch (batteryBean.getPowerResult()) {
                        case 0:
                            entity.setValue1("不合格");
                            break;
                        case 1:
                            entity.setValue1("合格");
                            break;
                    }
                    entity.setValue2(batteryBean.getPowerVoltage() + "V");
                    break;
                case 4:
                    entity.setValue1(batteryBean.getInternalResistance() + "mΩ");
                    // Appending the empty string turns the conductance value into text with no
                    // unit.
                    entity.setValue2(batteryBean.getConductance() + "");
                    break;
                case 5:
                    entity.setValue1(batteryInfoBean.getBty_time());
                    // The standard arrives as a string and is parsed into an index into
                    // battery_qr_type, so "2" picks battery_qr_type[2]; a non-numeric string
                    // throws NumberFormatException.
                    entity.setValue2(MyConstants.battery_qr_type[Integer.valueOf(batteryInfoBean.getBty_Standard())]);
                    break;
            }
            batteryEntities.add(MyConstants.batterys[i]);
        }
        // Replaces the adapter's current items with the rebuilt rows.
        adapter.getAll().clear();
        adapter.addAll(batteryEntities);
    }

    /**
     * One report row: key1 and key2 are the fixed labels given at construction, value1 and value2
     * are filled from each report, and process drives the progress bar.
     */
    public static class BatteryEntity {
        public BatteryEntity(String key1, String key2) {
            this.key1 = key1;
            this.key2 = key2;
        }

        private String key1 = "";
        private String key2 = "";

        private String value1 = "";

        private String value2 = "";

        public String getKey1() {
            return key1;
        }

        public void setKey1(String key1) {
            this.key1 = key1;
        }

        public String getKey2() {
            return key2;
        }

        public void setKey2(String key2) {
            this.key2 = key2;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public float getProcess() {
            return process;
        }

        public void setProcess(float process) {
            this.process = process;
        }

        /* -1 表示不显示进度条 */
        private float process = -1.0f;


    }
}
