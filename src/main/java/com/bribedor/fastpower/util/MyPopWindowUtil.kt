/*
 * Applies one fixed set of settings to a PopupWindow the caller supplies: full-screen, focusable,
 * touchable and dismissable from outside. It returns the same object so the call can be chained
 * before showing.
 */
package com.bribedor.fastpower.util

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

class MyPopWindowUtil {
    companion object {
        private var popInstance: MyPopWindowUtil? = null
        /**
         * Creates the shared instance on the first call, without locking.
         */
        fun getInstance(): MyPopWindowUtil {
            if (popInstance == null) {
                popInstance = MyPopWindowUtil()
            }
            return popInstance!!
        }
    }

    @SuppressLint("WrongConstant")
    fun setParameter(popupWindow: PopupWindow ?):PopupWindow ?{
        // A null window is returned as null and nothing else happens.
        if(popupWindow != null){
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.isOutsideTouchable = true
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow.isFocusable = true
            // A non-null background is what lets the window respond to outside touches on older
            // platform versions.
            popupWindow.setBackgroundDrawable(BitmapDrawable())
            popupWindow.isTouchable = true
        }
        return popupWindow
    }
}
