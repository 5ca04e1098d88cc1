/*
 * Turns one crash report into an email. It stamps the current time and builds a subject from the
 * logged-in account or a fixed prefix plus the app version. It then puts a block of device build
 * fields ahead of the report text and sends the result through Mail. Host and port come from
 * system properties that fall back to built-in defaults. A false return from Mail.send is only
 * logged.
 */
package cn.pelrevel.ekangbracelet.acra

import android.content.Context
import android.os.Build
import android.util.Log

import com.bribedor.fastpower.contants.MyConstants
import com.bribedor.fastpower.models.bean.User
import com.bribedor.fastpower.myapp.MyApplication
import com.bribedor.fastpower.util.Packages
import com.bribedor.fastpower.util.StringUtils
import com.orhanobut.hawk.Hawk

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.acra.ReportField
import org.acra.collector.CrashReportData
import org.acra.model.ComplexElement
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderException

/**
 * Mails each crash report over SMTP. A MessagingException is printed and rethrown as
 * ReportSenderException.
 */
class YourOwnSender : ReportSender {


    companion object {

        /**
         * SimpleDateFormat keeps state while formatting, so this shared instance is only used
         * while holding a lock on itself.
         */
        val YYYY_MM_DD_HH_MM_SS_SS = SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SS",
                Locale.getDefault())

    }

    @Throws(ReportSenderException::class)
    override fun send(context: Context, crashReportData: CrashReportData) {
        val nowtime: String
        synchronized(YYYY_MM_DD_HH_MM_SS_SS) {
            nowtime = YYYY_MM_DD_HH_MM_SS_SS.format(Calendar.getInstance().time)
        }
        // Putting an empty element replaces any custom data already in the report, so none of it
        // appears in the mail body.
        crashReportData.put(ReportField.CUSTOM_DATA, ComplexElement())

        var version = ""
        // If the version cannot be read, the error is printed and the version stays empty.
        try {
            version = Packages.GetVersion(MyApplication.mContext)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        var subjecy = "速电--$version--"

        // The saved user, or a blank User when none is stored, replaces the fixed prefix only when
        // admin_acc is non-empty; for example, account A with version 1.2 gives A--1.2--, and the
        // time follows it.
        val user = Hawk.get<User>(MyConstants.USER_KEY, User())
        if (user != null && StringUtils.isNotEmpty(user.admin_acc)) {
            subjecy = user.admin_acc + "--" + version + "--"
        }
        // Each build field gets its own line, and a blank line after the last one separates the
        // block from the report text.
        var crashR = " Product: " + Build.PRODUCT + "\n"
        crashR += " CPU_ABI: " + Build.CPU_ABI + "\n"
        crashR += " TAGS: " + Build.TAGS + "\n"
        crashR += " VERSION_CODES.BASE: 1\n"
        crashR += " MODEL: " + Build.MODEL + "\n"
        crashR += " SDK: " + Build.VERSION.SDK + "\n"
        crashR += " VERSION.RELEASE: " + Build.VERSION.RELEASE + "\n"
        crashR += " DEVICE: " + Build.DEVICE + "\n"
        crashR += " DISPLAY: " + Build.DISPLAY + "\n"
        crashR += " BRAND: " + Build.BRAND + "\n"
        crashR += " BOARD: " + Build.BOARD + "\n"
        crashR += " FINGERPRINT: " + Build.FINGERPRINT + "\n"
        crashR += " ID: " + Build.ID + "\n"
        crashR += " MANUFACTURER: " + Build.MANUFACTURER + "\n"
        crashR += " USER: " + Build.USER + "\n"
        crashR += " BOOTLOADER: " + Build.BOOTLOADER + "\n"
        crashR += " HARDWARE: " + Build.HARDWARE + "\n"
        crashR += " INCREMENTAL: " + Build.VERSION.INCREMENTAL + "\n"
        crashR += " CODENAME: " + Build.VERSION.CODENAME + "\n"
        crashR += " SDK: " + Build.VERSION.SDK_INT + "\n\n"

        val mail = Mail().set_debuggable(false)
                .setUser("crash-sender@mail.example")//自己的邮箱地址
                .setPass("YOUR_MAIL_PASSWORD")//你的邮箱密码 授权码
                .setFrom("crash-sender@mail.example")//与用户相同的发件人
                .setTo("crash-reports@mail.example")//收件人
                .setHost(System.getProperty("fastpower.crashmail.host", "smtp.163.com"))//163的smtp
                .setPort(System.getProperty("fastpower.crashmail.port", "465"))//465端口号
                .setSubject("速电快保--$subjecy$nowtime")//邮件主题
                .setBody(crashR + crashReportData.toString())//邮件正文内容
        // init must run after the chain, because it copies host, port and the debug flag into the
        // session properties.
        mail.init()

        try {
            // True means the mail was handed to the server; false means a required field was the
            // empty string.
            if (mail.send()) {
                Log.i("YourOwnSender", "send: 发送成功")
            } else {
                Log.i("YourOwnSender", "send: 发送失败")
            }
        } catch (e: javax.mail.MessagingException) {
            e.printStackTrace()
            throw ReportSenderException("send: 发送失败", e)
        }
    }
}
