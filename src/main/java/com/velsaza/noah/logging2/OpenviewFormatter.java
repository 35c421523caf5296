/*
 * Formats a LogRecord as one line of XML text, with every field element always present and in a
 * fixed order. Text fields go through escape, which escapes markup characters and also turns line
 * breaks into spaces. Because of that, even a multi-line stack trace stays on the record's single
 * line. Missing values are written as a single space or as the DEFAULT_ constants inherited from
 * NoahFormatter.
 */
package com.velsaza.noah.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A simple OpenView formatter that formats the log information as a single-line XML record: < record> < important>
 * < userid> < server> < date> < millis> < sequence> < logger> < level> < class> < method> < thread> < errorcode>
 * < message> < dumper> < exception> < custom> < /record>
 * 
 */
public class OpenviewFormatter extends NoahFormatter
{

	/**
	 * 
	 * Format the given LogRecord.
	 * 
	 * @param logrecord
	 *            (a LogRecord instance) @ the record to be formated @ return the formatted record
	 * 
	 */
	public String format(LogRecord logrecord)
	{
		// 500 is only the initial capacity; the buffer grows for longer records.
		StringBuffer stringbuffer = new StringBuffer(500);
		stringbuffer.append("<record>");
		
		//<important>
		stringbuffer.append("<important>");
		// Flag and numeric values (important, millis, sequence, thread, errorcode) are appended
		// without escaping.
		stringbuffer.append(logrecord.getImportant());
		stringbuffer.append("</important>");

		//<userid>
		stringbuffer.append("<userid>");
		if (logrecord.getUserId() == null)
			stringbuffer.append(DEFAULT_USERID);
		else
			escape(stringbuffer, logrecord.getUserId());
		stringbuffer.append("</userid>");
	
		// <server>
		stringbuffer.append("<server>");
		// There is no null check here; a null address is written by escape as &lt;null&gt;.
		escape(stringbuffer, logrecord.getServerAddress());
		stringbuffer.append("</server>");
		
		// <date>
		stringbuffer.append("<date>");
		appendISO8601(stringbuffer, logrecord.getMillis());
		stringbuffer.append("</date>");

		//毫秒
		stringbuffer.append("<millis>");
		// Both the ISO 8601 date and the raw millisecond count are written for the same instant.
		stringbuffer.append(logrecord.getMillis());
		stringbuffer.append("</millis>");

		//序列号
		stringbuffer.append("<sequence>");
		stringbuffer.append(logrecord.getSequenceNumber());
		stringbuffer.append("</sequence>");

		// <logger>
		stringbuffer.append("<logger>");
		String loggerName = logrecord.getLoggerName();
		if (loggerName != null)
			escape(stringbuffer, loggerName);
		else
			stringbuffer.append(" ");
		stringbuffer.append("</logger>");
		
		// <level>
		stringbuffer.append("<level>");
		// Concatenating with the empty string makes a null level print as the text null instead of
		// throwing.
		escape(stringbuffer, "" + logrecord.getLevel());
		stringbuffer.append("</level>");

		// <class>
		stringbuffer.append("<class>");
		if (logrecord.getSourceClassName() != null)
			escape(stringbuffer, logrecord.getSourceClassName());
		else
			stringbuffer.append(DEFAULT_OWNER);
		stringbuffer.append("</class>");

		// <method>
		stringbuffer.append("<method>");
		if (logrecord.getSourceMethodName() != null)
			escape(stringbuffer, logrecord.getSourceMethodName());
		else
			stringbuffer.append(DEFAULT_METHOD);
		stringbuffer.append("</method>");

		//<thread>
		stringbuffer.append("<thread>");
		stringbuffer.append(logrecord.getThreadID());
		stringbuffer.append("</thread>");

		//异常编码
		stringbuffer.append("<errorcode>");
		stringbuffer.append(logrecord.getExCode());
		stringbuffer.append("</errorcode>");
		
		// <message>
		stringbuffer.append("<message>");
		if (logrecord.getMessage() != null)
			escape(stringbuffer, logrecord.getMessage());
		else
			stringbuffer.append(DEFAULT_MESSAGE);
		stringbuffer.append("</message>");

		// <dumper>
		stringbuffer.append("<dumper>");
		if (logrecord.getDumper() != null)
			escape(stringbuffer, logrecord.getDumper());
		else
			stringbuffer.append(" ");
		stringbuffer.append("</dumper>");

		// <exception>
		Throwable throwable;
		stringbuffer.append("<exception>");
		stringbuffer.append("<message>");
		if (logrecord.getThrown() != null)
		{
			throwable = logrecord.getThrown();
			StringWriter stringwriter = new StringWriter();
			PrintWriter printwriter = new PrintWriter(stringwriter);
			// The full stack trace is captured as a string and then flattened by escape, so two
			// trace lines come out joined by a space.
			throwable.printStackTrace(printwriter);
			escape(stringbuffer, stringwriter.toString());
		}
		else
		{
			stringbuffer.append(" ");
		}
		stringbuffer.append("</message>");
		stringbuffer.append("</exception>");

		// <custom>
		stringbuffer.append("<custom>");
		if (logrecord.getCustom() != null)
		{
			escape(stringbuffer,logrecord.getCustom());
		}
		else
		{
			stringbuffer.append(" ");
		}
		stringbuffer.append("</custom>");
		
		// This is the only newline in the output, and it ends the record.
		stringbuffer.append("</record>\n");
		return stringbuffer.toString();
	}

	/**
	 * Replaces < > and & with entities and each \n or \r with a space. For example, a<b &c
	 * followed by CR LF becomes a&lt;b &amp;c followed by two spaces, one for each line-break
	 * character.
	 */
	protected void escape(StringBuffer stringbuffer, String s)
	{
		if (s == null)
		{
			// The placeholder also goes through the loop below, so it is written as &lt;null&gt;.
			s = "<null>";
		}
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '<')
			{
				stringbuffer.append("&lt;");
			}
			else
			{
				if (c == '>')
				{
					stringbuffer.append("&gt;");
				}
				else
				{
					if (c == '&')
					{
						stringbuffer.append("&amp;");
					}
					else
					{
						if (c == '\n' || c == '\r')
						{
							stringbuffer.append(" ");
						}
						else
						{
							stringbuffer.append(c);
						}
					}
				}
			}
		}

	}
}
