/*
 * Prepares the request for a sale action on an order handed over in the launching intent. onCreate
 * binds views, creates the task helper, then calls init and enter in that order. init reads the
 * schedule flag and id from the intent's "item" extra and the logged-in user's id. enter checks
 * the notes field, then builds an ordered map of request fields from these values. onDestroy
 * releases the task helper.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bribedor.fastpower.BaseActivity;
import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.orhanobut.logger.Logger;
import com.shizhefei.task.TaskHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 已預定出售操作
 */

public class OrderSaleActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * Replaced by a new map on each enter call that gets past the notes check.
     */
    Map<String, String> params;
    /**
     * Sent as order_type only when is_hide is "1". It starts at 0.
     */
    private int checkBtn_id = 0;

    String order_id;
    String login_id;

    private Context mContext;
    private TaskHelper<String> SaleHelper;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);

        SaleHelper = new TaskHelper<String>();


        // init has to run first, because enter reads is_hide, order_id and login_id, which init
        // fills.
        init();
        enter();


    }


    /**
     * 获取传递的数值
     */
    private void init() {

        Intent i = getIntent();
        Order item = (Order) i.getSerializableExtra("item");


        // If the extra is missing or a getter returns null, the exception is caught here and
        // is_hide and order_id keep their current value.
        try {
            is_hide = item.is_schedule().toString().trim();
            order_id = item.getId().toString().trim();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Appending "" turns the id into a String, whatever its type.
        login_id = MainActivity.getUserInfo().getId() + "";

    }

    String is_hide;

    String notes;


    public void enter() {

        // When notes is empty, no map is built, a toast asks for the missing details, and params
        // keeps its earlier value, which is null the first time.
        if (StringUtils.isEmpty(notes)) {

            T.showShort(mContext, "请补全信息再操作！");
            return;
        } else {
            // A LinkedHashMap keeps insertion order: order_type first when present, then id,
            // admin_id and order_age.
            params = new LinkedHashMap<String, String>();
        }

        // Comparing from the constant side gives false, not an exception, when is_hide stayed
        // null.
        if ("1".equals(is_hide)) {

            params.put("order_type", String.valueOf(checkBtn_id));
            Logger.d("check" + "---" + checkBtn_id);
        }
        params.put("id", order_id);
        params.put("admin_id", login_id);
        params.put("order_age", notes);  //预定年龄备注

        Logger.d("order_id" + order_id + "admin_id" + login_id
                + "order_age" + notes + "order_type" + checkBtn_id);
    }

    public void back(View v) {

        this.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        SaleHelper.destroy();
        System.gc();
    }


}
