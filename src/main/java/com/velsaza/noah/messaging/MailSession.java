/*
 * Sends mail by delegating each call to a javamailbean, together with the SMTP server address
 * given at construction. Each send returns whatever result the bean reports.
 */
package com.velsaza.noah.messaging;

import com.messners.mail.javamailbean;

public class MailSession {
	private javamailbean mailbean = null;
	
	private	String s_mail_smtp_server_ip	=	null;   //邮件发送服务器
	/**
	 * Package-private and leaves mailbean null, so it suits only subclasses such as JavaxMailer
	 * that override every method using the bean.
	 */
	MailSession(){
		
	}
	public MailSession(String mail_smtp_server_ip)
	{
		this.s_mail_smtp_server_ip = mail_smtp_server_ip;
		mailbean = new javamailbean();
	}
	
	public boolean sendMessage(String sender, String receiver,
			                              String subject, String content, String attachFile) throws Exception{
		 return mailbean.sendmail(this.s_mail_smtp_server_ip, sender, receiver, subject, content, attachFile);
	}
	
	public boolean sendMessage(String sender,String receiver,
        String subject, String content) throws Exception{
		 return mailbean.sendmail(this.s_mail_smtp_server_ip, sender, receiver, subject, content);
	}
	
	public void close()
	{
		try
		{
			// After this, any sendMessage call on the instance throws NullPointerException on the
			// null bean.
			mailbean = null;
		}
		catch(Exception ex)
		{}
	}
}
