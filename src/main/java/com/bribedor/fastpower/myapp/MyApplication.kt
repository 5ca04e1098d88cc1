package com.bribedor.fastpower.myapp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build

import cn.jpush.android.api.JPushInterface
import cn.pelrevel.ekangbracelet.acra.YourOwnSenderfactory
import com.bribedor.fastpower.httpTool.NetReceiver.NetBroadcastReceiver
import com.bribedor.fastpower.myokgo.callback.EmptyCallback
import com.bribedor.fastpower.myokgo.callback.EmptyImgCallback
import com.bribedor.fastpower.myokgo.callback.EmptyVoiceCallback
import com.bribedor.fastpower.myokgo.callback.ErrorCallback
import com.bribedor.fastpower.myokgo.callback.LoadingCallback
import com.bribedor.fastpower.myokgo.callback.TimeoutCallback
import com.bribedor.fastpower.push.jpush.TagAliasOperatorHelper
import com.bribedor.fastpower.service.LocationService
import com.bribedor.fastpower.service.MyJobService
import com.bribedor.fastpower.util.MyUpdateHelper
import com.brilanix.lczp.ltd.myuilib.MyUILib
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

import org.acra.ACRA
import org.acra.annotation.ReportsCrashes

/**
 * The application: sets up the libraries the screens rely on and keeps the application context
 * for code that has no activity at hand.
 */
@ReportsCrashes(reportSenderFactoryClasses = [YourOwnSenderfactory::class])
class MyApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var mContext: Context? = null

        /**
         * Told by NetBroadcastReceiver when the connection comes or goes; by default it only logs.
         */
        var evevt: NetBroadcastReceiver.NetEvevt = NetBroadcastReceiver.NetEvevt { isNetConnect ->
            Logger.d("网络连接：$isNetConnect")
        }

        fun getMContext(): Context? = mContext

        fun getContext(): Context? = mContext

        /**
         * Starts the location service for a logged-in role; -500 (nobody logged in) stops it.
         * The service reads the role from Hawk itself.
         */
        fun createLocation(type: Int) {
            val context = mContext ?: return
            val intent = Intent(context, LocationService::class.java)
            if (type == -500) {
                context.stopService(intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * On logout: removes this device's JPush alias and tags under the given sequence.
         */
        fun exitJPushSet(sequence: Int) {
            val bean = TagAliasOperatorHelper.TagAliasBean()
            bean.action = TagAliasOperatorHelper.ACTION_DELETE
            TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence, bean)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Crash reports go out through YourOwnSender (mail).
        ACRA.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        mContext = applicationContext
        // RxTool and Hawk come first: almost everything below and every screen reads them.
        MyUILib.getInstance(this).init()
        Logger.addLogAdapter(AndroidLogAdapter())
        // Lists open on the loading page until PostUtil switches them to content or empty.
        LoadSir.beginBuilder()
                .addCallback(LoadingCallback())
                .addCallback(EmptyCallback())
                .addCallback(ErrorCallback())
                .addCallback(TimeoutCallback())
                .addCallback(EmptyImgCallback())
                .addCallback(EmptyVoiceCallback())
                .setDefaultCallback(LoadingCallback::class.java)
                .commit()
        MyUpdateHelper.instance.initBugly(this)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
        // The keep-alive job: it starts MyLocalService and MyRemoteService again when either is gone.
        try {
            startService(Intent(this, MyJobService::class.java))
        } catch (e: IllegalStateException) {
            Logger.e(e, "MyJobService not started while in background")
        }
    }
}
