/*
 * Hands the crash-reporting library a new YourOwnSender each time it asks for one, without using
 * the context or configuration.
 */
package cn.pelrevel.ekangbracelet.acra

import android.content.Context

import org.acra.config.ACRAConfiguration
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory

class YourOwnSenderfactory : ReportSenderFactory {

    override fun create(context: Context, acraConfiguration: ACRAConfiguration): ReportSender {
        return YourOwnSender()
    }
}
