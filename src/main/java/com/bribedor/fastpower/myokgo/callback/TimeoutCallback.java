/*
 * LoadSir state whose only override returns layout_timeout as its view layout.
 */
package com.bribedor.fastpower.myokgo.callback;

import com.kingja.loadsir.callback.Callback;
import com.bribedor.fastpower.R;

/**
 * 超时界面
 */
public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_timeout;
    }
}
