/*
 * Turns an array of titles into tab entries for a CommonTabLayout and selects the first tab. One
 * shared instance owns the entry list, so each call replaces the entries built by the previous
 * call.
 */
package com.bribedor.fastpower.util

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.bribedor.fastpower.models.bean.TabEntity
import com.orhanobut.logger.Logger

class MyTabLayout {
    private val mTabEntities = ArrayList<CustomTabEntity>()

    companion object {
        private var tabInstance: MyTabLayout? = null
        @Synchronized
        fun getInstance(): MyTabLayout {
            if (tabInstance == null) {
                synchronized(MyTabLayout::class.java) {
                    if (tabInstance == null) {
                        tabInstance = MyTabLayout()
                    }
                }
            }
            return tabInstance!!
        }
    }

    fun initTab(tabLayout: CommonTabLayout?, mTitles: Array<String>?) {
        if (tabLayout != null && mTitles != null) {
            // Clearing first keeps titles from an earlier call out of the new tab set.
            if (mTabEntities.size > 0) mTabEntities.clear()
            var i = 0
            val len = mTitles.size
            while (i < len) {
                mTabEntities.add(TabEntity(mTitles[i]))
                i++
            }
            // The index loop keeps the titles in array order, so tab i shows mTitles[i].
            tabLayout.setTabData(mTabEntities)
            tabLayout.currentTab = 0
        } else {
            // If either argument is null, the method only logs and leaves the tab layout
            // untouched.
            Logger.i("tab init maybe has null mParams")
        }
    }
}
