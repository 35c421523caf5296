/*
 * Stand-in for com.messners.mail.javamailbean, an outside mail library that is not on Maven
 * Central: the two sendmail calls MailSession makes, sending a plain text mail (with an optional
 * attached file) through JavaMail to the SMTP server's port 25.
 */
package com.messners.mail;

import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class javamailbean {

    public boolean sendmail(String smtpHost, String from, String to, String subject, String content)
            throws MessagingException, IOException {
        return sendmail(smtpHost, from, to, subject, content, null);
    }

    public boolean sendmail(String smtpHost, String from, String to, String subject, String content,
            String attachFile) throws MessagingException, IOException {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(from));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject);
        if (attachFile == null) {
            message.setText(content);
        } else {
            MimeBodyPart body = new MimeBodyPart();
            body.setText(content);
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.attachFile(attachFile);
            MimeMultipart multipart = new MimeMultipart();
            multipart.addBodyPart(body);
            multipart.addBodyPart(attachment);
            message.setContent(multipart);
        }
        Transport.send(message);
        return true;
    }
}
