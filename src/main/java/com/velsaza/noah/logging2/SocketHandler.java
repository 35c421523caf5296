/*
 * Sends log records over a socket to the host and port given as host:port, and creates the inner
 * socket handler only when newHandler is called.
 */
package com.velsaza.noah.logging2;

import java.io.IOException;

public class SocketHandler extends NoahHandler
{
	private String host;
	private int port;
	
	// url has the form host:port
	public SocketHandler(String name,String url)
	{
		this.name = name;
		this.url = url;
		// Splits at the first colon, so logsrv:4560 gives host logsrv and port 4560; a url with no
		// colon throws StringIndexOutOfBoundsException.
		int i = url.indexOf(':');
		host = url.substring(0,i);
		port = (new Integer(url.substring(i+1))).intValue();
		setLayout(new com.velsaza.noah.logging2.SimpleFormatter());
		
	}
	
	protected boolean isNeedBackup()
	{
		return false;
	}
	

	protected void newHandler()
	{
		try
		{
			handler = new java.util.logging.SocketHandler(host,port);
			setLayout();
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
		}
	}
}
