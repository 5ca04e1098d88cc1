/*
 * Compresses an image with Luban and reports the result over EventBus as a LuBanEvent, through one
 * shared, lazily created instance. Files reported under 1.5 MB are not compressed and are posted
 * at once with code 200. Larger files are written to a Luban/image folder on external storage and
 * posted from the success callback. On errors, a LuBanEvent built with no arguments is posted.
 */
package com.bribedor.fastpower.util

import android.content.Context
import android.os.Environment

import com.bribedor.fastpower.event.LuBanEvent
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils
import com.orhanobut.logger.Logger

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class LuBanUtils {

    /**
     * This is worked out again on every read, and the folder is created if it is missing; the
     * result of mkdirs is ignored.
     */
    private val path: String
        get() {
            val rootPath =
                Environment.getExternalStorageDirectory().toString() + "/Luban/image/"
            File(rootPath).mkdirs()
            return rootPath
        }

    fun startLaunch(context: Context, imgResult: String) {
        // size in MB
        val sizeFileOrFiles = FileSizeUtil.getFileOrFilesSize(imgResult, 3)
        Logger.e("size--- ====${sizeFileOrFiles}MB---$imgResult")
        // For example, a file reported as 1.2 MB is posted as it is, while a 2.3 MB file goes to
        // Luban.
        if(sizeFileOrFiles <1.5){
            EventBusUtils.post(LuBanEvent(200,File(imgResult)))
            return
        }
        Luban.with(context)
            .load(imgResult)
            .ignoreBy(100)
            .setTargetDir(path)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    Logger.e("-------size---onStart----- ")
                }

                override fun onSuccess(file: File) {
                    Logger.e("-------size---onSuccess----- ")
                    val luBanEvent = LuBanEvent(200, file)
                    EventBusUtils.post(luBanEvent)
                }

                override fun onError(e: Throwable) {
                    Logger.e(e.message)
                    e.printStackTrace()
                    EventBusUtils.post(LuBanEvent())
                }
            }).launch()
    }

    companion object {
        private var luBanInstance: LuBanUtils? = null
        val instance: LuBanUtils
            @Synchronized get() {
                if (luBanInstance == null) {
                    synchronized(LuBanUtils::class.java) {
                        if (luBanInstance == null) {
                            luBanInstance = LuBanUtils()
                        }
                    }
                }
                return luBanInstance!!
            }
    }
}
