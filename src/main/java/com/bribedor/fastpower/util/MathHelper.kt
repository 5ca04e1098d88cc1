package com.bribedor.fastpower.util

import android.content.res.Resources

object MathHelper {

    /**
     * dp to pixels with the screen density of the device.
     */
    fun dp2Px(dp: Int): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }
}
