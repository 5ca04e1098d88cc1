/*
 * LoadSir state whose onCreateView override supplies layout_error as the view to inflate.
 */
package com.bribedor.fastpower.myokgo.callback;

import com.kingja.loadsir.callback.Callback;
import com.bribedor.fastpower.R;

/**
 * 网络请求错误界面
 */

public class ErrorCallback extends Callback {
    /**
     * 创建布局
     */
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
