/*
 * Gives callers a named logger that builds audit or error LogRecord objects, filters them against
 * the configured mask and hands the survivors to a LogHandler. create must run before log, because
 * log reads the LoggerInfo that create loads. The handler is looked up from LogManager on the
 * first record that passes the filter and is then kept until reset. The static LogError and
 * LogAudit helpers all go through one shared default logger. Failures while logging are printed
 * rather than thrown, so logging never interrupts the caller's work.
 */
package com.velsaza.noah.logging;

import com.velsaza.noah.configuration.exception.ConfigurationException;

import java.net.InetAddress;
import java.net.UnknownHostException;

// 这是logger应用类。它暴露给所有要进行日志记录的程序使用。
// 本类与日志配置挂钩，这样我们的日志记录就于我们的日志配置关联起来了。同时，也按日志级别进行过滤。
public class Logger {
	// 日志名称
	private String _name;
	// 日志配置信息
	private LoggerInfo _loggerInfo;
	// 日志处理
	private LogHandler _logHandler;
	// 相应的日志配置。
	private LogConfiguration _cfg;

	/**
	 * The logger cannot log until create binds it to a configuration; LogManager.getLogger
	 * constructs it and calls create in that order.
	 */
	public Logger(String name) {
		_name = name;
	}

	/**
	 * 返回logger的名称
	 * <P>
	 * 
	 * 
	 * @return 返回logger的名称
	 */
	public String getName() {
		return _name;
	}

	/**
	 * 按照配置文件建立相应的logger设置信息。
	 * <P>
	 * 
	 * 
	 * @param cfg
	 *            日志配置
	 * @throws LoggingException
	 *             取得logger配置信息出错时，抛出此异常。
	 */
	public synchronized void create(LogConfiguration cfg)
			throws LoggingException {
		// LogManager.checkCfg calls this again after a reload, so the filter mask and handler name
		// follow the new configuration; the cached handler is left in place and only reset clears
		// it.
		_cfg = cfg;
		_loggerInfo = _cfg.getLoggerInfoByName(_name);
	}

	/**
	 * Shared by all static helpers; it is filled on the first successful lookup and reused
	 * afterwards.
	 */
	private static Logger _default;

	// 初始化默认的logger，失败时把信息输出到控制台
	private static void initDefault() {
		// While the lookup keeps failing, _default stays null and each later helper call tries
		// again, printing the error message each time.
		try {
			if (_default == null)
				_default = LogManager.getLogger();
		} catch (LoggingException le) {
			System.out.println(le.getMessage());
		} catch (ConfigurationException ce) {
			System.out.println(ce.getMessage());
		}
	}

	/**
	 * This overload takes the class name as a String and passes it through unchanged. The Object
	 * overloads instead record the runtime class name of the object they are given.
	 */
	public static void LogError(String user, String sourceClass,
			String sourceMethod, Level level, String msg, boolean important,String custom) {
		initDefault();
		_default.logError(user,sourceClass,sourceMethod,level,msg,null,important,custom);
	}
	
	public static void LogAudit(String user, Object sourceClass,
			String sourceMethod, Level level, String msg,
			boolean important) {
		initDefault();
		_default.logAudit(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg, important,null);
	}
	

	public static void LogAudit(String user, Object sourceClass,
			String sourceMethod, Level level, String msg,Throwable throwable,
			boolean important) {
		initDefault();
		// The throwable is joined to the message by string concatenation, giving its toString
		// form, or "null" when it is null; the record itself carries no throwable.
		_default.logAudit(user, sourceClass.getClass().getName(),
				sourceMethod, level,msg+throwable, important,null);
	}



	public static void LogError(String user, Object sourceClass,
			String sourceMethod, Level level, String msg, boolean important) {
		initDefault();
		_default.logError(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg, null,important,null);
	}

	
	public static void LogError(String user, Object sourceClass,
			String sourceMethod, Level level, String msg,Throwable throwable, boolean important) {
		initDefault();
		_default.logError(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg, throwable,important, null);
	}
	
	public static void LogAudit(String user, Object sourceClass,
			String sourceMethod, Level level, String msg, boolean important,String custom) {
		initDefault();
		_default.logAudit(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg, important,custom);
	}
	
	
	public static void LogAudit(String user, Object sourceClass,
			String sourceMethod, Level level, String msg,Throwable throwable, boolean important,String custom) {
		initDefault();
		_default.logAudit(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg+throwable, important,custom);
	}


	
	public static void LogError(String user, Object sourceClass,
			String sourceMethod, Level level, String msg,boolean important,String custom) {
		initDefault();
		_default.logError(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg,null, important,custom);
	}
	
	public static void LogError(String user, Object sourceClass,
			String sourceMethod, Level level, String msg,Throwable throwable,boolean important,String custom) {
		initDefault();
		_default.logError(user, sourceClass.getClass().getName(),
				sourceMethod, level, msg,throwable, important,custom);
	}

	/*
	 * 一般系统信息记录保存，包括用户登入注销等。
	 */
	public void logAudit(String user, String sourceClass,
			String sourceMethod, Level level, String msg,boolean important,String custom) {
		LogRecord lr = new LogRecord(level, msg,LogRecord.AUDIT_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setImportant(important);
		lr.setCustom(custom);
		log(lr);
	}

	/**
	 * Each parameter fills the next "{?}" in msg, left to right. Any parameter left over is
	 * appended in braces, so "a {?}" with ["x", "y"] becomes "a x {y}". A null array appends a
	 * note instead of failing.
	 */
	public void logAudit(String user, String sourceClass,
			String sourceMethod, Level level, String msg, Object[] params,
			boolean important,String custom) {
		String tMsg = msg;
		if (params != null) {

			// 对象不为空，依次替换参数
			for (int i = 0; i < params.length; i++)
				tMsg = replaceParam(tMsg, String.valueOf(params[i]));
		} else
			tMsg = tMsg + " parameters Object[] 为空";

		LogRecord lr = new LogRecord(level, tMsg,LogRecord.AUDIT_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setImportant(important);
		lr.setCustom(custom);		
		log(lr);
	}


	/*
	 * 异常信息的记录保存。
	 */
	public void logError(String user, String sourceClass,
			String sourceMethod, Level level, String msg,Throwable throwable,boolean important,String custom) {
		LogRecord lr = new LogRecord(level, msg,LogRecord.ERROR_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setThrown(throwable);
		lr.setImportant(important);
		lr.setCustom(custom);	
		log(lr);
	}

	public void logError(String user, String sourceClass,
			String sourceMethod, Level level, String msg, Object[] params,
			Throwable throwable, boolean important,String custom) {
		// Each parameter is written as its String value, null as "null".
		String tMsg = msg;
		if (params != null) {

			// 对象不为空，依次替换参数
			for (int i = 0; i < params.length; i++)
				tMsg = replaceParam(tMsg, String.valueOf(params[i]));
		} else
			tMsg = tMsg + " parameters Object[] 为空";

		LogRecord lr = new LogRecord(level, tMsg,LogRecord.ERROR_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setThrown(throwable);
		lr.setImportant(important);
		lr.setCustom(custom);	
		log(lr);
	}



	/*
	 * 用户方法进入。方法退出。
	 * 
	 * 用作系统运行每一步骤的跟踪，一般用于排错使用。一旦系统稳定时，我们应该减少对
	 * entering与exiting的记录，否则会浪费很大的系统资源。 用户可以通过
	 * 日志配置全面关闭此功能。
	 */
	public void entering(String user, String sourceClass,
			String sourceMethod) {
		// Tracing records are of audit type at Level.FINE, so a filter mask without that level
		// drops all entry and exit tracing.
		LogRecord lr = new LogRecord(Level.FINE, NoahLogMessage.METHODENTER_NOPARAMS,LogRecord.AUDIT_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void entering(String user, String sourceClass,
			String sourceMethod, Object[] params) {
		String msg = NoahLogMessage.METHODENTER_WITHPARAMS;
		// This text has no "{?}" tag, so every parameter is appended in braces: params [1, "a"]
		// give "Entering... 入口参数: {1} {a}".
		if (params != null) {

			// 对象不为空，依次替换参数
			for (int i = 0; i < params.length; i++)
				msg = replaceParam(msg, String.valueOf(params[i]));
		} else
			msg = msg + " parameters Object[] 为空!";

		LogRecord lr = new LogRecord(Level.FINE, msg,LogRecord.AUDIT_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}


	public void exiting(String user, String sourceClass,
			String sourceMethod) {
		LogRecord lr = new LogRecord(Level.FINE, NoahLogMessage.METHODEXIT_NORESULT,LogRecord.AUDIT_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void exiting(String user, String sourceClass,
			String sourceMethod, Object result) {
		// The result is joined by string concatenation, so a null result appears as "null".
		LogRecord lr = new LogRecord(Level.FINE, NoahLogMessage.METHODEXIT_WITHRESULT
				+ result,LogRecord.AUDIT_LOG);
		lr.setUserId(user);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	/*
	 * 以下是系统相关日志信息的提交，此方法主要用于系统排错。 debug、
	 * config、fine、finer、finest。它们只有级别的区别。
	 */
	public void debug(String sourceClass, String sourceMethod,
			String msg) {
		// From debug through info, the level-only methods create audit records. They set no user
		// id, so getUserId returns null for them.
		LogRecord lr = new LogRecord(Level.DEBUG, msg,LogRecord.AUDIT_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void config(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.CONFIG, msg,LogRecord.AUDIT_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void fine(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.FINE, msg,LogRecord.AUDIT_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void finer(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.FINER, msg,LogRecord.AUDIT_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void finest(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.FINEST, msg,LogRecord.AUDIT_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	/*
	 * 用户通过这些个函数记录自己的相关信息，这些信息将与日志相关信息一并记录。
	 */
	public void info(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.INFO, msg,LogRecord.AUDIT_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void warning(String sourceClass, String sourceMethod,
			String msg) {
		// From warning on, the level-only methods create error records instead of audit records.
		LogRecord lr = new LogRecord(Level.WARNING, msg,LogRecord.ERROR_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void commonError(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.COMMON_ERROR, msg,LogRecord.ERROR_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void severe(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.SEVERE, msg,LogRecord.ERROR_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	public void mortal(String sourceClass, String sourceMethod,
			String msg) {
		LogRecord lr = new LogRecord(Level.MORTAL, msg,LogRecord.ERROR_LOG);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		log(lr);
	}

	/**
	 * A record goes out only if the bitwise AND of the filter mask and the level's int value is
	 * nonzero. With mask 6 (binary 110), a value of 2 gives 2 and passes, while a value of 8 gives
	 * 0 and is dropped. The handler is fetched once and cached. The host address is set on each
	 * passing record just before publish, and is left unset if the local host cannot be resolved.
	 */
	public void log(LogRecord lr) {
		// 进行日志记录
		try {
			// 级别在过滤掩码之内时才记录


			if ((_loggerInfo.getFilterMask() & lr.getLevel().intValue()) > 0) {
				// 如果日志处理还没有设置
				if (_logHandler == null)
					_logHandler = LogManager.getLogHandler(_loggerInfo
							.getHandlerName());

				// 在此时加入此机器的地址
				try {
					lr.setServerAddress(InetAddress.getLocalHost()
							.getHostAddress());
				} catch (UnknownHostException uhe) {
					// 无法解析本机地址时，忽略此异常
				}

				_logHandler.publish(lr);
			}
		} catch (LoggingException le) {
			// A missing handler configuration or a configuration error ends delivery of this
			// record: the stack trace is printed and nothing reaches the caller.
			dealException(le);
		} catch (ConfigurationException ce) {
			dealException(ce);
		}
	}

	/**
	 * The next record that passes the filter asks LogManager for the handler again, using the
	 * handler name configured at that time.
	 */
	public void reset() {
		_logHandler = null;
	}

	// 日志记录出错时只输出异常跟踪，以防一个日志的错误导致整个日志系统的崩溃
	private void dealException(Exception le) {
		le.printStackTrace();
	}

	// 参数替换处理
	// 用参数替换消息中第一个参数标记，没有标记时把参数附加在消息末尾
	private String replaceParam(String msg, String param) {
		// Only the first tag is replaced per call, so calling this once per parameter fills tags
		// in order. If a parameter's own text contains "{?}", the next parameter replaces that
		// occurrence instead.
		int position = msg.indexOf(NoahLogMessage.PARAM_TAG);
		if (position == -1) {
			return msg + " {" + param + "}";
		} else {
			StringBuffer sb = new StringBuffer(msg);
			sb.replace(position, position + NoahLogMessage.PARAM_TAG.length(), param);
			return sb.toString();
		}
	}

}
