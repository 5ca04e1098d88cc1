/*
 * Sets up Tencent Bugly's Beta upgrade module through one shared helper. Callers get it via
 * instance, then call initBugly with a Context. The Beta flags are assigned first and Bugly.init
 * runs last.
 */
package com.bribedor.fastpower.util

import android.content.Context
import android.os.Environment

import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

/**
 * Desc  : 单例：更新助手
 */
class MyUpdateHelper {
    fun initBugly(context: Context) {
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        Beta.upgradeCheckPeriod = 5000L
        Beta.initDelay = 3000
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        Beta.showInterruptedStrategy = true
        Beta.enableNotification = true
        Beta.autoDownloadOnWifi = false
        Beta.canShowApkInfo = true
        Beta.enableHotfix = false
        // The third argument turns on Bugly's debug mode.
        Bugly.init(context, "YOUR_BUGLY_APP_ID", true)
    }

    companion object {
        private var helper: MyUpdateHelper? = null

        /**
         * The getter synchronizes, and creation re-checks under the class lock, so one helper is
         * created and reused.
         */
        @get:Synchronized
        val instance: MyUpdateHelper
            get() {
                if (helper == null) {
                    synchronized(MyUpdateHelper::class.java) {
                        if (helper == null) {
                            helper = MyUpdateHelper()
                        }
                    }
                }
                // The helper is non-null here because the block above assigns it when missing.
                return helper!!
            }
    }
}
