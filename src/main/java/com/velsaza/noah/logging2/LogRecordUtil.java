/*
 * Renders each field of a record as a String, one static method per pattern token, named like the
 * values in LogRecordPatternParser's method map. Every method except getThrown casts its argument
 * to this package's LogRecord, so any other subclass of the util LogRecord fails with
 * ClassCastException. Numbers and booleans go through String.valueOf, while string fields come
 * back as stored and may be null.
 */
package com.velsaza.noah.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecordUtil {

	/**
	 * Shared by getDate, which is synchronized for it; formats to whole seconds in the JVM's
	 * default time zone, with milliseconds available only through getMillis.
	 */
	private static SimpleDateFormat _oISO8601 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * 返回pattern对应的字符串
	 * 
	 * 
	 */
	public static String getCustom(java.util.logging.LogRecord inLR) {
		return ((LogRecord) (inLR)).getCustom();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getDumper(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getDumper();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getErrorCode(java.util.logging.LogRecord inLR) {
		return String.valueOf(((LogRecord) inLR).getErrorCode());
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getExCode(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getExCode();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getImportant(java.util.logging.LogRecord inLR) {
		// Gives "true" or "false".
		return String.valueOf(((LogRecord) inLR).getImportant());
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getLevel(java.util.logging.LogRecord inLR) {
		// Uses the level's name rather than its numeric value.
		return ((LogRecord) inLR).getLevel().getName();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getLoggerName(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getLoggerName();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getMessage(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getMessage();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getMillis(java.util.logging.LogRecord inLR) {
		return String.valueOf(((LogRecord) inLR).getMillis());
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getSequenceNumber(java.util.logging.LogRecord inLR) {
		return String.valueOf(((LogRecord) inLR).getSequenceNumber());
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getServerAddress(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getServerAddress();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getSourceClassName(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getSourceClassName();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getSourceMethodName(
			java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getSourceMethodName();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getThreadID(java.util.logging.LogRecord inLR) {
		return String.valueOf(((LogRecord) inLR).getThreadID());
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getThrown(java.util.logging.LogRecord inLR) {
		// With no exception the result is the four-letter text "null", not a null reference.
		String stackTrace = "null";
		if (inLR.getThrown() != null) {
			StringWriter sw = new StringWriter();
			// The full stack trace, with any causes that printStackTrace adds, as multi-line text.
			inLR.getThrown().printStackTrace(new PrintWriter(sw));
			stackTrace = sw.toString();
		}
		return stackTrace;
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static String getUserId(java.util.logging.LogRecord inLR) {
		return ((LogRecord) inLR).getUserId();
	}

	/**
	 * 返回pattern对应的字符串
	 * 
	 * @return String
	 */
	public static synchronized String getDate(java.util.logging.LogRecord inLR) {
		// Built from getMillis, so a time changed with setMillis also changes the date shown.
		return _oISO8601.format(new Date(((LogRecord) inLR).getMillis()));
	}
}
