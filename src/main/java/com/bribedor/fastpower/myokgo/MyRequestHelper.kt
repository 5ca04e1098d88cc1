/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the Gson-parsed
 * IResponse, or an error, to a StringCallback on the main thread. Each getRequest overload
 * delegates to post, which calls setPublic; setPublic adds the user, role key and IP, using
 * getUser and u_key, which read Hawk storage. A parsed response with state 13 opens
 * ReminderActivity before the callback runs. The IP sent is ipInfo, which getRequestIp may replace
 * with a cached IpBean that is under five minutes old. Callers reach the single helper through the
 * companion's instance.
 */
package com.bribedor.fastpower.myokgo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager

import com.bribedor.fastpower.R
import com.bribedor.fastpower.WelcomeActivity
import com.bribedor.fastpower.base.StringCallback
import com.bribedor.fastpower.contants.MyConstants
import com.bribedor.fastpower.models.bean.User
import com.bribedor.fastpower.myapp.MyApplication
import com.bribedor.fastpower.myokgo.mode.IpBean
import com.bribedor.fastpower.server.ReminderActivity
import com.bribedor.fastpower.util.StringHelper
import com.bribedor.fastpower.util.StringUtils
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.vondear.rxtool.view.RxToast

import java.net.InetAddress

import com.google.gson.Gson
import com.bribedor.fastpower.myokgo.mode.IResponse
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class MyRequestHelper {

    private var inetAddress: InetAddress? = null
    private var localUser: User? = null
    internal var intent: Intent? = null
    /**
     * Keeps the value from the last u_key read, because u_key only overwrites it when the stored
     * login type matches one of its two markers.
     */
    private var mUkey = ""

    /**
     * Set true by getRequestIp only when it takes ipInfo from a fresh cache entry, and reset to
     * false at the start of each of its calls.
     */
    var hasUseIp = false
    var ipInfo: String

    init {
        // Sent as the "ip" field of every request until getRequestIp replaces it.
        ipInfo = "192.168.1.1"
    }

    private val u_key: String
        get() {
            // The login type is stored as one of two color resource ids, used only as markers. The
            // default 0 matches neither, so mUkey keeps its earlier value.
            val key: Int? = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)
            if (key == R.color.lawngreen) {
                mUkey = "1"
            } else if (key == R.color.lemonchiffon) {
                mUkey = "2"
            }

            Logger.i("getU_key：$mUkey")
            return mUkey
        }

    @get:SuppressLint("MissingPermission")
    private val deviceInfo: String
        get() {
            val buffer = StringBuffer()
            buffer.append("主板： " + Build.BOARD + "\n")
            buffer.append("系统启动程序版本号： " + Build.BOOTLOADER + "\n")
            buffer.append("系统定制商： " + Build.BRAND + "\n")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                buffer.append("cpu指令集：" + Build.CPU_ABI + "\n")
                buffer.append("cpu指令集2:" + Build.CPU_ABI2 + "\n")
            } else {
                if (Build.SUPPORTED_32_BIT_ABIS.size != 0) {
                    buffer.append("cpu指令集:")
                    buffer.append(" [ 32位 ] ")
                    buffer.append("[ ")
                    for (i in Build.SUPPORTED_32_BIT_ABIS.indices) {
                        if (i == Build.SUPPORTED_32_BIT_ABIS.size - 1) {
                            buffer.append(Build.SUPPORTED_32_BIT_ABIS[i])
                        } else {
                            buffer.append(Build.SUPPORTED_32_BIT_ABIS[i] + " , ")
                        }
                    }
                    buffer.append(" ]")
                    buffer.append("\n")
                }
                if (Build.SUPPORTED_64_BIT_ABIS.size != 0) {
                    buffer.append("cpu指令集:")
                    buffer.append(" [ 64位 ] ")
                    buffer.append("[ ")
                    for (i in Build.SUPPORTED_64_BIT_ABIS.indices) {
                        if (i == Build.SUPPORTED_64_BIT_ABIS.size - 1) {
                            buffer.append(Build.SUPPORTED_64_BIT_ABIS[i])
                        } else {
                            buffer.append(Build.SUPPORTED_64_BIT_ABIS[i] + " , ")
                        }
                    }
                    buffer.append(" ]")
                    buffer.append("\n")
                }
            }
            buffer.append("设置参数： " + Build.DEVICE + "\n")
            buffer.append("显示屏参数： " + Build.DISPLAY + "\n")
            if (Build.VERSION.SDK_INT >= 14) {
                buffer.append("无线电固件版本： " + Build.getRadioVersion() + "\n")
            }
            buffer.append("硬件识别码： " + Build.FINGERPRINT + "\n")
                    .append("硬件名称： " + Build.HARDWARE + "\n")
                    .append("HOST: " + Build.HOST + "\n")
                    .append("修订版本列表： " + Build.ID + "\n")
                    .append("硬件制造商： " + Build.MANUFACTURER + "\n")
                    .append("版本： " + Build.MODEL + "\n")
                    .append("硬件序列号：" + Build.SERIAL + "\n")
                    .append("手机制造商：" + Build.PRODUCT + "\n")
                    .append("描述Build的标签：" + Build.TAGS + "\n")
                    .append("TIME: " + Build.TIME + "\n")
                    .append("builder类型：" + Build.TYPE + "\n")
                    .append("USER: " + Build.USER + "\n")
                    .append("DeviceId: " + (MyApplication.getMContext()?.applicationContext
                    ?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId + "\n")
            return buffer.toString()
        }

    /**
     * Reloads the user from Hawk on every request and falls back to a fresh User. An id of -1 on
     * any api outside the listed login and password paths shows a warning and restarts at
     * WelcomeActivity. The user is still returned, so that request goes ahead.
     */
    private fun getUser(api: String): User {
        localUser = Hawk.get(MyConstants.USER_KEY)
        if (localUser == null) {
            localUser = User()
        }

        if (localUser != null && localUser!!.id != null && localUser!!.id == -1) {
            if (api.contains("maptrail") || api.contains("Json_Login") || api.contains("Json_verification_code") || api.contains("Json_EditPass")) {
            } else {
                RxToast.warning("检测到账号信息异常，正在重启...")
                val intent = Intent(MyApplication.getMContext(), WelcomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                MyApplication.getMContext()?.startActivity(intent)
            }
        }
        // Throws NullPointerException when the stored or fallback user has a null id.
        Logger.i("获取用户：" + localUser!!.id!!)
        return localUser!!
    }

    /**
     * Adds the common fields (the user's id and account, the role key, the IP) to params.
     */
    private fun setPublic(params: HttpParams, api: String): HttpParams? {
        val user = getUser(api)
        // The same id is sent under both admin_id and login_id.
        params.put("admin_id", user.id.toString())
        params.put("login_id", user.id.toString())
        params.put("admin_acc", StringHelper.getInstance().getString(user.admin_acc))
        params.put("u_key", u_key)
        params.put("ip", ipInfo)
        return params
    }

    /**
     * The overloads differ only in their signatures. Variants without a callback pass null, so the
     * response is still parsed and state 13 is still handled, but no caller is notified.
     */
    fun getRequest(activity: Activity, apiPath: String, params: HttpParams, mCallback: StringCallback) {
        post(apiPath, params, mCallback)
    }

    fun getRequest(activity: Activity, apiPath: String, params: HttpParams) {
        post(apiPath, params, null)
    }

    fun getRequest(apiPath: String, params: HttpParams, mCallback: StringCallback) {
        post(apiPath, params, mCallback)
    }

    fun getRequest(apiPath: String, params: HttpParams) {
        post(apiPath, params, null)
    }

    fun getRequest_forQR(activity: Activity, apiPath: String, params: HttpParams) {
        post(apiPath, params, null)
    }

    /**
     * Posts params with the common fields as a form; the answer (or its failure) reaches the
     * callback on the main thread. State 13 opens the reminders, as BaseMyHttpRequestCallBack does.
     */
    private fun post(apiPath: String, params: HttpParams, callback: StringCallback?) {
        val form = FormBody.Builder()
        // setPublic writes into the caller's own params object. Each value becomes its own form
        // field, so a key holding two values is posted twice.
        setPublic(params, apiPath)!!.urlParamsMap.forEach { (key, values) -> values.forEach { form.add(key, it) } }
        // OkHttp runs these callbacks on its own threads, so results are posted to the main looper
        // before they reach the callback.
        val main = Handler(Looper.getMainLooper())
        client.newCall(Request.Builder().url(apiPath).post(form.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("请求失败：$apiPath $e")
                // A network failure reports an empty Response. onFinish always follows onError or
                // onResponse.
                main.post { callback?.onError(Response()); callback?.onFinish() }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // The body is read once. An unreadable body or a Gson parse error becomes null and
                // is routed to onError.
                val body = try {
                    Gson().fromJson(response.body()?.string(), IResponse::class.java)
                } catch (e: Exception) {
                    null
                }
                main.post {
                    val answer = Response<IResponse<*>>()
                    answer.setBody(body)
                    if (body == null) {
                        callback?.onError(answer)
                    } else {
                        // The reminder screen is launched before onResponse runs, so the callback
                        // still receives the state-13 body afterwards.
                        if (body.state == 13) hasReminds(apiPath)
                        callback?.onResponse(answer)
                    }
                    callback?.onFinish()
                }
            }
        })
    }

    /**
     * Reuses a cached IP only if it is non-empty and younger than 300000 ms. A bean saved 180000
     * ms ago passes and replaces ipInfo. At 360000 ms it fails and ipInfo stays unchanged. The
     * default bean's time of 0 always fails.
     */
    fun getRequestIp(apiPath: String) {
        hasUseIp = false

        val bean = Hawk.get<IpBean>(MyConstants.IP_INFO,
                IpBean(0L, "", "", "", "", "", "", "", "", "", "", "", "", ""))

        if (System.currentTimeMillis() - bean.time < 5 * 60 * 1000 && StringUtils.isNotEmpty(bean.ip)) {

            ipInfo = bean.ip
            hasUseIp = true
        }
        if (hasUseIp) //如果 ip 缓存存在 且不超过 5 分钟 就不执行获取ip 方法了
            return
    }

    /**
     * 获取ip地址
     */
    private fun getIp(): String {
        val instance = IPManager.getInstance()
        inetAddress = instance.localAddress
        val ip: String
        ip = if (inetAddress != null) {
            StringHelper.getInstance().getString(inetAddress!!.hostAddress)
        } else {
            "192.168.1.1"
        }
        return ip
    }

    /**
     * Skips the same login and password paths as getUser, plus Json_Ser_infor. Otherwise it stores
     * the intent in the intent field and starts ReminderActivity from the application context.
     */
    private fun hasReminds(api: String) {
        if (api.contains("Json_Ser_infor") || api.contains("maptrail") || api.contains("Json_Login") || api.contains("Json_verification_code") || api.contains("Json_EditPass")) {

        } else {

            intent = Intent(MyApplication.getMContext(), ReminderActivity::class.java)

            MyApplication.getMContext()?.apply {
                intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent?.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    companion object {


        private var requestHelperInstance: MyRequestHelper? = null

        /**
         * One client shared by all requests, so connections and its thread pool are reused across
         * calls.
         */
        private val client = OkHttpClient()

        /**
         * The getter is synchronized and also double-checks inside a class lock. The helper is
         * created on first access, and later calls return that same object.
         */
        @get:Synchronized
        val instance: MyRequestHelper?
            get() {
                if (requestHelperInstance == null) {
                    synchronized(MyRequestHelper::class.java) {
                        if (requestHelperInstance == null) {
                            requestHelperInstance = MyRequestHelper()
                        }
                    }
                }
                return requestHelperInstance
            }
    }
}
