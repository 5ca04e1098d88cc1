/*
 * LoadSir state whose only behaviour is returning the layout_loading resource id for inflation.
 */
package com.bribedor.fastpower.myokgo.callback;

import com.kingja.loadsir.callback.Callback;
import com.bribedor.fastpower.R;

/**
 * 自定义加载中界面加载中布局
 */

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
