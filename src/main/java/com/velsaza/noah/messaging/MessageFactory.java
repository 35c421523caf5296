/*
 * Creates SMS and mail sessions from process-wide static defaults. setSmsconfig and setMailconfig
 * overwrite those defaults for every later no-argument call, while the overloads that take a
 * server use it without changing them.
 */
package com.velsaza.noah.messaging;

public class MessageFactory {
	
	private	static	String s_sms_server_ip	=	"10.2.1.194";      							//sms服务器IP
	private	static	int l_sms_server_port	=	9000;         	    					//端口定义
	private	static	String s_mail_smtp_server_ip	=	"192.168.10.58";  //邮件发送服务器
	private	static	String s_mail_smtp_server_port   =   "25";
	
	public static void setSmsconfig(String s_ip, int l_port)
	{
		s_sms_server_ip	=	s_ip;
		l_sms_server_port	= l_port;
	}
	public static void setMailconfig(String s_ip, String s_port)
	{
		s_mail_smtp_server_ip = s_ip;
		s_mail_smtp_server_port = s_port;
	}
	
	public static SmsSession getSmsSession() throws Exception{
		// The socket opens immediately, because SmsSession connects in its constructor, so a
		// connection failure surfaces here as an Exception.
		return new SmsSession(MessageFactory.s_sms_server_ip,MessageFactory.l_sms_server_port);
	}
	
	public static SmsSession getSmsSession(String server_ip, int server_port) throws Exception
	{
		return new SmsSession(server_ip,server_port);
	}
	public static MailSession getMailSession()
	{
		// Returns the bean-based MailSession, not a JavaxMailer.
		return (new MailSession(s_mail_smtp_server_ip));
	}
	public static MailSession getMailSession(String mail_server_ip)
	{
		return (new MailSession(mail_server_ip));
	}
}
