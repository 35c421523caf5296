package com.velsaza.noah.logging;

import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.velsaza.noah.exceptions.NoahException;

import java.util.Enumeration;
import java.util.Hashtable;

// 日志管理器。负责对日志及日志设施进行管理，是日志模块对外的唯一接口。
// 它管理整个系统的Logger，保证系统中已经存在的Logger不会被重复建立，同时掌管日志配置的变更。
public class LogManager extends NoahException {

	// 日志配置
	public static LogConfiguration _cfg;
	/**
	 * Stays true once set; nothing shown resets it, so init() runs its body at most once per class
	 * loading.
	 */
	private static boolean _init;// 是不是已经被初始化
	// logger哈希表。存于管理之下的所有的Logger。它由LogManager统一进行管理
	private static Hashtable _loggers;
	// 日志处理哈希表。这里保存着管理者及其下属的所有日志处理类。
	// 如果没有找到所需的日志处理，将建立它，并且加入这个表
	private static Hashtable _handlers;

	// 日志检查线程。它周期性对配置文件进行检查，如果配置文件发生了变化则进行相应的处理
	// 同时，将周期性的对日志设施进行处理。
	private static LogMonitor _logMonitor;

	/**
	 * Only records the location as a system property; a configuration built after this call is the
	 * one expected to pick it up, so it must run before the first getLogger.
	 */
	public static void setCfgLocatoin(String url) {
		System.setProperty(LogConfiguration.SPECIAL_LOGGING_CONFIGFILE_LOCATION, url);
	}

	/**
	 * 获得默认的Logger。大家都能很容易去记录日志了
	 * <P>
	 * 
	 * 
	 * @return 默认的logger
	 * @throws LoggingException
	 *             logging子系统中出现的异常
	 * @throws ConfigurationException
	 *             由logger的配置文件的异常
	 * 
	 */
	public static synchronized Logger getLogger() throws LoggingException,
			ConfigurationException {
		// 如果还没有初始化，先进行初始化
		if (!_init)
			init();
		// 取得默认logger的配置
		LoggerInfo info = _cfg.getDefaultLogger();
		// A configuration without a default logger makes every no-argument lookup fail, including
		// the error reporting in dealException.
		if (info == null)
			throw new LoggingException(
					"There isn't a default logger in your logging configuration");

		// Goes through the named lookup so the default logger is cached and shared with callers
		// asking for it by name.
		return getLogger(info.getName());
	}

	/**
	 * 获得指定名称的Logger。
	 * <P>
	 * 
	 * 
	 * @param name
	 *            需要得到的logger的名称
	 * @return 指定的logger
	 * @throws LoggingException
	 *             logging子系统中出现的异常，或者指定的logger没有配置
	 * @throws ConfigurationException
	 *             由logger的配置文件的异常
	 * 
	 */
	public static synchronized Logger getLogger(String name)
			throws LoggingException, ConfigurationException {
		// 如果还没有初始化，先进行初始化
		if (!_init)
			init();
		// Loggers are cached by name, so each name is created and configured at most once while
		// init stays true.
		Logger logger = (Logger) _loggers.get(name);
		// 如果存在，直接返回
		if (logger == null) {
			// 如果不存在，首先应该保证它在配置文件中有一个配置
			LoggerInfo loggerInfo = _cfg.getLoggerInfoByName(name);
			// Unknown names are rejected rather than given a default logger, so typos in logger
			// names show up as exceptions.
			if (loggerInfo == null)
				throw new LoggingException("Miss Logger\"" + name + "\""
						+ "Please Check the Config File.");

			// The logger is built from the configured name, which is also the key it is stored
			// under.
			logger = new Logger(loggerInfo.getName());

			// 然后建立这个日志。
			logger.create(_cfg);

			// 最后，将这个建立好的放在哈希表中。
			_loggers.put(logger.getName(), logger);
		}

		return logger;
	}

	/**
	 * 获得LogHandler。便于进行日志处理。已经存在的直接返回，没有的话，建立起来。
	 * <P>
	 * 
	 * 设计中，Logger只进行日志记录的过滤等处理，真正的日志记录时，需要有一个具体的日志处理机制 logger只持有这么一个日志处理对象。
	 * <P>
	 * 首先查询哈希表中是不是已经存在这个日志处理。如果存在，就从表中取得，如果不存在，就按配置进行建立，并且将其加入到此哈希表。
	 * 
	 * @param name
	 *            日志处理的名称
	 * @return 相应的日志处理对象
	 * @throws LoggingException
	 *             logging子系统中出现的异常，或者日志处理没有配置
	 * @throws ConfigurationException
	 *             由logger的配置文件的异常
	 */
	public static synchronized LogHandler getLogHandler(String name)
			throws LoggingException, ConfigurationException {
		// 如果还没有初始化，先进行初始化
		if (!_init)
			init();
		// Handlers are shared: several loggers naming the same handler get one instance from this
		// table.
		LogHandler handler = (LogHandler) _handlers.get(name);
		// 如果存在，直接返回
		if (handler == null) {
			// 如果不存在，首先应该保证它在配置文件中有一个配置
			HandlerInfo handlerInfo = _cfg.getHanlderInfoByName(name);
			// The message says Logger although this is a handler lookup.
			if (handlerInfo == null)
				throw new LoggingException("Miss Logger\"" + name + "\""
						+ "Please Check the Config File.");

			// 处理不同的Handler
			if (handlerInfo.isFileHanlder()) {
				// Only file handlers are built here; any other kind is reported as such.
				handler = new FileHandler(name);
			} else
				throw new LoggingException("LogHandler\"" + name + "\" is not a file handler.");

			// 还没有创建时才进行创建。
			if (!handler.isHandled())
				handler.create(_cfg);

			// 最后，将这个建立好日志处理放到哈希表中。
			_handlers.put(handler.getName(), handler);
		}

		return handler;
	}

	/**
	 * Called by the monitor thread; being synchronized, it blocks logger and handler lookups while
	 * backups run.
	 */
	public static synchronized void checkHandlers() {
		// 遍历整个handle，让它们进行自检
		Enumeration en = _handlers.keys();

		while (en.hasMoreElements()) {
			// The enumeration is over the keys, and get is done under this class lock, so the
			// table cannot change during the walk.
			LogHandler handler = (LogHandler) _handlers.get(en.nextElement());

			try {
				// A failing backup is reported and the loop goes on, so one handler cannot stop
				// the others from being checked.
				if (handler.isNeedBackup())
					handler.backup();
			} catch (LoggingException le) {
				// 保证所有的异常都通过统一的方式进行处理。
				dealException(le);
			}
		}
	}

	/**
	 * Reloads the configuration and pushes it into every existing handler and logger; new ones
	 * read it when first created.
	 */
	public static synchronized void checkCfg() {
		try {
			// 首先重新读取日志配置
			_cfg.reLoadCfg();
			// 遍历所有的日志处理和logger，通知配置更新
			Enumeration elements = _handlers.keys();
			while (elements.hasMoreElements()) {
				// 取得每一个handler
				try {
					// A failure for one handler is reported and the rest still receive the new
					// configuration.
					LogHandler handler = (LogHandler) _handlers
							.get((String) elements.nextElement());
					// 由handler按新的配置更新
					handler.create(_cfg);
				} catch (LoggingException le) {
					dealException(le);
				}

			}

			// Loggers are refreshed after handlers, so each logger sees the reloaded
			// configuration.
			elements = _loggers.keys();
			while (elements.hasMoreElements()) {
				try {
					Logger logger = (Logger) _loggers.get((String) elements
							.nextElement());
					// create re-reads the LoggerInfo, so a changed filter mask takes effect, but
					// the cached handler reference is kept.
					logger.create(_cfg);
				} catch (LoggingException le) {
					dealException(le);
				}
			}
		} catch (Exception e) {
			// Reporting goes through the default logger, which may itself fail; dealException
			// swallows that and prints the trace.
			dealException(e);
		}

	}

	/**
	 * 这是内部初始化方法。主要与外部客户无关。防止整个logging的初始化被客户破坏。
	 * 它建立日志配置及相关的数据结构，并启动日志监视线程。
	 * <P>
	 * 此初始化方法只进行一次，并且只有在在logger被请求的情况下进行初始化
	 * <P>
	 * 
	 * 
	 * @throws LoggingException
	 *             如果logging子系统出现运行异常，则抛出此异常
	 * @throws ConfigurationException
	 *             如果logging子系统配置不合理，则抛出此异常
	 */
	private synchronized static void init() throws LoggingException,
			ConfigurationException {
		// 只能初始化一次
		if (!_init) {
			// A configuration assigned to the public field before the first lookup is kept instead
			// of being replaced.
			if (_cfg == null)
				_cfg = new LogConfiguration();

			// 建立相关的数据结构
			_loggers = new Hashtable();
			// Both tables are fresh here, so init never carries loggers or handlers over.
			_handlers = new Hashtable();

			// 监测线程只有一个
			if (_logMonitor == null || !_logMonitor.isAlive()) {
				// One monitor thread runs at a time; a later init starts a new one only when the
				// last has ended, and otherwise clears its stop flag.
				_logMonitor = new LogMonitor();
				// The thread is started before _init is set; its first check waits five minutes,
				// by which time init has finished.
				_logMonitor.start();
			}

			// 让监测线程继续进行监控
			_logMonitor.myReStart();

			// 将初始化状态进行修改。
			_init = true;
		}

	}

	/**
	 * Last-resort error path: logs through the default logger if possible, and always prints the
	 * stack trace.
	 */
	private static void dealException(Exception e) {
		try {
			// 首先获得默认的Logger;
			Logger logger = getLogger();
			// A failure while logging here is caught below, so dealException never throws.
			logger.logError("Administrator",
					"com.velsaza.noah.logging.LogManager", "dealException",
					Level.COMMON_ERROR, e.getMessage(), e, false, null);
		} catch (Exception se) {
			// 记录日志失败时忽略
		}
		// 这里无法再进行处理了，最后也只能给一个跟踪
		e.printStackTrace();
	}
}
