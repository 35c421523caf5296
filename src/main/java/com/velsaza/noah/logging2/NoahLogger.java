/*
 * Wraps the parent logger so that each call builds a LogRecord carrying the user id, source class
 * and method, exception code, dump text and custom text, then passes it to the parent's log.
 * Handlers are kept in two places. NoahHandler wrappers sit in logHandlers, and their inner
 * handlers, which do the publishing, are registered with the parent through its addHandler. A
 * wrapper whose inner handler is missing is asked to create one before it is registered. The
 * synchronized methods guard logHandlers with the instance lock.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.exceptions.ExDetailMan;
import java.util.logging.Handler;
import com.velsaza.noah.util.Dumpable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoahLogger extends java.util.logging.Logger implements Logger
{
	/**
	 * Holds NoahHandler wrappers; it stays null until setLogHandlers or addHandler is first
	 * called.
	 */
	private List logHandlers;
	private String _sLoggerName;

	public NoahLogger(String name)
	{
		this(name, null);
	}

	NoahLogger(String name, String resourceBundleName)
	{
		super(name, null);
		// Starts at Level.ALL; check() can later replace it with another logger's level.
		setLevel(Level.ALL);
		// Records go to this logger's own handlers only, not to the JDK's root console handler.
		setUseParentHandlers(false);
		_sLoggerName = name;
	}

	/**
	 * Keeps the caller's own list as logHandlers, so later changes the caller makes to it show
	 * here; every element must be a NoahHandler or the cast throws ClassCastException.
	 */
	public void setLogHandlers(List handlers)
	{
		logHandlers = handlers;
		Iterator iter = logHandlers.iterator();
		while (iter.hasNext())
		{
			NoahHandler noahHandler = (NoahHandler) iter.next();
			if (noahHandler.getHandler()==null)
			{
				noahHandler.newHandler();
			}
			addHandler(noahHandler.getHandler());
		}
	}

	synchronized void addHandler(NoahHandler handler)
	{
		if (logHandlers == null)
		{
			logHandlers = new ArrayList();
		}
		if (handler == null)
		{
			return;
		}
		// The inner handler must exist before it is registered with the parent.
		if (handler.getHandler()==null)
		{
			handler.newHandler();
		}
		logHandlers.add(handler);
		// Registers the inner handler with the parent so that records reach it.
		addHandler(handler.getHandler());
	}

	private synchronized NoahHandler[] getHandler()
	{
		if (logHandlers == null)
		{
			return null;
		}
		NoahHandler[] result = new NoahHandler[logHandlers.size()];
		// toArray fills the sized array, which is separate from the list, so callers can iterate
		// it without holding the lock.
		result = (NoahHandler[]) logHandlers.toArray(result);
		return result;
	}

	void showHandlers()
	{
		if (logHandlers == null)
		{
			return;
		}

		NoahHandler[] result = getHandler();
		for (int i = 0; i < result.length; i++)
		{
			System.out.println(result[i].getName());
		}
	}

	//只检查级别
	void check(Logger tmplogger) throws LoggingException
	{
		if (tmplogger == null)
		{
			throw new LoggingException("Logger Check error, the logger variant is null");
		}
		// Casts the argument to NoahLogger to read its level, and copies that level onto this
		// logger only when the int values differ.
		java.util.logging.Level level = ((NoahLogger) tmplogger).getLevel();
		int lev = 0;
		try
		{
			// A null level on this logger shows up as NullPointerException, which is turned into
			// LoggingException.
			lev = getLevel().intValue();
		} catch (NullPointerException ne)
		{
			throw new LoggingException("Miss Level attribute in Logger!");
		}
		if (lev==level.intValue())
		{
			return;
		}
		else
		{
			setLevel(level);
		}
	}

	synchronized boolean hasHandler(NoahHandler handler)
	{
		if (handler == null || logHandlers == null)
		{
			return false;
		}
		return logHandlers.contains(handler);
	}

	/**
	 * 依次调用父类中所有handler的close()方法，释放资源
	 */
	public synchronized void close()
	{
		// Closes the inner handlers registered with the parent, not the NoahHandler wrappers in
		// logHandlers.
		Handler[] handlers = getHandlers();
		for (int i = 0; i < handlers.length; i++)
		{
			handlers[i].close();
		}
	}

	public void log(String user, Level level, String sourceClass, String sourceMethod, String msg, Throwable th,
			String sCustom)
	{
		log(user, level, sourceClass, sourceMethod, msg, th, null, sCustom);
	}

	public void log(String user, Level level, String sourceClass, String sourceMethod, String msg)
	{
		log(user, level, sourceClass, sourceMethod, msg, null,null,null);
	}
	
	public void log(String user, Level level, String sourceClass, String sourceMethod, String msg, Throwable throwable,
			  Dumpable dump,String custom)
	{
		// A null level is logged as DEBUG.
		if (level == null)
		{
			level = Level.DEBUG;
		}
		
		LogRecord lr = new LogRecord(level, msg);
		//异常码由ExDetailMan获得
		if (throwable != null)
		{
			lr.setExCode(ExDetailMan.instance().getCode(throwable));
		}

		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setLoggerName(getName());
		lr.setThrown(throwable);
		if (dump != null)
		{
			// The dump text is taken at logging time, not when the record is formatted.
			lr.setDumper(dump.getDump());
		}
		lr.setCustom(custom);
		log(lr);		
	}

	public void entering(String user, String sourceClass, String sourceMethod)
	{
		log(user, Level.FINE, sourceClass, sourceMethod, "Entering into method");
	}

	public void exiting(String user, String sourceClass, String sourceMethod)
	{
		log(user, Level.FINE, sourceClass, sourceMethod, "Exiting from method");
	}

	private void log(LogRecord lr)
	{
		// A server address that is already set is kept; otherwise the local host's IP is filled
		// in, and if that lookup fails the address stays null.
		if (lr.getServerAddress() == null)
		{
			try
			{
				lr.setServerAddress(InetAddress.getLocalHost().getHostAddress());
			} catch (UnknownHostException uhe)
			{
				uhe.printStackTrace();
			}
		}
		// The cast selects the parent's log overload; without it this call would resolve to this
		// private method and recurse forever.
		log((java.util.logging.LogRecord) lr);
	}
}
