/*
 * Plugs into server startup and shutdown. startup reads the "config.file" parameter, checks that
 * it names an existing regular file and initializes InitialContext from it. It then calls
 * initialLogHandle, which moves any old log file aside under a timestamped name, points Logger.out
 * at a new file stream, sets the global log level and writes the XML head. shutdown writes the
 * matching XML tail and closes that stream, but only when startup opened one. startup must
 * therefore run before shutdown, and the two share the logStream field.
 */
package com.velsaza.noah.util;

import com.velsaza.noah.util.context.InitialContext;
import com.velsaza.noah.util.context.UtilInitialParameter;
import java.util.logging.Level;
import com.velsaza.noah.util.logging.Logger;
import com.velsaza.noah.util.logging.XMLFormatter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3ShutdownDef;
import weblogic.common.T3StartupDef;

public class CIFStartup implements T3StartupDef, T3ShutdownDef 
{
	private String config_Xml_Name = null;
	private T3ServicesDef services = null;
	// The log stream that startup opened, null until it has opened one.
	private PrintStream logStream = null;
	
	public void setServices( T3ServicesDef services )
	{
		this.services = services ;
	}
	
	/* (non-Javadoc)
	 * @see weblogic.common.T3StartupDef#startup(java.lang.String, java.util.Hashtable)
	 */
	public String startup( String name, Hashtable params )
		throws Exception
	{
		// params must not be null. A missing "config.file" entry is reported as a
		// NullPointerException carrying the message below.
		String configFileName = (String)params.get( "config.file" );
		if ( configFileName == null )
			throw new NullPointerException( "CIFStartup not argument<config.file>" );
		System.out.println( "initial parameter: " + configFileName );
		
		File file = new File( configFileName );
		if ( !(file.exists() && file.isFile()) )
			throw new IOException( "the config file<"+configFileName+"> isn't exists or file." );
		
		// The name is stored only after the file check passes, so a failed startup leaves
		// config_Xml_Name null.
		config_Xml_Name = configFileName ;
		
		// The context is initialized before the log is set up, and the log settings are read only
		// afterwards in initialLogHandle.
		InitialContext.init( config_Xml_Name );
		initialLogHandle();
		
		return "cifstartup is running.";
	}

	/* (non-Javadoc)
	 * @see weblogic.common.T3ShutdownDef#shutdown(java.lang.String, java.util.Hashtable)
	 */
	public String shutdown( String name, Hashtable params )
		throws Exception
	{
		// Logger.out is only a file of its own when startup opened one.
		if ( logStream != null )
			closeLogHandle();
		
		return "cifstartup is stopped.";
	}
	
	protected void initialLogHandle() throws IOException
	{
		String logFileName , levelTag ;
		Level logLevel ;
		File file ;
	
		logFileName = UtilInitialParameter.getLogFileName();
		// With no log file configured, Logger.out and logStream stay as they were, so shutdown
		// later has nothing to close.
		if ( logFileName == null )
			return ;
		
		file = new File( logFileName );
		// The pattern gives a twelve-digit suffix, two-digit year through seconds. For example,
		// app.log is renamed to app.log, a dot and those digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		if ( file.exists() && file.isFile() )
		{	
			// If the rename fails, for example because a file with the rotated name already
			// exists, the IOException stops startup.
			if ( !file.renameTo( new File( logFileName+"."+sdf.format( new Date(System.currentTimeMillis())) ) ) )
				throw new IOException( "rename file<"+logFileName+">" );
		}
			
		// Written in the encoding that the XML head declares.
		logStream = new PrintStream( new BufferedOutputStream( new FileOutputStream(file) ), false, "GB2312" );
		
		// The lock is taken on the stream Logger.out held before the swap, not on the new one.
		synchronized( Logger.out ){ Logger.out = logStream ; }
		System.out.println( "set initial parameter: logfile= "+file.toString() );
		
		// getLogLevel must return non-null for trim to work. Level.parse accepts names such as
		// "FINE" or numeric values; any other tag keeps the INFO default and prints a notice.
		levelTag = UtilInitialParameter.getLogLevel().trim().toUpperCase();
		logLevel = Level.INFO ;
		try{
			logLevel = Level.parse( levelTag );
		}
		catch( Exception e )
		{
			System.out.println( "illegal level tag:"+levelTag );
		}
		Logger.setGlobalLevel( logLevel );
		System.out.println( "set initial parameter: loglevel= "+logLevel.toString() );

		// The XML head goes out as the first record, so everything logged later sits inside it.
		synchronized( Logger.out )
		{
			try{
				Logger.out.println( XMLFormatter.getHead() );
				Logger.out.flush();
			}catch( Exception e )
				{ e.printStackTrace(); }
		}
	}

	/**
	 * The tail is printed and flushed before close, and close runs in finally even if printing
	 * fails, so the file is always released.
	 */
	protected void closeLogHandle() throws IOException
	{
		synchronized( Logger.out )
		{
			try{
				Logger.out.println( XMLFormatter.getTail() );
				Logger.out.flush();
			}catch( Exception e )
				{ e.printStackTrace(); }
			finally
			{
				Logger.out.close();
			}
		}
	}
}
