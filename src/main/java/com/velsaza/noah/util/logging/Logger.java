/*
 * Filters and prints log events: each call compares the event level's intValue with a threshold,
 * builds a LogRecord, stamps the logger name on it and writes the XMLFormatter output to the
 * shared out stream. Instance methods use the logger's own levelValue and static methods use
 * globalLevelValue. getLogger returns a fresh object on every call, so loggers share nothing but
 * globalLevelValue and out, and each logger's threshold is a copy of globalLevelValue taken when it
 * was created.
 */
package com.velsaza.noah.util.logging;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.logging.Level;

/**
 * A Logger object is used to log messages for a specific
 * system or application component.
 * <p>
 * The primary method for logging messages is "log...".  This tracks the
 * following information:
 * <ul>
 * <li> a logging Level
 * <li> the identity of the caller (if given explicitly)
 * </ul>
 * Records are formatted as XML and printed to {@link #out}.
 */
public class Logger{
	protected Logger(String loggerName, String loggerBundle){
		// loggerBundle is not used.
		name = loggerName;
		// Copied once: a later setGlobalLevel does not reach loggers that already exist.
		levelValue = globalLevelValue;
	}
	public static synchronized Logger getLogger(String loggerName){
		// A new logger is created on every call.
		return new Logger(loggerName, null);
	}

	public void log(LogRecord rec){
		XMLFormatter formatter = new XMLFormatter();

		// The threshold is checked again because callers can hand a record in directly; an event
		// passes when its level value is at least the threshold and the threshold is not
		// Level.OFF's value.
		if(rec.getLevel().intValue() >= levelValue && levelValue != offValue){
			out.println(formatter.format(rec));
		}
	}

	// private support method for logging.

	// We fill in the logger name.

	private void doLog(LogRecord rec){
		// Every record printed through doLog carries this logger's name; for static LOG calls it
		// is null, since they go through getLogger(null).
		rec.setLoggerName(name);
		log(rec);
	}

	/**
	 * Log a message, with no arguments.
	 * @param level One of the level identifiers.
	 * @param message The string message
	 */
	public void log(Level level, String message){
		// Filtering before the record is built means dropped events create no LogRecord and so use
		// up no sequence number.
		if(level.intValue() < levelValue || levelValue == offValue){
			return;
		}
		LogRecord record = new LogRecord(level, message);
		doLog(record);
	}

	/**
	 * Log a message, supplying the level, message, throwable.
	 * @param level One of the level identifiers.
	 * @param message The string message
	 */
	public void log(Level level, String message, Throwable thrown){
		if(level.intValue() < levelValue || levelValue == offValue){
			return;
		}
		LogRecord record = new LogRecord(level, message);
		record.setThrown(thrown);
		doLog(record);
	}

	// Convenience methods for logging method calls.
    /**
     * Log a FINEST message.
     * @param message The string message
     */
    public void finest(String message){
    	log(Level.FINEST, message);
    }
    /**
     * Log a FINER message.
     * @param message The string message
     */
    public void finer(String message){
    	log(Level.FINER, message);
    }
    /**
     * Log a FINE message.
     * @param message The string message
     */
    public void fine(String message){
    	log(Level.FINE, message);
    }
    /**
     * Log a CONFIG message.
     * @param message The string message
     */
    public void config(String message){
    	log(Level.CONFIG, message);
    }
    /**
     * Log a INFO message.
     * @param message The string message
     */
    public void info(String message){
    	log(Level.INFO, message);
    }
    /**
     * Log a WARNING message.
     * @param message The string message
     */
    public void warning(String message){
    	log(Level.WARNING, message);
    }
    /**
     * Log a SEVERE message.
     * @param message The string message
     */
    public void severe(String message){
    	log(Level.SEVERE, message);
    }
    /**
     * Log throwing an exception.
     * <p>
     * This is a convenience method to log that a method is
     * terminating by throwing an exception.
     * The logging is done using the FINER level.
     *
     * @param     sourceClass     name of class that issued the logging request
     * @param     sourceMethod    name of method that is being terminated.
     * @param     thrown          The Throwable that is being thrown.
     */
    public void throwing(String sourceClass, String sourceMethod, Throwable thrown){
        // Same test as log, for the fixed FINER level, with the fixed message THROW and the source
        // names passed on to the formatter.
        if(Level.FINER.intValue() < levelValue || levelValue == offValue){
        	return;
        }
        LogRecord record = new LogRecord(Level.FINER, "THROW");
        record.setSourceClassName(sourceClass);
        record.setSourceMethodName(sourceMethod);
        record.setThrown(thrown);
        doLog(record);
    }
    /**
     * 设定本日志对象的日志级别，同时设定全局日志级别
     * @param level
     */
    public void setLevel(Level level){
    	// Changes this logger and globalLevelValue together; other loggers created earlier keep their
    	// own copy, while loggers created afterwards and all static calls use the new value.
    	// Example: A exists, then B.setLevel(WARNING) runs; A keeps its old threshold, B and LOG
    	// use WARNING's value.
    	levelObject = level;
    	levelValue = level.intValue();
    	globalLevelValue = level.intValue();
    }
    /**
     * 设定全局的日志级别
     * @param level
     */
	public static void setGlobalLevel(Level level){
		// Affects static calls and loggers created later; no existing logger is changed.
		globalLevelValue = level.intValue();
	}
	public static Level getGlobalLevel(){
	    // Passes the decimal text of globalLevelValue to Level.parse to turn the stored number back
	    // into a Level object.
	    Level level = Level.parse(""+globalLevelValue);

	    return level;
	}

	// 静态方法，使用全局日志级别
	public static void LOG(Level level, String message){
		// Same test as the instance methods but against globalLevelValue, so static logging follows
		// setGlobalLevel and setLevel at once.
		if(level.intValue() < globalLevelValue || globalLevelValue == offValue){
			return;
		}
		LogRecord record = new LogRecord(level, message);
		getLogger(null).doLog(record);
	}

	/**
	 * Log a message, supplying the level, message, throwable.
	 * @param level One of the level identifiers.
	 * @param message The string message
	 */
	public static void LOG(Level level, String message, Throwable thrown){
		if(level.intValue() < globalLevelValue || globalLevelValue == offValue){
			return;
		}
		LogRecord record = new LogRecord(level, message);
		record.setThrown(thrown);
		getLogger(null).doLog(record);
	}

	// Convenience methods for logging method calls.
    /**
     * Log a FINEST message.
     * @param message The string message
     */
    public static void FINEST(String message){
    	LOG(Level.FINEST, message);
    }
    /**
     * Log a FINER message.
     * @param message The string message
     */
    public static void FINER(String message){
    	LOG(Level.FINER, message);
    }
    /**
     * Log a FINE message.
     * @param message The string message
     */
    public static void FINE(String message){
    	LOG(Level.FINE, message);
    }
    /**
     * Log a CONFIG message.
     * @param message The string message
     */
    public static void CONFIG(String message){
    	LOG(Level.CONFIG, message);
    }
    /**
     * Log a INFO message.
     * @param message The string message
     */
    public static void INFO(String message){
    	LOG(Level.INFO, message);
    }
    /**
     * Log a WARNING message.
     * @param message The string message
     */
    public static void WARNING(String message){
    	LOG(Level.WARNING, message);
    }
    /**
     * Log a SEVERE message.
     * @param message The string message
     */
    public static void SEVERE(String message){
    	LOG(Level.SEVERE, message);
    }
    /**
     * Log throwing an exception.
     * <p>
     * This is a convenience method to log that a method is
     * terminating by throwing an exception.
     * The logging is done using the FINER level.
     *
     * @param     sourceClass     name of class that issued the logging request
     * @param     sourceMethod    name of method that is being terminated.
     * @param     thrown          The Throwable that is being thrown.
     */
    public static void THROWING(String sourceClass, String sourceMethod, Throwable thrown){
        if(Level.FINER.intValue() < globalLevelValue || globalLevelValue == offValue){
        	return;
        }
        LogRecord record = new LogRecord(Level.FINER, "THROW");
        record.setSourceClassName(sourceClass);
        record.setSourceMethodName(sourceMethod);
        record.setThrown(thrown);
        Logger.getLogger(null).doLog(record);
    }

    /**
     * Shared threshold for all static calls and the starting value copied into each new logger; it
     * begins at Level.ALL's value.
     */
    private static int globalLevelValue = Level.ALL.intValue(); // global log level
    private Level levelObject;
    private volatile int levelValue; // current effective level value
    /**
     * While a threshold equals this value, no event is printed, whatever its level.
     */
    private static final int offValue = Level.OFF.intValue(); //  cached Level.OFF value
    private String name;  // Logger name.

    // 附属LOGGER对象哈希表
    private Hashtable loggers = new Hashtable();

    /** 提供日志系统执行失败后的打印设备 */
    public static PrintStream out = System.err;
 }
