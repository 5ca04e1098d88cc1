/*
 * LoadSir state whose only override returns the layout_voice_empty resource id.
 */
package com.bribedor.fastpower.myokgo.callback;

import com.kingja.loadsir.callback.Callback;
import com.bribedor.fastpower.R;

/**
 * 音频空界面
 */
public class EmptyVoiceCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_voice_empty;
    }
}
