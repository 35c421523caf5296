package com.velsaza.noah.logging2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The base of the framework's layouts: formats the framework's own LogRecord, with the shared
 * placeholders, escaping and date format.
 */
public abstract class NoahFormatter extends java.util.logging.Formatter {

	/**
	 * Placeholders written when the matching record field is null.
	 */
	protected static final String DEFAULT_USERID = "Undefined UserId";
	protected static final String DEFAULT_OWNER = "Undefined sourceClass";
	protected static final String DEFAULT_METHOD = "Undefined sourceMethod";
	protected static final String DEFAULT_MESSAGE = "Undefined Message";
	protected static final String DEFAULT_CUSTOM = "Undefined Custom";

	public abstract String format(LogRecord record);

	public String format(java.util.logging.LogRecord record) {
		return format((LogRecord) record);
	}

	protected void appendISO8601(StringBuffer sb, long millis) {
		SimpleDateFormat ISO8601_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sb.append(ISO8601_sdf.format(new Date(millis)));
	}

	/**
	 * Replaces <, > and &; a null string is written as &lt;null&gt;.
	 */
	protected void escape(StringBuffer sb, String string) {
		if (string == null)
			string = "<null>";
		for (int i = 0; i < string.length(); i++) {
			char ch = string.charAt(i);
			if (ch == '<') {
				sb.append("&lt;");
			} else if (ch == '>') {
				sb.append("&gt;");
			} else if (ch == '&') {
				sb.append("&amp;");
			} else {
				sb.append(ch);
			}
		}
	}
}
