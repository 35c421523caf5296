/*
 * Keeps one TCP connection to an SMS server, opened in the constructor and held until close. Each
 * sendMessage writes one text line of comma-separated fields, then blocks reading a single status
 * byte that is either accepted or turned into an exception. Replies are matched to requests only
 * by the strict send-then-read order on the shared writer and reader.
 */
package com.velsaza.noah.messaging;

import java.io.DataInputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;

public class SmsSession
{
  private Socket socket = null;
  private PrintWriter pw = null;
  private DataInputStream d_in = null;
  private String s_sms_server_ip	=	""; 
  private int l_sms_server_port	=	0;
  SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
  
  public SmsSession(String server_ip, int server_port) throws Exception
  {
	   try
	   {
		    s_sms_server_ip	=	server_ip;
		    l_sms_server_port	=	server_port;
			socket = new Socket(s_sms_server_ip,l_sms_server_port);
			pw = new PrintWriter(socket.getOutputStream());
			d_in = new DataInputStream(socket.getInputStream());
	   }
	   catch(Exception ex)
	   {
		   // Any failure, such as an unknown host or a refused connection, is rethrown as a plain
		   // Exception carrying the cause's text.
		   throw new Exception("Cann't connect to sms server the exception is:"+ex.toString());
	   }
  }
  
  public void sendMessage(String mobile,String content) throws Exception
  {
	   int l_rst = 0;
	   String s_outString = compose(mobile,content);
	   if(s_outString!=null){
	     		 pw.println(s_outString);
	     		 pw.flush();
	     		 // Blocks until the server sends one byte; end of stream gives -1, which the
	     		 // switch below maps to a connection error.
	     		 l_rst = d_in.read();
	   }
	   // Codes without a case, such as 5, return normally just like 0.
	   switch(l_rst)
	   {
		   case 0:break;
		   case 1:throw new Exception("消息来源IP不合法");
		   case 2:throw new Exception("发送包格式错误");
		   case 3:throw new Exception("sms gateway 未启动");
		   case 4:throw new Exception("移动SMS中心繁忙或用户手机收件箱已满"); 
	   	   case -1:throw new Exception("SMS APP连接错误!");
	   	   case 6:throw new Exception("手机号码目前不支持");
	   }
  }
  private String compose(String s_mobile,String s_content){
    
    StringBuffer sb= new StringBuffer();
    try{

     // The line starts with a fixed first field, followed by the mobile number and then the
     // content, each preceded by a comma; line breaks in the content become spaces, so one
     // message stays one line.
     sb.append("null");
    
     sb.append(",");
     sb.append(s_mobile);
     sb.append(",");
     sb.append(String.valueOf(s_content).replace('\r', ' ').replace('\n', ' '));
     return sb.toString();
    }
    catch(Exception ex){
     return null;
    }
   
  
  }
  
  public void close()
  {
      try
      {
    	  // Each close has its own try, so the socket is still closed if closing the writer fails;
    	  // errors from both are discarded.
    	  pw.close();
      }
      catch(Exception ex)
      {}
      
      try
      {
    	  socket.close();
      }
      catch(Exception ex)
      {}
      
  }
}
