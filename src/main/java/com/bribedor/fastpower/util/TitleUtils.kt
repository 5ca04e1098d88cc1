package com.bribedor.fastpower.util

import android.app.Activity
import android.content.Context
import android.graphics.Color

import com.bribedor.fastpower.R
import com.bribedor.fastpower.myViews.TitleBar

/**
 * Gives every screen's title bar the app's look (red bar, white 18sp title).
 */
object TitleUtils {

    /**
     * flag 0: a back arrow on the left that closes the screen; other values leave the left side
     * to the caller.
     */
    fun initTitle(context: Context, titleBar: TitleBar, title: String?, flag: Int) {
        titleBar.setImmersive(false)
        titleBar.setBackgroundColor(Color.parseColor("#CC080A"))
        titleBar.setTitle(title)
        titleBar.setTitleSize(18f)
        titleBar.setTitleColor(Color.WHITE)
        titleBar.setActionTextColor(Color.WHITE)
        if (flag == 0) {
            titleBar.setLeftImageResource(R.drawable.abc_ic_ab_back_material)
            titleBar.setLeftClickListener { (context as? Activity)?.finish() }
        }
    }
}
