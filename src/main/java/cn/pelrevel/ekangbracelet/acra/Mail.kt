/*
 * Builds one plain-text email with optional file attachments and sends it through an authenticated
 * SMTP server over SSL. Callers chain the setters to fill the fields, then call init, which
 * creates the empty multipart and the session properties from host, port and the debug flag. Both
 * addAttachment and send depend on init having run first. send opens a session with this object as
 * its authenticator, so the stored user and pass answer the server's login.
 */
package cn.pelrevel.ekangbracelet.acra

import java.util.Date
import java.util.Properties

import javax.activation.CommandMap
import javax.activation.MailcapCommandMap
import javax.mail.Authenticator
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

class Mail(): Authenticator() {
    var user: String? = null
        private set
    var pass: String? = null
        private set
    var from: String? = null
        private set
    var to: String? = null
        private set
    var subject: String? = null
        private set
    var body: String? = null
        private set
    var host: String?  = null
        private set
    var port: String? = null
        private set
    /**
     * Created by init; attachments are appended to it, and send inserts the body text at the
     * front.
     */
    var multipart: Multipart? = null
    var props: Properties? = null
    private var _debuggable: Boolean = false



    /**
     * Each setter stores one value and returns this, so a whole message can be built in one chain.
     */
    fun setHost(host: String):Mail{
        this.host = host
        return this
    }

    fun setPort(port: String):Mail{
        this.port = port
        return this
    }

    fun setUser(user: String):Mail{
        this.user = user
        return this
    }

    fun setPass(pass: String):Mail{
        this.pass = pass
        return this
    }

    fun setFrom(from: String):Mail{
        this.from = from
        return this
    }

    fun setTo(to: String):Mail{
        this.to = to
        return this
    }

    fun setSubject(subject: String):Mail{
        this.subject = subject
        return this
    }

    fun setBody(body: String):Mail{
        this.body = body
        return this
    }

    fun is_debuggable(): Boolean {
        return _debuggable
    }

    fun set_debuggable(_debuggable: Boolean):Mail {
        this._debuggable = _debuggable
        return this
    }

    fun init() {
        multipart = MimeMultipart()

        // Register the content handlers for the MIME types used by the message.
        var mc:MailcapCommandMap = CommandMap.getDefaultCommandMap() as MailcapCommandMap
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html")
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml")
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain")
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed")
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822")
        CommandMap.setDefaultCommandMap(mc)

        // Properties is a Hashtable, so putting a null host or port throws NullPointerException;
        // setHost and setPort must be called before init.
        props = Properties()

        if (_debuggable) {
            props!!.put("mail.debug", "true")
        }
        props!!.put("mail.smtp.host", host)

        props!!.put("mail.smtp.auth", "true")

        props!!.put("mail.smtp.port", port)//这里写smtp服务器端口号
        props!!.put("mail.smtp.socketFactory.port", port)//这里写smtp服务器端口号

        props!!.put("mail.transport.protocol", "smtp")

        // An SSL socket on the same port with fallback off encrypts from the first byte and never
        // retries in plain text.
        props!!.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory")

        props!!.put("mail.smtp.socketFactory.fallback", "false")
    }

    @Throws(MessagingException::class)
    fun send(): Boolean {
        // Sends nothing and returns false when any of these four is the empty string; subject and
        // body are not checked.
        if ("" != user && "" != pass && "" != to && "" != from) {
            // Passing this lets the session call getPasswordAuthentication, which it needs because
            // init turns on mail.smtp.auth.
            val session = Session.getDefaultInstance(props, this);
            val msg = MimeMessage(session)
            msg.setFrom(InternetAddress(from))
            val addressTo =  InternetAddress(to)
            msg.setRecipient(MimeMessage.RecipientType.TO, addressTo)
            msg.setSubject(subject)
            msg.setSentDate( Date())

            val messageBodyPart = MimeBodyPart()
            messageBodyPart.setText(body)
            // Index 0 keeps the text ahead of attachments added earlier.
            multipart!!.addBodyPart(messageBodyPart, 0)
            msg.setContent(multipart)
            // A failure to connect, log in or deliver surfaces as MessagingException, not as a
            // false return.
            Transport.send( msg )
            return true
        }
        else {
            return false
        }
    }

    @Throws(Exception::class)
    fun addAttachment(filePath: String, fileName: String)  {
        val messageBodyPart =  MimeBodyPart()
        messageBodyPart.attachFile(filePath)
        multipart!!.addBodyPart(messageBodyPart)
    }

    /**
     * The session calls this during login and gets whatever user and pass hold at that moment.
     */
    override fun getPasswordAuthentication():PasswordAuthentication {
        return PasswordAuthentication(user, pass)
    }

}
