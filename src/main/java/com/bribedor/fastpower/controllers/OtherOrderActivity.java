/*
 * Opens a screen that only inflates activity_other_order. onCreate sets the layout and
 * processLogic is empty, so nothing is loaded or bound.
 */
package com.bribedor.fastpower.controllers;

import android.os.Bundle;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;

/**
 * 描述：其它订单
 */

public class OtherOrderActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_order);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
