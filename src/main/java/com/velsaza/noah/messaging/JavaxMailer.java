/*
 * Sends HTML mail through the JavaMail API: each send builds a MimeMessage with createMessage and
 * hands it to Transport.send, using the session this instance holds. The session comes either from
 * a host placed in mail.smtp.host or from the caller. The encoding, GB2312 unless set otherwise,
 * sets the body charset and encodes attachment file names. The class overrides MailSession's send
 * and close methods, so the superclass mail bean stays null and unused, and every failure reaches
 * the caller as MailException.
 */
package com.velsaza.noah.messaging;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 基于JavaxMail的邮件发送类
 *
 */
public class JavaxMailer extends MailSession{
    //用于邮件发送的Session
    Session _session = null;
    //邮件内容编码方式
    String _sEncoding = null;

    /**
     * Builds a new Session whose only property is the SMTP host; the implicit MailSession no-arg
     * constructor leaves the superclass bean null.
     */
    public JavaxMailer(String sSMTPIP){
        Properties prop = new Properties();
        prop.put("mail.smtp.host", sSMTPIP);
        this._session = Session.getInstance(prop);
        //默认编码为GB2312
        this.setEncoding("GB2312");
    }
    /**
    *设定邮件内容编码方式
    */
    public void setEncoding(String sEncoding){
       this._sEncoding = sEncoding;
    }

    public String getEncoding(){return this._sEncoding;}

    /**
     * 创建JavaxMailer
     * @param session 用于邮件发送的Session
     * @param sEncoding 邮件内容编码方式
     */
    public JavaxMailer(Session session, String sEncoding){
       // A null session throws before anything is stored; a null encoding throws after the session
       // field is set, and the object is then never returned.
       if(session != null){
          this._session = session;
          if(sEncoding != null){
             this._sEncoding = sEncoding;
          }else{
             throw new NullPointerException("Encoding is null");
          }
       }else{
          throw new NullPointerException("Session is null");
       }
    }
    /**
     * 创建JavaxMailer,编码方式采用"GB2312"
     * @param session 用于邮件发送的Session
     */
    public JavaxMailer(Session session)
    {
       this(session, "GB2312");
    }

    /**
     * Builds the message but does not send it. The sender is parsed first and the recipients
     * second; headers and parts are set only after both, so a bad sender is reported even when sTo
     * is null.
     */
    static Message createMessage(Session session, String sEncoding, String sFrom,
                               String[] sTo, String sSubject,
                               String sContent, String[] sFileName)
      throws MailException{
        Message message = new MimeMessage(session);

        InternetAddress from = null;
        InternetAddress[] to = null;
        try{
            from = new InternetAddress(sFrom);
        }catch (AddressException ex) {
           throw new MailException(sFrom, ex);
        }
        if(sTo != null){
           // i is declared outside the try so the catch can name the address that failed. For
           // example, with three recipients and a bad second one, the MailException carries
           // sTo[1].
           int i = 0;
           try{
              to = new InternetAddress[sTo.length];
              for(i = 0; i < sTo.length; i++){
                 to[i] = new InternetAddress(sTo[i]);
              }
           }catch(AddressException ex){
              throw new MailException(sTo[i], ex);
           }
           try{
              message.setFrom(from);
              message.addRecipients(Message.RecipientType.TO, to);
              // The charset comes from the encoding argument, giving text/html;charset=GB2312 with
              // the default.
              message.setHeader("Content-Type", "text/html;charset="+sEncoding);
              message.setSentDate(new java.util.Date());
              message.setSubject(sSubject);
              //Message中的内容
              Multipart mp = new MimeMultipart();
              //邮件正文
              MimeBodyPart mbpContent = new MimeBodyPart();
              mbpContent.setContent(sContent, "text/html;charset="+sEncoding);
              mp.addBodyPart(mbpContent);
              // The HTML body is always the first part and attachments follow in array order; a
              // null or empty sFileName yields a multipart holding only the body.
              if(sFileName != null && sFileName.length > 0)

              {
                 //附件
                 for(int j = 0; j < sFileName.length; j++){
                    // Each attachment is read from its path through FileDataSource; the header
                    // carries the file's own name, encoded in sEncoding.
                    MimeBodyPart mbp = new MimeBodyPart();
                    FileDataSource fds = new FileDataSource(sFileName[j]);
                    mbp.setDataHandler(new DataHandler(fds));
                    mbp.setFileName(fds.getName());
                    mp.addBodyPart(mbp);
                    //设置文件编码
                    mbp.setFileName(MimeUtility.encodeWord(fds.getName(), sEncoding, null));
                   }
              }
              message.setContent(mp);
           }catch(MessagingException ex){
              // Header, body and charset failures are all wrapped, so callers handle only
              // MailException.
              throw new MailException(ex);
           }catch(java.io.UnsupportedEncodingException ex){
              throw new MailException(ex);
           }
         }else{
           throw new MailException("receivers is null");
         }
         return message;
    }

    /**
     * Always returns true, because failure is reported only by exception; the recipient and the
     * attachment are each wrapped in a one-element array.
     */
    public boolean sendMessage(String sFrom, String sTo,
                               String sSubject, String sContent, String sAttachFile)
      throws MailException{
      this.sendMessage(sFrom, new String[]{sTo}, sSubject, sContent, new String[]{sAttachFile});
      return true;
    }

    public boolean sendMessage(String sFrom, String sTo,
                               String sSubject, String sContent)
      throws MailException {
      // An empty attachment array makes the message carry only the HTML body.
      this.sendMessage(sFrom, new String[]{sTo}, sSubject, sContent, new String[]{});
      return true;
    }

    public void sendMessage(String sFrom,
                              String[] sTo, String sSubject,
                              String sContent, String[] sAttachFile)
        throws MailException {
        try {
            Message message = createMessage(this._session, this._sEncoding,
                sFrom, sTo, sSubject, sContent, sAttachFile);
            // Transport.send uses the session the message was created with, so the SMTP host is
            // the one fixed when this mailer was built.
            Transport.send(message);
        }catch(MessagingException ex) {
            throw new MailException(ex);
        }
    }

    /**
     * Nothing is held open between sends, because Transport.send opens and closes its own
     * connection.
     */
    public void close(){
       //自己已经管理了Session，完全由Java系统自回收掉。
    }

   /**
    * Only constructs a mailer for a fixed host; nothing is sent.
    */
   public static void main( String[] args ) throws Exception  {
     new JavaxMailer("10.18.111.3");
   }
}
