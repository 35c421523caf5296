/*
 * Breaks a layout pattern such as "%date - %msg" into literal text and field tokens, and maps each
 * token to a getter name and an XML tag name. The constructor fills the two static maps and stores
 * the pattern with line breaks removed. isValid checks a pattern against OPTION_PATTERN, and
 * splitPattern cuts the stored one into pieces. Callers then look up each piece with getMethod and
 * getTag. Literal pieces are not keys, so both lookups return null for them.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.util.ExpressionChecker;
import com.velsaza.noah.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Title: LogRecord模式解析
 * </p>
 * <p>
 * Description: LogRecord模式解析
 * </p>
 * 
 * 
 */

class LogRecordPatternParser

{

	/**
	 * 构造方法
	 */
	public LogRecordPatternParser(String inLogPattern) {
		// 初始化需要解析的pattern
		// method id map
		METHOD_Map.put(LR_CUSTOM, "getCustom");
		// Every value names a static method of LogRecordUtil that takes the record and returns a
		// String; getDate exists only there, not in LogRecord.
		METHOD_Map.put(LR_DATE, "getDate");
		METHOD_Map.put(LR_DUMPER, "getDumper");
		METHOD_Map.put(LR_ERROR_CODE, "getErrorCode");
		METHOD_Map.put(LR_EXCODE, "getExCode");
		METHOD_Map.put(LR_IMPORTANT, "getImportant");
		METHOD_Map.put(LR_LEVEL, "getLevel");
		METHOD_Map.put(LR_LOGGER_NAME, "getLoggerName");
		METHOD_Map.put(LR_MESSAGE, "getMessage");
		METHOD_Map.put(LR_MILLIS, "getMillis");
		METHOD_Map.put(LR_SEQUENCE_NUMBER, "getSequenceNumber");
		METHOD_Map.put(LR_SERVER_ADDRESS, "getServerAddress");
		METHOD_Map.put(LR_SOURCE_CLASS_NAME, "getSourceClassName");
		METHOD_Map.put(LR_SOURCE_METHOD_NAME, "getSourceMethodName");
		METHOD_Map.put(LR_THREAD_ID, "getThreadID");
		METHOD_Map.put(LR_THROWN, "getThrown");
		METHOD_Map.put(LR_USER_ID, "getUserId");

		// tag id map
		TAG_Map.put(LR_CUSTOM, LR_TAG_CUSTOM);
		// Element names for XML output, keyed by the same tokens as the method map.
		TAG_Map.put(LR_DATE, LR_TAG_DATE);
		TAG_Map.put(LR_DUMPER, LR_TAG_DUMPER);
		TAG_Map.put(LR_ERROR_CODE, LR_TAG_ERROR_CODE);
		TAG_Map.put(LR_EXCODE, LR_TAG_EXCODE);
		TAG_Map.put(LR_IMPORTANT, LR_TAG_IMPORTANT);
		TAG_Map.put(LR_LEVEL, LR_TAG_LEVEL);
		TAG_Map.put(LR_LOGGER_NAME, LR_TAG_LOGGER_NAME);
		TAG_Map.put(LR_MESSAGE, LR_TAG_MESSAGE);
		TAG_Map.put(LR_MILLIS, LR_TAG_MILLIS);
		TAG_Map.put(LR_SEQUENCE_NUMBER, LR_TAG_SEQUENCE_NUMBER);
		TAG_Map.put(LR_SERVER_ADDRESS, LR_TAG_SERVER_ADDRESS);
		TAG_Map.put(LR_SOURCE_CLASS_NAME, LR_TAG_SOURCE_CLASS_NAME);
		TAG_Map.put(LR_SOURCE_METHOD_NAME, LR_TAG_SOURCE_METHOD_NAME);
		TAG_Map.put(LR_THREAD_ID, LR_TAG_THREAD_ID);
		TAG_Map.put(LR_THROWN, LR_TAG_THROWN);
		TAG_Map.put(LR_USER_ID, LR_TAG_USER_ID);

		// A null pattern leaves _sLogPattern null; splitPattern needs a non-null pattern.
		if (inLogPattern != null) {
			// \n is removed first and then \r, so a pattern written over several lines becomes one
			// line.
			String s1 = StringUtil.replaceAll(inLogPattern, "\n", "");
			_sLogPattern = StringUtil.replaceAll(s1, "\r", "");
		}
	}

	/**
	 * Static and shared by all instances; each constructor puts the same fixed entries again, so
	 * the contents stay the same after the first construction.
	 */
	private final static HashMap METHOD_Map = new HashMap();
	private final static HashMap TAG_Map = new HashMap();

	// log pattern format
	private static final char LR_PREFIX = '%';
	private static final String LR_CUSTOM = LR_PREFIX + "cust";
	private static final String LR_DATE = LR_PREFIX + "date";
	private static final String LR_DUMPER = LR_PREFIX + "dmp";
	private static final String LR_ERROR_CODE = LR_PREFIX + "err";
	private static final String LR_EXCODE = LR_PREFIX + "ex";
	private static final String LR_IMPORTANT = LR_PREFIX + "impt";
	private static final String LR_LEVEL = LR_PREFIX + "lv";
	private static final String LR_LOGGER_NAME = LR_PREFIX + "log";
	private static final String LR_MESSAGE = LR_PREFIX + "msg";
	private static final String LR_MILLIS = LR_PREFIX + "ms";
	private static final String LR_SEQUENCE_NUMBER = LR_PREFIX + "seq";
	private static final String LR_SERVER_ADDRESS = LR_PREFIX + "ip";
	private static final String LR_SOURCE_CLASS_NAME = LR_PREFIX + "cls";
	private static final String LR_SOURCE_METHOD_NAME = LR_PREFIX + "mtd";
	private static final String LR_THREAD_ID = LR_PREFIX + "tid";
	private static final String LR_THROWN = LR_PREFIX + "th";
	private static final String LR_USER_ID = LR_PREFIX + "uid";
	// for xml
	private static final String LR_TAG_CUSTOM = "custom";
	private static final String LR_TAG_DATE = "date";
	private static final String LR_TAG_DUMPER = "dump";
	private static final String LR_TAG_ERROR_CODE = "errorcode";
	private static final String LR_TAG_EXCODE = "excode";
	private static final String LR_TAG_IMPORTANT = "important";
	private static final String LR_TAG_LEVEL = "level";
	private static final String LR_TAG_LOGGER_NAME = "logger";
	private static final String LR_TAG_MESSAGE = "message";
	private static final String LR_TAG_MILLIS = "millis";
	private static final String LR_TAG_SEQUENCE_NUMBER = "sequence";
	private static final String LR_TAG_SERVER_ADDRESS = "server";
	private static final String LR_TAG_SOURCE_CLASS_NAME = "class";
	private static final String LR_TAG_SOURCE_METHOD_NAME = "method";
	private static final String LR_TAG_THREAD_ID = "thread";
	private static final String LR_TAG_THROWN = "exception";
	private static final String LR_TAG_USER_ID = "userid";

	/**
	 * Order matters because splitPattern takes the first token that matches: "%msg" comes before
	 * "%ms", so "%msg" is read as the message and not as millis followed by "g".
	 */
	private final static String[] LOG_PATTERN_LIST = { LR_CUSTOM, LR_DATE,
			LR_DUMPER, LR_ERROR_CODE, LR_EXCODE, LR_IMPORTANT, LR_LEVEL,
			LR_LOGGER_NAME, LR_MESSAGE, LR_MILLIS, LR_SEQUENCE_NUMBER,
			LR_SERVER_ADDRESS, LR_SOURCE_CLASS_NAME, LR_SOURCE_METHOD_NAME,
			LR_THREAD_ID, LR_THROWN, LR_USER_ID };

	private String _sLogPattern;

	/**
	 * Allows leading word or separator characters, then 1 to 40 pieces, each a token or a run of
	 * text. Inside the brackets "|" is a literal character, not alternation. A text run must begin
	 * with whitespace or one of | _ - : < > /, so letters cannot directly follow a token as a
	 * separate run.
	 */
	private static final String OPTION_PATTERN = "[\\w|\\s|\\||_|\\-|:|<|>|/]*"
			+ "((" + LR_CUSTOM + ")" + "|(" + LR_EXCODE + ")" + "|("
			+ LR_DATE + ")" + "|(" + LR_DUMPER + ")" + "|("
			+ LR_ERROR_CODE + ")" + "|(" + LR_IMPORTANT + ")" + "|("
			+ LR_LEVEL + ")" + "|(" + LR_LOGGER_NAME + ")" + "|("
			+ LR_MESSAGE + ")" + "|(" + LR_MILLIS + ")" + "|("
			+ LR_SEQUENCE_NUMBER + ")" + "|(" + LR_SERVER_ADDRESS + ")"
			+ "|(" + LR_SOURCE_CLASS_NAME + ")" + "|("
			+ LR_SOURCE_METHOD_NAME + ")" + "|(" + LR_THREAD_ID + ")"
			+ "|(" + LR_THROWN + ")" + "|(" + LR_USER_ID + ")"
			+ "|([\\s|\\||_|\\-|:|<|>|/]+[\\w|\\s|\\||_|\\-|:|<|>|/]*))"
			+ "{1,40}";

	/**
	 * 判断日志模板字符串是否有效.一般不调用这个函数，而使用静态方法isValid(String).
	 * 
	 * @return boolean true : 有效 false : 无效
	 */
	boolean isValid() {
		// Checks the pattern after line breaks were stripped by the constructor.
		return ExpressionChecker.isValid(_sLogPattern, OPTION_PATTERN);
	}

	/**
	 * 静态方法
	 * 
	 * @return boolean true : 有效 false : 无效
	 */
	static boolean isValid(String inPattern) {
		// Checks the text exactly as given, without stripping line breaks first.
		return ExpressionChecker.isValid(inPattern, OPTION_PATTERN);
	}

	/**
	 * 分解pattern匹配项.
	 */
	List splitPattern() {
		// Example: "%date - %msg" yields ["%date", " - ", "%msg"]. The '%' at 0 matches "%date"
		// and moves the start to 5. The next '%' is at 8, past the start, so " - " is added and
		// the start moves to 8. Then "%msg" moves it to 12, the pattern length, so no tail is
		// added.
		String sPattern = _sLogPattern;
		List list = new ArrayList();

		int iIndex = 0;
		int iIndexStart = 0;

		// Each pass either emits the text up to the next '%' or consumes one token at the current
		// '%'; both advance iIndexStart, so the loop always ends.
		while ((iIndex = sPattern.indexOf(LR_PREFIX, iIndexStart)) >= 0) {
			if (iIndex > iIndexStart) {
				String s = sPattern.substring(iIndexStart, iIndex);
				list.add(s);

				iIndexStart = iIndex;

			} else { // iIndex == iIndexStart

				boolean bFind = false;

				for (int i = 0; i < LOG_PATTERN_LIST.length; i++) {
					String sLP = LOG_PATTERN_LIST[i];
					if (sPattern.startsWith(sLP, iIndexStart)) {
						String s = sPattern.substring(iIndexStart, iIndexStart
								+ sLP.length());
						list.add(s);

						iIndexStart += sLP.length();
						bFind = true;

						break;
					}
				}

				// A '%' not followed by a known token, as in "%x" or a lone "%", stops the split
				// with IllegalStateException instead of being kept as text.
				if (!bFind) {
					throw new IllegalStateException("can't match."
							+ "pattern is " + sPattern);
				}

			}
		}

		// Text after the last token, or the whole pattern when it has no '%', becomes the final
		// literal piece.
		if (iIndexStart < sPattern.length()) {
			list.add(sPattern.substring(iIndexStart, sPattern.length()));
		}

		return list;

	}

	/**
	 * 返回当前pattern对应的反射方法名
	 * 
	 * @return String
	 * @param inPattern
	 *            String
	 */
	static String getMethod(String inPattern) {
		return (String) METHOD_Map.get(inPattern);
	}

	/**
	 * 返回当前pattern对应的标签，供xml使用
	 * 
	 * @return String
	 * @param inPattern
	 *            String
	 */
	static String getTag(String inPattern) {
		return (String) TAG_Map.get(inPattern);
	}

	/**
	 * 返回LogRecord模式
	 * 
	 * @return String
	 */
	String getLogPattern() {
		return _sLogPattern;
	}
}
