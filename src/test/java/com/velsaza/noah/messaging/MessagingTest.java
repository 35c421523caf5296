/*
 * Checks the messaging layer against local servers. A GreenMail SMTP server receives mail sent
 * both by JavaxMailer and by the factory's mail session. A socket thread acts as an SMS gateway
 * that answers each line with a status byte. Each test starts its server, sends, inspects what
 * arrived, and stops or closes the server in finally so a failed assertion doesn't leave the port
 * bound.
 */
package com.velsaza.noah.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessagingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a fresh folder, so a file keeps exactly the name asked for, which is the
     * attachment name the tests check, and two calls never clash.
     */
    private File file(String name, String text) throws Exception {
        File f = new File(tmp.newFolder(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    @Test
    public void javaxMailerSendsHtmlWithAttachments() throws Exception {
        // Port 0 lets the server pick a free port, which is read back below and given to the mail
        // session.
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            Properties props = new Properties();
            props.put("mail.smtp.host", "127.0.0.1");
            props.put("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
            JavaxMailer mailer = new JavaxMailer(Session.getInstance(props), "UTF-8");
            mailer.sendMessage("noah@localhost", new String[] {"ann@localhost"}, "月报 report",
                "<b>see attached</b>", new String[] {file("report.txt", "r").getPath(), file("数据.csv", "a,b").getPath()});

            // Part 0 is the HTML body and parts 1 and 2 are the attachments in the order given;
            // the names are decoded because a non-ASCII name such as 数据.csv may arrive
            // MIME-encoded.
            MimeMessage received = smtp.getReceivedMessages()[0];
            assertEquals("月报 report", received.getSubject());
            Multipart parts = (Multipart) received.getContent();
            assertTrue(parts.getBodyPart(0).getContentType().toLowerCase().contains("charset=utf-8"));
            assertEquals("report.txt", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
            assertEquals("数据.csv", MimeUtility.decodeText(parts.getBodyPart(2).getFileName()));
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void mailSessionFromTheFactoryReachesPort25() throws Exception {
        // The factory's session is configured only with a host and a port string, and the test
        // server listens on 25 so it receives whatever that session sends.
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            MessageFactory.setMailconfig("127.0.0.1", "25");
            assertTrue(MessageFactory.getMailSession().sendMessage("noah@localhost", "bob@localhost",
                "hello", "plain text", file("notes.txt", "n").getPath()));
            MimeMessage received = smtp.getReceivedMessages()[0];
            assertEquals("hello", received.getSubject());
            // The attachment is body part 1, after the text part, and its plain ASCII name is
            // compared without decoding.
            assertEquals("notes.txt", ((Multipart) received.getContent()).getBodyPart(1).getFileName());
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void smsSessionReadsTheGatewayStatus() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client connection.
        final ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final List lines = new ArrayList();
        // Serves one connection, recording each line before answering it with a status byte: 0 for
        // the first message, so the first send succeeds, and 3 for the second, so the second send
        // must throw.
        Thread server = new Thread() {
            public void run() {
                try (Socket s = gateway.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    OutputStream out = s.getOutputStream();
                    lines.add(in.readLine());
                    out.write(0);
                    out.flush();
                    lines.add(in.readLine());
                    out.write(3);
                    out.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        server.start();
        MessageFactory.setSmsconfig("127.0.0.1", gateway.getLocalPort());
        SmsSession sms = MessageFactory.getSmsSession();
        try {
            // The newline inside the content must not reach the gateway as a line break, or the
            // one-line-per-message exchange would split it; the final assertion checks that it
            // arrived as a space.
            sms.sendMessage("13800000000", "first\nline");
            try {
                sms.sendMessage("13800000000", "second");
                fail();
            } catch (Exception expected) {
                assertEquals("sms gateway 未启动", expected.getMessage());
            }
        } finally {
            sms.close();
            gateway.close();
        }
        // The server stores a line before writing its status byte, so the line is in place once
        // the send has returned; the leading null field is part of what the session writes.
        assertEquals("null,13800000000,first line", lines.get(0));
    }
}
