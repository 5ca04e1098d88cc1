/*
 * Runs one crash report from end to end. A logged-in shop account is stored in Hawk, a local SMTP
 * server on a free loopback port collects raw messages over TLS, and system properties point the
 * sender at that server. After ACRA handles a silent exception, the test drives the main looper
 * until ACRA starts SenderService, runs that service by hand, and waits for a mail whose subject
 * names the account and whose first body part holds the exception message. The finally block
 * restores the JVM-wide SSL default and properties and stops the server.
 */
package cn.pelrevel.ekangbracelet.acra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.bean.User;
import com.orhanobut.hawk.Hawk;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.subethamail.smtp.server.SMTPServer;

/** A crash report goes out through ACRA, YourOwnSender and Mail to the SMTP server the settings name. */
@RunWith(RobolectricTestRunner.class)
public class CrashMailTest {

    private static final char[] PW = "changeit".toCharArray();

    /** A key pair for the listener: the sender speaks TLS from the first byte, as on port 465. */
    private static KeyStore keyStore() throws Exception {
        // The nanoTime suffix gives each run its own file, and the file is deleted once loaded
        // because only the in-memory store is needed.
        File file = new File("target/crashmail-" + System.nanoTime() + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "smtp",
                "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2").redirectErrorStream(true).start();
        // The output is read to the end before waitFor so that a full pipe cannot block keytool;
        // exit code 0 shows the key was made.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PW);
        }
        file.delete();
        return store;
    }

    @Test
    public void crashReportArrivesAsMail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User shop = new User();
        shop.setAdmin_acc("shop001");
        Hawk.put(MyConstants.USER_KEY, shop);

        KeyStore store = keyStore();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PW);
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the client's trust store, so the self-signed certificate is
        // accepted without touching the JVM's own trusted roots.
        trust.init(store);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, trust.getTrustManagers(), null);

        // A copy-on-write list is used because the server's handler threads add to it while the
        // test thread reads it.
        List<byte[]> mails = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back later through
        // getPortAllocated.
        SMTPServer server = SMTPServer.port(0).bindAddress(InetAddress.getLoopbackAddress())
                .serverSocketFactory(serverTls)
                .fromAddressValidator(from -> true) // its own check needs jakarta.mail, which the test leaves out
                .messageHandler((context, from, to, data) -> mails.add(data)).build();
        server.start();
        SSLContext before = SSLContext.getDefault();
        SSLContext.setDefault(clientTls); // the sender opens its socket through SSLSocketFactory.getDefault()
        System.setProperty("fastpower.crashmail.host", "127.0.0.1");
        System.setProperty("fastpower.crashmail.port", String.valueOf(server.getPortAllocated()));
        try {
            ACRA.getErrorReporter().handleSilentException(new IllegalStateException("crash-for-the-test"));
            Intent send = null;
            // Started services are taken from the queue until SenderService's intent appears or 20
            // seconds pass; idling the main looper lets ACRA's queued work run.
            for (long end = System.currentTimeMillis() + 20000; send == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                send = shadowOf(app).getNextStartedService();
                if (send != null && !SenderService.class.getName().equals(send.getComponent().getClassName())) {
                    send = null;
                }
            }
            // Robolectric only records started services, so the service is built from the captured
            // intent and its start command is called directly.
            Robolectric.buildService(SenderService.class, send).create().startCommand(0, 1);
            // The mail arrives on server threads, so the test polls every 100 ms for up to 30
            // seconds.
            for (long end = System.currentTimeMillis() + 30000; mails.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(mails.get(0)));
            assertTrue(mail.getSubject(), mail.getSubject().contains("shop001"));
            String body = (String) ((Multipart) mail.getContent()).getBodyPart(0).getContent();
            assertTrue(body.contains("crash-for-the-test"));
        } finally {
            SSLContext.setDefault(before);
            System.clearProperty("fastpower.crashmail.host");
            System.clearProperty("fastpower.crashmail.port");
            server.stop();
        }
    }
}
