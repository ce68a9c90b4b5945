/*
 * Checks MailUtil against an in-memory GreenMail IMAPS server that starts on a free local port
 * with authentication disabled. Setup points the mail.imaps system properties at that server and
 * delivers three messages to the qa inbox: plain text, HTML, and a multipart alternative with both
 * kinds. The tests read them back with MailUtil and capture what its print and main methods write
 * to standard output. The properties are cleared after the class so they don't leak into other
 * tests.
 */
package com.melvivik.qa.common.utilities;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MailUtilTest {

    /**
     * The system properties setup sets, listed so teardown can clear all of them.
     */
    private static final String[] SETTINGS = {"mail.imaps.host", "mail.imaps.port", "mail.imaps.ssl.trust"};

    private GreenMail greenMail;

    @BeforeClass
    public void startImaps() throws Exception {
        // dynamicPort lets GreenMail pick a free port, read back through getImaps().getPort().
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS).dynamicPort())
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        System.setProperty("mail.imaps.host", "127.0.0.1");
        System.setProperty("mail.imaps.port", "" + greenMail.getImaps().getPort());
        // "*" makes the JavaMail client accept the certificate of any host, which covers the
        // self-signed one GreenMail serves.
        System.setProperty("mail.imaps.ssl.trust", "*");

        // The login name qa and password secret are what the tests pass to MailUtil.
        GreenMailUser user = greenMail.setUser("qa@localhost", "qa", "secret");
        Session session = Session.getInstance(new Properties());
        user.deliver(message(session, "Plain", "Order 42 shipped.", "text/plain"));
        user.deliver(message(session, "Html", "<html><body><p>Order <b>43</b> cancelled.</p></body></html>", "text/html"));
        MimeMultipart multipart = new MimeMultipart("alternative");
        for (String[] part : new String[][] {{"Order 44 plain part.", "text/plain"}, {"<p>Order 44 html part.</p>", "text/html"}}) {
            MimeBodyPart bodyPart = new MimeBodyPart();
            bodyPart.setContent(part[0], part[1]);
            multipart.addBodyPart(bodyPart);
        }
        // A multipart takes its type from its own parts, so no content type is passed.
        user.deliver(message(session, "Multipart", multipart, null));
    }

    /**
     * Builds a message from shop to qa; content is either a multipart or a body with its MIME
     * type.
     */
    private static MimeMessage message(Session session, String subject, Object content, String type) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress("shop@localhost"));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress("qa@localhost"));
        message.setSubject(subject);
        if (content instanceof MimeMultipart) {
            message.setContent((MimeMultipart) content);
        } else {
            message.setContent(content, type);
        }
        // saveChanges writes headers such as Content-Type before the message is delivered.
        message.saveChanges();
        return message;
    }

    @AfterClass(alwaysRun = true)
    public void stopImaps() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        greenMail.stop();
    }

    /**
     * Temporarily swaps System.out for a UTF-8 buffer and returns what the runnable printed; the
     * finally block restores the real stream even when the runnable throws.
     */
    private static String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is in the buffer when it is read.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void readsAndPrintsPlainHtmlAndMultipartMessagesOverImaps() throws Exception {
        Message[] messages = MailUtil.getAllMessages("qa", "secret", "INBOX");
        // One message per delivery in setup, so exactly three.
        assertEquals(messages.length, 3);
        assertEquals(MailUtil.getAllMessagesInbox("qa", "secret").length, 3);

        String text = printed(() -> {
            try {
                for (Message message : messages) {
                    MailUtil.print(message);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(text.contains("Order 42 shipped."), text);
        assertTrue(text.contains("Order 43 cancelled."), text);
        // The HTML message must be printed as text: "Order 43 cancelled." appears but the <b> tag
        // does not.
        assertFalse(text.contains("<b>"), text);
        // Both parts of the multipart alternative are printed, not only one.
        assertTrue(text.contains("Order 44 plain part.") && text.contains("Order 44 html part."), text);
    }

    @Test
    public void mainReadsTheInboxOnTheConfiguredHost() {
        String text = printed(() -> {
            try {
                // Runs main with no arguments; it reads the inbox on the host set in the system
                // properties.
                MailUtil.main(new String[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(text.contains("127.0.0.1"), text);
        // Disabled authentication on the server means main's login must not be refused.
        assertFalse(text.contains("Invalid credentials"), text);
    }
}
