/*
 * Sizes a NavigationView as a fraction of the screen and drives a drawer slide effect from the
 * drawer's slide offset. As the offset goes from 0 to 1, the main view shifts right by the menu's
 * width and the menu fades in. Over the same range, the window background's color filter moves
 * from black to transparent through a per-channel color blend.
 */
package com.bribedor.fastpower.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import com.nineoldandroids.view.ViewHelper

class NavigationViewUtils {
    /**
     * Used for display metrics. addQQStyleSlide casts it to Activity, so that method needs an
     * Activity context.
     */
    private val mContext: Context

    constructor(mContext : Context){
        this.mContext = mContext
    }

    fun setNavigationViewSize(nv : NavigationView , wPercent : Float,hPercent : Float){
        // 获取屏幕宽度，并且设置侧边导航栏的宽度
        val displayMetrics = mContext.getResources().getDisplayMetrics()
        val sWidth = displayMetrics.widthPixels
        val sHeight = displayMetrics.heightPixels
        // On a 1080 x 1920 screen, 0.8 and 1.0 give 864 x 1920 pixels; toInt truncates any
        // fraction.
        val params : DrawerLayout.LayoutParams = DrawerLayout.LayoutParams((sWidth * wPercent).toInt(),(sHeight * hPercent).toInt())
        // 必须设置gravity属性
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        nv.setLayoutParams(params)
    }

    fun addQQStyleSlide(mainFrame : View,leftMenu : View,slideOffset : Float){
        ViewHelper.setScaleX(leftMenu, 1f)
        ViewHelper.setScaleY(leftMenu, 1f)
        // Alpha runs from 0.5 when the menu is closed (offset 0) to 1.0 when it is fully open
        // (offset 1).
        ViewHelper.setAlpha(leftMenu, 0.5f + 0.5f * slideOffset)
        // A 600-pixel-wide menu at offset 0.5 moves the main frame 300 pixels.
        ViewHelper.setTranslationX(mainFrame, leftMenu
                .getMeasuredWidth()
                * slideOffset)

        // 手动的给界面设置缩放的中心点，如果不手动设置，那么默认情况下是以中心点作为缩放的中心点
        ViewHelper.setPivotX(mainFrame, 0f)
        ViewHelper.setPivotY(mainFrame,
                (mainFrame.getMeasuredHeight() / 2).toFloat())
        mainFrame.invalidate()
        ViewHelper.setScaleX(mainFrame, 1f)
        ViewHelper.setScaleY(mainFrame, 1f)

        (mContext as Activity).getWindow()
                .getDecorView()
                .getBackground()
                .setColorFilter(
                        evaluate(slideOffset, Color.BLACK,
                                Color.TRANSPARENT),
                        PorterDuff.Mode.SRC_OVER)
    }

    /**
     * Blends each ARGB channel linearly. From black (alpha 255) to transparent (alpha 0) at
     * fraction 0.5, alpha becomes 255 + (-127) = 128, and the color channels stay 0.
     */
    private fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {
        val startA = startValue shr 24 and 0xff
        val startR = startValue shr 16 and 0xff
        val startG = startValue shr 8 and 0xff
        val startB = startValue and 0xff

        val endA = endValue shr 24 and 0xff
        val endR = endValue shr 16 and 0xff
        val endG = endValue shr 8 and 0xff
        val endB = endValue and 0xff

        // In Kotlin, infix shl binds looser than +, so each channel's sum is computed before it is
        // shifted into place.
        return (startA + (fraction * (endA - startA)).toInt() shl 24) or
                (startR + (fraction * (endR - startR)).toInt() shl 16) or
                (startG + (fraction * (endG - startG)).toInt() shl 8) or
                startB + (fraction * (endB - startB)).toInt()
    }

}
