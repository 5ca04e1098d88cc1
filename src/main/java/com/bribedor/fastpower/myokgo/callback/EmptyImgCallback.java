/*
 * LoadSir state whose only override returns the empty_img_layout resource id.
 */
package com.bribedor.fastpower.myokgo.callback;

import com.kingja.loadsir.callback.Callback;
import com.bribedor.fastpower.R;

/**
 * 空界面默认图片
 */
public class EmptyImgCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_img_layout;
    }
}
