/*
 * Shows the month's install amount and a breakdown of amounts by type. The total is read only from
 * the OrderItem passed as intent extra "item", which is also handed to showMoney for a first fill
 * of the rows. Json_order_price is then always requested, and a successful reply rebuilds the rows
 * from the server's HomeMoney. countAdapter is shared with HomeFixDetailActivity, so both screens
 * draw their rows with the same home_count_item layout.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.HomeMoney;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.OrderItem;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.TitleUtils;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 首页"本月安装金额"统计：本月金额取自首页传来的 item，各项金额明细由 Json_order_price 返回。
 */
public class HomeMoneyActivity extends BaseActivity {

    private Context mContext;
    TitleBar titleBar;
    TextView tvTotal;
    RecyclerView rvMoney;
    private RecyclerAdapter<KVItem> adapter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_money_layout);
        mContext = this;
        titleBar = findViewById(R.id.titleBar);
        tvTotal = findViewById(R.id.tv_total);
        rvMoney = findViewById(R.id.rv_money);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "本月安装金额", 0);

        // The adapter starts empty; rows appear only through replaceAll in showMoney.
        adapter = countAdapter(mContext);
        rvMoney.setLayoutManager(new LinearLayoutManager(mContext));
        rvMoney.setAdapter(adapter);

        // With no item the total stays "--" until the request returns the detail.
        OrderItem item = (OrderItem) getIntent().getSerializableExtra("item");
        if (item != null) {
            // getMoney's reply never touches tvTotal, so this line is the only place the total is
            // set.
            tvTotal.setText(StringHelper.Companion.getInstance().getString(item.getMoney()));
            // The same item fills the rows at once, so the screen is not blank while the request
            // is pending.
            showMoney(item);
        }
        getMoney();
    }

    /**
     * 请求各项金额明细
     */
    private void getMoney() {
        loadingDialog.startProgressDialog();
        // On a failed reply the rows from the intent item stay on screen, and only the message is
        // toasted.
        HttpTool.getInstance(mContext).Json_order_price(null, new CallBack<HomeMoney>() {
            @Override
            public void callAllResorces(HomeMoney homeMoney, String message, int state, boolean requestCode) {
                super.callAllResorces(homeMoney, message, state, requestCode);
                loadingDialog.stopProgressDialog();
                // State 1 with a null body is treated as a failure too, so showMoney never
                // receives null.
                if (state == 1 && homeMoney != null) {
                    showMoney(homeMoney);
                } else {
                    RxToast.error(StringHelper.Companion.getInstance().getString(message));
                }
            }
        });
    }

    /**
     * Each amount is shown under the type name the server sends with it; an amount without a
     * type name is left out.
     */
    private void showMoney(HomeMoney money) {
        List<KVItem> list = new ArrayList<>();
        // Each call pairs a type-name getter with the amount getter of the same kind. The order of
        // these calls is the order of rows on screen, with skipped rows closing up.
        addRow(list, money.getType_gd(), money.getPricej_gd());
        addRow(list, money.getPutype_all(), money.getPuprice_all());
        addRow(list, money.getPutype_jd(), money.getPupricej_jd());
        addRow(list, money.getPutype_ct(), money.getPupricej_ct());
        addRow(list, money.getPutype_other(), money.getPuprice_other());
        addRow(list, money.getRetype_all(), money.getReprice_all());
        addRow(list, money.getRetype_jd(), money.getRepricej_jd());
        addRow(list, money.getRetype_cb(), money.getRepricej_cb());
        addRow(list, money.getRetype_db(), money.getRepricej_db());
        addRow(list, money.getRetype_wj(), money.getRepricej_wj());
        addRow(list, money.getRetype_other(), money.getReprice_other());
        // The list is replaced as a whole, so rows from the first fill never mix with rows from
        // the reply.
        adapter.replaceAll(list);
    }

    private void addRow(List<KVItem> list, String type, String price) {
        // A type that is null or only spaces drops the row. For example, type "  " trims to empty
        // and is skipped, while type "安装" with price "120" gives the row "安装" / "￥120".
        if (type != null && !type.trim().isEmpty()) {
            list.add(new KVItem(type, "￥" + price));
        }
    }

    /** The key/value rows both statistics screens list (home_count_item). */
    static RecyclerAdapter<KVItem> countAdapter(Context context) {
        // Static so the other statistics screen can build the same adapter without an instance of
        // this activity.
        return new RecyclerAdapter<KVItem>(context, new ArrayList<>(), R.layout.home_count_item) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, KVItem item) {
                helper.setText(R.id.tv_count_key, item.getKey());
                helper.setText(R.id.tv_count_value, item.getValue());
            }

            @Override
            protected boolean areItemsTheSame(KVItem oldItem, KVItem newItem) {
                // Returning false from both checks means no old row is ever matched to a new one,
                // so every row is treated as changed on each replaceAll.
                return false;
            }

            @Override
            protected boolean areContentsTheSame(KVItem oldItem, KVItem newItem) {
                return false;
            }
        };
    }
}
