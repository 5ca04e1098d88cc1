/*
 * LoadSir state whose view is inflated from the empty_layout resource.
 */
package com.bribedor.fastpower.myokgo.callback;

import com.kingja.loadsir.callback.Callback;
import com.bribedor.fastpower.R;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.empty_layout;
    }
}
